/*
 * Sends employee create and edit requests and loads the department list over HTTP through
 * EasyHttp, then reports each result to the attached view. Each request carries a bearer token
 * from UserInfo.token plus the mti interceptor, and every response is parsed as JSON whose
 * "status" of 0 means success. addStaff and editStaff report failure through dealFail, while
 * getDepartment reports failure through getFail. The Disposable of the latest request of each kind
 * is kept in a field so detachView can cancel pending calls.
 */
package com.velsavex.backgroundmanagement.property.funtion.employee.deal;

import android.text.TextUtils;

import com.velsavex.backgroundmanagement.common.base.BasePresenter;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.DepartmentDataBean;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyEmployeePresenter extends BasePresenter<PropertyEmployeeContract.View>
        implements PropertyEmployeeContract.Presenter {
    /**
     * Each call overwrites its field, so detachView cancels only the most recent request of each
     * kind.
     */
    private Disposable addStaffDisposable;
    private Disposable editDisopable;
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private Disposable getDepartmentDisposable;
    /**
     * Rebuilt on each successful getDepartment response; department is only the item being filled
     * inside that loop.
     */
    private List<DepartmentDataBean> departments;
    private DepartmentDataBean department;
    /**
     * Set on every addStaff call; starttime is the local time of the call, formatted as
     * "yyyy-MM-dd HH:mm:ss" and sent as the record's start.
     */
    private String starttime;
    private Date date;
    private SimpleDateFormat dateFormat;
    /**
     * 新增员工
     */
    @Override
    public void addStaff(String email, String name, String department, String phone, String title, String endtime, String usertype) {
        date = new Date();
        // SimpleDateFormat formats in the device's default time zone, so starttime is local time,
        // not UTC.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        starttime = dateFormat.format(date);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("name", name);
            // department must be non-null because equals is called on it; the picker's prompt text
            // "请选择部门" is replaced by "其他" so the prompt itself is never sent as a department.
            jsonObject.put("department", department.equals("请选择部门")?"其他":department);
            jsonObject.put("phone", phone);
            jsonObject.put("usertype", usertype);
            // A null or empty title is sent as "无" rather than as an empty string.
            jsonObject.put("title", (TextUtils.isEmpty(title))?"无":title);
            // The image field is always sent empty from this screen.
            jsonObject.put("imgbase64", "");
            // A null or empty endtime falls back to the fixed value "2038-01-01 00:00:00".
            jsonObject.put("endtime", (TextUtils.isEmpty(endtime))?"2038-01-01 00:00:00":endtime);
            jsonObject.put("starttime", starttime);
            // The gender field is always sent as the fixed value "2".
            jsonObject.put("gender","2");
        } catch (JSONException e) {
            // A failed put is only printed; the request still goes out with whatever fields were
            // set before the failure.
            e.printStackTrace();
        }
        // POST to the v2 addStaff endpoint with the JSON object as the body.
        addStaffDisposable =EasyHttp.post("/facex/api/v2/enterprise/addStaff")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // StringUtils.getErrorStatus turns the library error into the status
                        // string that dealFail expects.
                        mView.dealFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            // Only status 0 reaches addSuccess. Any other status, or a body that
                            // fails to parse, reaches dealFail.
                            if (status == 0)
                                mView.addSuccess();
                            else
                                mView.dealFail(String.valueOf(status));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that cannot be parsed is converted to an ApiException and
                            // sent through onError, so the view sees it like a network failure.
                            onError(ApiException.handleException(e));
                        }
                    }
                });

    }

    /**
     * 编辑员工信息
     */
    @Override
    public void editStaff(String email, String name, String department, String phone, String title, String endtime,String id,String usertype) {
        // Unlike addStaff, the fields go out as given with no defaults, and no starttime or gender
        // is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email",email);
            jsonObject.put("name", name);
            jsonObject.put("department", department);
            jsonObject.put("phone", phone);
            jsonObject.put("title", title);
            jsonObject.put("imgbase64", "");
            jsonObject.put("usertype", usertype);
            jsonObject.put("endtime", endtime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // PUT to a v1 path ending in id; a null id becomes the literal segment "null" through
        // string concatenation.
        editDisopable = EasyHttp.put("/facex/api/v1/kaytioncloud/" + id)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.dealFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            // Same status rule as addStaff: 0 calls editSuccess, and any other
                            // value is passed to dealFail as text.
                            if (status == 0)
                                mView.editSuccess();
                            else
                                mView.dealFail(String.valueOf(status));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onError(ApiException.handleException(e));
                        }
                    }
                });
    }

    @Override
    public void getDepartment(String email) {
        // GET of the department list, filtered by the email query parameter.
        getDepartmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("email",email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Department load failures use getFail rather than dealFail.
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0){
                                // A new list is built on each success, so a list already given to
                                // the view is never changed afterwards.
                                departments = new ArrayList<>();
                                JSONArray data = jsonObject.getJSONArray("data");
                                for (int i =0;i<data.length();i++){
                                    department = new DepartmentDataBean();
                                    JSONObject item = data.getJSONObject(i);
                                    // Only the name of each department entry is copied; a missing
                                    // name throws and ends in the catch below.
                                    department.setName(item.getString("name"));
                                    departments.add(department);
                                }
                                // An empty data array still reaches getDepartmentSuccess, as an
                                // empty list.
                                mView.getDepartmentSuccess(departments);
                            } else {
                                mView.getFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            // Unlike addStaff and editStaff, a parse failure here is only printed,
                            // and the view gets no callback.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Disposing the subscriptions drops any pending responses, so their callbacks do not reach
        // mView after the view has been detached.
        EasyHttp.cancelSubscription(addStaffDisposable);
        EasyHttp.cancelSubscription(editDisopable);
        EasyHttp.cancelSubscription(getDepartmentDisposable);
    }
}
