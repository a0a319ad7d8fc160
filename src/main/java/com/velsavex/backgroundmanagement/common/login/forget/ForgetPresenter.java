/*
 * Sends and verifies SMS codes for ForgetContract.View through EasyHttp POST requests. Each method
 * puts the user under the key "phone", posts it, reads "status" from the reply and calls the
 * matching success or failure method on mView. Transport errors go to the failure method with the
 * status from StringUtils.getErrorStatus. The returned Disposables are kept in fields, one per
 * request kind, and each is replaced by the next call.
 */
package com.velsavex.backgroundmanagement.common.login.forget;

import com.velsavex.backgroundmanagement.common.base.BasePresenter;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPresenter extends BasePresenter<ForgetContract.View> implements ForgetContract.Presenter{


    private static final String TAG = "ForgetPresenter";
    private Disposable vertifyDispoable;
    private Disposable codeDispoable;
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();


    @Override
    public void vertifyCode(String name,String code) {
        JSONObject object = new JSONObject();
        try {
            // Whatever the user typed, phone or email, goes under the key "phone".
            object.put("phone", name);
            object.put("code",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The path is relative, so EasyHttp's configured base URL is prepended.
        vertifyDispoable = EasyHttp.post("/facex/api/v1/account/sms/verify")
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // The activity's vertifyFail does not display this text; it only shows the
                        // code error.
                        mView.vertifyFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when "status" is absent; the catch
                            // below then runs, and no view callback fires. Example: {"status":"0"}
                            // parses to 0; {"status":"1003"} gives vertifyFail("1003").
                            String status = jsonObject.getString("status");
                            int statusCode = Integer.valueOf(status);
                            // Status 0 calls vertifySuccess; any other status goes to
                            // vertifyFail.
                            if(statusCode == 0){
                                mView.vertifySuccess();
                            }else {
                                mView.vertifyFail(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void sendCode(String name) {

        JSONObject object = new JSONObject();
        try {
            object.put("phone", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        codeDispoable = EasyHttp.post("/facex/api/v1/account/sms/send")
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // sendFail in the activity parses this string as an integer, so the status
                        // must be numeric.
                        mView.sendFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply without "status" throws here, and no view callback runs.
                            String status = jsonObject.getString("status");
                            int statusCode = Integer.valueOf(status);
                            // A non-zero status goes to sendFail.
                            if(statusCode == 0){
                                mView.sendSucess();
                            }else {
                                // Example: {"status":"5"} calls sendFail("5"), and the activity
                                // toasts getErrorString(5).
                                mView.sendFail(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
