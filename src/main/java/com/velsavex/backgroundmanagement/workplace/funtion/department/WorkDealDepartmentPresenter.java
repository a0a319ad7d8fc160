/*
 * Sends the four department requests through EasyHttp to one endpoint path, using POST to add, GET
 * to list, PUT to rename and DELETE to remove. Each request carries the bearer token from UserInfo
 * and the shared interceptor. Each reply is parsed as JSON, and a status field of 0 means success
 * and triggers the matching view callback on mView; for add, edit and delete any other status goes
 * to a failure callback. Transport errors become a status string through
 * StringUtils.getErrorStatus. The list, add and edit disposables are kept so detachView can cancel
 * them.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.department;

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

public class WorkDealDepartmentPresenter extends BasePresenter<WorkDealDepartmentContract.View> implements WorkDealDepartmentContract.Presenter {
    /**
     * One interceptor instance is added to every request this presenter sends.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private Disposable getDepartmentDisposable;
    private Disposable addDisposbale;
    private Disposable editDisposbale;

    /**
     * Rebuilt on each successful list reply; the view receives this list object itself, not a
     * copy.
     */
    private List<Department> departments;
    /**
     * Scratch reference for the item being filled during parsing; afterwards it points at the last
     * parsed item.
     */
    private Department department;


    @Override
    public void addDepartment(String email, String departmentName) {

        // With a null value, org.json put removes the key instead of storing null, so a null email
        // or name gives a body without that field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("name", departmentName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is the only request that also sends a Referer header.
        addDisposbale = EasyHttp.post("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://console.example/facex/cs_units")
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));

                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // Only status 0 counts as success. Any other status goes to getFail;
                            // a body that fails to parse reaches the view with no callback at all.
                            if (Integer.valueOf(object.getString("status")) == 0) {
                                mView.addSucceess();
                            } else {
                                mView.getFail(object.getString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    @Override
    public void getDepartment(String email) {

        // Here the email travels as a query parameter, not in a JSON body.
        getDepartmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/")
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
                            // For a nonzero status no view method is called at all.
                            if (Integer.valueOf(jsonObject.getString("status")) == 0) {
                                departments = new ArrayList<>();
                                // optJSONArray returns null when data is missing or not an array,
                                // and the view then gets an empty list. Example: a data array of 3
                                // objects yields a list of 3 items in the same order.
                                JSONArray datas = jsonObject.optJSONArray("data");
                                if (datas != null) {
                                    for (int i = 0; i < datas.length(); i++) {
                                        department = new Department();
                                        JSONObject data = datas.getJSONObject(i);
                                        // getString throws when a field is absent, which ends in
                                        // the catch below, so one incomplete item drops the whole
                                        // reply without a callback.
                                        department.setName(data.getString("name"));
                                        department.setUsercount(data.getString("usercount"));
                                        department.setId(data.getString("id"));
                                        department.setSerialnums(data.getString("serialnums"));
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
    public void editDepartment(String email, String departmentName, String newname) {
        // The body carries the current name under name and the replacement under newname.
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("name", departmentName);
            object.put("newname", newname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        editDisposbale = EasyHttp.put("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (Integer.valueOf(object.getString("status")) == 0) {
                                mView.editSucceess();
                            } else {
                                mView.getFail(object.getString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void deleteDepartment(String email, String departmentName, int position) {
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("name", departmentName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This DELETE carries a JSON body rather than query parameters. position is not sent; it
        // comes back through deleteSuccess so the view can remove the matching row.
        EasyHttp.delete("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Delete errors go to deleteFail, not getFail, so the list screen can
                        // close its loading popup.
                        mView.deleteFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (Integer.valueOf(object.getString("status")) == 0) {
                                mView.deleteSuccess(position);
                            } else {
                                mView.deleteFail(object.getString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // Cancels any pending list, add and edit requests so their callbacks do not run after the
        // view is detached.
        super.detachView();
        EasyHttp.cancelSubscription(getDepartmentDisposable);
        EasyHttp.cancelSubscription(addDisposbale);
        EasyHttp.cancelSubscription(editDisposbale);
    }
}
