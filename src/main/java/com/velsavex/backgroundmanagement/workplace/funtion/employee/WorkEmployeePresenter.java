/*
 * Sends the employee list, search and delete requests with a bearer token header and a shared
 * token interceptor, and parses the JSON replies into CompanyEmployee objects for the view.
 * getWorkinfo and searchWork call the same user endpoint, search adding a username parameter. Both
 * deliver through getWorkInfoSuccess, but search fills fewer fields. Transport errors go to the
 * error callbacks, and only a reply whose status parses to 0 reaches a success callback.
 * detachView cancels the two list requests through their stored handles.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.employee;

import com.velsavex.backgroundmanagement.bean.CompanyEmployee;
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

public class WorkEmployeePresenter extends BasePresenter<WorkEmployeeContract.View> implements WorkEmployeeContract.Presenter {
    /**
     * Rebuilt as a new list on each successful reply and handed to the view, which copies its
     * contents.
     */
    private List<CompanyEmployee> companyEmployees;
    private CompanyEmployee companyEmployee;
    private Disposable InfoDisposable;
    private Disposable getSearchResult;

    /**
     * One interceptor instance serves all three requests.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();

    @Override
    public void getWorkinfo(String email) {

        // Keeps the handle so detachView can cancel it. A later call overwrites the handle, so
        // only the most recent list request is cancelled.
        InfoDisposable = EasyHttp.get("/facex/api/v1/user/")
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
                            // status must be present and hold numeric text. A missing key throws
                            // JSONException, which the catch below logs, and no view callback
                            // follows.
                            int status = Integer.parseInt(jsonObject.getString("status"));
                            if (status == 0) {
                                companyEmployees = new ArrayList<>();
                                // A missing or non-array data value leaves the list empty. The
                                // view still receives it and shows the no-data image.
                                JSONArray dataArray = jsonObject.optJSONArray("data");
                                if (null!=dataArray){
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject person = dataArray.getJSONObject(i);
                                        companyEmployee = new CompanyEmployee();
                                        companyEmployee.setName(person.optString("name"));
                                        companyEmployee.setPhoneNum(person.optString("phoneNum"));
                                        companyEmployee.setImgurl(person.optString("imgurl"));
                                        companyEmployee.setApartment(person.optString("department"));
                                        companyEmployee.setPersonid(person.optString("personid"));
                                        companyEmployee.setTitle(person.optString("title"));
                                        companyEmployee.setEndtime(person.optString("endtime"));
                                        companyEmployee.setCardid(person.optString("cardid"));
                                        companyEmployee.setUsertype(person.optString("usertype"));
                                        companyEmployee.setRemark(person.optString("remark"));
                                        companyEmployee.setGroup(person.optString("group"));
                                        companyEmployee.setTeamName(person.optString("team_name"));
                                        companyEmployee.setWorkType(person.optString("work_type"));
                                        // Only "1", compared without case, gives true. A missing
                                        // key gives "" and therefore false.
                                        companyEmployee.setSpecialWork(person.optString("is_special_work").equalsIgnoreCase("1"));
                                        companyEmployee.setPolitic(person.optString("politic"));
                                        companyEmployee.setStaffType(person.optString("staff_type"));
                                        companyEmployee.setDefaultUser(person.optString("is_default_user").equalsIgnoreCase("1"));
                                        companyEmployee.setDefaultUser(person.optString("default_user"));

                                        companyEmployees.add(companyEmployee);
                                    }
                                }

                                // Called even for an empty list, so the view always stops
                                // refreshing on a status 0 reply.
                                mView.getWorkInfoSuccess(companyEmployees);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void deleteWork(String email,String personid) {
        // The body carries only email and personid. It is sent as JSON text by upJson.
        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("personid", personid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.delete("/facex/api/v1/kaytioncloud/delusers")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://service.example/facex/cs_member")
                .addInterceptor(tokenInterceptor)
                .upJson(params.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.deleteWorkFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only status 0 calls deleteWorkSuccess. Other statuses, and replies
                            // that fail to parse, call neither delete callback.
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0) {
                                mView.deleteWorkSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void searchWork(String email, String searchInfo) {
        // Same endpoint and headers as getWorkinfo, with the search text added as the username
        // parameter.
        getSearchResult = EasyHttp.get("/facex/api/v1/user/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://service.example/facex/cs_member")
                .addInterceptor(tokenInterceptor)
                .params("email", email)
                .params("username", searchInfo)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0) {
                                companyEmployees = new ArrayList<>();
                                JSONArray dataArray = jsonObject.optJSONArray("data");
                                if (null != dataArray){
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject person = dataArray.getJSONObject(i);
                                        companyEmployee = new CompanyEmployee();
                                        // optString returns "" for absent keys, so an incomplete
                                        // record does not abort the list. Search results fill
                                        // fewer fields than getWorkinfo, so team, group and
                                        // similar fields stay unset.
                                        companyEmployee.setName(person.optString("name"));
                                        companyEmployee.setPhoneNum(person.optString("phoneNum"));
                                        companyEmployee.setImgurl(person.optString("imgurl"));
                                        companyEmployee.setApartment(person.optString("department"));
                                        companyEmployee.setPersonid(person.optString("personid"));
                                        companyEmployee.setTitle(person.optString("title"));
                                        companyEmployee.setEndtime(person.optString("endtime"));
                                        companyEmployee.setCardid(person.optString("cardid"));
                                        companyEmployee.setUsertype(person.optString("usertype"));

                                        companyEmployees.add(companyEmployee);
                                    }
                                }

                                // Search results go through the same callback as the full list, so
                                // the activity shows them in the same list.
                                mView.getWorkInfoSuccess(companyEmployees);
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
        // Cancelling both stored handles stops responses to pending list requests from reaching
        // the view after it is detached. The delete request keeps no handle and is not cancelled
        // here.
        EasyHttp.cancelSubscription(InfoDisposable);
        EasyHttp.cancelSubscription(getSearchResult);
    }
}
