/*
 * Renames an existing school office in the same layout the add screen uses. initData switches the
 * title and button text to edit mode. It reads the OfficeBean passed in the Intent under
 * "officeBean" and puts its name in the field. On confirm, editOffice sends a PUT for that
 * office's id. editSuccess and editFial end the request as on the add screen: they dismiss the
 * popup and show a toast.
 */
package com.velsavex.backgroundmanagement.school.funtion.office.deal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.OfficeBean;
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

public class EditOfficeActivity extends BaseActivity {
    /**
     * Token interceptor attached to each edit request this screen sends.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private LoadingPopupView mLoadingPopup;
    private Disposable editOfficeDisposable;
    private String office;
    /**
     * Office being edited; set in initData and needed by editOffice for both the unchanged-name
     * check and the request URL.
     */
    private OfficeBean officeBean;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_office)
    EditText etOffice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.school_activity_deal_office;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("编辑科室");
        tvComfirm.setText("确定编辑");
        // The launching Intent must carry a Serializable OfficeBean under the key "officeBean".
        officeBean = (OfficeBean) getIntent().getSerializableExtra("officeBean");
        // Prefills the field, so an untouched field equals the original name on confirm.
        etOffice.setText(officeBean.getName());
    }


    /**
     * One handler serves both ids; any other id falls through the switch and does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_comfirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                editOffice();
                break;
        }
    }

    public void editOffice() {
        office = etOffice.getText().toString();
        // An unchanged name closes the screen with no request. This check runs before the empty
        // check, so for original "Math" an empty field still reaches the empty-name toast.
        if (office.equals(officeBean.getName())) {
            finish();
            return;
        }

        if (TextUtils.isEmpty(office)) {
            ToastUtils.show("输入的科室名称不能为空");
            return;
        }
        // The popup is shown only once a request will be sent; both result paths null-check it
        // before dismissing.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在编辑科室").show();
        JSONObject json = new JSONObject();
        try {
            // The body has the same shape as the add request: stored group id (or the supplied
            // default) and the new name.
            json.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            json.put("name", office);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // PUT to the office's own path, for example id 7 gives "/facex/api/v1/school/office/7",
        // with the Bearer token header and interceptor.
        editOfficeDisposable = EasyHttp.put("/facex/api/v1/school/office/" + officeBean.getId())
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(json.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request is turned into a status string and handled like a
                        // non-zero status reply.
                        editFial(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // A missing status reads as -1, so a reply of {} reaches
                            // editFial("-1").
                            int status = json.optInt("status", -1);
                            if (status == 0) {
                                editSuccess();
                            } else {
                                editFial(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void editSuccess() {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("编辑成功");
        finish();
    }

    /**
     * The code must parse as an integer; 131001 shows a fixed duplicate-name toast, and other
     * codes go through StringUtils.getErrorString.
     */
    private void editFial(String code) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        int error_code = Integer.valueOf(code).intValue();
        if (error_code == 131001) {
            ToastUtils.show("科室名称已存在");
        } else {
            ToastUtils.show(StringUtils.getErrorString(error_code));
        }
    }
}
