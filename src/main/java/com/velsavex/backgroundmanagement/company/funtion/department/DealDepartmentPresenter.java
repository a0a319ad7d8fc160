/*
 * Sends the department list, add, edit and delete requests to one REST path with EasyHttp; the
 * four requests differ only in HTTP method and payload. Each request carries the bearer token from
 * UserInfo and a fresh MyTokenInterceptor. Each reply is parsed as JSON, and its status field
 * decides the outcome: 0 calls the matching success method on mView, and other statuses are passed
 * back as an error code string. Transport errors are converted through StringUtils.getErrorStatus.
 * The get, add and edit subscriptions are kept in fields so that detachView can cancel them.
 */
package com.velsavex.backgroundmanagement.company.funtion.department;

import com.velsavex.backgroundmanagement.bean.Department;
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

/**
 * @Description: department数据交互逻辑
 */

public class DealDepartmentPresenter extends BasePresenter<DealDepartmentContract.View> implements DealDepartmentContract.Presenter {
    /**
     * Hold the subscriptions of running requests. A new call of the same kind overwrites the
     * earlier handle.
     */
    private Disposable getDepartmentDisposable, addDisposbale, editDisposbale;
    /**
     * Replaced by a new instance on every request, so only the latest one is held here.
     */
    private MyTokenInterceptor tokenInterceptor;
    private List<Department> departments;
    /**
     * Scratch reference that is reassigned to each parsed row in getDepartment.
     */
    private Department department;


    /**
     * Posts a new department. addSucceess is called only when the reply status is 0. Any other
     * status, or a reply that is not JSON, is reported through getFail.
     */
    @Override
    public void addDepartment(String email, String departmentName) {
        tokenInterceptor = new MyTokenInterceptor();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("name", departmentName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body carries email and name. The list, edit and delete requests use the same
        // path with other HTTP methods.
        addDisposbale = EasyHttp.post("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://portal.example/facex/co_units")
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Transport and HTTP errors are turned into the same status-code string
                        // format that the view receives for server-side failures.
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // A reply without a status key throws JSONException here and is
                            // handled by the catch below.
                            String status = json.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                mView.addSucceess();
                            } else {
                                mView.getFail(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // handleException wraps the parse error, so it is reported with the
                            // same code mapping as a network error.
                            mView.getFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }

    @Override
    public void getDepartment(String email) {

        tokenInterceptor = new MyTokenInterceptor();
        // The email goes in the query string, because this GET request has no body.
        getDepartmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://portal.example/facex/co_member")
                .addInterceptor(tokenInterceptor)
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
                            // Only status 0 reaches the view. Any other status ends the callback
                            // without a call to mView.
                            if (Integer.valueOf(status) == 0) {
                                departments = new ArrayList<>();
                                // optJSONArray returns null when data is absent or not an array.
                                // In that case an empty list is delivered, and the list screen
                                // shows it as no data.
                                JSONArray dataArray = jsonObject.optJSONArray("data");
                                if (dataArray != null) {
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        // A new Department is created for each row, so the list
                                        // entries stay distinct even though the field is reused.
                                        department = new Department();
                                        JSONObject department1 = dataArray.getJSONObject(i);
                                        // name and usercount are read with getString, so a row
                                        // missing either one throws, and no list is delivered.
                                        department.setName(department1.getString("name"));
                                        department.setUsercount(department1.getString("usercount"));
                                        departments.add(department);
                                    }
                                }
                                mView.getDepartmentSucess(departments);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void editDepartment(String email,String name,String newName) {
        tokenInterceptor = new MyTokenInterceptor();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("name", name);
            // name identifies the existing department, and newname carries its replacement.
            jsonObject.put("newname", newName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        editDisposbale = EasyHttp.put("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://portal.example/facex/co_units")
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            String status = json.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                // A reply that cannot be parsed is logged in the catch below and
                                // produces no view callback.
                                mView.editSucceess();
                            } else {
                                mView.getFail(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void deleteDepartment(String email, String name, int position) {

        tokenInterceptor = new MyTokenInterceptor();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // position is not sent to the server. The closure carries it so that deleteSuccess can
        // tell the view which row to remove.
        EasyHttp.delete("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://portal.example/facex/co_units")
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Delete failures go to deleteFail rather than getFail, and the list
                        // screen answers them by reloading.
                        mView.deleteFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            String status = json.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                mView.deleteSuccess(position);
                            } else {
                                mView.deleteFail(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // Runs the base detach first, then cancels the get, add and edit subscriptions so that
        // their callbacks do not reach a detached view.
        super.detachView();
        EasyHttp.cancelSubscription(getDepartmentDisposable);
        EasyHttp.cancelSubscription(addDisposbale);
        EasyHttp.cancelSubscription(editDisposbale);
    }
}
