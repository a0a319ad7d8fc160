/*
 * Lets the user change the company address and submit it. The caller's "address" extra fills
 * tvInfo. Tapping tvInfo opens PlatformAddressActivity for a result that supplies a new address,
 * province, city and district. Confirm posts these fields with the stored email to the
 * account-modify endpoint. On success the shown text is copied into UserInfo.detail_address and
 * the screen closes; on failure the loading popup is closed and an error message is shown.
 */
package com.velsavex.backgroundmanagement.workplace.personal;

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

public class EditAddressActivity extends BaseActivity {

    @BindView(R.id.tv_info)
    TextView tvInfo;

    /**
     * Always re-read from tvInfo before submitting, so the text on screen is what gets sent.
     */
    private String address;

    /**
     * Set only by a result from the address picker; they stay null if the user never picks an
     * address.
     */
    private String province;
    private String city;
    private String district;

    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private LoadingPopupView mLoadingPopup;
    private Disposable editDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editplatformaddress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds tvInfo and the three click targets through EditAddressActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        //获取上个页面传入的地址
        address = getIntent().getStringExtra("address");
        // A missing extra gives null, which TextView shows as empty text, and editAddress then
        // refuses to submit.
        tvInfo.setText(address);

    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.iv_back,R.id.tv_info,R.id.tv_comfirm})
    public void onClick(View v){
        switch (v.getId()){
            //返回
            case R.id.iv_back:
                finish();
                break;
            //编辑地址
            case R.id.tv_info:
                // Request code 222 is the one onActivityResult checks for.
                startActivityForResult(new Intent(this,PlatformAddressActivity.class) , 222);
                break;
            //提交
            case R.id.tv_comfirm:
                editAddress();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取到地址选择页面返回的数据
        if (requestCode == 222 &&resultCode==111){
            // This local variable shadows the field; the field is refreshed from tvInfo later, in
            // editAddress.
            String address = data.getStringExtra("address");
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            district = data.getStringExtra("district");
            tvInfo.setText(address);
        }
    }

    public void editAddress(){
        address = tvInfo.getText().toString();
        if (TextUtils.isEmpty(address)){
            ToastUtils.show("地址不能为空");
            return;
        }

        // dismissOnTouchOutside(false) stops outside taps from closing the loading popup; editFail
        // dismisses it.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asLoading("正在上传")
                .show();

        // Sends a body such as
        // {"email":"…","account_address":{"address":"…","province":"…","district":"…","city":"…"}}.
        // Android's JSONObject.put drops a key whose value is null, so fields the picker never set
        // are left out.
        JSONObject body = new JSONObject();
        try {
            body.put("email",SpUtil.getString(getApplication(), SharepreferenceString.EMAIL,""));
            JSONObject account_address = new JSONObject();
            account_address.put("address",address);
            account_address.put("province",province);
            account_address.put("district",district);
            account_address.put("city",city);
            body.put("account_address",account_address);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts the JSON body with the bearer token; the interceptor is added to this request as
        // well.
        editDisposable = EasyHttp.post("/facex/api/v2/account/modifyaccount")
                .headers("Authorization", "Bearer "+ UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(body.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        String errorStatus = StringUtils.getErrorStatus(e);
                        editFail(errorStatus);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            // Only status 0 counts as success; any other status is a failure.
                            if (status == 0 ){
                                editSuccess();
                            } else {
                                // The numeric status is passed as a string, and editFail parses it
                                // back to an int for the message lookup.
                                editFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void editFail(String errorStatus) {
        mLoadingPopup.dismiss();
        // Integer.valueOf requires errorStatus to be a decimal string; it comes either from
        // StringUtils.getErrorStatus or from the status parsed above.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorStatus)));

    }

    private void editSuccess() {
        ToastUtils.show("编辑成功");

        //成功之后设置新的企业地址
        UserInfo.detail_address = tvInfo.getText().toString();
        finish();
    }
}
