/*
 * Runs the sign-in screen. It checks the typed account and password, posts them as JSON to the
 * account login endpoint, and on a zero status stores the returned token, ids and credentials,
 * then opens SelectPlatformActivity and closes itself. Error statuses and network failures show
 * under the password field and in toasts, and some of them disable the login button until
 * CustomHandler delivers a LOCK message. The same handler gets a delayed message on each onResume
 * and shows the PopPrivacy agreement popup while the stored has_agree flag is false.
 * getPlatformMessage, loginFail and loginSubSuccess form a second chain: it loads company flags
 * with the saved token and then opens a platform activity chosen by an integer type.
 */
package com.velsavex.backgroundmanagement.common.login.login;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.PopPrivacy;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.login.forget.ForgetActivity;
import com.velsavex.backgroundmanagement.common.login.register.RegisterPhoneActivity;
import com.velsavex.backgroundmanagement.common.server.ServerActivity;
import com.velsavex.backgroundmanagement.common.view.LoadingButton;
import com.velsavex.backgroundmanagement.community.CommunityMainActivity;
import com.velsavex.backgroundmanagement.company.CompanyActivity;
import com.velsavex.backgroundmanagement.edu.EduActivity;
import com.velsavex.backgroundmanagement.property.PropertyActivity;
import com.velsavex.backgroundmanagement.school.SchoolActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.velsavex.backgroundmanagement.workhouse.WorkHouseMainActivity;
import com.velsavex.backgroundmanagement.workplace.WorkActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements PopPrivacy.OnClickLawListener {
    private static final String TAG = "LoginActivity";
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_clear_name)
    ImageView ivClearName;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.bt_login)
    LoadingButton btLogin;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login_error)
    TextView tvLoginError;
    @BindView(R.id.tv_phone_error)
    TextView tvPhoneError;
    @BindView(R.id.tv_password_error)
    TextView tvPasswordError;
    @BindView(R.id.iv_hide)
    ImageView ivHide;
    /**
     * Tracks the mask state for the eye icon. While true, the next iv_hide click masks the
     * password; while false, the next click shows it as plain text.
     */
    private boolean isHide = true;
    /**
     * Attached only to the corporation request in getPlatformMessage.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private Disposable mLoginDisposable;
    /**
     * The trimmed account and password are captured at click time so that the login success
     * callback can persist exactly what was sent.
     */
    private String user;
    private String passweord;
    @BindView(R.id.view_home_cover)
    View ViewCover;

    @BindView(R.id.cb_agree)
    CheckBox cbAgree;

    /**
     * The message code that lifts a temporary lock. It must stay distinct from 1000, which
     * CustomHandler uses to request the privacy popup.
     */
    private static final int LOCK = 100;
    /**
     * 5 * 1000 = 5000 ms, the time the login button stays disabled after a lock response.
     */
    private static int LOCK_DELAY = 5 * 1000;
    /**
     * Created in initData and used by onResume, the onError callback and loginFail. Each of these
     * dereferences it, so initData must have run first.
     */
    private CustomHandler customHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks CustomHandler to check the agreement flag one second after every resume. Going
        // through the handler rather than calling showPrivacyPop directly delays the popup until
        // the window is showing.
        customHandler.sendEmptyMessageDelayed(1000,1000);//可以自行修改延迟时间


    }

    /**
     * Holds the popup only while it is on screen. The dismiss listener resets it to null, so the
     * next call builds a fresh instance.
     */
    PopPrivacy popPrivacy;

    private void showPrivacyPop() {
        // Returning early keeps repeated resumes from stacking a second popup on top of a visible
        // one.
        if (popPrivacy != null && popPrivacy.isShowing()) {
            return;
        }
        if (popPrivacy == null) {
            popPrivacy = new PopPrivacy(this, this);
        }
        // With outside touches off and no focus, tapping around the popup does not dismiss it,
        // while its own buttons still receive touches.
        popPrivacy.setOutsideTouchable(false);
        popPrivacy.setTouchable(true);
        popPrivacy.setFocusable(false);
        // The cover view dims the screen behind the popup. It is shown here and hidden again in
        // the dismiss listener, so the two always change together.
        if (ViewCover != null) {
            ViewCover.setVisibility(View.VISIBLE);
        }
        popPrivacy.setBackgroundDrawable(new BitmapDrawable());
        // Centres the popup over the root layout rl_main. That view must exist in activity_login
        // or the cast and show call fail.
        popPrivacy.showAtLocation((View) findViewById(R.id.rl_main), Gravity.CENTER, 0, 0);
        popPrivacy.setOnDismissListener(() -> {
            if (ViewCover != null) {
                ViewCover.setVisibility(View.GONE);
            }
            popPrivacy = null;
        });
    }

    /**
     * The handler is static and holds the activity only through a WeakReference. A delayed LOCK or
     * 1000 message therefore does not keep a closed activity in memory. If the activity has been
     * collected, the message is ignored.
     */
    private static class CustomHandler extends Handler {
        private final WeakReference<LoginActivity> mTarget;

        private CustomHandler(LoginActivity target) {
            mTarget = new WeakReference<>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginActivity outer = mTarget.get();
            if (outer != null) {
                switch (msg.what) {
                    // Ends a lock started by onError or loginFail. It hides the error texts and
                    // re-enables the button that was disabled.
                    case LOCK:
                        outer.tvLoginError.setVisibility(View.GONE);
                        outer.tvPasswordError.setVisibility(View.GONE);
                        outer.btLogin.setEnabled(true);
                        break;
                    // The popup is requested only while the has_agree preference is false, with a
                    // default of false when unset. It therefore keeps appearing on every resume
                    // until something stores true.
                    case 1000:
                        if (!SpUtil.getBoolean(App.getInstance(),"has_agree",false)) {
                            // Any exception thrown while showing the popup is dropped, so the
                            // screen stays usable without it.
                            try {
                                outer.showPrivacyPop();
                            } catch (Exception e) {
                            }
                        }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the EasyHttp subscription held in mLoginDisposable. The OkGo login call is not
        // tied to this field.
        EasyHttp.cancelSubscription(mLoginDisposable);
    }

    @Override
    protected void initView() {
        // In onTextChanged, count is the number of characters just inserted. Typing clears the
        // error labels and the password, while pure deletions (count 0) leave them. For example,
        // typing one digit gives count 1 and empties the password field.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count != 0) {
                    tvLoginError.setVisibility(View.GONE);
                    tvPhoneError.setVisibility(View.GONE);
                    tvPasswordError.setVisibility(View.GONE);
                    etPassword.setText("");
                }
            }

            // Shows the clear icon only while the name field has text. INVISIBLE keeps its space
            // in the layout.
            @Override
            public void afterTextChanged(Editable s) {
                String st = s.toString();
                if (st.length() > 0) {
                    ivClearName.setVisibility(View.VISIBLE);
                } else {
                    ivClearName.setVisibility(View.INVISIBLE);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the login and password errors when characters are inserted, but keeps the
                // phone error, which belongs to the name field.
                if (count != 0) {
                    tvLoginError.setVisibility(View.GONE);
                    tvPasswordError.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initData() {
         customHandler = new CustomHandler(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    /**
     * A single handler for seven clickable views, dispatched by view id.
     */
    @OnClick({R.id.iv_clear_name, R.id.tv_register, R.id.tv_forget, R.id.bt_login,
            R.id.iv_hide,R.id.tv_server, R.id.tv_law})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_name:
                etName.getText().clear();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterPhoneActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.bt_login:
                // The agreement checkbox is checked before anything else, so the button never
                // enters the loading state without consent.
                if (!cbAgree.isChecked()){
                    ToastUtils.show("请先同意协议");
                    return;
                }
                // The loading state is entered before validation. Each validation failure below
                // must therefore call setNormal to undo it.
                btLogin.setLoading("正在登录");
                user = etName.getText().toString().trim();
                passweord = etPassword.getText().toString().trim();
                // Both values are trimmed, so input made only of spaces counts as empty. The name
                // is checked before the password, so only one error shows at a time.
                if (user.isEmpty()) {
                    btLogin.setNormal();
                    tvPhoneError.setVisibility(View.VISIBLE);
                } else if (passweord.isEmpty()) {
                    btLogin.setNormal();
                    tvPasswordError.setVisibility(View.VISIBLE);
                    tvPasswordError.setText("请输入密码");
                } else {
                    login(user, passweord);
                }

                break;
            case R.id.iv_hide:
                // When isHide is true, the password is masked and the flag flips to false. The
                // other branch shows plain text and flips it back.
                if (isHide) {
                    ivHide.setImageResource(R.drawable.icon_hide);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isHide = false;
                } else {
                    ivHide.setImageResource(R.drawable.icon_dispaly);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isHide = true;
                }
                break;
            // The type extra 1 separates this entry from the tv_law entry, which opens
            // ServerActivity with no extra.
            case R.id.tv_server:
                Intent intent = new Intent(this,ServerActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_law:
                Intent intent2 = new Intent(this,ServerActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * 登录
     */
    public void login(String user, String password) {
        // If put throws, the error is only printed and the request still goes out with whatever
        // fields were added.
        JSONObject jsonObject = new JSONObject();
        //OkGo网络请求时可以直接传入一个json对象，后台收到的就是一串json
        try {
            jsonObject.put("name", user);
            jsonObject.put("password", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // retryCount(2) makes OkGo repeat a failed call up to two more times before onError runs.
        OkGo.<String>post(App.BASE_URL + "/facex/api/v3/raccount/jlogin")
                .retryCount(2)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            tvPasswordError.setVisibility(View.GONE);
                            // A body that is not valid JSON, or one without a status key, throws
                            // JSONException. The catch below then leaves the button in its loading
                            // state.
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.getString("status");
                            if (Integer.parseInt(status) == 0) {
                                // optInt returns -1 when subid is absent. The getString calls that
                                // follow throw instead, ending the success path early.
                                int subId = jsonObject.optInt("subid", -1);
                                jsonObject.optInt("pagetype");
                                // pageType, subId and token go into static UserInfo fields that
                                // other screens read. The token is also saved to preferences so it
                                // outlives the process.
                                UserInfo.pageType = jsonObject.getString("pagetype");
                                UserInfo.subId = jsonObject.getString("subid");
                                UserInfo.token = jsonObject.getString("token");
                                SpUtil.putString(getApplication(), "token", UserInfo.token);
                                UserInfo.root_account_id = jsonObject.optInt("root_account_id",-1);
                                // groupid is read only for a non-zero subid, because getString
                                // throws when the key is absent.
                                if (subId != 0) {
                                    SpUtil.putString(getApplicationContext(), SharepreferenceString.GROUPID, jsonObject.getString("groupid"));
                                }
                                // The account is stored twice, as USER and as EMAIL, and the
                                // password is stored alongside it.
                                SpUtil.putString(getApplicationContext(), SharepreferenceString.USER, user);
                                SpUtil.putString(getApplicationContext(), SharepreferenceString.PASSWORD, passweord);
                                SpUtil.putBoolean(getApplicationContext(), SharepreferenceString.ISLOGIN, true);
                                SpUtil.putInt(getApplicationContext(), SharepreferenceString.SUBID, subId);
                                SpUtil.putString(getApplicationContext(), SharepreferenceString.EMAIL,user );

                                // 上传用户数据
                                CrashReport.putUserData(getApplicationContext(), "phone", SpUtil.getString(getApplicationContext(), SharepreferenceString.USER, ""));
                                // Both branches open SelectPlatformActivity and finish this
                                // screen. Only a non-zero subid is passed on as the subid extra.
                                if (subId == 0) {
                                    startActivity(new Intent(LoginActivity.this, SelectPlatformActivity.class));
                                    finish();
                                } else {
                                    startActivity(new Intent(LoginActivity.this, SelectPlatformActivity.class).putExtra("subid",subId));
                                    finish();
                                }
                            } else if (Integer.parseInt(status) == 343) {
                                // Status 343 shows the lock text and restores the button. It does
                                // not disable the button the way onError and loginFail do.
                                tvPasswordError.setText("账号已锁定，请五分钟后再试");
                                ToastUtils.show("账号已锁定，请五分钟后再试");
                                btLogin.setNormal();
                            } else if (Integer.parseInt(status) == 404) {
                                // Status 404 shows the server's message both in the label and in a
                                // toast centred on screen.
                                tvPasswordError.setText(jsonObject.optString("message"));
                                Toast toast = Toast.makeText(LoginActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                btLogin.setNormal();
                            } else if (Integer.parseInt(status) == 124) {
                                // Status 124 replaces the label with a fixed wrong-credentials
                                // text and shows a longer hint in the toast.
                                tvPasswordError.setText("帐号或密码错误");
                                Toast toast = Toast.makeText(LoginActivity.this, "登录失败，请检查账号或者密码是否正确", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                btLogin.setEnabled(true);
                                btLogin.setNormal();
                            } else {
                                // Any other status makes the label visible but leaves its previous
                                // text. The server message appears only in the toast.
                                tvPasswordError.setVisibility(View.VISIBLE);
                                Toast toast = Toast.makeText(LoginActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                btLogin.setEnabled(true);
                                btLogin.setNormal();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // onError runs after the retries are used up. The body may carry a JSON
                        // message from the server.
                        String message = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            message = jsonObject.optString("message");
                            tvPasswordError.setVisibility(View.VISIBLE);
                            tvPasswordError.setText(message);
                            btLogin.setNormal();
                            // A message containing 再试 ("try again") is treated as a lock. The
                            // button is disabled, and the LOCK message re-enables it after
                            // LOCK_DELAY, 5000 ms.
                            if (message != null && message.contains("再试")){
                                btLogin.setEnabled(false);
                                customHandler.sendEmptyMessageDelayed(LOCK,LOCK_DELAY);
                            }
                        } catch (Exception e) {
                            // Any failure to read the body, such as a null or non-JSON response,
                            // ends here with a generic network toast.
                            btLogin.setNormal();
                            ToastUtils.show("登录失败，请检查网络");
                        }

                    }
                });

    }


    @Override
    public void onClickLaw(int position) {
        // Position 0 opens ServerActivity without extras. Any other position passes type 1, the
        // same as the tv_server click.
        if (position == 0) {
            startActivity(new Intent(this, ServerActivity.class));
        } else {
            Intent intent = new Intent(this, ServerActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    /**
     * Maps a platform type to its home activity and finishes this screen. Type 4, and any value
     * outside 0–3 and 5–7, only shows the success toast and stays here.
     */
    public void loginSubSuccess(int type) {
        ToastUtils.show("登录成功");
        switch (type) {
            case 0:
                //用户
                startActivity(new Intent(LoginActivity.this, CompanyActivity.class));
                finish();
                break;
            case 1:
                //小区
                startActivity(new Intent(LoginActivity.this, CommunityMainActivity.class));
                finish();
                break;
            case 2:
                //公办
                startActivity(new Intent(LoginActivity.this, EduActivity.class));
                finish();
                break;
            case 3:
                //园区
                startActivity(new Intent(LoginActivity.this, WorkActivity.class));
                finish();
                break;
            case 5:
                //房管
                startActivity(new Intent(LoginActivity.this, WorkHouseMainActivity.class));
                finish();
                break;
            case 6:
                //学校
                startActivity(new Intent(LoginActivity.this, SchoolActivity.class));
                finish();
                break;
            case 7:
                //园区物业
                startActivity(new Intent(LoginActivity.this, PropertyActivity.class));
                finish();
                break;
        }
    }

    public void loginFail(String status) {
        btLogin.setNormal();
        // parseInt throws NumberFormatException for a non-numeric status. 343 starts the same
        // timed lock as onError; every other status shows the generic login error.
        if (Integer.parseInt(status) == 343) {
            tvPasswordError.setVisibility(View.VISIBLE);
            tvPasswordError.setText("账号已锁定，请五分钟后再试");
            btLogin.setEnabled(false);
            customHandler.sendEmptyMessageDelayed(LOCK,LOCK_DELAY);
        } else {
            tvLoginError.setVisibility(View.VISIBLE);
        }
    }

    /**
     *
     * @param email 用户邮箱
     * @param type 用户类型
     */
    private void getPlatformMessage(String email, int type) {
        // The request carries the saved token as a Bearer header and passes through
        // tokenInterceptor. It must run after login has filled UserInfo.token.
        EasyHttp.get("/facex/api/v1/account/corporation")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email", email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        loginFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only status 0 stores the flags and moves on. Any other status, or a
                            // parse error, leaves the screen unchanged.
                            if (Integer.parseInt(object.getString("status")) == 0) {
                                JSONObject data = object.getJSONObject("data");
                                // optBoolean stores false for any flag missing from data.
                                SpUtil.putBoolean(getApplication(), SharepreferenceString.ISDG, data.optBoolean("isdg"));
                                SpUtil.putBoolean(getApplication(), SharepreferenceString.IS_RENTAL, data.optBoolean("is_rental"));
                                SpUtil.putBoolean(getApplication(), SharepreferenceString.ISZT, data.optBoolean("is_zhongtie"));
                                loginSubSuccess(type);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
