/*
 * Shows a pending visitor registration taken from the intent and lets the property user pass or
 * fail it. initData fills the views from the PropertyVisitorBean. OnClick turns the pass and fail
 * taps into audit codes, and audit sends the code in a PUT with the bearer token and the group id
 * from preferences. A loading popup covers the request: a reply with status 0 shows a toast and
 * closes the screen, while an error shows a message and leaves the screen open. onDestroy cancels
 * a request still in flight.
 */
package com.velsavex.backgroundmanagement.property.funtion.visitor.register.audit;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.PropertyVisitorBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A visitor registration waiting for the property's decision, passed as the "property" extra
 * (PropertyVisitorBean, audit_status "0"). Pass sends "2" and fail sends "1", the codes of the
 * registration list; the screen closes once the decision is accepted.
 */
public class PropertyWaitAuditActivity extends BaseActivity {

    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_starttime)
    TextView tvStarttime;

    private PropertyVisitorBean visitor;
    private Disposable auditDisposable;
    private LoadingPopupView mLoadingPopup;
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();

    @Override
    protected int getLayoutId() {
        return R.layout.property_activity_visitor_wait_audit;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Without the extra, the views stay empty and audit returns at once, since both methods
        // check visitor for null.
        visitor = (PropertyVisitorBean) getIntent().getSerializableExtra("property");
        if (visitor == null) {
            return;
        }
        Glide.with(this).load(visitor.getPic_url()).into(imgHead);
        tvName.setText(visitor.getName());
        tvPhone.setText(visitor.getPhone());
        // The card id is masked before display; see maskCardId.
        tvIdcard.setText(maskCardId(visitor.getCard_id()));
        tvCompany.setText(visitor.getCompany_name());
        tvReason.setText(visitor.getReason());
        tvStarttime.setText(visitor.getStarttime());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the audit request if it is still running, so its callback does not dismiss the
        // popup or finish a destroyed activity.
        EasyHttp.cancelSubscription(auditDisposable);
    }

    @OnClick({R.id.iv_back, R.id.tv_pass, R.id.tv_fail})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pass:
                audit("2");
                break;
            case R.id.tv_fail:
                audit("1");
                break;
        }
    }

    /**
     * Each call creates a new popup and stores the new request's disposable, which onDestroy later
     * cancels.
     */
    private void audit(String auditStatus) {
        if (visitor == null) {
            return;
        }
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在审核").show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", visitor.getId());
            jsonObject.put("audit_status", auditStatus);
            // An empty string is sent when no group id is stored in preferences.
            jsonObject.put("property_group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        auditDisposable = EasyHttp.put("/facex/api/v1/property/visitor/audit")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mLoadingPopup.dismiss();
                        // The exception's status is parsed to an int and mapped to the message
                        // shown in the toast.
                        ToastUtils.show(StringUtils.getErrorString(Integer.parseInt(StringUtils.getErrorStatus(e))));
                    }

                    @Override
                    public void onSuccess(String s) {
                        mLoadingPopup.dismiss();
                        try {
                            // Only status 0 closes the screen. Any other status, or a reply that
                            // can't be parsed, just removes the popup and leaves the screen open
                            // for another try.
                            if (new JSONObject(s).getInt("status") == 0) {
                                ToastUtils.show("操作成功");
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Keeps the first four characters and characters 12 to 15, as the community audit screens do;
     * shorter values are shown as they are.
     */
    static String maskCardId(String cardId) {
        // Example: "ABCDEFGHIJKLMNOPQR" (18 characters) becomes "ABCD" + "********" + "MNOP", and
        // the characters after index 15 are dropped. null, or a value of 15 characters or fewer,
        // comes back unchanged.
        if (cardId != null && cardId.length() >= 16) {
            return cardId.substring(0, 4) + "********" + cardId.substring(12, 16);
        }
        return cardId;
    }
}
