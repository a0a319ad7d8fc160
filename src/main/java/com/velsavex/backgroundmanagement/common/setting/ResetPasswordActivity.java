/*
 * Presents a change-password form with fields for the old password, the new one and a
 * confirmation, each paired with a clear icon that shows only while its field holds text. Tapping
 * confirm runs resetPassword, which checks the input in a fixed order and stops at the first
 * failure with a toast. It then posts the stored user name and the old and new passwords as JSON
 * through EasyHttp. A response status of 0 leads to resetSuccess, which broadcasts a LogoutEvent,
 * removes the stored user, password and login flag, and opens LoginActivity. Request errors go to
 * resetError.
 */
package com.velsavex.backgroundmanagement.common.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码的页面
 */
public class ResetPasswordActivity extends BaseActivity {


    /**
     * These six views are filled in by ResetPasswordActivity_ViewBinding, which also routes taps
     * on the three clear icons to onClick.
     */
    @BindView(R.id.et_before)
    EditText etBefore;
    @BindView(R.id.iv_clear_before)
    ImageView ivClearBefore;
    @BindView(R.id.et_newpasswork)
    EditText etNewpasswork;
    @BindView(R.id.iv_clear_now)
    ImageView ivClearNow;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.iv_clear_agagin)
    ImageView ivClearAgagin;
    /**
     * Holds the field text copied at the start of each resetPassword call; nothing reads it
     * between calls.
     */
    private String newPassword;
    private String beforPassword;
    private String againPassword;
    private LogoutEvent logoutEvent;
    /**
     * One interceptor instance per activity, added to every modify-password request this screen
     * sends.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    /**
     * Handle of the most recent modify-password request; each confirm tap overwrites it.
     */
    private Disposable mResetDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick ids; until this runs the view fields
        // are null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

        //添加输入框和按钮的响应事件
        etBefore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting the last character leaves length 0, so the icon goes GONE; typing one
                // character makes it VISIBLE again.
                if (s.length() != 0) {
                    ivClearBefore.setVisibility(View.VISIBLE);
                } else {
                    ivClearBefore.setVisibility(View.GONE);
                }
            }
        });

        etNewpasswork.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same show/hide rule as the old-password field, applied to the new-password clear
                // icon.
                if (s.length() != 0) {
                    ivClearNow.setVisibility(View.VISIBLE);
                } else {
                    ivClearNow.setVisibility(View.GONE);
                }
            }
        });

        etPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule again, applied to the confirmation field's clear icon.
                if (s.length() != 0) {
                    ivClearAgagin.setVisibility(View.VISIBLE);
                } else {
                    ivClearAgagin.setVisibility(View.GONE);
                }
            }
        });


    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.iv_clear_before, R.id.iv_clear_now, R.id.iv_clear_agagin, R.id.tv_comfirm})
    public void onClick(View view) {
        // A clear icon empties its field, which fires that field's afterTextChanged and hides the
        // icon again.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear_before:
                etBefore.getText().clear();
                break;
            case R.id.iv_clear_now:
                etNewpasswork.getText().clear();
                break;

            case R.id.iv_clear_agagin:
                etPasswordAgain.getText().clear();
                break;

            case R.id.tv_comfirm:
                resetPassword();
                break;
        }
    }

    /**
     * Runs the checks in this order: old password not empty, old password equal to the stored one,
     * new password not empty, confirmation not empty, both new entries equal, strength label
     * acceptable. Each failure shows one toast and returns without sending anything.
     */
    public void resetPassword() {

        Log.i("test", "resetPassword");
        newPassword = etNewpasswork.getText().toString();
        beforPassword = etBefore.getText().toString();
        againPassword = etPasswordAgain.getText().toString();
        //输入的原密码不能为空
        if (TextUtils.isEmpty(beforPassword)) {
            ToastUtils.show("输入的原密码不能为空");
            return;
        }
        //输入的原密码和存储的密码一致开启重置否则提示不一致
        if (beforPassword.equals(SpUtil.getString(getApplication(), SharepreferenceString.PASSWORD, ""))) {
        } else {
            // The stored value defaults to "" when absent, and an empty old password was rejected
            // above, so with no stored password every attempt ends here.
            ToastUtils.show("输入的密码与原密码不一致");
            return;
        }

        // 新密码不能为空
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.show("输入的新密码不能为空");
            return;
        }

        //确定新密码不能为空
        if (TextUtils.isEmpty(againPassword)) {
            ToastUtils.show("确定新密码不能为空");
            return;
        }
        //两次密码输入不一致时
        if (newPassword.equals(againPassword)) {
        } else {
            // Only the new password and the confirmation are compared, and the comparison is
            // case-sensitive; for example, "Abc12345" and "abc12345" are rejected.
            ToastUtils.show("两次输入的密码不一致");
            return;
        }
        //密码设置的安全监测
        String status = StringUtils.checkPassword(againPassword);
        // Passes only when the label from StringUtils.checkPassword contains 中 or 强; any other
        // label shows the 8–20 character hint.
        if (status.contains("中") || status.contains("强")) {

        } else {
            ToastUtils.show("请输入8-20位数字及英文密码");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The user name comes from the stored USER entry, or "" if nothing is stored.
            jsonObject.put("name", SpUtil.getString(getApplication(), SharepreferenceString.USER, ""));
            jsonObject.put("new_passwd", newPassword);
            jsonObject.put("old_passwd", beforPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The bearer token is read from UserInfo.token at call time, and tokenInterceptor is
        // attached to this request; the JSON built above is sent as the body.
        mResetDisposable = EasyHttp.post("/facex/api/v3/raccount/modifypasswd").headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/login")
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // StringUtils.getErrorStatus turns the ApiException into a code string
                        // that resetError parses.
                        resetError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            // The status arrives as a string and is parsed, so "0" means success.
                            // Any other number shows the server's message, or an empty toast if
                            // "message" is absent. A response with no "status" key throws
                            // JSONException, which is only printed.
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0) {
                                resetSuccess();
                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    // 重置密码失败时的回调
    private void resetError(String errorCode) {

        // The code string is parsed to an int and turned into display text by
        // StringUtils.getErrorString.
        int status = Integer.valueOf(errorCode);
        ToastUtils.show(StringUtils.getErrorString(status));
    }

    // 重置密码成功时的回调
    private void resetSuccess() {

        // The LogoutEvent is posted before the stored credentials are cleared. After that
        // LoginActivity opens and this screen finishes, so the user has to sign in again with the
        // new password.
        ToastUtils.show("重置密码成功");
        logoutEvent = new LogoutEvent();
        logoutEvent.setMessage("logout");
        EventBus.getDefault().post(logoutEvent);
        SpUtil.remove(getApplication(), SharepreferenceString.USER);
        SpUtil.remove(getApplication(), SharepreferenceString.PASSWORD);
        SpUtil.remove(getApplication(), SharepreferenceString.ISLOGIN);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id named in @BindView and @OnClick, or binding throws.
        return R.layout.activity_resetpassword;
    }
}
