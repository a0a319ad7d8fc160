/*
 * Calls the server's department endpoint for the four contract operations and turns each reply
 * into a view callback. Add, edit and delete send a JSON body holding the email and name, while
 * listing sends the email as a query parameter. Every request carries the bearer token from
 * UserInfo and passes through the same token interceptor. Each reply is parsed as JSON, and a
 * "status" of 0 counts as success. The add, list and edit requests are kept as Disposables so that
 * detachView can cancel them.
 */
package com.velsavex.backgroundmanagement.edu.funtion.department;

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

public class EduDealDepartmentPresenter extends BasePresenter<EduDealDepartmentContract.View> implements EduDealDepartmentContract.Presenter {
    /**
     * Each call replaces the previous handle of its kind, so detachView cancels only the latest
     * list, add and edit request.
     */
    private Disposable getDepartmentDisposable;
    private Disposable addDisposbale;
    private Disposable editDisposbale;
    /**
     * departments is rebuilt on every successful list reply; department only holds the item being
     * filled in by the parsing loop.
     */
    private List<Department> departments;
    private Department department;
    /**
     * A single interceptor instance is shared by all four requests of this presenter.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();


    @Override
    public void addDepartment(String email, String departmentName) {
        // JSONObject.put with a null value removes the key, so a null email or name is left out of
        // the body rather than sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("name", departmentName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POST to the department endpoint. The Authorization header uses UserInfo.token as it is
        // when this call runs, and upJson sends the body as JSON.
        addDisposbale = EasyHttp.post("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://console.example/facex/cs_units")
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // StringUtils.getErrorStatus turns the network exception into a status
                        // string, so the view receives the same kind of code it would get from a
                        // server reply.
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject totalJsonObject = new JSONObject(s);
                            String status = totalJsonObject.getString("status");
                            // Status 0 reaches addSucceess and any other status reaches getFail.
                            // A body that fails JSON parsing reaches getFail too.
                            if (Integer.valueOf(status) == 0) {
                                mView.addSucceess();
                            } else {
                                mView.getFail(status);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.getFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }

                    }
                });
    }

    @Override
    public void getDepartment(String email) {
        // GET sends the email as a query parameter instead of in a body.
        getDepartmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://console.example/facex/cs_units")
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
                            JSONObject totalJsonObject = new JSONObject(s);
                            String status = totalJsonObject.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                // A new list is built for each reply, so earlier lists already
                                // handed to the view are left unchanged.
                                departments = new ArrayList<>();
                                // optJSONArray returns null when "data" is missing or is not an
                                // array, and the list is then delivered empty. Example: a data
                                // array of two objects gives two Departments in server order.
                                JSONArray data = totalJsonObject.optJSONArray("data");
                                if (data != null) {
                                    for (int i = 0; i < data.length(); i++) {
                                        department = new Department();
                                        JSONObject jsonObject = data.getJSONObject(i);
                                        // getString requires both "name" and "usercount" in every
                                        // entry; if either is missing, a JSONException is thrown
                                        // into the catch below.
                                        department.setName(jsonObject.getString("name"));
                                        department.setUsercount(jsonObject.getString("usercount"));
                                        departments.add(department);
                                    }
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

    @Override
    public void editDepartment(String email, String departmentName, String departmentNewName) {
        // The body carries the current name under "name" and the replacement under "newname".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("name", departmentName);
            jsonObject.put("newname", departmentNewName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the same endpoint path as add, with PUT as the verb.
        editDisposbale = EasyHttp.put("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://console.example/facex/co_units")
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
                            JSONObject totalJsonObject = new JSONObject(s);
                            String status = totalJsonObject.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                mView.editSucceess();
                            } else {
                                mView.getFail(status);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.getFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }

                    }
                });
    }

    @Override
    public void deleteDepartment(String email, String departmentName, int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("name", departmentName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // DELETE with a JSON body that names the department to remove.
        EasyHttp.delete("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://console.example/facex/co_units")
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Delete failures go to getError rather than getFail, so the view can
                        // handle them separately from add, list and edit errors.
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject totalJsonObject = new JSONObject(s);
                            String status = totalJsonObject.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                // position is passed back unchanged from the call so the view can
                                // remove that row. It is not checked against any list here.
                                mView.deleteSuccess(position);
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
    public void detachView() {
        // Runs the base detach first, then cancels the three stored requests so their callbacks
        // are no longer delivered to mView.
        super.detachView();
        EasyHttp.cancelSubscription(getDepartmentDisposable);
        EasyHttp.cancelSubscription(addDisposbale);
        EasyHttp.cancelSubscription(editDisposbale);

    }
}
