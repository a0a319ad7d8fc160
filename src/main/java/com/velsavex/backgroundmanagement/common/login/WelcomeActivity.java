/*
 * Shows a splash screen for three seconds, then either sends the user to the login screen or logs
 * in again with the credentials saved on the previous run. A successful silent login stores the
 * returned token, sub-account id and user data in UserInfo and SharedPreferences and opens
 * SelectPlatformActivity, passing the sub-account id when it is non-zero. Failures of the request
 * or a non-zero status end in loginFail, which opens LoginActivity and shows a toast for the
 * server status. getPlatformMessage and loginSubSuccess form a second path that loads company
 * flags and routes straight to a platform-specific activity by page type; that path needs
 * UserInfo.token set by a prior login.
 */
package com.velsavex.backgroundmanagement.common.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Platform;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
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
import com.tencent.bugly.crashreport.CrashReport;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends AppCompatActivity {

    private static String TAG = "WelcomeActivity";
    private String user;
    private String passweord;
    /**
     * Shared by the login and company requests, so an expired-session reply on either is handled
     * by the same instance and its cached state.
     */
    private MyTokenInterceptor tokenInterceptor =new MyTokenInterceptor();
    private List<Platform> platforms =new ArrayList<>();
    /**
     * Holds the subscription returned by execute for the login request.
     */
    private Disposable mLoginDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // initData only schedules its work and returns, so onCreate finishes before any network
        // call starts.
        initData();
    }


    /**
     * 初始化数据
     */
    protected void initData() {
        // The Handler is bound to the main thread's looper, so the runnable and the activity
        // launches inside it run on the UI thread after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A successful login below sets ISLOGIN to true; when it is absent the default
                // false sends the user to LoginActivity.
                boolean isLogin = SpUtil.getBoolean(WelcomeActivity.this.getApplication(), SharepreferenceString.ISLOGIN, false);
                if (isLogin) {//已登录,跳转平台选择界面
                    user = SpUtil.getString(WelcomeActivity.this.getApplication(), SharepreferenceString.USER, "");
                    passweord = SpUtil.getString(WelcomeActivity.this.getApplication(), SharepreferenceString.PASSWORD, "");
                    // The user and passweord fields are set before calling login because the
                    // success callback writes passweord back to preferences.
                    login(user, passweord);

                } else {
                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    WelcomeActivity.this.finish();
                }
            }
        }, 3000);
    }

    /**
     * Builds the body as {"name": username, "password": password} and posts it through
     * tokenInterceptor; the callbacks below route to platform selection, loginFail or the login
     * screen.
     */
    public void login(String username, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", username);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mLoginDisposable = EasyHttp.post("/facex/api/v3/raccount/jlogin")
                .addInterceptor(tokenInterceptor)
                .retryCount(2)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        loginFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String roleDataResultBean) {

                        try {
                            JSONObject jSONObject = new JSONObject(roleDataResultBean);
                            // The status is read as a string and parsed, so both "0" and 0 in the
                            // reply count as success.
                            if (Integer.parseInt(jSONObject.getString("status")) == 0) {
                                // optInt yields -1 when "subid" is absent, and -1 is then treated
                                // like any non-zero sub-account id.
                                int substatus = jSONObject.optInt("subid", -1);
                                int pagetype = jSONObject.optInt("pagetype");
                                // getString throws JSONException when pagetype, subid or token is
                                // missing, which sends the user back to LoginActivity through the
                                // catch below.
                                UserInfo.pageType = jSONObject.getString("pagetype");
                                UserInfo.subId = jSONObject.getString("subid");
                                UserInfo.token = jSONObject.getString("token");
                                // Persisting the token lets MyTokenInterceptor read it from the
                                // "token" preference when it replays a request.
                                SpUtil.putString(getApplication(), "token", UserInfo.token);
                                UserInfo.root_account_id = jSONObject.optInt("root_account_id", -1);
                                // A non-zero subid, including the -1 default, also needs a
                                // "groupid" field; when it is missing the JSONException path
                                // returns to the login screen.
                                if (substatus != 0) {
                                    SpUtil.putString(WelcomeActivity.this.getApplicationContext(), SharepreferenceString.GROUPID,
                                            jSONObject.getString("groupid"));
                                }
                                SpUtil.putString(WelcomeActivity.this.getApplicationContext(), SharepreferenceString.USER, username);
                                // The password saved here comes from the passweord field filled in
                                // initData, not from the password parameter.
                                SpUtil.putString(WelcomeActivity.this.getApplicationContext(), SharepreferenceString.PASSWORD, passweord);
                                SpUtil.putBoolean(WelcomeActivity.this.getApplicationContext(), SharepreferenceString.ISLOGIN, true);
                                // SUBID keeps the int value, so a missing subid is saved as -1.
                                SpUtil.putInt(WelcomeActivity.this.getApplicationContext(), SharepreferenceString.SUBID, substatus);
                                SpUtil.putString(WelcomeActivity.this.getApplicationContext(), SharepreferenceString.EMAIL, username);
                                //腾讯的bugly
                                CrashReport.putUserData(WelcomeActivity.this.getApplicationContext(), "phone", SpUtil.getString(WelcomeActivity.this.getApplicationContext(), SharepreferenceString.USER, ""));

                                //登录成功进入平台选择界面
                                if (substatus == 0) {
                                    startActivity(new Intent(WelcomeActivity.this, SelectPlatformActivity.class));
                                    finish();
                                } else {
                                    // A sub-account passes its id as the "subid" extra; an account
                                    // with subid 0 starts SelectPlatformActivity with no extra.
                                    startActivity(new Intent(WelcomeActivity.this, SelectPlatformActivity.class).putExtra("subid", substatus));
                                    finish();
                                }
                            } else {
                                // A non-zero status is passed on as its string form for loginFail
                                // to parse as an integer.
                                loginFail(jSONObject.getString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed or incomplete JSON skips loginFail and its toast and just
                            // returns to LoginActivity.
                            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                            finish();
                        }

                    }
                });

    }

    /**
     * Maps a page type to its activity and closes this screen; values without a case, such as 4 or
     * -1, start nothing and leave this activity open after the toast.
     */
    public void loginSubSuccess(int pagetype) {
        ToastUtils.show("登录成功");
        switch (pagetype) {//根据接收的不同状态值进入不同页面
            case 0: {//企业
                startActivity(new Intent(WelcomeActivity.this, CompanyActivity.class));
                finish();
                break;
            }
            case 1: {//社区
                startActivity(new Intent(WelcomeActivity.this, CommunityMainActivity.class));
                finish();
                break;
            }
            case 2: {//学校
                startActivity(new Intent(WelcomeActivity.this, EduActivity.class));
                finish();
                break;
            }
            case 3: {//职场
                startActivity(new Intent(WelcomeActivity.this, WorkActivity.class));
                finish();
                break;
            }
            case 5: {//工作室
                startActivity(new Intent(WelcomeActivity.this, WorkHouseMainActivity.class));
                finish();
                break;
            }
            case 6: {//校园
                startActivity(new Intent(WelcomeActivity.this, SchoolActivity.class));
                finish();
                break;
            }
            case 7: {//物业
                startActivity(new Intent(WelcomeActivity.this, PropertyActivity.class));
                finish();
                break;
            }
        }

    }

    /**
     * Starts LoginActivity before finishing so another screen follows this one, then shows the
     * message StringUtils maps from the numeric status.
     */
    public void loginFail(String status) {
        startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
        ToastUtils.show(StringUtils.getErrorString(Integer.parseInt(status)));
        finish();
    }



    /**
     * 获取公司属性
     */
    private void getPlatformMessage(String email, int pagetype) {
        // Sends the token stored by login as a Bearer header, so this must run after a successful
        // login; email goes as a request parameter.
        EasyHttp.get("/facex/api/v1/account/corporation")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email", email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Any request error goes through loginFail, which parses the status from
                        // StringUtils.getErrorStatus as an integer.
                        loginFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String roleDataResultBean) {
                        try {
                            JSONObject jSONObject = new JSONObject(roleDataResultBean);
                            if (Integer.parseInt(jSONObject.getString("status")) == 0) {
                                JSONObject json = jSONObject.getJSONObject("data");
                                // optBoolean defaults to false, so a missing flag is stored as
                                // false rather than left at its earlier value.
                                SpUtil.putBoolean(WelcomeActivity.this.getApplication(), SharepreferenceString.ISDG, json.optBoolean("isdg"));
                                SpUtil.putBoolean(WelcomeActivity.this.getApplication(), SharepreferenceString.IS_RENTAL, json.optBoolean("is_rental"));
                                SpUtil.putBoolean(WelcomeActivity.this.getApplication(), SharepreferenceString.ISZT, json.optBoolean("is_zhongtie"));
                                // Routing happens only after the three flags are saved; a non-zero
                                // status or a JSON error stops here and leaves this activity
                                // showing.
                                loginSubSuccess(pagetype);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }


}
