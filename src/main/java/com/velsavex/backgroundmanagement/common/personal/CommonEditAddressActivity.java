/*
 * Lets the user change the account address. initData shows the address passed in the starting
 * intent, tapping tv_info opens PlatformAddressActivity to pick a new one, and tv_comfirm posts
 * the shown text with province, city and district to the v2 modifyaccount endpoint. Those three
 * region fields are set only in onActivityResult, so confirming without picking sends them as
 * null. Status 0 saves the text in UserInfo.detail_address and closes the screen. Any other
 * status, or a network error, goes through editFail, which dismisses the loading popup and shows a
 * mapped error message.
 */
package com.velsavex.backgroundmanagement.common.personal;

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

public class CommonEditAddressActivity extends BaseActivity {
    @BindView(R.id.tv_info)
    TextView tvInfo;
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private String province;
    private String city;
    private String district;
    private Disposable editDisposable;
    private LoadingPopupView mLoadingPopup;
    private String address;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editplatformaddress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds tvInfo and the three click targets declared with @BindView and @OnClick to this
        // activity.
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // A missing extra gives null, which setText shows as empty text, and editAddress then
        // rejects the empty address.
        address = getIntent().getStringExtra("address");
        tvInfo.setText(address);
    }

    @OnClick({R.id.tv_info, R.id.iv_back, R.id.tv_comfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_info:
                //地址选择
                Intent intent = new Intent(CommonEditAddressActivity.this, PlatformAddressActivity.class);
                // Request code 222 links the picker's answer to the check in onActivityResult.
                startActivityForResult(intent, 222);
                break;
            case R.id.tv_comfirm:
                editAddress();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 111 for request 222 is taken. Any other result leaves the shown address
        // and the region fields as they were.
        if (requestCode == 222 && resultCode == 111) {
            String detail_address = data.getStringExtra("address");
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            district = data.getStringExtra("district");
            tvInfo.setText(detail_address);
        }
    }

    public void editAddress() {
        // The address is read again from the view, so it holds either the intent value or the
        // latest picker choice.
        address = tvInfo.getText().toString();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show("地址不能为空");
            return;
        }
        // The popup is kept in a field so editFail can dismiss it, and it can't be closed by
        // tapping outside while the request runs.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(CommonEditAddressActivity.this)
                .dismissOnTouchOutside(false).asLoading("正在上传").show();
        JSONObject object = new JSONObject();
        try {
            object.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
            JSONObject accountAddress = new JSONObject();
            accountAddress.put("address", address);
            accountAddress.put("province", province);
            accountAddress.put("district", district);
            accountAddress.put("city", city);
            // The address parts are nested under account_address. JSONObject.put drops a key whose
            // value is null, so region keys that were never picked are left out.
            object.put("account_address", accountAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The Disposable for the request is kept in editDisposable, and the token interceptor is
        // added next to the bearer header.
        editDisposable = EasyHttp.post("/facex/api/v2/account/modifyaccount")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        editFail(StringUtils.getErrorStatus(e));
                    }
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // status is read with getString and parsed with Integer.valueOf, so it
                            // may come as a number or a quoted number, e.g. 0 or "0".
                            int status = Integer.valueOf(object.getString("status"));
                            if (status == 0) {
                                editSuccess();
                            } else {
                                editFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void editFail(String status) {
        mLoadingPopup.dismiss();
        // status is either the server's code or the value from StringUtils.getErrorStatus. It is
        // parsed again here so StringUtils.getErrorString can look up the message shown in the
        // toast.
        int errorStatus = Integer.valueOf(status);
        int errorString = StringUtils.getErrorString(errorStatus);
        ToastUtils.show(errorString);
    }

    private void editSuccess() {
        ToastUtils.show("编辑成功");
        // The text saved in UserInfo comes from the view, which holds the same value editAddress
        // sent.
        UserInfo.detail_address = tvInfo.getText().toString();
        finish();
    }
}
