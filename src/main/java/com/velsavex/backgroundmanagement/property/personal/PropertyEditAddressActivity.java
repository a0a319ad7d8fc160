/*
 * Lets the user change the account address. The screen shows the address passed in the intent, and
 * tapping it opens PlatformAddressActivity to pick a new one. Confirming posts the shown text,
 * together with any picked province, city and district, to the account service. A successful post
 * stores the text in UserInfo.detail_address and closes the screen, while a failure dismisses the
 * loading popup and shows the message for the returned status.
 */
package com.velsavex.backgroundmanagement.property.personal;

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

public class PropertyEditAddressActivity extends BaseActivity {
    @BindView(R.id.tv_info)
    TextView tvInfo;
    /**
     * Holds the intent address at start and the displayed text once confirm is pressed.
     */
    private String address;
    private LoadingPopupView mLoadingPopup;
    private Disposable editDisposable;
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * These three are set only by onActivityResult and stay null if the user confirms without
     * picking.
     */
    private String province;
    private String city;
    private String district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds tvInfo and the click handler declared below to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // A missing extra yields null, which the TextView shows as empty text.
        address = getIntent().getStringExtra("address");
        tvInfo.setText(address);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editplatformaddress;
    }

    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.tv_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                editAddress();
                break;
            case R.id.tv_info:
                // Request code 222 is matched again in onActivityResult.
                startActivityForResult(new Intent(PropertyEditAddressActivity.this, PlatformAddressActivity.class), 222);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 111 carries a picked address; any other result leaves the shown text
        // and the three region fields unchanged.
        if (requestCode == 222 && resultCode == 111) {
            String address = data.getStringExtra("address");
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            district = data.getStringExtra("district");
            tvInfo.setText(address);
        }
    }

    public void editAddress() {
        // Reads the displayed text, so either the original address or a picked one is sent.
        address = tvInfo.getText().toString();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show("地址不能为空");
            return;
        }
        // The popup cannot be dismissed by touching outside it while the request is running.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asLoading("正在上传").show();
        JSONObject param = new JSONObject();
        try {
            param.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
            JSONObject address_obj = new JSONObject();
            address_obj.put("address", address);
            // org.json drops a key whose value is null, so without a pick only address is sent
            // inside account_address.
            address_obj.put("province", province);
            address_obj.put("district", district);
            address_obj.put("city", city);
            param.put("account_address", address_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        editDisposable = EasyHttp.post("/facex/api/v2/account/modifyaccount")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(param.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        editFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            String status = object.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                editSuccess();
                            } else {
                                editFail(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void editFail(String status) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        // The status string is turned into a number to look up the message shown to the user.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(status)));
    }

    private void editSuccess() {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("编辑成功");
        // Stores the confirmed text in the shared UserInfo field before the screen closes.
        UserInfo.detail_address = tvInfo.getText().toString();
        finish();
    }
}
