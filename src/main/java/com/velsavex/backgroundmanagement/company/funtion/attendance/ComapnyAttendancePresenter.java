/*
 * Fetches one page of per-person attendance statistics for a group and date range over HTTP,
 * parses it and hands the rows to the attached view. getAttendace builds a GET carrying a bearer
 * token from UserInfo.token, the search and date filters, the page number and a fixed page size of
 * 10. It keeps the returned Disposable so detachView can cancel the request. When the response's
 * status field is 0, each element of data.results becomes a CompanyAttendanceInfoBean and
 * getAttendaceSuccess receives the list with data.total. A nonzero status or a transport error
 * goes to getError as a string.
 */
package com.velsavex.backgroundmanagement.company.funtion.attendance;

import com.velsavex.backgroundmanagement.bean.CompanyAttendanceInfoBean;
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

public class ComapnyAttendancePresenter extends BasePresenter<CompanyAttendanceContract.View> implements CompanyAttendanceContract.Presenter {
    /**
     * One interceptor instance, attached to every request this presenter sends.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    /**
     * Overwritten on each status-0 reply with data.total, or with 0 when the data object is
     * missing.
     */
    private int total = 0;
    /**
     * Replaced by a new list on every status-0 reply, so the view gets a fresh list per page
     * rather than one that grows.
     */
    private List<CompanyAttendanceInfoBean> companyAttendanceInfoBeans;

    private CompanyAttendanceInfoBean companyAttendanceInfoBean;
    /**
     * Holds only the latest request, which is the one detachView cancels.
     */
    private Disposable getAttendaceDisposable;
    @Override
    public void getAttendace(String groupid, String searchInfo, String startTime, String endTime, int page) {
        // pagesize is fixed at 10; the activity relies on this when it divides total by 10 to
        // decide whether more pages exist.
        getAttendaceDisposable = EasyHttp.get("/facex/api/v3/attend/stats")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("groupid",groupid)
                .params("nameorphone",searchInfo)
                .params("start_date",startTime)
                .params("end_date",endTime)
                .params("pageno",String.valueOf(page))
                .params("pagesize","10")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Network and HTTP failures reach the view as whatever status string
                        // StringUtils.getErrorStatus derives from the exception, and the view
                        // parses that string as an integer.
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(s);
                            // status arrives as a JSON string and is parsed to an int. 0 means
                            // success, and any other value is forwarded as its decimal text.
                            int error_status = Integer.valueOf(json.getString("status"));
                            // A JSONException below produces no view callback at all.
                            if (error_status == 0) {
                                JSONObject jsonObject = json.optJSONObject("data");
                                total = jsonObject == null ? 0 : jsonObject.optInt("total", 0);
                                companyAttendanceInfoBeans = new ArrayList<>();
                                // When total is 0 the results array is never read, so a range with
                                // no records produces an empty list and total 0.
                                if (jsonObject != null && total != 0) {
                                    JSONArray infoarr = jsonObject.getJSONArray("results");
                                    for (int i = 0; i < infoarr.length(); i++) {
                                        JSONObject info = infoarr.getJSONObject(i);
                                        companyAttendanceInfoBean = new CompanyAttendanceInfoBean();
                                        // Every field is required: getString and getInt throw
                                        // JSONException if a row lacks one, and the rows already
                                        // parsed are dropped with it.
                                        companyAttendanceInfoBean.setPersonid(info.getString("personid"));
                                        companyAttendanceInfoBean.setName(info.getString("name"));
                                        companyAttendanceInfoBean.setDepartment(info.getString("department"));
                                        companyAttendanceInfoBean.setPresent_day_count(info.getInt("present_day_count"));
                                        companyAttendanceInfoBean.setAbsent_day_count(info.getInt("absent_day_count"));
                                        companyAttendanceInfoBean.setWorking_time_hours(info.getLong("working_time_hours"));
                                        companyAttendanceInfoBean.setWork_late_count(info.getInt("work_late_count"));
                                        companyAttendanceInfoBean.setOff_early_count(info.getInt("off_early_count"));
                                        companyAttendanceInfoBean.setSign_miss_count(info.getInt("sign_miss_count"));
                                        companyAttendanceInfoBeans.add(companyAttendanceInfoBean);
                                    }
                                }
                                mView.getAttendaceSuccess(companyAttendanceInfoBeans, total);
                            } else {
                                mView.getError(String.valueOf(error_status));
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
        // Cancels the last stats request so its callback does not run after the view has been
        // detached.
        EasyHttp.cancelSubscription(getAttendaceDisposable);
    }
}
