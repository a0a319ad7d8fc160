/*
 * Loads an enterprise's employee list from the user endpoint, optionally narrowed by username, and
 * deletes a single employee. Both list requests parse the same JSON shape into CompanyEmployee
 * beans, each with its own permission map. They then pass the list and the server's total to the
 * same view callback. Network errors reach the view as a status from StringUtils.getErrorStatus,
 * while JSON failures are only printed. Every request carries the bearer token and the shared
 * interceptor mti. detachView cancels the two list requests.
 */
package com.velsavex.backgroundmanagement.company.funtion.employee;

import android.util.Log;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyEmployeePresenter extends BasePresenter<CompanyEmployeeContract.View> implements CompanyEmployeeContract.Presenter {
    private static String TAG = "CompanyEmployeePresenter";
    /**
     * Handle of the latest getCompanyInfo request, kept so detachView can cancel it; each new call
     * overwrites it.
     */
    private Disposable InfoDisposable;
    /**
     * Handle of the latest searchEmployee request, cancelled in detachView.
     */
    private Disposable getSearchResult;
    /**
     * Reassigned for every parsed entry; it only points at the bean currently being filled.
     */
    private CompanyEmployee companyEmployee;
    /**
     * Replaced by a new list on each successful response, so a list already given to the view is
     * not changed by later parses.
     */
    private List<CompanyEmployee> companyEmployees;
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * A new map is created per employee, so no two beans share one permission map.
     */
    private Map<String, String> permissionMap;

    @Override
    public void getCompanyInfo(String email) {
        // The usertype is fixed at "0" and email selects the enterprise; there is no username
        // filter here, unlike searchEmployee.
        InfoDisposable = EasyHttp.get("/facex/api/v1/user/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("email", email)
                .params("usertype", "0")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws when status is missing, which lands in the catch
                            // below and leaves the view uncalled; only a numeric 0 counts as
                            // success.
                            String status = jsonObject.getString("status");
                            // optInt yields 0 when total is absent; the value goes to the view
                            // unchanged, independent of how many entries were parsed.
                            int total = jsonObject.optInt("total");
                            if (Integer.valueOf(status) == 0) {
                                companyEmployees = new ArrayList<>();
                                // optJSONArray returns null when data is missing or not an array;
                                // the view then receives an empty list together with total.
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // A non-object entry throws here and aborts the whole
                                        // parse, so the view gets nothing rather than a partial
                                        // list.
                                        JSONObject items = jsonArray.getJSONObject(i);
                                        companyEmployee = new CompanyEmployee();
                                        // optString returns "" for missing fields, so absent
                                        // values become empty strings, never null.
                                        companyEmployee.setName(items.optString("name"));
                                        companyEmployee.setPhoneNum(items.optString("phoneNum"));
                                        companyEmployee.setImgurl(items.optString("imgurl"));
                                        // The server's "department" field is stored through
                                        // setApartment.
                                        companyEmployee.setApartment(items.optString("department"));
                                        companyEmployee.setPersonid(items.optString("personid"));
                                        companyEmployee.setTitle(items.optString("title"));
                                        companyEmployee.setEndtime(items.optString("endtime"));
                                        companyEmployee.setSmson(items.optString("smson"));
                                        companyEmployee.setGroupid(items.optString("groupid"));
                                        permissionMap = new HashMap<>();
                                        // Each key of the permission object becomes a map entry
                                        // with its value as a string, e.g. {"dev1":"0"} gives dev1
                                        // -> "0". The grant screen looks these up by device serial
                                        // number.
                                        JSONObject permission = items.optJSONObject("permission");
                                        if (permission != null) {
                                            Iterator<String> keys = permission.keys();
                                            while (keys.hasNext()) {
                                                String key = keys.next();
                                                permissionMap.put(key, permission.optString(key));
                                                Log.i("companyEmployee111", "onSuccess: " + key + " value" + permission.optString(key));
                                                // This call happens only inside the key loop, so for
                                                // a missing or empty permission object the bean's
                                                // permission is never set.
                                                companyEmployee.setPermission(permissionMap);
                                            }
                                        }
                                        companyEmployees.add(companyEmployee);
                                    }
                                }
                                // This is the sole success path to the view; any non-zero status
                                // produces no callback at all.
                                mView.getCompanyInfoSuccess(companyEmployees, total);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void deleteCompany(String enterpriseId, String personid, int index) {
        // The enterprise id is sent under the key "email", mirroring the email query parameter of
        // the list request.
        JSONObject jsonObject_delete = new JSONObject();
        try {
            jsonObject_delete.put("email", enterpriseId);
            jsonObject_delete.put("personid", personid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The returned disposable is not stored, so detachView does not cancel this request.
        EasyHttp.delete("/facex/api/v1/kaytioncloud/delusers")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(jsonObject_delete.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failures go to deleteCompanyFail rather than getError, so the view can
                        // tell a failed delete from a failed load.
                        mView.deleteCompanyFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String responese) {
                        try {
                            JSONObject jsonObject = new JSONObject(responese);
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                // The caller's index is handed back unchanged so the view can
                                // remove that row; the presenter does not check it.
                                mView.deleteCompanySuccess(index);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void searchEmployee(String enterPriseId, String uName) {
        // This request is the same as getCompanyInfo plus the username filter. Its result also
        // goes through getCompanyInfoSuccess, so the view handles search results exactly like the
        // full list.
        getSearchResult = EasyHttp.get("/facex/api/v1/user/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("email", enterPriseId)
                .params("username", uName)
                .params("usertype", "0")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            int total = jsonObject.optInt("total");
                            // Only status 0 is treated as success; parsing then matches
                            // getCompanyInfo except that permission entries are not logged.
                            if (Integer.valueOf(status) == 0) {
                                companyEmployees = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject items = jsonArray.getJSONObject(i);
                                        companyEmployee = new CompanyEmployee();
                                        companyEmployee.setName(items.optString("name"));
                                        companyEmployee.setPhoneNum(items.optString("phoneNum"));
                                        companyEmployee.setImgurl(items.optString("imgurl"));
                                        companyEmployee.setApartment(items.optString("department"));
                                        companyEmployee.setPersonid(items.optString("personid"));
                                        companyEmployee.setTitle(items.optString("title"));
                                        companyEmployee.setEndtime(items.optString("endtime"));
                                        companyEmployee.setSmson(items.optString("smson"));
                                        companyEmployee.setGroupid(items.optString("groupid"));
                                        permissionMap = new HashMap<>();
                                        JSONObject permission = items.optJSONObject("permission");
                                        if (permission != null) {
                                            Iterator<String> keys = permission.keys();
                                            while (keys.hasNext()) {
                                                String key = keys.next();
                                                permissionMap.put(key, permission.optString(key));
                                                companyEmployee.setPermission(permissionMap);
                                            }
                                        }
                                        companyEmployees.add(companyEmployee);
                                    }
                                }
                                mView.getCompanyInfoSuccess(companyEmployees, total);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // The base detach runs first, then both list requests are cancelled so their callbacks
        // stop reaching the view.
        super.detachView();
        EasyHttp.cancelSubscription(InfoDisposable);
        EasyHttp.cancelSubscription(getSearchResult);
    }
}
