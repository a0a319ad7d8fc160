/*
 * Edits an existing property staff record: initData fills the form from the ProprietorDataBean
 * passed in the intent and loads its avatar with Glide, and the confirm tap runs editEmployee.
 * That method checks name and phone, shows a loading popup, and posts the edited fields with the
 * record's id to the update endpoint; the Disposable it stores is cancelled in onDestroy. Errors
 * become toasts, and the screen closes only on a response with status 0.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.property;

import android.view.View;
import android.widget.EditText;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.BaseResult2;
import com.velsavex.backgroundmanagement.community.bean.ProprietorDataBean;
import com.velsavex.backgroundmanagement.util.SpUtil;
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

public class EditPropertyActivity extends BaseActivity {
  /**
   * Set in initData and read again in editEmployee for the record id, so edits are sent against
   * the record this screen was opened with.
   */
  private ProprietorDataBean mProprietorDataBean;
  private Disposable mEditEmployeeDisposable;

  private EditText et_property_name;
  private EditText et_property_phone;
  private EditText et_property_num;
  private EditText et_property_profession;
  private CircleImageView img_head;

  private MyTokenInterceptor mti = new MyTokenInterceptor();
  private LoadingPopupView mLoadingPopup;

  @Override
  protected int getLayoutId() {
    return R.layout.community_activity_edit_property;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels a request still running when the screen is destroyed so its callback does not
    // dismiss a popup or finish an activity that is gone.
    if (mEditEmployeeDisposable != null) {
      mEditEmployeeDisposable.dispose();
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

  @Override
  protected void initData() {
    // Needs a ProprietorDataBean under the proprietorDataBean extra and the field views from
    // initView; its values become the starting text, and picurl is loaded into the round avatar.
    mProprietorDataBean =
        (ProprietorDataBean) getIntent().getSerializableExtra("proprietorDataBean");

    et_property_name.setText(mProprietorDataBean.getName());
    et_property_phone.setText(mProprietorDataBean.getPhone());
    et_property_profession.setText(mProprietorDataBean.getTitle());
    et_property_num.setText(mProprietorDataBean.getProperty_num());
    Glide.with(this).load(mProprietorDataBean.getPicurl()).into(img_head);
  }

  @OnClick({R.id.tv_property_comfirm, R.id.iv_back})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_property_comfirm:
        editEmployee();
        break;
    }
  }

  public void editEmployee() {
    // Unlike adding, only emptiness is checked here; the phone number's format is not validated
    // before sending.
    if (et_property_name.getText().toString().isEmpty()) {
      ToastUtils.show("物业人员姓名不能为空");
      return;
    }
    if (et_property_phone.getText().toString().isEmpty()) {
      ToastUtils.show("物业人员手机不能为空");
      return;
    }
    mLoadingPopup =
        (LoadingPopupView) new XPopup.Builder(this).asLoading("正在编辑").show();
    // The body carries the stored email and the bean's id alongside the form fields, and unlike
    // the add request has no type field.
    JSONObject object = new JSONObject();
    try {
      object.put("email", SpUtil.getString(getApplication(), "email", ""));
      object.put("id", mProprietorDataBean.getId());
      object.put("name", et_property_name.getText().toString());
      object.put("phone", et_property_phone.getText().toString());
      object.put("property_num", et_property_num.getText().toString());
      object.put("title", et_property_profession.getText().toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Same request setup as adding: shared interceptor, Bearer header from the stored token, and
    // an anonymous proxy subclass so the library can read its type arguments.
    mEditEmployeeDisposable =
        EasyHttp.post("/facex/api/v2/district/updateDistrictPerson")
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

                    // For a Retrofit HTTP error, 502 and 404 show the fixed failure toast, while
                    // any other status shows the message field parsed from the error body; a body
                    // that cannot be read or parsed is only logged.
                    if (e.getCause() instanceof HttpException) {
                      if (e.getCode() == 502 ||e.getCode() == 404) {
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
                      // Errors without an HTTP response as cause show the fixed failure toast.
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

                      // A parsed status of 0 finishes the screen; any other status, or a body that
                      // is not JSON with an integer status, keeps the form open without feedback.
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
