/*
 * Five independent GET requests, each started by one contract method and finished in a
 * SimpleCallBack. The callback parses the JSON reply and calls one of the view's success methods
 * or getError; if the reply can't be parsed it calls nothing. Every request carries the static
 * token and shares one interceptor, and replies may arrive in any order. getVisitorCount runs once
 * per flag and keeps the two disposables apart, so both can be cancelled.
 */
package com.velsavex.backgroundmanagement.school.home;

import com.velsavex.backgroundmanagement.common.base.BasePresenter;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the school dashboard requests with the bearer token and forwards the counts to the view.
 * The list requests ask for one row per page, since only their total is shown. Each request's
 * disposable is kept so detachView can cancel it.
 */
public class SchoolHomePresenter extends BasePresenter<SchoolHomeContract.View> implements SchoolHomeContract.Presenter {

    /**
     * Each field holds only the latest request of its kind; calling a method again overwrites it,
     * so detachView cancels just that latest one.
     */
    private Disposable studentDisposable, teacherDisposable, deviceDisposable;
    private Disposable visitorDisposable, machineVisitorDisposable;
    /**
     * One interceptor instance is shared by every request of this presenter.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();

    @Override
    public void getStudentCount(String groupId) {
        // Same request as the student list, with an empty name filter.
        studentDisposable = EasyHttp.get("/facex/api/v1/school/backStage/stu")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("group_id", groupId)
                .params("name", "")
                .params("pagesize", "1")
                .params("pageno", "1")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // The exception's status string goes to the view; the school home fragment
                        // leaves getError empty, so the panel keeps its previous value.
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            // status is read as a string and compared as a number. 0 is success,
                            // and any other value is passed to getError unchanged.
                            if (Integer.valueOf(status) == 0) {
                                // With pagesize 1, data holds at most one row, but total is the
                                // full count; for example, 350 students give 350.
                                mView.getStudentCountSuccess(jsonObject.getJSONObject("data").getInt("total"));
                            } else {
                                mView.getError(status);
                            }
                        } catch (JSONException e) {
                            // A reply without data or total is only logged. The view gets no
                            // callback and keeps its old text.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * This endpoint names its parameter "groupid" and adds sType, unlike the student request's
     * "group_id", so each request's parameter names must match its own endpoint.
     */
    @Override
    public void getTeacherCount(String groupId) {
        // Same request as the teacher list, with empty search content.
        teacherDisposable = EasyHttp.get("/facex/api/v1/school/teachers")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("groupid", groupId)
                .params("content", "")
                .params("pageno", "1")
                .params("pagesize", "1")
                .params("sType", "name")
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
                            if (Integer.valueOf(status) == 0) {
                                // As with students, total counts every teacher even though one row
                                // per page is asked for.
                                mView.getTeacherCountSuccess(jsonObject.getJSONObject("data").getInt("total"));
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
    public void getDevice(String email) {
        // Same request as the school device list; devices are counted by their online flag.
        deviceDisposable = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email", email)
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
                            if (Integer.valueOf(status) == 0) {
                                // The two counters start at zero, so a missing data array still
                                // reports 0, 0, 0.
                                int onlineCount = 0;
                                int offCount = 0;
                                // A missing or non-array data counts as no devices, as on the
                                // device list screen. A device without online counts as offline.
                                JSONArray data = jsonObject.optJSONArray("data");
                                if (data != null) {
                                    for (int i = 0; i < data.length(); i++) {
                                        // optBoolean also accepts the string "true". If any entry
                                        // is not an object, getJSONObject throws, the whole count
                                        // is abandoned and no callback is made.
                                        if (data.getJSONObject(i).optBoolean("online")) {
                                            onlineCount++;
                                        } else {
                                            offCount++;
                                        }
                                    }
                                }
                                // Example: five entries with three online give getDeviceSuccess(5,
                                // 3, 2).
                                mView.getDeviceSuccess(onlineCount + offCount, onlineCount, offCount);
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
    public void getVisitorCount(String groupId, final boolean machine) {
        // The two visitor lists of the visitor screen: teacher invitations and the visitor
        // machine's registrations.
        GetRequest request = EasyHttp.get(machine
                ? "/facex/api/v1/school/backStage/visitor/machine?usertype=25"
                : "/facex/api/v1/school/backStage/visitor");
        // Both lists send the same parameters; the machine URL carries usertype=25 in its own
        // string, alongside the params added below.
        Disposable disposable = request
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("group_id", groupId)
                .params("pageno", "1")
                .params("pagesize", "1")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            // The visitor screen reads these replies without a status, so only
                            // data.total is required here.
                            JSONObject data = new JSONObject(s).getJSONObject("data");
                            // The final machine flag is passed back so the view knows which of the
                            // two totals this is, since the two replies can arrive in either
                            // order.
                            mView.getVisitorCountSuccess(machine, data.getInt("total"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // The disposable is stored by flag, so the two calls made by the fragment don't overwrite
        // each other.
        if (machine) {
            machineVisitorDisposable = disposable;
        } else {
            visitorDisposable = disposable;
        }
    }

    @Override
    public void detachView() {
        // The base class detaches first, and then each stored request is cancelled.
        super.detachView();
        // Cancels every request so no callback reaches the view after detaching.
        EasyHttp.cancelSubscription(studentDisposable);
        EasyHttp.cancelSubscription(teacherDisposable);
        EasyHttp.cancelSubscription(deviceDisposable);
        EasyHttp.cancelSubscription(visitorDisposable);
        EasyHttp.cancelSubscription(machineVisitorDisposable);
    }
}
