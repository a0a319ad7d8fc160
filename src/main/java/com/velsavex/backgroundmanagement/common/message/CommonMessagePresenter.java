/*
 * Sends the notice requests used by CommonMessageFragment: a paged GET of notices, a PUT that
 * marks one notice read, and a PUT that marks all notices of a group read. All three pass through
 * the same token interceptor and carry a Bearer header built from UserInfo.token when the call is
 * made. getMessage turns the JSON reply into MessageBean objects and hands that list, with the
 * total and unread counts, to the view. read reports back through readSuccess, while update only
 * shows a toast. A reply counts as success only when its status is 0.
 */
package com.velsavex.backgroundmanagement.common.message;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.bean.MessageBean;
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

public class CommonMessagePresenter extends BasePresenter<CommonMesageContract.View> implements CommonMesageContract.Presenter {
    /**
     * Each field keeps the Disposable of the latest request of its kind; a new call overwrites the
     * previous one.
     */
    private Disposable getMessageDisposable;
    private Disposable updateDisposable;
    private MessageBean messageBean;
    private List<MessageBean> messageBeanRefreshList;
    /**
     * One interceptor instance is shared by all three requests.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private Disposable readDisopable;

    @Override
    public void getMessage(String userid, String community, String pageno) {
        // The page size is fixed at 10, the same figure the fragment divides total by to find the
        // last page.
        getMessageDisposable = EasyHttp.get("/facex/api/v1/copconfig/notices")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("email", userid)
                .params("groupid", community)
                .params("pageno", pageno)
                .params("pagesize", "10")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Network and HTTP errors are turned into text by StringUtils before
                        // reaching the view.
                        mView.getMessageFail(StringUtils.getErrorStatus(e));
                    }
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only status 0 is handled as success. Any other status, or a reply
                            // that does not parse, goes to getMessageFail.
                            if (jsonObject.optInt("status")==0){
                                // getJSONObject throws when data is absent, and the catch below
                                // reports it.
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                // optInt yields 0 when a count is missing, so a reply without
                                // total is treated by the fragment as an empty list.
                                int total = dataObject.optInt("total");
                                int unread = dataObject.optInt("unread");
                                if(dataObject!=null){
                                    JSONArray results = dataObject.optJSONArray("results");
                                    // A new list for every reply, so the view receives only this
                                    // page's notices.
                                    messageBeanRefreshList = new ArrayList<>();
                                    // A missing results array still reaches getSuccess, with an
                                    // empty list.
                                    if(results != null) {
                                        for (int i = 0; i < results.length(); i++) {
                                            JSONObject resultsJSONObject = results.getJSONObject(i);
                                            messageBean = new MessageBean();
                                            // The opt readers fall back to 0, an empty string or
                                            // false when a field is absent.
                                            messageBean.setId(resultsJSONObject.optInt("id"));
                                            messageBean.setContent(resultsJSONObject.optString("content"));
                                            messageBean.setDate(resultsJSONObject.optString("date"));
                                            messageBean.setTarget(resultsJSONObject.optString("target"));
                                            messageBean.setTitle(resultsJSONObject.optString("title"));
                                            messageBean.setIsread(resultsJSONObject.optBoolean("isread"));
                                            messageBean.setNotice_type(resultsJSONObject.optInt("notice_type"));
                                            // Unlike the fields above, getString throws when
                                            // camurl or picurl is missing, so one such notice
                                            // turns the whole page into a getMessageFail.
                                            messageBean.setCamurl(resultsJSONObject.getString("camurl"));
                                            messageBean.setPicurl(resultsJSONObject.getString("picurl"));
                                            messageBeanRefreshList.add(messageBean);
                                        }
                                    }
                                    mView.getSuccess(messageBeanRefreshList,total,unread);
                                }
                            } else {
                                // A non-zero status is passed to the view as text in place of an
                                // error message.
                                mView.getMessageFail(jsonObject.optString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse errors go through ApiException.handleException so they are
                            // turned into text the same way as network errors.
                            mView.getMessageFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }

    @Override
    public void update(int id, String groupid) {
        // The body carries only the group id; the notice id goes in the URL path.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", groupid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateDisposable = EasyHttp.put("/facex/api/v1/copconfig/notices/" + id)
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getInt throws when status is missing, which is only logged; the
                            // toast appears only for status 0.
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.show("设置已读");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });

    }

    @Override
    public void read(String groupid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", groupid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same path as the list request but with PUT and no notice id, applying to every notice of
        // the group.
        readDisopable = EasyHttp.put("/facex/api/v1/copconfig/notices")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only status 0 reaches the view; other statuses, parse failures and
                            // network errors produce no view call.
                            if (jsonObject.getInt("status") == 0) {
                                mView.readSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

}
