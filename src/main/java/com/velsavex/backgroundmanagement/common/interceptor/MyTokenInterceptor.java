/*
 * Recovers from an expired-session reply inside the EasyHttp call chain. isResponseExpired parses
 * each response body into an ErrorBean and flags status "127", and the library then calls
 * responseExpired on the same instance. responseExpired logs in again synchronously with the
 * stored credentials through refreshToken, then replays the original request with the saved token
 * as a Bearer Authorization header. The parsed body is kept in the apiResult field, so
 * responseExpired relies on isResponseExpired having run first for the same response.
 */
package com.velsavex.backgroundmanagement.common.interceptor;

import android.util.Log;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.community.bean.ErrorBean;
import com.velsavex.backgroundmanagement.community.bean.LoginResultDataBean;
import com.velsavex.backgroundmanagement.community.bean.LonginBean;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.JsonUtils;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.interceptor.BaseExpiredInterceptor;
import com.zhouyou.http.utils.HttpLog;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import retrofit2.HttpException;

public class MyTokenInterceptor extends BaseExpiredInterceptor {
    /**
     * Last parsed response body, written by isResponseExpired and read by responseExpired, so one
     * instance carries state from the check to the handling call.
     */
    private ErrorBean apiResult;

    @Override
    public boolean isResponseExpired(Response response, String result) {
        Gson gson = new Gson();
        apiResult = gson.fromJson(result, ErrorBean.class);
        // Only status "127" counts as expired; a body that Gson maps to null, such as an empty
        // string, returns false.
        if (apiResult!=null&&apiResult.getStatus().equals("127")) {
            return true;
        }
        return false;
    }

    @Override
    public Response responseExpired(Chain chain, String result) {
        Response response = null;
        try {
            // Reads the status cached by the preceding isResponseExpired call rather than parsing
            // result again.
            String status = apiResult.getStatus();
            switch (status) {
                case "127": {
                    // The refresh runs as a synchronous request, so the token read next already
                    // reflects its outcome; if the login failed, whatever token the preferences
                    // already held is read instead.
                    refreshToken();
                    String token = SpUtil.getString(App.getInstance(),
                            "token", "");
                    // With a blank token no replay is made and response stays null, which is what
                    // this method then returns.
                    if (!token.trim().equals("")) {
                        response = processAccessTokenError(chain,
                                chain.request());
                        if (response == null) {
                            return null;
                        }
                    }
                    break;
                }
                default:
                    break;
            }

        } catch (Exception e) {
            // Any exception, including an IOException from the replay, is only printed, and the
            // method returns whatever response was set, possibly null.
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Posts the user name and password saved in preferences to the login endpoint and blocks until
     * a callback has run; on status "0" the new token goes both to the "token" preference and to
     * UserInfo.token, otherwise a toast shows the server message.
     */
    public void refreshToken() {
        LonginBean userBean = new LonginBean();
        userBean.setName(SpUtil.getString(App.getInstance(),
                SharepreferenceString.USER, ""));
        userBean.setPassword(SpUtil.getString(App.getInstance(),
                SharepreferenceString.PASSWORD, ""));
        EasyHttp.post("/facex/api/v3/raccount/jlogin")
                .upJson(JsonUtils.toJson(userBean))
                .syncRequest(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Throwable throwable = e.getCause();
                        // Only HTTP errors carry a body to parse here; other failures, such as
                        // network errors, end without any message.
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            try {
                                ErrorBean errorBean = JsonUtils.fromJson(httpException.response().errorBody().string(),
                                        ErrorBean.class);
                                // Status "124" gets a toast asking the user to log out and sign in
                                // again; any other status shows the server message alone.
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
                        if (loginResultDataBean.getStatus().equals("0")) {
                            SpUtil.putString(App.getInstance(), "token", loginResultDataBean.getToken());
                            UserInfo.token = loginResultDataBean.getToken();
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
        String token = SpUtil.getString(App.getInstance(),
                "token", "");

        // Copies the current request and replaces any existing Authorization header, so the replay
        // carries the token just stored.
        Request newRequest = chain.request().newBuilder().header(
                "Authorization", "Bearer " + token).build();
        Log.i("Response", "processAccessTokenError: " + newRequest.toString());
        return chain.proceed(newRequest);
    }

    /**
     * Only writes msg to the EasyHttp log; no state is cleared.
     */
    private void notifyLoginExit(String msg) {
        HttpLog.e("notifyLoginExit ################## " + msg);
    }


}
