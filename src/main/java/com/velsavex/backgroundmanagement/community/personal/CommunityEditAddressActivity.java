/*
 * Lets the user change the account's address. The current address arrives as an intent extra and
 * is shown in a tappable text view; tapping it opens PlatformAddressActivity, whose result
 * replaces the text and supplies province, city and district. Confirming posts the text and those
 * parts, with the stored email, to the account-modify endpoint while a loading popup that outside
 * touches cannot dismiss is shown. A status of 0 stores the text in UserInfo and closes the
 * screen; any other status or a request error dismisses the popup and shows a message looked up
 * from the code.
 */
package com.velsavex.backgroundmanagement.community.personal;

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

public class CommunityEditAddressActivity extends BaseActivity {
  @BindView(R.id.tv_info)
  TextView tvInfo;
  /**
   * These are set only by a picker result; if the user confirms without picking, they stay null.
   */
  private String province,district,city;
  private String address;
  private LoadingPopupView mLoadingPopup;
  private Disposable editDisposable;
  /**
   * Interceptor added to the modify request alongside the bearer header.
   */
  private MyTokenInterceptor mti = new MyTokenInterceptor();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_editplatformaddress;
  }

  @Override
  protected void initData() {
    // The caller passes the address under the "address" extra; it is shown as is and is what gets
    // sent if no new address is picked.
    address = getIntent().getStringExtra("address");
    tvInfo.setText(address);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected void initView() {

  }

  @OnClick({R.id.tv_info,R.id.iv_back,R.id.tv_comfirm})
  public void onClick(View v){
    switch (v.getId()){
      case R.id.iv_back://返回
        finish();
        break;
      case R.id.tv_info:
        // Request code 222 ties the picker's reply to onActivityResult.
        startActivityForResult(new Intent(CommunityEditAddressActivity.this,PlatformAddressActivity.class),222);
        break;
      case R.id.tv_comfirm:
        editAddress();
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only result code 111 from the picker carries a chosen address; any other result leaves the
    // text and the parts unchanged.
    if (requestCode == 222 && resultCode == 111) {
      String address = data.getStringExtra("address");
      province = data.getStringExtra("province");
      city = data.getStringExtra("city");
      district = data.getStringExtra("district");
      tvInfo.setText(address);
    }
  }

  /*
   * 编辑地址
   * */
  public void editAddress(){
    // The text view, not the field, is the source of the address, so it holds either the initial
    // extra or the picked value.
    address = tvInfo.getText().toString();
    if (TextUtils.isEmpty(address)){
      ToastUtils.show("地址不能为空");
      return;
    }
    mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .asLoading("正在上传")
            .show();
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("email",SpUtil.getString(getApplication(), SharepreferenceString.EMAIL,""));
      // Android's JSONObject.put removes a key when given null, so parts never chosen in the
      // picker are left out of account_address.
      JSONObject probject = new JSONObject();
      probject.put("address",address);
      probject.put("province",province);
      probject.put("district",district);
      probject.put("city",city);
      jsonObject.put("account_address",probject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    editDisposable= EasyHttp.post("/facex/api/v2/account/modifyaccount")
            .headers("Authorization","Bearer " + UserInfo.token)
            .addInterceptor(mti)
            .upJson(jsonObject.toString())
            .execute(new SimpleCallBack<String>() {
              @Override
              public void onError(ApiException e) {
                editFail(StringUtils.getErrorStatus(e));
              }

              @Override
              public void onSuccess(String s) {
                try {
                  JSONObject jsonObject = new JSONObject(s);
                  String status = jsonObject.getString("status");
                  // Only status 0 counts as success. Any other code is reported as a failure.
                  int code = Integer.valueOf(status);
                  if (code == 0){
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

  private void editFail(String errorMsg) {
    mLoadingPopup.dismiss();
    // errorMsg is parsed as an integer status before the lookup, so both callers must pass a
    // numeric string.
    ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorMsg)));
  }

  private void editSuccess(){
    ToastUtils.show("编辑成功");
    // The saved text is copied into the static UserInfo so it outlives this screen.
    UserInfo.detail_address = tvInfo.getText().toString();
    finish();
  }

}
