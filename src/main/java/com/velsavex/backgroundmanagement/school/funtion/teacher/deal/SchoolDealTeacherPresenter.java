/*
 * Sends the staff create and edit requests and the office list request with EasyHttp, and reports
 * the results through mView. Each request carries a bearer header built from UserInfo.token and
 * the shared token interceptor. Create and edit send the same JSON body: create POSTs it to the
 * teacher path, and edit PUTs it to that path plus the record id. Both map status 0 to
 * dealTeacherSuccess and anything else to dealTeacherFail, with the status as text. The office
 * request turns the results array into OfficeBean objects and hands the whole list to
 * getOfficeSuccess.
 */
package com.velsavex.backgroundmanagement.school.funtion.teacher.deal;

import com.velsavex.backgroundmanagement.bean.OfficeBean;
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

public class SchoolDealTeacherPresenter extends BasePresenter<SchoolDealTeacherContract.View> implements SchoolDealTeacherContract.Presenter {

    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    /**
     * Handles returned by execute, one field per kind of request; a new call overwrites the
     * previous handle.
     */
    private Disposable addTeacherDisposable;
    /**
     * A fresh list is assigned on each successful office response before it is filled, so a list
     * already passed to a view is never changed by a later response.
     */
    private List<OfficeBean> officeBeanList = new ArrayList<>();
    private Disposable getOfficeDisposable;
    private Disposable editTeacherDisposable;
    /**
     * Reused as the loop variable; a new object is assigned on each pass, so every list entry is a
     * distinct bean.
     */
    private OfficeBean officeBean;

    @Override
    public void addTeacher(String email, String name,  int office_id, String phone, String occupation) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("name", name);
            jsonObject.put("office_id", office_id);
            jsonObject.put("phone", phone);
            // The post text from the form is sent under the key occupation.
            jsonObject.put("occupation", occupation);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token is read when the request is built, so a later change to UserInfo.token only
        // affects later calls.
        addTeacherDisposable = EasyHttp.post("/facex/api/v1/school/teacher")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {


                    @Override
                    public void onError(ApiException e) {
                        // Transport and server errors land here. getErrorStatus turns the
                        // exception into the string that dealTeacherFail receives.
                        mView.dealTeacherFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(s);
                            // A missing status counts as -1; any nonzero status is reported as a
                            // failure with that status.
                            int status = jsonObject1.optInt("status", -1);
                            if (status == 0) {
                                mView.dealTeacherSuccess();
                            } else {
                                mView.dealTeacherFail(String.valueOf(status));
                            }
                        } catch (JSONException jsonException) {
                            // A body that is not valid JSON is only logged, and neither view
                            // callback runs.
                            jsonException.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getOffice(String groupId) {
        // Asks for the offices of one group; the page number and page size are both sent as "0".
        getOfficeDisposable = EasyHttp.get("/facex/api/v1/school/offices")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("groupid", groupId)
                .params("pageno", "0")
                .params("pagesize","0")
                .execute(new SimpleCallBack<String>() {


                    // Failures are ignored, so the activity keeps whatever list it already holds.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.optInt("status", -1);
                            // A nonzero or missing status delivers nothing to the view.
                            if (status == 0) {
                                // Expects {"status":0,"data":{"results":[...]}}. If results is
                                // absent from data, optJSONArray gives null and an empty list is
                                // delivered.
                                JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("results");
                                officeBeanList = new ArrayList<>();
                                if (jsonArray != null) {
                                    // Example: [{"id":3,"name":"A","teacher_count":5}] yields one
                                    // OfficeBean with id 3, name A and count 5. A key that is
                                    // absent or can't be read as its type makes getInt or
                                    // getString throw, which skips getOfficeSuccess for the whole
                                    // response.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                        officeBean = new OfficeBean();
                                        officeBean.setId(jsonObject2.getInt("id"));
                                        officeBean.setName(jsonObject2.getString("name"));
                                        officeBean.setTeacher_count(jsonObject2.getInt("teacher_count"));
                                        officeBeanList.add(officeBean);
                                    }
                                }

                                mView.getOfficeSuccess(officeBeanList);
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void editTeacher(String email, String name, int office_id, String phone, String occupation, int id) {
        // Same body as addTeacher; the record id goes only in the URL.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("name", name);
            jsonObject.put("office_id", office_id);
            jsonObject.put("phone", phone);
            jsonObject.put("occupation", occupation);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The id is appended to the path, so id 12 gives /facex/api/v1/school/teacher/12.
        editTeacherDisposable = EasyHttp.put("/facex/api/v1/school/teacher/" + id)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {


                    @Override
                    public void onError(ApiException e) {
                        mView.dealTeacherFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(s);
                            // Same status handling as addTeacher, so both screens get their
                            // results through the same two callbacks.
                            int status = jsonObject1.optInt("status", -1);
                            if (status == 0) {
                                mView.dealTeacherSuccess();
                            } else {
                                mView.dealTeacherFail(String.valueOf(status));
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }
                });
    }
}
