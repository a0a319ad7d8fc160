/*
 * Fetches, searches and deletes campus user records for the logistics list by calling a REST API
 * through EasyHttp and reporting results to the attached view. Each request carries the bearer
 * token from UserInfo.token, a fixed Referer header and the shared token interceptor. List replies
 * are parsed from JSON into Edu objects and handed to getLogisticsSuccess, while non-zero statuses
 * and transport errors go to the view's error callbacks. Each request's Disposable is kept in a
 * field so that detachView can cancel whatever is still in flight when the view goes away.
 */
package com.velsavex.backgroundmanagement.edu.funtion.logistics;

import com.velsavex.backgroundmanagement.bean.Edu;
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

public class LogisticsPresenter extends BasePresenter<LogisticsContract.View> implements LogisticsContract.Presenter {

    /**
     * One interceptor instance is added to every request this presenter builds.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Handles of the latest request of each kind; cancelSubscription in searchLogistics and
     * detachView works on these.
     */
    private Disposable getLogisticsDisposable, deleteLogisticsDisposble, searchLogisticsDisposable;
    /**
     * Replaced by a fresh list on each successful list or search reply, so a list already handed
     * to the view is not refilled by a later reply.
     */
    private List<Edu> edus;
    /**
     * Scratch holder for the entry being parsed; it is reassigned for each JSON element.
     */
    private Edu edu;


    @Override
    public void getLogistics(String email) {
        getLogisticsDisposable = EasyHttp.get("/facex/api/v2/campus/users")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer","https://portal.example/facex/sc_staff")
                .addInterceptor(mti)
                .params("email", email)
                .params("usertype","10")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                        // StringUtils.getErrorStatus turns the ApiException into the code string
                        // the view receives.
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            // The status arrives as a string and is parsed to an int. Any status
                            // other than 0 goes to getError.
                            JSONObject jsonObject = new JSONObject(s);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0) {
                                edus = new ArrayList<>();
                                // total is read with optInt, so an absent total counts as 0 and
                                // also leads to getNull.
                                if (jsonObject.optInt("total") != 0) {
                                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                        JSONObject info = jsonArray.getJSONObject(i);
                                        edu = new Edu();
                                        edu.setName(info.optString("name"));
                                        edu.setPicurl(info.optString("picurl"));
                                        edu.setPhone(info.optString("phone"));
                                        edu.setSchool(info.optString("school"));
                                        edu.setClassX(info.optString("class"));
                                        edu.setCategory(info.optString("category"));
                                        edu.setDormitory(info.optString("dormitory"));
                                        edu.setGender(info.optString("gender"));
                                        edu.setCardid(info.optString("cardid"));
                                        edu.setEduid(info.optString("eduid"));
                                        // id uses getString, unlike the optString fields above, so
                                        // an entry without an id raises JSONException and ends
                                        // parsing; the catch only logs it and the view gets no
                                        // callback.
                                        edu.setId(info.getString("id"));
                                        edus.add(edu);
                                    }
                                    mView.getLogisticsSuccess(edus);
                                } else {
                                    mView.getNull();
                                }
                            } else {
                                mView.getError(String.valueOf(status));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void deleteLogistics(String id) {
        JSONObject param = new JSONObject();
        try {
            param.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        deleteLogisticsDisposble = EasyHttp.delete("/facex/api/v2/campus/user")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer","https://portal.example/facex/sc_staff")
                .addInterceptor(mti)
                .upJson(param.toString()).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.deleteLogisticsFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            String status = new JSONObject(s).getString("status");
                            int errorCode = Integer.valueOf(status);
                            if (errorCode == 0) {

                                mView.deleteLogisticsSuccess();

                            } else {
                                mView.deleteLogisticsFail(status);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void searchLogistics(String email, String name) {
        // A new search replaces the one still running, so a late reply for earlier text cannot
        // replace the list after the newer one.
        EasyHttp.cancelSubscription(searchLogisticsDisposable);
        searchLogisticsDisposable = EasyHttp.get("/facex/api/v2/campus/users")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer","https://portal.example/facex/sc_staff")
                .addInterceptor(mti)
                .params("email", email)
                .params("name", name)
        .params("usertype","10")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0) {
                                edus = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray!=null)
                                {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject info = jsonArray.getJSONObject(i);
                                        edu = new Edu();
                                        edu.setName(info.optString("name"));
                                        edu.setPicurl(info.optString("picurl"));
                                        edu.setPhone(info.optString("phone"));
                                        edu.setSchool(info.optString("school"));
                                        edu.setClassX(info.optString("class"));
                                        edu.setCategory(info.optString("category"));
                                        edu.setDormitory(info.optString("dormitory"));
                                        edu.setGender(info.optString("gender"));
                                        edu.setCardid(info.optString("cardid"));
                                        edu.setEduid(info.optString("eduid"));
                                        edu.setId(info.getString("id"));
                                        edus.add(edu);
                                    }
                                }
                                mView.getLogisticsSuccess(edus);
                            } else {
                                mView.getError(String.valueOf(status));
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
        EasyHttp.cancelSubscription(getLogisticsDisposable);
        EasyHttp.cancelSubscription(deleteLogisticsDisposble);
        EasyHttp.cancelSubscription(searchLogisticsDisposable);
    }
}
