/*
 * initData keeps the bean from the intent and shows its name. A pass or fail tap calls audit with
 * its status code, which shows a loading popup and sends a PUT carrying the group id, the company
 * id and the code. The callbacks dismiss the popup and toast the outcome, and the screen finishes
 * only on a zero status. The request's Disposable is kept so onDestroy can stop it.
 */
package com.velsavex.backgroundmanagement.property.funtion.company.audits;

import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.PropertyCompanyBean;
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

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A company's pending application to join this property, passed as the "company" extra
 * (PropertyCompanyBean, audit_status "1"). Pass and fail send the decision, "2" approved or "3"
 * rejected (the codes of the application list), and close the screen once it is accepted; the list
 * reloads on return.
 */
public class CompanyWaitAuditsActivity extends BaseActivity {

    /**
     * Null when the extra is missing, in which case audit does nothing.
     */
    private PropertyCompanyBean company;
    private Disposable auditDisposable;
    /**
     * Replaced on each audit call; both callbacks dismiss the popup shown for the current request.
     */
    private LoadingPopupView mLoadingPopup;
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();

    @Override
    protected int getLayoutId() {
        return R.layout.property_activity_company_wait_audit;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        company = (PropertyCompanyBean) getIntent().getSerializableExtra("company");
        if (company != null) {
            ((TextView) findViewById(R.id.tv_company_name)).setText(company.getCompany_name());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the last audit request when the screen goes away, so its callbacks do not act on a
        // destroyed screen.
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
                audit("3");
                break;
        }
    }

    private void audit(String auditStatus) {
        if (company == null) {
            return;
        }
        // Shown before the request is sent, so it stays up while the reply is awaited.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在审核").show();
        JSONObject jsonObject = new JSONObject();
        try {
            // The group id comes from saved preferences; the id and the code say which application
            // is decided and how.
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            jsonObject.put("id", company.getID());
            jsonObject.put("audit_status", auditStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each tap sends a new request and overwrites auditDisposable; the bearer token is read
        // from UserInfo.token at send time.
        auditDisposable = EasyHttp.put("/facex/api/v1/property/join/applies")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mLoadingPopup.dismiss();
                        // The error's status string is parsed to an int and mapped to a message by
                        // StringUtils.
                        ToastUtils.show(StringUtils.getErrorString(Integer.parseInt(StringUtils.getErrorStatus(e))));
                    }

                    @Override
                    public void onSuccess(String s) {
                        mLoadingPopup.dismiss();
                        try {
                            // Only status 0 toasts success and closes the screen. Any other
                            // status, or a body that isn't JSON, just removes the popup and leaves
                            // the screen open.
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
}
