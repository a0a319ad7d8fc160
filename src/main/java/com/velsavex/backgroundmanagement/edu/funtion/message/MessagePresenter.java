/*
 * Sends the signed-in user's notice requests to the server and turns each JSON reply into a call
 * on the attached view. Each of the four operations builds a request with the bearer token from
 * UserInfo and the shared token interceptor. It stores the returned Disposable in its own field
 * and parses the reply later in a SimpleCallBack. Each reply is a JSON object whose "status"
 * string is parsed as an integer, and 0 means success. detachView detaches the view and then
 * cancels all four stored requests.
 */
package com.velsavex.backgroundmanagement.edu.funtion.message;

import com.velsavex.backgroundmanagement.bean.Message;
import com.velsavex.backgroundmanagement.common.base.BasePresenter;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MessagePresenter extends BasePresenter<MessageContract.View> implements MessageContract.Presenter {
    private static String TAG = MessagePresenter.class.getSimpleName();
    /**
     * Rebuilt from scratch on each successful getMessage reply and handed to the view; message
     * holds the item being filled inside the loop.
     */
    private List<Message> messages;
    private Message message;
    /**
     * One handle per operation; calling the same operation again overwrites its handle, so
     * detachView cancels only the latest request of each kind.
     */
    private Disposable getMessageDisposable,deleteMessageDisposable,addMessageDisposable,getTypeDisposable;
    /**
     * This single interceptor instance is added to every request this presenter sends.
     */
    private MyTokenInterceptor tokenInterceptor=new MyTokenInterceptor();
    /**
     * Replaced by a new list on each successful getMessageType reply.
     */
    private  List<String> type;

    @Override
    public void getMessage(String email) {
        // The email goes into a JSON body; a put failure is only printed and the request is still
        // sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email",email);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Queries notices with a POST. Transport failures go to getError, but a non-zero status or
        // a JSONException while parsing reaches no view method, so the view then sees neither
        // success nor error.
        getMessageDisposable= EasyHttp.post("/facex/api/v1/copconfig/notice/querynotice").headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor).upJson(email).upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            int response = Integer.valueOf(status);
                            if (response ==0) {
                                messages = new ArrayList<>();
//                                解析data
                                JSONTokener jsonTokener = new JSONTokener(jsonObject.getString("data"));
                                // The data field is read as a string and parsed again, so it may
                                // turn out to be any JSON value, not only an array.
                                Object json_obj = jsonTokener.nextValue();

                                // Anything other than an array, including a JSON null, is reported
                                // through getNull, and messages stays as the empty list made
                                // above.
                                if (!(json_obj instanceof JSONArray)){
                                    mView.getNull();
                                    return;
                                }
                                if (json_obj!=null){

                                    JSONArray array = (JSONArray) json_obj;
                                    if (array != null){

                                        // Fields missing from an item become empty strings through
                                        // optString; an entry that is not an object makes
                                        // getJSONObject throw, and the catch below then drops the
                                        // whole reply.
                                        for (int i = 0; i <array.length() ; i++) {
                                            JSONObject json = null;
                                            json = array.getJSONObject(i);
                                            message=new Message();
                                            message.setDate(json.optString("date",""));
                                            message.setContent(json.optString("content",""));
                                            message.setId(json.optString("id",""));
                                            message.setStatus(json.optString("Status",""));
                                            message.setType(json.optString("type",""));
                                            message.setTitle(json.optString("title",""));
                                            messages.add(message);
                                        }
                                        // Called once after the loop even for an empty array, so
                                        // "[]" gives an empty list to getMessageSuccess rather
                                        // than getNull.
                                        mView.getMessageSuccess(messages);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void deleteMessage(String id, String email) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email",email);
            jsonObject.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // id and email travel as a JSON body on a DELETE request. Status 0 means deleted. A
        // transport failure or any other status goes to getFail, not getError.
        deleteMessageDisposable= EasyHttp.delete("/facex/api/v1/copconfig/notice/").headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor).upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status)==0){
                                mView.deleteMessageSuccess();
                            }else {
                                mView.getFail(status);
                            }
                        } catch (JSONException e) {
                            // An unparsable reply or one without status is only printed, so the
                            // view gets no callback for this delete.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void addMessage(String email, String date, String content, String title, String type) {
        // All five arguments go into the JSON body of a POST to the notice endpoint.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content",content);
            jsonObject.put("date",date);
            jsonObject.put("email",email);
            jsonObject.put("title",title);
            jsonObject.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every failure here goes to getError: transport failures through getErrorStatus, and a
        // non-zero status as the raw status string.
        addMessageDisposable= EasyHttp.post("/facex/api/v1/copconfig/notice/").headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor).upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status)==0){
                                mView.addMessageSuccess();
                            }else {
                                mView.getError(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unlike the other operations, a parse failure is also reported:
                            // handleException wraps the JSONException in an ApiException whose
                            // status text getError receives.
                            mView.getError(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }

    @Override
    public void getMessageType() {
        // Fetches the notice types with a GET that also carries a fixed Referer header; transport
        // failures go to getFail.
        getTypeDisposable= EasyHttp.get("/facex/api/v1/copconfig/notice/alltypes").headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer","https://server.example/facex/sc_addNotice").addInterceptor(tokenInterceptor)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(s);
                            int status = Integer.valueOf(object.optString("status"));
                            // Only status 0 produces a callback; any other status ends without
                            // telling the view.
                            if (status==0){
                                type=new ArrayList<>();
                                // getJSONArray requires data to be an array, and each entry is
                                // read with getString, so ["a","b"] yields a two-item list.
                                JSONArray jsonArray = object.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    type.add(jsonArray.getString(i));
                                }
                                mView.getMessageTypeSuccess(type);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // The view is detached first; cancelling the stored subscriptions then stops requests
        // still in flight from running their callbacks.
        EasyHttp.cancelSubscription(getMessageDisposable);
        EasyHttp.cancelSubscription(deleteMessageDisposable);
        EasyHttp.cancelSubscription(addMessageDisposable);
        EasyHttp.cancelSubscription(getTypeDisposable);
    }
}
