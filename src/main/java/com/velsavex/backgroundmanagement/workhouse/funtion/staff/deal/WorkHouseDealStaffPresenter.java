/*
 * Sends the staff add request, the edit request and the department query over EasyHttp, each with
 * a bearer-token header and one shared token interceptor, and turns the JSON replies into calls on
 * the view. Each reply carries a string status: 0 means success, while any other value or a JSON
 * parse error leads to the matching failure callback. addStaff fills in defaults for the
 * department placeholder, an empty post and an empty end time before building its body. The handle
 * of each request is kept so that detachView can cancel it when the view goes away.
 */
package com.velsavex.backgroundmanagement.workhouse.funtion.staff.deal;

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

public class WorkHouseDealStaffPresenter extends BasePresenter<WorkHouseDealStaffContract.View>
                implements WorkHouseDealStaffContract.Presenter{
    /**
     * One interceptor instance is attached to all three requests.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private String starttime;
    /**
     * Each handle is overwritten by the next request of its kind, so detachView can cancel only
     * the most recent one.
     */
    private Disposable addStaffDisposable;
    private Date date;
    private SimpleDateFormat dateFormat;
    private List<DepartmentDataBean> departments;
    private DepartmentDataBean department;
    private Disposable getDepartmentDisposable;
    private Disposable editDisopable;

    @Override
    public void addStaff(String email, String name,String department, String phone,
                         String post, String endtime,String usertype) {
        // starttime is the device's local time at the moment of the call, formatted as yyyy-MM-dd
        // HH:mm:ss.
        date = new Date();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        starttime = dateFormat.format(date);
        JSONObject js = new JSONObject();
        try {
            js.put("email",email);
            js.put("name",name);
            // department must be non-null here; the placeholder prompt is replaced with "其他".
            if(department.equals("请选择部门")){
                department = "其他";
            }
            js.put("department",department);
            js.put("phone",phone);
            js.put("usertype",usertype);
             // A null or empty post is sent as "无".
             if(TextUtils.isEmpty(post)){
                 post = "无";
             }
            js.put("title",post);
            js.put("imgbase64","");
            // A null or empty end time is replaced with a fixed default, so the body always has an
            // endtime.
            if(TextUtils.isEmpty(endtime)){
                endtime = "2038-01-01 00:00:00";
            }
            js.put("endtime",endtime);
            js.put("starttime",starttime);
            js.put("gender","2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addStaffDisposable =  EasyHttp.post("/facex/api/v2/enterprise/addStaff")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(js.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Transport and HTTP errors reach the view as a status string produced by
                        // StringUtils.getErrorStatus.
                        mView.dealFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // status arrives as a string, and a non-numeric value throws
                            // NumberFormatException, which is not caught. Only status 0 reaches
                            // addSuccess; any other status, or a body that does not parse, goes
                            // to dealFail.
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0) {
                                mView.addSuccess();
                            } else {
                                mView.dealFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON is wrapped by
                            // ApiException.handleException so that it maps to a status in the same
                            // way as a transport error.
                            mView.dealFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }

                    }
                });
    }

    @Override
    public void editStaff(String email, String name, String department, String phone,
                          String post, String time, String staffId, String usertype) {
        // Unlike addStaff, no defaults are applied and no starttime or gender is sent; each value
        // goes out exactly as it was passed in.
        JSONObject js = new JSONObject();
        try {
            js.put("email",email);
            js.put("name",name);
            js.put("department",department);
            js.put("phone",phone);
            js.put("title",post);
            js.put("imgbase64","");
            js.put("usertype",usertype);
            js.put("endtime",time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The staff id becomes the last path segment of a PUT request.
        editDisopable =  EasyHttp.put("/facex/api/v1/kaytioncloud/"+staffId)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(js.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.dealFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The same status rule as for adding applies, but success calls
                            // editSuccess while failures share dealFail with the add request.
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0) {
                                mView.editSuccess();
                            } else {
                                mView.dealFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.dealFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }

                    }
                });
    }

    @Override
    public void getDepartment(String email) {
        // A GET request with the email as a query parameter; the reply's data array supplies the
        // department names.
        getDepartmentDisposable = EasyHttp
                .get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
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
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            //获取数据成功
                            if (status == 0) {
                                // A new list is built for each successful reply, so the view never
                                // sees an earlier reply's list change.
                                departments = new ArrayList<>();
                                JSONArray data = jsonObject.getJSONArray("data");
                                // Only each item's name is copied; an empty array yields an empty
                                // list, and an item without a name throws JSONException, which
                                // sends getFail in place of any list.
                                for (int i = 0; i < data.length(); i++) {
                                    department = new DepartmentDataBean();
                                    JSONObject itemData = data.getJSONObject(i);
                                    department.setName(itemData.getString("name"));
                                    departments.add(department);
                                }
                                mView.getDepartmentSuccess(departments);
                            } else {
                                mView.getFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.getFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // The base detach runs first, then all three pending requests are cancelled so that no
        // callback runs after the view has gone.
        super.detachView();
        EasyHttp.cancelSubscription( addStaffDisposable );
        EasyHttp.cancelSubscription( editDisopable );
        EasyHttp.cancelSubscription( getDepartmentDisposable );
    }
}
