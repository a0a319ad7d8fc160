/*
 * Lets a logged-in user replace the phone number bound to the account. initData shows the current
 * number from the "phone" extra that PlatformSettingActivity passes in, and locks that field. The
 * code button sends an SMS code to the new number and starts a 60 s countdown. Confirm posts the
 * old number, new number and code with the bearer token; on status 0 the screen broadcasts a
 * LogoutEvent, clears the stored credentials and opens LoginActivity. Both requests run
 * asynchronously and report back through SimpleCallBack callbacks.
 */
package com.velsavex.backgroundmanagement.common.setting;

import android.content.Intent;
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
import com.velsavex.backgroundmanagement.bean.LogoutEvent;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.EditTimeCount;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPhoneActivity extends BaseActivity {

    @BindView(R.id.et_oldphone)
    EditText etOldphone;
    @BindView(R.id.et_newphone)
    EditText etNewphone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    /**
     * Not assigned anywhere in this class; both requests store their handle in
     * editPhoneDisposable.
     */
    private Disposable sendCodeDisposable;
    private Disposable editPhoneDisposable;
    private EditTimeCount codeCount;
    /**
     * These three fields are refilled from the text fields on each submit, so they hold only the
     * last values read.
     */
    private String oldphone;
    private String newPhone;
    private String code;
    private Intent phoneIntent;
    /**
     * Attached to the edit request only; the SMS send request goes out without it.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private LogoutEvent logoutEvent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editphone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        phoneIntent = getIntent();
        oldphone = phoneIntent.getStringExtra("phone");
        etOldphone.setText(oldphone);
        // Disabling the field keeps the value sent as "phone" equal to the number the caller
        // passed, although editPhone still reads it back from the view.
        etOldphone.setEnabled(false);
        // 60 s countdown on the "send code" button, ticking every second
        codeCount = new EditTimeCount(60000L, 1000L, tvCode);
    }

    @Override
    protected void initView() {

    }

    /**
     * ButterKnife's generated binding routes the back button, confirm and send-code clicks here,
     * and the switch picks the action by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.tv_code})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                editPhone();
                break;
            case R.id.tv_code:
                sendPhoneCode();
                break;
        }
    }

    /**
     * Checks the old number, then the new number, then the code; the first empty one shows a toast
     * and returns before any request is made. No format check is made, and nothing compares the
     * new number with the old one.
     */
    public void editPhone() {
        oldphone = etOldphone.getText().toString();
        newPhone = etNewphone.getText().toString();
        code = etCode.getText().toString();

        if (TextUtils.isEmpty(oldphone)) {
            ToastUtils.show("输入的手机号码不能为空");
            return;
        }

        if (TextUtils.isEmpty(newPhone)) {
            ToastUtils.show("输入的新手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("输入的验证码不能为空");
            return;
        }

        // The catch only satisfies the checked JSONException; these string keys and values give
        // put nothing to reject.
        JSONObject json = new JSONObject();
        try {
            json.put("type", "phone");
            json.put("code", code);
            json.put("phone", oldphone);
            json.put("new_phone", newPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body's "type" field is set to "phone", and the token interceptor is added on top of
        // the Authorization header.
        editPhoneDisposable = EasyHttp.post("/facex/api/v3/raccount/addphoneoremail")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(json.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // The error status text goes through the same editFail path as a non-zero
                        // status from the server.
                        String status = StringUtils.getErrorStatus(e);
                        editFail(status);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject resultJson = new JSONObject(s);
                            // optInt gives 0 when status is missing or not a number, so such a
                            // response also takes the success path. Any other status goes to
                            // editFail.
                            int status = resultJson.optInt("status");
                            if (status == 0) {
                                editSuccess();
                            } else {
                                editFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            // An unparseable body is only logged, so the user gets no toast either
                            // way.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void editFail(String status) {
        // Parses the status text as an int; for example "0" becomes 0. The message shown is
        // whatever StringUtils.getErrorString returns for that code.
        int errorCode = Integer.valueOf(status);
        int msg = StringUtils.getErrorString(errorCode);
        ToastUtils.show(msg);
    }

    // The phone number is the login credential, so after changing it the user is logged out
    private void editSuccess() {
        ToastUtils.show("修改成功");
        // PlatformSettingActivity subscribes to this event and finishes itself when the message is
        // "logout", so pressing back later cannot return to the old settings screen.
        logoutEvent = new LogoutEvent();
        logoutEvent.setMessage("logout");
        EventBus.getDefault().post(logoutEvent);
        // Removes the saved user, password and login flag so that the old credentials are not used
        // to log in again.
        SpUtil.remove(getApplication(), SharepreferenceString.USER);
        SpUtil.remove(getApplication(), SharepreferenceString.PASSWORD);
        SpUtil.remove(getApplication(), SharepreferenceString.ISLOGIN);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Only the new number is checked here, because the code goes to the new phone.
     */
    public void sendPhoneCode() {
        newPhone = etNewphone.getText().toString();

        if (TextUtils.isEmpty(newPhone)) {
            ToastUtils.show("输入的手机号码不能为空");
            return;
        }

        // The countdown starts before the request is sent, so it runs even if sending fails.
        codeCount.start();
        JSONObject json = new JSONObject();
        try {
            json.put("phone", newPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        editPhoneDisposable = EasyHttp.post("/facex/api/v1/account/sms/send")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(json.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Any transport or server error gives the same generic failure toast; the
                        // status is not examined.
                        ToastUtils.show("验证码发送失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject resultJson = new JSONObject(s);
                            // getString throws JSONException when "status" is absent; that
                            // exception is only logged. This differs from editPhone, where optInt
                            // treats a missing status as 0.
                            Integer status = Integer.valueOf(resultJson.getString("status"));
                            if (status == 0) {
                                ToastUtils.show("验证码发送成功");
                            } else {
                                ToastUtils.show("验证码发送失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
