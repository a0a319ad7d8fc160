/*
 * Collects a new property staff member's name, phone, number and title, and posts them as JSON to
 * the add-user endpoint. A submit tap runs addEmployee, which validates the form, shows a loading
 * popup, builds the body and starts the request; the returned Disposable is kept so onDestroy can
 * cancel it. The callback closes the popup, reports failures with toasts, and finishes the screen
 * only when the server answers with status 0.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.property;

import android.view.View;
import android.widget.EditText;

import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.BaseResult2;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class AddPropertyActivity extends BaseActivity {
  /**
   * Holds the in-flight add request; disposed in onDestroy so no callback reaches this activity
   * after it is gone.
   */
  private Disposable mAddEmployeeDisposable;

  private EditText et_property_name;
  private EditText et_property_phone;
  private EditText et_property_num;
  private EditText et_property_profession;
  private CircleImageView img_head;
  private LoadingPopupView mLoadingPopup;
  private MyTokenInterceptor mti = new MyTokenInterceptor();

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (mAddEmployeeDisposable != null) {
      mAddEmployeeDisposable.dispose();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.community_activity_add_property;
  }

  @OnClick({R.id.iv_back, R.id.tv_employee_submit})
  public void onClick(View view) {
    switch (view.getId()) {

      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_employee_submit:
        addEmployee();
        break;
    }
  }

  @Override
  protected void initView() {
    et_property_name = findViewById(R.id.et_property_name);
    et_property_phone = findViewById(R.id.et_property_phone);
    et_property_num = findViewById(R.id.et_property_num);
    et_property_profession = findViewById(R.id.et_property_profession);

    img_head = findViewById(R.id.img_head);
  }

  /**
   * Nothing to preload: the form starts empty.
   */
  @Override
  protected void initData() {

  }

  public void addEmployee() {
    // Checks run in the order name, empty phone, phone format, and stop at the first failure with
    // a toast, before any popup or request exists.
    if (et_property_name.getText().toString().isEmpty()) {
      ToastUtils.show("物业人员姓名不能为空");
      return;
    }
    if (et_property_phone.getText().toString().isEmpty()) {
      ToastUtils.show("物业人员手机不能为空");
      return;
    }
    if (!StringUtils.isMobile(et_property_phone.getText().toString())) {
      ToastUtils.show("物业人员手机格式不正确");
      return;
    }
    // Shown only after validation passes, so the early returns never leave a spinner on screen.
    mLoadingPopup =
        (LoadingPopupView) new XPopup.Builder(this).asLoading("正在添加").show();
    JSONObject object = new JSONObject();
    try {
      // The account email is read from stored preferences rather than the form, and type is fixed
      // to manage for this screen.
      object.put("email", SpUtil.getString(getApplication(), "email", ""));
      object.put("name", et_property_name.getText().toString());
      object.put("phone", et_property_phone.getText().toString());
      object.put("property_num", et_property_num.getText().toString());
      object.put("title", et_property_profession.getText().toString());
      object.put("type", "manage");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Sends with the shared interceptor and a Bearer header built from the stored token; the empty
    // braces closing the proxy make an anonymous subclass, so the library can read the
    // BaseResult2<String> and String type arguments at runtime.
    mAddEmployeeDisposable =
        EasyHttp.post("/facex/api/v2/district/adduser")
            .addInterceptor(mti)
            .headers("Authorization", "Bearer "+SpUtil.getString(this,"token",""))
            .upJson(object.toString())
            .execute(
                new CallBackProxy<BaseResult2<String>, String>(new SimpleCallBack<String>() {
                  @Override
                  public void onError(ApiException e) {
                    if (mLoadingPopup != null) {
                      mLoadingPopup.dismiss();
                    }
                    // For a Retrofit HTTP error, 502 and 404 get the generic failure toast; any
                    // other code has its error body parsed, so a 409 with body
                    // {"message":"duplicate"} toasts duplicate.
                    if (e.getCause() instanceof HttpException) {
                      if (e.getCode() == 502 || e.getCode() == 404) {
                        ToastUtils.show("添加失败");
                      }else {
                        HttpException he = (HttpException) e.getCause();
                        try {
                          String errorStr = he.response().errorBody().string();
                          org.json.JSONObject errorJson = new org.json.JSONObject(errorStr);
                          ToastUtils.show(errorJson.getString("message"));
                        } catch (Exception e1) {
                          e1.printStackTrace();
                        }
                      }

                    } else {
                      // Any failure without an HTTP response as its cause gets the generic toast.
                      ToastUtils.show("添加失败");
                    }
                  }

                  @Override
                  public void onSuccess(String s) {
                    if (mLoadingPopup != null) {
                      mLoadingPopup.dismiss();
                    }

                    try {
                      JSONObject jsonObject = new JSONObject(s);
                      // Only status 0 closes the screen: {"status":0} finishes, while {"status":1}
                      // leaves the form open with no message so the user can retry.
                      if (jsonObject.getInt("status") == 0) {
                        finish();
                      }
                    } catch (JSONException e) {
                      e.printStackTrace();
                    }
                  }
                }) {});
  }
}
