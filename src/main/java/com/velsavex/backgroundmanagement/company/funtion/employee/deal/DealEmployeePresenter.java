/*
 * Sends the employee screen's network requests through EasyHttp and turns the JSON replies into
 * view callbacks. Each request carries the bearer token from UserInfo, a fixed Referer header and
 * the shared token interceptor, and a reply counts as success when its string status is 0.
 * addEmployee and editEmployee report failures through getError. getDepartment reports transport
 * errors through getFail and parses a list of names into Department objects. The three Disposable
 * fields hold the in-flight requests so detachView can cancel them.
 */
package com.velsavex.backgroundmanagement.company.funtion.employee.deal;

import android.text.TextUtils;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.common.base.BasePresenter;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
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

public class DealEmployeePresenter extends BasePresenter<DealEmployeeContract.View> implements DealEmployeeContract.Presenter {
    /**
     * One interceptor instance is shared by all three requests.
     */
    private MyTokenInterceptor mti;
    /**
     * Each field keeps only the latest request of its kind; starting the same request again
     * replaces it, so detachView cancels only the newest one.
     */
    private Disposable addEmployeeDisposable;
    private Disposable editEmployeeDisposable;
    private Disposable getDepartmentDisposable;
    /**
     * Used only inside addEmployee to stamp the start time, and rebuilt on every call.
     */
    private Date date;
    private SimpleDateFormat dateFormat;
    private String starttime;
    /**
     * Rebuilt from scratch on each successful department reply and handed to the view.
     */
    private List<Department> departments;
    private Department department;

    public DealEmployeePresenter() {
        mti = new MyTokenInterceptor();
    }

    @Override
    public void editEmployee(String email, String name, String department, String phonenumber, String position, String imgBase64, String endtime, String facelib_id) {
        // Unlike addEmployee, edit sends the fields without defaults and without starttime or
        // gender.
        JSONObject parmas = new JSONObject();

        try {
            parmas.put("email", email);
            parmas.put("name", name);
            parmas.put("department", department);
            parmas.put("phone", phonenumber);
            parmas.put("title", position);
            parmas.put("imgbase64", imgBase64);
            parmas.put("endtime", endtime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // facelib_id is appended directly to the path, selecting the record that the PUT updates.
        editEmployeeDisposable = EasyHttp.put("/facex/api/v1/kaytioncloud/" + facelib_id)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://console.example/facex/co_member")
                .addInterceptor(mti)
                .upJson(parmas.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The status arrives as a string field, and only 0 calls editSuccess.
                            // Any other status, or a malformed body, goes to getError.
                            int status = Integer.valueOf(jsonObject.getString("status"));

                            if (status == 0) {
                                mView.editSuccess();
                            } else {
                                mView.getError(String.valueOf(status));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.getError(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }

    @Override
    public void getDepartment(String email) {
        getDepartmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://console.example/facex/co_member")
                .addInterceptor(mti)
                .params("email", email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Transport failures here go to getFail, which only shows a toast, instead
                        // of getError, which drives the add dialog.
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            // A nonzero status is dropped silently, so the view keeps no
                            // department list and the picker will not open.
                            if (status == 0) {
                                departments = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Only the name of each entry is read; an entry without a name
                                    // raises JSONException, and the view then gets no list at all.
                                    department = new Department();
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    department.setName(jsonObject1.getString("name"));
                                    departments.add(department);
                                }
                                mView.getDepartment(departments);
                            }

                        } catch (JSONException e) {
                            // Parse failures are only logged; the view gets no callback.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void addEmployee(String email, String name, String department,
                            String phonenumber, String position, String imgBase64, String endtime) {
        date = new Date();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The start time is the device's local time at the moment of the call, in year-month-day
        // hour:minute:second form.
        starttime = dateFormat.format(date);


        JSONObject parmas = new JSONObject();
        try {
            parmas.put("email", email);
            parmas.put("name", name);
            // Blank optional fields are replaced before sending: an empty department or title
            // becomes a fixed placeholder, and an empty end time becomes the fixed date string, so
            // a blank date picker still sends a complete record.
            parmas.put("department", TextUtils.isEmpty(department) ? "其他" : department);
            parmas.put("phone", phonenumber);
            parmas.put("title", TextUtils.isEmpty(position) ? "无" : position);
            parmas.put("imgbase64", imgBase64);
            parmas.put("endtime", TextUtils.isEmpty(endtime) ? "2038-01-01 00:00:00" : endtime);
            parmas.put("starttime", starttime);
            // Gender is always sent as the same constant; the form has no gender field.
            parmas.put("gender", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addEmployeeDisposable = EasyHttp.post("/facex/api/v2/enterprise/addStaff")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://console.example/facex/co_member")
                .addInterceptor(mti)
                .upJson(parmas.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The reply counts as success only when its status string parses to 0;
                            // any other value is passed to the view as text for error lookup.
                            int status = Integer.valueOf(jsonObject.getString("status"));

                            if (status == 0) {
                                mView.addSuccess();
                            } else {
                                mView.getError(String.valueOf(status));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.getError(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // All three requests are cancelled so that no reply is delivered after the view has been
        // detached.
        EasyHttp.cancelSubscription(addEmployeeDisposable);
        EasyHttp.cancelSubscription(editEmployeeDisposable);
        EasyHttp.cancelSubscription(getDepartmentDisposable);

    }
}
