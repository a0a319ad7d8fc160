/*
 * Fetches, searches and deletes campus users of usertype "8" over HTTP through EasyHttp, and
 * reports each outcome to the attached StudentContract.View. Every request carries the bearer
 * token from UserInfo.token and goes through one shared MyTokenInterceptor. getStudent and
 * searchStudent parse the same JSON reply shape into Student objects, and both end in
 * getStudentSuccess, so the view cannot tell which call produced a list. Each call's Disposable is
 * kept in a field so that detachView can cancel the requests still running once the view goes
 * away.
 */
package com.velsavex.backgroundmanagement.edu.funtion.student;

import com.velsavex.backgroundmanagement.bean.Student;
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

public class StudentPresenter extends BasePresenter<StudentContract.View> implements StudentContract.Presenter {

    /**
     * One interceptor instance is added to all three requests.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Each field holds the most recent request of its kind, and detachView cancels whatever these
     * point to.
     */
    private Disposable getStudentDisposable, searchStudentDisposable, deleteStudentDisposable;
    /**
     * Both fields are reassigned while parsing each reply. A new ArrayList is built for every
     * reply, so a list already handed to the view is not changed by a later reply.
     */
    private List<Student> students;
    private Student student;
    @Override
    public void getStudent(String email) {
        // email selects whose users are listed, and usertype is always sent as "8".
        getStudentDisposable = EasyHttp.get("/facex/api/v2/campus/users")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://faceyes.top/facex/sc_student")
                .addInterceptor(mti)
                .params("email", email)
                .params("usertype", "8")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Transport and HTTP failures are turned into a status string by
                        // StringUtils.getErrorStatus before they reach the view.
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String resultJson) {
                        try {
                            JSONObject resultObject = new JSONObject(resultJson);
                            // getString throws JSONException when "status" is absent, which lands
                            // in the catch below. Integer.valueOf then parses the text, so "0"
                            // counts as success.
                            String status = resultObject.getString("status");
                            // Status 0 delivers the list; any other status goes to getError.
                            if (Integer.valueOf(status) == 0) {
                                students = new ArrayList<>();
                                // optJSONArray returns null when "data" is missing or is not an
                                // array. In that case the view still gets an empty list, so
                                // {"status":"0"} yields getStudentSuccess with no items.
                                JSONArray studentJsonArray = resultObject.optJSONArray("data");
                                if (studentJsonArray != null) {
                                    for (int i = 0; i < studentJsonArray.length(); i++) {
                                        JSONObject object = studentJsonArray.getJSONObject(i);
                                        student = new Student();
                                        // optString gives "" for any missing field, so absent text
                                        // fields never fail the parse.
                                        student.setName(object.optString("name"));
                                        student.setPicurl(object.optString("picurl"));
                                        student.setPhone(object.optString("phone"));
                                        student.setSchool(object.optString("school"));
                                        student.setClassX(object.optString("class"));
                                        student.setCategory(object.optString("category"));
                                        student.setDormitory(object.optString("dormitory"));
                                        student.setGender(object.optString("gender"));
                                        student.setCardid(object.optString("cardid"));
                                        student.setEduid(object.optString("eduid"));
                                        // Unlike the other fields, id is read with getString. An
                                        // item without an id throws JSONException and abandons the
                                        // whole reply, so no partial list reaches the view.
                                        student.setId(object.getString("id"));
                                        students.add(student);
                                    }
                                }
                                mView.getStudentSuccess(students);
                            } else {
                                // The non-zero status text is passed on unchanged, for example "3"
                                // stays "3".
                                mView.getError(status);
                            }
                        } catch (JSONException e) {
                            // A malformed body is logged and reported through getError.
                            e.printStackTrace();
                            mView.getError(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }


                    }
                });
    }



    @Override
    public void searchStudent(String email, String studentName) {
        // A new search replaces the one still running, so a late reply for earlier text cannot
        // replace the list after the newer one.
        EasyHttp.cancelSubscription(searchStudentDisposable);
        // This is the same endpoint and query as getStudent, with an extra name filter.
        searchStudentDisposable =   EasyHttp.get("/facex/api/v2/campus/users")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer","https://faceyes.top/facex/sc_student")
                .addInterceptor(mti)
                .params("email",email)
                .params("name",studentName)
                .params("usertype", "8")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String resultJson) {
                        try {
                            JSONObject resultObject = new JSONObject(resultJson);

                            String status = resultObject.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                // The parsing is identical to getStudent, including the empty list
                                // when "data" is absent and the abort on an item without an id.
                                students = new ArrayList<>();
                                JSONArray studentJsonArray = resultObject.optJSONArray("data");
                                if (studentJsonArray != null) {
                                    for (int i = 0; i < studentJsonArray.length(); i++) {
                                        JSONObject object = studentJsonArray.getJSONObject(i);
                                        student = new Student();
                                        student.setName(object.optString("name"));
                                        student.setPicurl(object.optString("picurl"));
                                        student.setPhone(object.optString("phone"));
                                        student.setSchool(object.optString("school"));
                                        student.setClassX(object.optString("class"));
                                        student.setCategory(object.optString("category"));
                                        student.setDormitory(object.optString("dormitory"));
                                        student.setGender(object.optString("gender"));
                                        student.setCardid(object.optString("cardid"));
                                        student.setEduid(object.optString("eduid"));
                                        student.setId(object.getString("id"));
                                        students.add(student);
                                    }
                                }
                                mView.getStudentSuccess(students);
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
    public void deleteStudent(String id) {
        // The id travels as a JSON body {"id": id} rather than as a query parameter.
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is a DELETE to the singular "user" path, with the JSON body attached by upJson.
        deleteStudentDisposable  =  EasyHttp.delete("/facex/api/v2/campus/user")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer","https://faceyes.top/facex/sc_student")
                .addInterceptor(mti)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                        // Transport failures go to deleteStudentFail, and so does a non-zero
                        // status in a successful reply, as the raw status string.
                        mView.deleteStudentFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String resultJson) {
                        try {
                            JSONObject resultObject = new JSONObject(resultJson);
                            String status = resultObject.getString("status");
                            // Only status 0 counts as a deletion. Any other value goes to
                            // deleteStudentFail as its raw text.
                            if (Integer.valueOf(status) == 0) {
                                mView.deleteStudentSuccess();

                            } else {
                               mView.deleteStudentFail(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
    @Override
    public void detachView() {
        // Disposing these subscriptions stops their callbacks, so no reply reaches a view that has
        // already been detached.
        super.detachView();
        EasyHttp.cancelSubscription(getStudentDisposable);
        EasyHttp.cancelSubscription(searchStudentDisposable);
        EasyHttp.cancelSubscription(deleteStudentDisposable);
    }
}
