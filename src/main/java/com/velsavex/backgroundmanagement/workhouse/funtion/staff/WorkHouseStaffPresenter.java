/*
 * Sends the staff screen's requests to the backend through EasyHttp: a GET on the user endpoint,
 * with or without a username filter, and a DELETE with a JSON body. Every request carries the
 * bearer token from UserInfo and passes through the shared token interceptor. Response bodies are
 * parsed with org.json. Only status 0 reaches the view, delivering a new WorkHouseStaff list for
 * listing and search, or deleteStaffSuccess for a delete. For any other status, or a JSON error,
 * no view method is called. Transport errors go to the fail callbacks as the string from
 * StringUtils.getErrorStatus. detachView cancels the list and search requests.
 */
package com.velsavex.backgroundmanagement.workhouse.funtion.staff;

import com.velsavex.backgroundmanagement.bean.WorkHouseStaff;
import com.velsavex.backgroundmanagement.common.base.BasePresenter;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkHouseStaffPresenter extends BasePresenter<WorkHouseStaffContract.View> implements WorkHouseStaffContract.Presenter {

    /**
     * One interceptor instance is shared by all three requests.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    /**
     * companyEmployee, permissionMap and companyEmployees are shared by getStaffInfo and
     * searchStaff and are reassigned on every parse.
     */
    private WorkHouseStaff companyEmployee;
    private Map<String, String> permissionMap;
    private List<WorkHouseStaff> companyEmployees;
    /**
     * Kept only so detachView can cancel them; the delete request's disposable is not stored.
     */
    private Disposable InfoDisposable;
    private Disposable getSearchResult;

    @Override
    public void getStaffInfo(String email) {
        // Lists staff filtered only by the account email.
        InfoDisposable = EasyHttp.get("/facex/api/v1/user/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email", email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getStaffInfoFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // status is read as a string and converted to a number; a missing
                            // status throws JSONException, which is caught below.
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            switch (status) {
                                case 0:
                                    // A new list for each response, so the view never receives the
                                    // list from a previous call.
                                    companyEmployees = new ArrayList<>();
                                    // optJSONArray gives null when data is missing or is not an
                                    // array; the view then gets an empty list and shows the
                                    // no-data image.
                                    JSONArray infoArray = jsonObject.optJSONArray("data");
                                    if (infoArray != null) {
                                        for (int i = 0; i < infoArray.length(); i++) {
                                            // An element that is not an object throws, and the
                                            // whole parse stops with no callback.
                                            JSONObject staffObject = infoArray.getJSONObject(i);
                                            companyEmployee = new WorkHouseStaff();
                                            // optString turns a missing key into "", so absent
                                            // fields become empty strings.
                                            companyEmployee.setName(staffObject.optString("name"));
                                            companyEmployee.setPhoneNum(staffObject.optString("phoneNum"));
                                            companyEmployee.setImgurl(staffObject.optString("imgurl"));
                                            companyEmployee.setApartment(staffObject.optString("department"));
                                            companyEmployee.setPersonid(staffObject.optString("personid"));
                                            companyEmployee.setTitle(staffObject.optString("title"));
                                            companyEmployee.setEndtime(staffObject.optString("endtime"));
                                            companyEmployee.setSmson(staffObject.optString("smson"));

                                            companyEmployee.setGroupid(staffObject.optString("groupid"));//组id
                                            companyEmployee.setUsertype(staffObject.optString("usertype"));//用户权限

                                            // A new map per staff member keeps permissions from
                                            // being shared between entries.
                                            permissionMap = new HashMap<>();
                                            JSONObject permissionObject = staffObject.optJSONObject("permission");
                                            if (permissionObject != null) {
                                                // Copies every permission key with its value as a
                                                // string; for example {"door":1} becomes "door" →
                                                // "1".
                                                Iterator<String> iterator = permissionObject.keys();
                                                while (iterator.hasNext()) {
                                                    String key = iterator.next();
                                                    permissionMap.put(key, permissionObject.optString(key));
                                                    // setPermission runs only when there is at least one
                                                    // key, so a member without permissions keeps
                                                    // whatever WorkHouseStaff already holds.
                                                    companyEmployee.setPermission(permissionMap);
                                                }
                                            }
                                            companyEmployees.add(companyEmployee);
                                        }
                                    }
                                    mView.getStaffInfoSucess(companyEmployees);
                                    break;
                                // Status -1 and every other value finish without calling the view.
                                case -1:
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void searchStaff(String email, String username) {
        // Same endpoint with an extra username filter; results go to the same success and fail
        // callbacks as getStaffInfo.
        getSearchResult = EasyHttp.get("/facex/api/v1/user/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email", email)
                .params("username", username)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getStaffInfoFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            switch (status) {
                                case 0:
                                    companyEmployees = new ArrayList<>();
                                    JSONArray infoArray = jsonObject.optJSONArray("data");
                                    if (infoArray != null) {
                                        for (int i = 0; i < infoArray.length(); i++) {
                                            JSONObject staffObject = infoArray.getJSONObject(i);
                                            companyEmployee = new WorkHouseStaff();
                                            // Unlike getStaffInfo, most fields use getString here:
                                            // a missing name, phoneNum, imgurl, department,
                                            // personid, title or endtime throws, and no list is
                                            // delivered. usertype is optional, and groupid and
                                            // smson are not read.
                                            companyEmployee.setName(staffObject.getString("name"));
                                            companyEmployee.setPhoneNum(staffObject.getString("phoneNum"));
                                            companyEmployee.setImgurl(staffObject.getString("imgurl"));
                                            companyEmployee.setApartment(staffObject.getString("department"));
                                            companyEmployee.setPersonid(staffObject.getString("personid"));
                                            companyEmployee.setTitle(staffObject.getString("title"));
                                            companyEmployee.setUsertype(staffObject.optString("usertype"));
                                            companyEmployee.setEndtime(staffObject.getString("endtime"));

                                            permissionMap = new HashMap<>();
                                            JSONObject permissionObject = staffObject.optJSONObject("permission");
                                            if (permissionObject != null) {
                                                Iterator<String> iterator = permissionObject.keys();
                                                while (iterator.hasNext()) {
                                                    String key = iterator.next();
                                                    permissionMap.put(key, permissionObject.optString(key));
                                                    companyEmployee.setPermission(permissionMap);
                                                }
                                            }
                                            companyEmployees.add(companyEmployee);
                                        }
                                    }
                                    mView.getStaffInfoSucess(companyEmployees);
                                    break;
                                case -1:
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void deleteCompany(String email, String personId) {
        // The body holds email and personid; a failure while building it is only logged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("personid", personId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends a DELETE with the JSON body and an extra Referer header besides the token.
        EasyHttp.delete("/facex/api/v1/kaytioncloud/delusers")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/co_member")
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.deleteStaffFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            switch (status) {
                                case 0:
                                    // Only status 0 reports success; the activity then dismisses
                                    // its loading popup and reloads.
                                    mView.deleteStaffSuccess();
                                    break;
                                case -1:
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // The base detach runs first, then both stored requests are cancelled.
        super.detachView();
        EasyHttp.cancelSubscription(InfoDisposable);
        EasyHttp.cancelSubscription(getSearchResult);
    }
}
