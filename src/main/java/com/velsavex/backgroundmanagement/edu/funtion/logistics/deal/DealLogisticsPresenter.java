/*
 * Sends logistics staff records to a backend campus-user API and loads the department list for an
 * email, reporting each outcome back to the view. editLogistics and addLogistics turn a
 * StudentJson into JSON with Gson; edit sends it by PUT to the user path with the record id
 * appended, and add sends it by POST to the collection path. getDepartment issues a GET filtered
 * by email. Every request carries the bearer token from UserInfo.token and the shared interceptor.
 * Each request's Disposable is kept in a field so detachView can cancel work still in flight.
 */
package com.velsavex.backgroundmanagement.edu.funtion.logistics.deal;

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

public class DealLogisticsPresenter extends BasePresenter<DealLogisticsContract.View> implements DealLogisticsContract.Presenter {
    /**
     * One interceptor instance is reused by all three requests.
     */
    private MyTokenInterceptor myTokenInterceptor=new MyTokenInterceptor();
    /**
     * Replaced by a new list on each successful department fetch; department is only the loop's
     * current element.
     */
    private List<Department> list;
    private Department department;
    /**
     * Each Disposable field is overwritten when its method is called again, so detachView cancels
     * only the latest request of each kind.
     */
    private Disposable addLogisticsDisposable;
    private Disposable getDepartmentDisposable;
    private Disposable editLogisticsDisposbale;
    /**
     * Recreated on every add or edit call rather than shared.
     */
    private Gson gson;
    @Override
    public void editLogistics(StudentJson json,String id) {
        gson=new Gson();
        String jsonText = gson.toJson(json);
        editLogisticsDisposbale=EasyHttp.put("/facex/api/v2/campus/user/" + id)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/sc_staff")
                .addInterceptor(myTokenInterceptor)
                .upJson(jsonText)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            // A body such as {"status":"0"} leads to editLogisticsSuccess, while
                            // {"status":"3"} passes "3" on to getError.
                            JSONObject jsonObject=new JSONObject(s);
                            String status = jsonObject.getString("status");
                            // Status must be a numeric string. A JSONException also goes to
                            // getError, so the view's progress dialog is closed.
                            if (Integer.valueOf(status)==0){
                                mView.editLogisticsSuccess();
                            }else {
                                mView.getError(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // ApiException.handleException wraps the parse failure, so the view
                            // gets a status string produced the same way as for transport errors.
                            mView.getError(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }

    @Override
    public void addLogistics(StudentJson json) {
        gson=new Gson();
        String jsonText = gson.toJson(json);
        addLogisticsDisposable=EasyHttp.post("/facex/api/v2/campus/user")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/sc_staff")
                .addInterceptor(myTokenInterceptor)
                .upJson(jsonText)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status)==0){
                                mView.addLogisticsSuccess();
                            }else {
                                mView.getError(status);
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
        getDepartmentDisposable=EasyHttp.get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/cs_units")
                .params("email",email)
                .addInterceptor(myTokenInterceptor)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            // A non-zero status produces no callback, and the view keeps whatever
                            // list it already holds.
                            if (Integer.valueOf(status)==0){
                                list=new ArrayList<>();

                                // Each element of "data" becomes one Department, with name and
                                // usercount read as strings; a missing key throws JSONException,
                                // which is only printed below.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    department = new Department();
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    department.setName(jsonObject1.getString("name"));
                                    department.setUsercount(jsonObject1.getString("usercount"));
                                    list.add(department);
                                }
                                // Called once, after every element has been parsed, with the
                                // freshly built list.
                                mView.getDepartmentSucess(list);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // The view is detached first, then all three pending requests are cancelled so none of
        // their callbacks run later.
        super.detachView();
        EasyHttp.cancelSubscription(addLogisticsDisposable);
        EasyHttp.cancelSubscription(getDepartmentDisposable);
        EasyHttp.cancelSubscription(editLogisticsDisposbale);
    }
}
