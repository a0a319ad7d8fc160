/*
 * Sends the teacher list, search and delete requests through EasyHttp with the bearer token from
 * UserInfo. It parses the JSON replies into Edu objects and reports each outcome through mView.
 * The full load and the search build records the same way, but only the full load checks total and
 * can report getNull. A malformed reply is printed and triggers no view callback. Each request's
 * Disposable is kept so detachView can cancel whatever is still running.
 */
package com.velsavex.backgroundmanagement.edu.funtion.teacher;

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

public class TeacherPresenter extends BasePresenter<TeacherContract.View> implements TeacherContract.Presenter {


    /**
     * One interceptor instance is shared by all three requests.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * The three handles are kept only for cancelling; searchTeacher also cancels its own previous
     * request.
     */
    private Disposable getTeacherDisposable ;
    private Disposable searchTeacherDisposable ;
    private Disposable deleteTeacherDisposble ;
    /**
     * Rebuilt for every successful reply; edu is the record currently being filled in the parse
     * loop.
     */
    private List<Edu> edus ;
    private Edu edu ;

    @Override
    public void getTeacher(String email) {
        getTeacherDisposable = EasyHttp.get("/facex/api/v2/campus/users")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/sc_teacher")
                .addInterceptor(mti)
                .params("email", email)
                .params("usertype", "9")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failures at the network or API level are turned into a status string for
                        // the view.
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            // Status 0 leads to a success callback and any other status to
                            // getError. status must parse as an integer.
                            if (Integer.valueOf(status) == 0 ){
                                edus = new ArrayList<>();
                                // A missing total reads as 0, so {"status":"0","total":0} goes to
                                // getNull even if data is present. A reply with total 2 and two
                                // entries in data yields a two-item list.
                                if (jsonObject.optInt("total") !=0 ){
                                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                                    // If total is non-zero but data is absent, the loop is skipped
                                    // and an empty list is delivered.
                                    for (int i = 0; jsonArray != null && i < jsonArray.length() ; i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                        edu = new Edu() ;
                                        // optString turns missing fields into empty strings.
                                        edu.setName(jsonObject2.optString("name"));
                                        edu.setPicurl(jsonObject2.optString("picurl"));
                                        edu.setPhone(jsonObject2.optString("phone"));
                                        edu.setSchool(jsonObject2.optString("school"));
                                        edu.setClassX(jsonObject2.optString("class"));
                                        edu.setCategory(jsonObject2.optString("category"));
                                        edu.setDormitory(jsonObject2.optString("dormitory"));
                                        edu.setGender(jsonObject2.optString("gender"));
                                        edu.setCardid(jsonObject2.optString("cardid"));
                                        edu.setEduid(jsonObject2.optString("eduid"));
                                        // getString throws when id is missing, which drops the
                                        // whole reply with no view callback.
                                        edu.setId(jsonObject2.getString("id"));
                                        edus.add(edu) ;
                                    }
                                    mView.getTeacherSuccess(edus);

                                }else {
                                    mView.getNull();
                                }

                            } else {
                                // The raw status string is passed on; the view parses it as an
                                // integer.
                                mView.getError(status);
                            }

                        } catch (JSONException e) {
                            // The view is not told about a parse failure.
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void deleteTeacher(String id) {

        // The request body is {"id": id}.
        JSONObject jsonObject= new JSONObject();
        try {
            jsonObject.put("id", id) ;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        deleteTeacherDisposble = EasyHttp.delete("/facex/api/v2/campus/user")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/sc_teacher")
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.deleteTeacherFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String state = jsonObject.getString("status");
                            // Only status 0 counts as deleted; any other status reaches the view
                            // as a failure.
                            if (Integer.valueOf(state)== 0){
                                mView.deleteTeacherSuccess();
                            }else {
                                mView.deleteTeacherFail(state);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void searchTeacher(String email,String name) {
        // A new search replaces the one still running, so a late reply for earlier text cannot
        // replace the list after the newer one.
        EasyHttp.cancelSubscription(searchTeacherDisposable);
        searchTeacherDisposable = EasyHttp.get("/facex/api/v2/campus/users")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/sc_teacher")
                .addInterceptor(mti)
                .params("email", email)
                .params("name",name)
                .params("usertype","9")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status) == 0 ){
                                edus = new ArrayList<>();
                                // Unlike getTeacher, total is not checked: a missing or empty data
                                // array delivers an empty list, and the view shows its no-data
                                // image.
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null){
                                    for (int i = 0; i < jsonArray.length() ; i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                        edu = new Edu() ;
                                        edu.setName(jsonObject2.optString("name"));
                                        edu.setPicurl(jsonObject2.optString("picurl"));
                                        edu.setPhone(jsonObject2.optString("phone"));
                                        edu.setSchool(jsonObject2.optString("school"));
                                        edu.setClassX(jsonObject2.optString("class"));
                                        edu.setCategory(jsonObject2.optString("category"));
                                        edu.setDormitory(jsonObject2.optString("dormitory"));
                                        edu.setGender(jsonObject2.optString("gender"));
                                        edu.setCardid(jsonObject2.optString("cardid"));
                                        edu.setEduid(jsonObject2.optString("eduid"));
                                        edu.setId(jsonObject2.getString("id"));
                                        edus.add(edu) ;
                                    }

                                }

                                mView.getTeacherSuccess(edus);
                            } else {
                                mView.getError(status);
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
        // Cancels every request still in flight once the view is detached.
        EasyHttp.cancelSubscription(getTeacherDisposable);
        EasyHttp.cancelSubscription(deleteTeacherDisposble);
        EasyHttp.cancelSubscription(searchTeacherDisposable);

    }
}
