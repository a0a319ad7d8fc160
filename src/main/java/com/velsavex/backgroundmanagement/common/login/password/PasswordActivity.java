/*
 * Lets the user set a password in one of three modes chosen by the integer "type" extra: 1
 * registers an account, 2 changes the signed-in user's password, and any other value, including
 * the default 0, resets it using the name and code extras. initData reads name, code and type and
 * adapts texts and visibility. The confirm click validates both fields locally, then calls
 * registerPassword, resetPassword or editPassword. Each of these posts JSON, passes a zero status
 * to editSuccess and passes a failed call to editError. The chosen password is kept in passowrd so
 * editSuccess can store it after a change.
 */
package com.velsavex.backgroundmanagement.common.login.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.server.ServerActivity;
import com.velsavex.backgroundmanagement.common.view.LoadingButton;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordActivity extends BaseActivity {
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_clear_name)
    ImageView ivHidePassword;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.tv_password_error)
    TextView tvPasswordError;
    @BindView(R.id.bt_confirm)
    LoadingButton btLogin;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ly_server)
    LinearLayout lyServer;

    /**
     * Account name from the intent; StringUtils.isMobile on it also decides whether the request
     * type is "phone" or "email".
     */
    private String name;
    private String code;
    /**
     * Screen mode from the intent: 1 is registration, 2 is a password change, anything else is a
     * reset. editSuccess reads it again to pick the follow-up.
     */
    private int type;
    /**
     * First entry captured on confirm; in mode 2, editSuccess saves it as the stored password.
     */
    private String passowrd;
    private String passwordS;
    /**
     * The field is static, so the show/hide state lives across instances of this activity. The
     * first click on a new screen follows the last value left by an earlier one.
     */
    private static boolean isHide = true;
    /**
     * Subscription handles returned by EasyHttp; registerPassword and editPassword both store
     * theirs in editDisposable.
     */
    private Disposable editDisposable;
    private Disposable resetDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editpassword;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initView() {
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so typing hides both error
                // labels but deleting does not. Only the first field has this watcher.
                if (count != 0) {
                    tvPasswordError.setVisibility(View.GONE);
                    tvError.setVisibility(View.GONE);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toggle icon is shown only while the first field holds text.
                if (s.length() != 0) {
                    ivHidePassword.setVisibility(View.VISIBLE);
                } else {
                    ivHidePassword.setVisibility(View.GONE);
                }
            }
        });
        ivHidePassword.setOnClickListener(view -> {
            // When isHide is true, the click applies password masking to both fields and flips the
            // flag; the other branch shows the text plainly. The icon and both fields therefore
            // always change together.
            if (isHide) {
                ivHidePassword.setImageResource(R.drawable.icon_dispaly);
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isHide = false;
            } else {
                ivHidePassword.setImageResource(R.drawable.icon_hide);
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isHide = true;
            }
        });
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        code = intent.getStringExtra("code");
        // A missing type gives 0, which falls to the final branch and keeps the layout's defaults
        // apart from the hints.
        type = intent.getIntExtra("type", 0);
        if (type == 1)//1代表注册
        {
            tvTitle.setText("设置登录密码");
            tvLogin.setVisibility(View.GONE);
            etPassword.setHint("输入8-20位数字及英文组成的密码");
            etPasswordAgain.setHint("再次输入密码（8-20位数字及英文密码）");
            btLogin.setPageTitleText("确定注册完成");
            lyServer.setVisibility(View.GONE);
        } else if (type == 2)//重置密码和修改密码使用改页面
        {
            // Change mode keeps the server link row visible and leaves the title as set in the
            // layout.
            tvLogin.setVisibility(View.GONE);
            lyServer.setVisibility(View.VISIBLE);
            etPassword.setHint("请输入新密码（8-20位数字及英文组成）");
            etPasswordAgain.setHint("请再次输入新密码（8-20位数字及英文组成）");

        } else {
            etPassword.setHint("请输入新密码（8-20位数字及英文组成）");
            etPasswordAgain.setHint("请再次输入新密码（8-20位数字及英文组成）");
        }

    }

    @OnClick({R.id.tv_server, R.id.bt_confirm, R.id.tv_law, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // Checks run in a fixed order and stop at the first failure: the length of the
                // first entry (8 to 20), then equality with the second entry, then strength. For
                // example, "abc12345" and "abc1234" pass the length check but fail equality, which
                // shows tvPasswordError.
                passowrd = etPassword.getText().toString();
                passwordS = etPasswordAgain.getText().toString();
                if (passowrd.length() < 8 || passowrd.length() > 20) {
                    tvError.setVisibility(View.VISIBLE);
                    return;
                }
                if (!passowrd.equals(passwordS)) {
                    tvPasswordError.setVisibility(View.VISIBLE);
                    return;
                }
                // The label from StringUtils.checkPassword must contain 中 or 强; any other result
                // shows the general tvError label.
                String pass = StringUtils.checkPassword(passwordS);
                if (!pass.contains("中") && !pass.contains("强")) {
                    tvError.setVisibility(View.VISIBLE);
                    return;
                }
                if (type == 2) {
                    //重置密码的参数
                    resetPassword(passowrd);
                } else if (type == 1) {
                    // A name that StringUtils.isMobile accepts is sent as "phone", and any other
                    // name as "email".
                    registerPassword(name, code, StringUtils.isMobile(name) ? "phone" : "email", passowrd);
                } else {
                    editPassword(name, code, StringUtils.isMobile(name) ? "phone" : "email", passowrd);
                }

                break;
            case R.id.tv_server:
                Intent intent = new Intent(PasswordActivity.this, ServerActivity.class);
                // tv_server opens ServerActivity with type 1, while tv_law opens it with no extra,
                // so the two launches differ only by this value.
                intent.putExtra("type", 1);
                startActivity(intent);

                break;
            case R.id.tv_law:
                startActivity(new Intent(PasswordActivity.this, ServerActivity.class));
                break;
            case R.id.tv_login:
                startActivity(new Intent(PasswordActivity.this, LoginActivity.class));
                // Finishing here keeps this screen out of the back stack once the login screen is
                // shown.
                finish();
                break;
        }
    }


    /**
     * Reset request: posts name, code, new password and the phone/email type as JSON with the
     * current bearer token. The result goes through editSuccess or editError.
     */
    public void editPassword(String name, String code, String type, String newPassword) {
        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("code", code);
            object.put("password", newPassword);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        editDisposable = EasyHttp.post("/facex/api/v3/raccount/resetpassword")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/login")
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        String errorStatus = StringUtils.getErrorStatus(e);

                        editError(errorStatus);


                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            // status must be a numeric string. 0 means success; any other value
                            // shows the server's message and leaves the screen open. A missing
                            // status throws JSONException, which is only printed, so the user sees
                            // nothing.
                            if (Integer.valueOf(status) == 0) {
                                editSuccess();

                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Every path ends at LoginActivity and finishes this screen. Mode 2 first saves the new
     * password under SharepreferenceString.PASSWORD, so a later change sends it as old_passwd.
     */
    private void editSuccess() {
        if (type == 1) {
            ToastUtils.show("注册成功");
        } else if (type == 2) {

            SpUtil.putString(getApplication(), SharepreferenceString.PASSWORD, passowrd);
            startActivity(new Intent(PasswordActivity.this, LoginActivity.class));
            finish();
            ToastUtils.show("修改密码成功");
            return;
        } else {
            ToastUtils.show("修改密码成功");
        }
        startActivity(new Intent(PasswordActivity.this, LoginActivity.class));
        finish();
    }

    private void editError(String status) {
        // Expects the status from StringUtils.getErrorStatus to be numeric;
        // StringUtils.getErrorString maps that number to the message shown.
        int i = Integer.valueOf(status);
        ToastUtils.show(StringUtils.getErrorString(i));
    }


    /**
     * Change request for the signed-in user: the name and old password come from preferences, not
     * from the form, and default to empty when not stored.
     */
    public void resetPassword(String newPassword) {
        JSONObject object = new JSONObject();
        try {
            object.put("name", SpUtil.getString(getApplication(), SharepreferenceString.USER, ""));
            object.put("new_passwd", newPassword);
            object.put("old_passwd", SpUtil.getString(getApplication(), SharepreferenceString.PASSWORD, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        resetDisposable = EasyHttp.post("/facex/api/v3/raccount/modifypasswd")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/login")
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        String errorStatus = StringUtils.getErrorStatus(e);

                        editError(errorStatus);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                editSuccess();

                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Registration posts the same fields as editPassword to a different endpoint and shares its
     * success and error handling.
     */
    public void registerPassword(String name, String code, String type, String newPassword) {
        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("code", code);
            object.put("password", newPassword);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        editDisposable = EasyHttp.post("/facex/api/v3/raccount/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/login")
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        String errorStatus = StringUtils.getErrorStatus(e);

                        editError(errorStatus);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                editSuccess();

                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
