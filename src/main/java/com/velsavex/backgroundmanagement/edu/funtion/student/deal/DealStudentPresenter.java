/*
 * Sends student create and update requests and fetches the department list for an email, each as
 * an EasyHttp call carrying the saved bearer token, a referer header and the same token
 * interceptor. Each call keeps its Disposable in its own field so that detachView can cancel all
 * three when the screen goes away. Every reply is parsed as JSON, and a "status" of 0 counts as
 * success and goes to the view's success callback. Any other status string is passed to the view's
 * error callback. Student bodies are built by serializing a StudentJson with Gson before upload.
 */
package com.velsavex.backgroundmanagement.edu.funtion.student.deal;

import android.util.Log;

import com.google.gson.Gson;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.StudentJson;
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

public class DealStudentPresenter extends BasePresenter<DealStudentContract.View> implements DealStudentContract.Presenter {
    private static String TAG = "DealStudentPresenter";
    /**
     * One interceptor instance is shared by all three requests.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Recreated in each add and edit call just before the student is serialized.
     */
    private Gson gson;
    /**
     * Held so detachView can cancel a pending request; each new call overwrites the previous
     * handle for that request.
     */
    private Disposable addStudeentDisposable;
    private Disposable getDepartmentDisposable;
    private Disposable editStudeentDisposable;
    /**
     * Replaced with a new list on every successful department reply, and that same list object is
     * handed to the view.
     */
    private List<Department> departments;
    /**
     * Reused per array element, but a new Department is assigned on each iteration, so the list
     * entries are distinct objects.
     */
    private Department department;
    /**
     * Posts the student as a JSON body. Network failures reach getError through
     * StringUtils.getErrorStatus, and server replies go through the status check below.
     */
    @Override
    public void addStudeent(StudentJson student) {
        gson = new Gson();
        String studentString = gson.toJson(student);
        Log.i(TAG, "addStudeent: " + studentString);
        addStudeentDisposable = EasyHttp.post("/facex/api/v2/campus/user")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/sc_student")
                .addInterceptor(mti)
                .upJson(studentString)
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
                            // The status arrives as a string and is parsed to an int before the
                            // comparison. Any nonzero value is forwarded unchanged; for example,
                            // "3" becomes getError("3").
                            if (Integer.valueOf(status) == 0) {
                                mView.addStudeentSuccess();
                            } else {
                                mView.getError(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.getError(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }

    /**
     * Requests the departments for the given email, sent as a query parameter. Failures go to
     * getFail rather than getError, so the view can report them differently from save errors.
     */
    @Override
    public void getDepartment(String email) {
        getDepartmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/cs_units")
                .addInterceptor(mti)
                .params("email", email)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                departments = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Each array element must carry both "name" and "usercount"; a
                                // missing key throws JSONException and skips the rest of the loop.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    department = new Department();
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    department.setName(object.getString("name"));
                                    department.setUsercount(object.getString("usercount"));
                                    departments.add(department);
                                }
                                mView.getDepartmentSucess(departments);
                            } else {
                                mView.getFail(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Follows the same flow as addStudeent, but as a PUT with the student id appended to the path,
     * and success calls editStudentSuccess.
     */
    @Override
    public void editStudent(StudentJson student, String id) {
        gson = new Gson();
        String studentString = gson.toJson(student);
        Log.i(TAG, "addStudeent: " + studentString);
        editStudeentDisposable = EasyHttp.put("/facex/api/v2/campus/user/" + id)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/sc_student")
                .addInterceptor(mti)
                .upJson(studentString)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s)
                    {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                mView.editStudentSuccess();
                            } else {
                                mView.getError(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.getError(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }

    /**
     * Detaches the view through the base class, then cancels whichever of the three requests were
     * started.
     */
    @Override
    public void detachView() {
        super.detachView();
        EasyHttp.cancelSubscription(addStudeentDisposable);
        EasyHttp.cancelSubscription(getDepartmentDisposable);
        EasyHttp.cancelSubscription(editStudeentDisposable);

    }
}
