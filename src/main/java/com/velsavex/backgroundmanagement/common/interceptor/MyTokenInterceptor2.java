/*
 * Handles session expiry for EasyHttp requests by sending the user back to the login screen
 * instead of refreshing the token. isResponseExpired treats HTTP 401 or a body whose status is
 * "127" as expired, and along the way stores a readable error message in errorBody for callers of
 * getErrorBody. When that check returns true, responseExpired opens LoginActivity, clears the
 * saved token, shows a toast, posts a LogoutEvent on the default EventBus and then sends the
 * original request through the chain unchanged. refreshToken and processAccessTokenError hold
 * login-and-replay helpers that responseExpired does not call.
 */
package com.velsavex.backgroundmanagement.common.interceptor;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.bean.LogoutEvent;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.community.bean.ErrorBean;
import com.velsavex.backgroundmanagement.community.bean.LoginResultDataBean;
import com.velsavex.backgroundmanagement.community.bean.LonginBean;
import com.velsavex.backgroundmanagement.util.JsonUtils;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.interceptor.BaseExpiredInterceptor;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.HttpException;

public class MyTokenInterceptor2 extends BaseExpiredInterceptor {
    private static final String TAG = "MyTokenInterceptor";
    /**
     * Holds the last body parsed by Gson; kept per instance and overwritten on each check.
     */
    private ErrorBean apiResult;
    /**
     * Message extracted from the latest response; reset to empty at the start of every
     * isResponseExpired call.
     */
    private String errorBody = "";

    @Override
    public boolean isResponseExpired(Response response, String result) {
        Log.d(TAG, result);
        errorBody = "";
        // A 401 returns before any parsing, so errorBody stays empty for that response.
        if (response.code() == 401) {
            return true;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Takes a top-level "message" string; when that is missing or empty the nested lookup
            // is tried, and any JSON failure, including a non-JSON body, leaves the whole raw body
            // in errorBody.
            errorBody = jsonObject.optString("message");
            if (TextUtils.isEmpty(errorBody)) {
                errorBody = jsonObject.getJSONObject("message").optString("resultMessage");
            }
        } catch (Exception e) {
            errorBody = result;
        }
        try {
            Gson gson = new Gson();
            // Parse errors here are swallowed and the response then counts as not expired.
            apiResult = gson.fromJson(result, ErrorBean.class);
            if (apiResult != null && apiResult.getStatus().equals("127")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Reflects only the most recent response this instance checked, so read it right after the
     * request it belongs to.
     */
    public String getErrorBody() {
        return errorBody;
    }

    @Override
    public Response responseExpired(Chain chain, String result) {
        Intent intent = new Intent(App.getInstance(), LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        App.getInstance().startActivity(intent);
        // After this, later requests that read the "token" preference get an empty string until
        // the user logs in again.
        SpUtil.putString(App.getInstance(), "token", "");
        ToastUtils.show("登录已过期,请重新登录");
        EventBus.getDefault().post(new LogoutEvent());
        Request request1 = chain.request();

        Response value = null;
        try {
            // The original request is sent again as is; its response, not the expired one, goes
            // back to the caller.
            value = chain.proceed(request1);
        } catch (IOException e) {
            e.printStackTrace();
            // IOException is checked but responseExpired declares none, so it is passed through
            // rethrow; the caller still receives the original IOException object.
            MyTokenInterceptor2.<RuntimeException>rethrow(e);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }

    public void refreshToken() {
        LonginBean userBean = new LonginBean();
        // Reads the "user" and "password" keys directly; a missing password falls back to a fixed
        // default instead of an empty string.
        userBean.setName(SpUtil.getString(App.getInstance().getApplicationContext(),
                "user", ""));
        userBean.setPassword(SpUtil.getString(App.getInstance().getApplicationContext(),
                "password", "<default-password>"));
        EasyHttp.post("/facex/api/v3/raccount/jlogin")
                .upJson(JsonUtils.toJson(userBean))
                .syncRequest(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Throwable throwable = e.getCause();
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            try {
                                ErrorBean errorBean = JsonUtils.fromJson(httpException.response().errorBody().string(),
                                        ErrorBean.class);
                                if (errorBean.getStatus().equals("124")) {
                                    ToastUtils.show("失败，请退出重新登录" + errorBean.getMessage());
                                } else {
                                    ToastUtils.show(errorBean.getMessage());
                                }
                            } catch (IOException errorBeanE) {
                                errorBeanE.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onSuccess(String response) {
                        LoginResultDataBean loginResultDataBean = JsonUtils.fromJson(response, LoginResultDataBean.class);
                        // On success only the "token" preference is updated; UserInfo.token is
                        // left as it was.
                        if (loginResultDataBean.getStatus().equals("0")) {
                            SpUtil.putString(App.getInstance().getApplicationContext(), "token", loginResultDataBean.getToken());
                        } else {
                            ToastUtils.show("失败，请退出重新登录:" + loginResultDataBean.getMessage());
                        }
                    }
                });

    }

    /**
     * 使用新的token重新发起本次请求
     */
    private Response processAccessTokenError(Chain chain, Request request) throws IOException {
        //复制本次请求对象，重新设置AccessToken
        String token = SpUtil.getString(App.getInstance().getApplicationContext(),
                "token", "");

        // Copies the current request with the stored token as a Bearer Authorization header,
        // replacing any earlier one.
        Request newRequest = chain.request().newBuilder().header(
                "Authorization", "Bearer " + token).build();
        return chain.proceed(newRequest);
    }

    public void singOut(String msg) {
    }

}
