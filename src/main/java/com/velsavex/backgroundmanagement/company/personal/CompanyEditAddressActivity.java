/*
 * Lets a company account change its stored address. It shows the current address passed in the
 * intent, lets the user pick a new one from PlatformAddressActivity, and posts the result to the
 * account-modify endpoint. The text in tvInfo is the only source for the address that gets sent.
 * Province, city and district are set only when a pick returns. The request runs asynchronously
 * through EasyHttp: a loading popup is shown before the call and dismissed by editSuccess or
 * editFail. On success the shared UserInfo.detail_address is updated and the screen closes; on
 * failure it stays open.
 */
package com.velsavex.backgroundmanagement.company.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.login.paltform.PlatformAddressActivity;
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

public class CompanyEditAddressActivity extends BaseActivity {
    /**
     * Created once per activity instance and added to the modify request in editAddress.
     */
    private MyTokenInterceptor tokenInterceptor;
    /**
     * Subscription returned by EasyHttp's execute for the modify request.
     */
    private Disposable editDisposable;
    private LoadingPopupView mLoadingPopup;
    private String address;
    /**
     * Set only by onActivityResult. They stay null if the user confirms without picking a new
     * address.
     */
    private String province;
    private String city;
    private String district;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    public CompanyEditAddressActivity() {
        this.tokenInterceptor = new MyTokenInterceptor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills tvInfo and wires the three click targets through
        // CompanyEditAddressActivity_ViewBinding, which looks views up in the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The caller passes the current address under the "address" extra. A missing extra gives
        // null, which shows as empty text and is then rejected by editAddress.
        this.address = this.getIntent().getStringExtra("address");
        this.tvInfo.setText(this.address);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editplatformaddress;
    }

    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.tv_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_comfirm:
                this.editAddress();
                break;
            case R.id.tv_info:
                final Intent intent = new Intent(this, PlatformAddressActivity.class);
                // Request code 222 is checked in onActivityResult. Only a reply carrying this code
                // and result 111 is applied.
                this.startActivityForResult(intent, 222);
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other code pair, including a cancelled pick, leaves the shown text and the province,
        // city and district fields unchanged.
        if (requestCode == 222 && resultCode == 111) {
            final String title = data.getStringExtra("address");
            this.province = data.getStringExtra("province");
            this.city = data.getStringExtra("city");
            this.district = data.getStringExtra("district");
            // editAddress later reads and sends this displayed text, not the original extra.
            this.tvInfo.setText(title);
        }
    }

    public void editAddress() {
        // Re-read from the view so that a freshly picked address replaces the one from the intent.
        this.address = this.tvInfo.getText().toString();
        if (TextUtils.isEmpty(this.address)) {
            ToastUtils.show("地址不能为空");
        } else {
            // The popup cannot be dismissed by touching outside it, so it stays until editSuccess
            // or editFail dismisses it.
            this.mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).dismissOnTouchOutside(false).asLoading("正在上传").show();
            final JSONObject jsonObject = new JSONObject();
            try {
                // The account is identified by the email saved in shared preferences, which
                // defaults to an empty string.
                jsonObject.put("email", SpUtil.getString(this.getApplication(), SharepreferenceString.EMAIL, ""));
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("address", this.address);
                // org.json removes a key whose value is null. Without a pick, account_address
                // therefore carries only the address.
                jsonObject2.put("province", this.province);
                jsonObject2.put("district", this.district);
                jsonObject2.put("city", this.city);
                jsonObject.put("account_address", jsonObject2);
            } catch (JSONException e) {
                // The exception is only printed, and the request is still sent with whatever keys
                // were put before the failure.
                e.printStackTrace();
            }
            this.editDisposable = EasyHttp.post("/facex/api/v2/account/modifyaccount").headers("Authorization", "Bearer " + UserInfo.token).addInterceptor(this.tokenInterceptor).upJson(jsonObject.toString()).execute(new SimpleCallBack<String>() {
                @Override
                public void onError(final ApiException e) {
                    // Transport and API errors are turned into a status string by
                    // StringUtils.getErrorStatus, so editFail can parse it the same way as a
                    // server status.
                    CompanyEditAddressActivity.this.editFail(StringUtils.getErrorStatus(e));
                }

                @Override
                public void onSuccess(final String s) {
                    try {
                        // Only a status of 0 counts as success. Any other status is reported as
                        // a failure.
                        final String status = new JSONObject(s).getString("status");
                        if (Integer.valueOf(status) == 0) {
                            CompanyEditAddressActivity.this.editSuccess();
                        } else {
                            CompanyEditAddressActivity.this.editFail(status);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void editFail(final String e) {
        this.mLoadingPopup.dismiss();
        // e is parsed as a decimal integer and mapped to a user message by
        // StringUtils.getErrorString. The screen stays open, so the user can retry.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(e)));
    }

    private void editSuccess() {
        this.mLoadingPopup.dismiss();
        ToastUtils.show("编辑成功");
        // Copies the shown address into the static UserInfo.detail_address before the screen
        // closes.
        UserInfo.detail_address = this.tvInfo.getText().toString();
        this.finish();
    }
}
