/*
 * Queries the attendance endpoint for one page of ten records, filtered by email, name, month and
 * year. It turns the JSON reply into Attendance objects, each holding its list of daily
 * AttendanceInfo rows. The request carries the bearer token from UserInfo and runs asynchronously
 * through EasyHttp. Its callback either passes the parsed list and the server's total to the
 * attached view, or hands the view an error string. The Disposable of the last request is kept so
 * that detachView can cancel it.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.attendance;

import com.velsavex.backgroundmanagement.bean.Attendance;
import com.velsavex.backgroundmanagement.bean.AttendanceInfo;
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

public class WorkAttendancePresenter extends BasePresenter<WorkAttendanceContract.View> implements WorkAttendanceContract.Presenter {
    /**
     * These working lists and scratch objects are reused during parsing. onSuccess replaces them
     * with new instances for each reply and each record, so nothing from an earlier reply carries
     * into the next.
     */
    private List<Attendance> attendances = new ArrayList<>();
    private List<AttendanceInfo> attendanceInfos = new ArrayList<>();
    private Attendance attendance;
    private AttendanceInfo attendanceInfo;

    //token拦截器
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    /**
     * Holds only the most recent request; each getAttendace call overwrites it, so detachView
     * cancels just that one.
     */
    private Disposable getAttendaceDisposable;

    @Override
    public void getAttendace(String email, String name, String month, String year, int page) {
        // If put throws a JSONException here, it is printed and the request is still sent with
        // whatever keys were added before it.
        JSONObject attendanceJson = new JSONObject();
        try {
            attendanceJson.put("email", email);
            attendanceJson.put("name", name);
            attendanceJson.put("month", month);
            attendanceJson.put("year", year);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page size is fixed at 10 in the query string, and the activity's load-more check
        // divides the total by the same 10, so the two values must change together.
        getAttendaceDisposable = EasyHttp.post("/facex/api/v2/attend/query?pageno=" + page + "&pagesize=10")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/cs_daily")
                .addInterceptor(tokenInterceptor)
                .upJson(attendanceJson.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject data = new JSONObject(s);
                            String status = data.getString("status");
                            // A fresh list is made for each reply, so a list already handed to the
                            // view is never refilled by a later response.
                            attendances = new ArrayList<>();
                            // Only status 0 reaches the view; any other status ends here with no
                            // callback. A missing "data" array still reports an empty list along
                            // with the total, which defaults to 0 when absent.
                            if (Integer.valueOf(status) == 0) {
                                JSONArray jsonArray = data.optJSONArray("data");
                                int total = data.optInt("total");
                                if (jsonArray != null) {

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                                        attendance = new Attendance();
                                        // optInt falls back to 0 and optString to an empty string
                                        // when a key is missing, so partial records still parse.
                                        attendance.setAbsence(jsonobject.optInt("absence", 0));
                                        attendance.setNormalday(jsonobject.optInt("normalday", 0));
                                        attendance.setLate(jsonobject.optInt("late", 0));
                                        attendance.setDepartment(jsonobject.optString("department"));
                                        attendance.setLeave(jsonobject.optInt("leave", 0));
                                        attendance.setLackcard(jsonobject.optInt("lackcard", 0));
                                        attendance.setName(jsonobject.optString("name"));
                                        // A new list is made for each record; without it, every
                                        // Attendance would share one details list holding all the
                                        // rows of the page.
                                        attendanceInfos = new ArrayList<>();
                                        JSONArray details = jsonobject.optJSONArray("details");
                                        // A missing details array leaves the record with an empty
                                        // list, which the activity's dialog checks before it
                                        // builds an adapter.
                                        for (int j = 0; details != null && j < details.length(); j++) {
                                            attendanceInfo = new AttendanceInfo();
                                            JSONObject detail = details.optJSONObject(j);
                                            attendanceInfo.setDate(detail.optString("date"));
                                            attendanceInfo.setCometime(detail.optString("cometime"));
                                            attendanceInfo.setLatemin(detail.optString("latemin"));
                                            attendanceInfo.setLeavemin(detail.optString("leavemin"));
                                            attendanceInfo.setLeavetime(detail.optString("leavetime"));
                                            attendanceInfo.setOntime(detail.optString("ontime"));
                                            attendanceInfo.setOfftime(detail.optString("offtime"));
                                            attendanceInfo.setWeekday(detail.optString("weekday"));
                                            attendanceInfos.add(attendanceInfo);
                                        }
                                        attendance.setAttendanceInfos(attendanceInfos);
                                        attendances.add(attendance);
                                    }
                                }

                                mView.getAttendaceSuccess(attendances, total);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void detachView() {
        // Cancelling the pending request keeps its callbacks from reaching mView after the view
        // has gone.
        super.detachView();
        EasyHttp.cancelSubscription(getAttendaceDisposable);
    }
}
