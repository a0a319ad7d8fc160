/*
 * Sends and checks registration verification codes by email or phone over EasyHttp and reports the
 * results to the attached view. Each method builds a request to one account endpoint and registers
 * a SimpleCallBack; the phone and verify calls send a JSON body. A network error is turned into
 * text by StringUtils.getErrorStatus. A reply is parsed as JSON, and a string "status" of 0 means
 * success. Callbacks call mView directly, so a view must be attached when a reply arrives. Both
 * verify methods store their subscription in the same field, so a later verify call replaces the
 * earlier one there.
 */
package com.velsavex.backgroundmanagement.common.login.register;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.common.base.BasePresenter;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {
    private Disposable emailDisposable;
    private Disposable phoneDisposable;
    private Disposable vertifyDispoable;
    @Override
    public void sendEmailCode(String user) {
        // The email goes as a query parameter of a GET, while the phone and verify calls put their
        // values in a JSON body.
        emailDisposable = EasyHttp.get("/facex/api/v1/account/sendauthcode")
                .headers("Referer", "https://server.example/facex/login")
                .params("email", user)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Transport and HTTP failures arrive here rather than in onSuccess; the
                        // view gets the text that getErrorStatus derives from e.
                        mView.sendError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        // If the reply is not JSON or has no "status", the catch below runs and no
                        // view method is called.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The status comes back as a string and is parsed to int. Any value
                            // other than 0 goes to sendError.
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0) {
                                //发送验证码成功
                               mView.sendEmailSuccess(user);
                            }else {
                                // The numeric status is passed on as text, so status 3 reaches the
                                // view as "3".
                                mView.sendError(String.valueOf(status));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void sendPhoneCode(String user) {
        // The body is built as {"phone": user}; if put throws, the request still goes out with
        // whatever the object holds.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        phoneDisposable = EasyHttp.post("/facex/api/v1/account/sms/send")
                .headers("Referer", "https://server.example/facex/login")
                .upJson(jsonObject.toString())
                .execute(
                        new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                mView.sendError(StringUtils.getErrorStatus(e));
                            }

                            @Override
                            public void onSuccess(String s) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    int status = Integer.valueOf(jsonObject.getString("status"));
                                    if (status == 0) {
                                        //发送验证码成功
                                        mView.sendPhoneSucess(user);
                                    }else{
                                        // Unlike the email path, a non-zero status here is shown
                                        // as a toast of the server's "message" instead of going to
                                        // the view; optString gives an empty string for a missing
                                        // key, so the toast then shows a single space.
                                        ToastUtils.show(" "+jsonObject.optString("message"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    @Override
    public void vertifyEmailCode(String user, String code) {
        // The body is {"email": user, "code": code}, which the auth/verify endpoint checks.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", user);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        vertifyDispoable = EasyHttp.post("/facex/api/v1/account/auth/verify")
                .headers("Referer", "https://server.example/facex/login")
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Network errors and non-zero statuses both go to vertifyFail, so the view
                        // has one failure path for either cause.
                        mView.vertifyFail(StringUtils.getErrorStatus(e));

                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0) {
                                //验证码校验成功
                                mView.vertifySuccess();
                            }else {
                                mView.vertifyFail(String.valueOf(status));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    @Override
    public void vertifyPhoneCode(String user, String code) {
        // Same flow as vertifyEmailCode, except that the key is "phone" and the endpoint is
        // sms/verify; both reach the same view methods, so the view cannot tell from them which
        // channel was verified.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", user);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        vertifyDispoable = EasyHttp.post("/facex/api/v1/account/sms/verify")
                .headers("Referer", "https://server.example/facex/login")
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.vertifyFail(StringUtils.getErrorStatus(e));

                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0) {
                                //验证码校验成功
                                mView.vertifySuccess();
                            }else {
                                mView.vertifyFail(String.valueOf(status));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
