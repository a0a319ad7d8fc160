/*
 * Fetches employee pages for the view from a REST user endpoint, searches them by name, and
 * deletes one by person id, turning each JSON reply into CompanyEmployee objects. The page load
 * and the search parse replies the same way and use the same shared fields. Each reply builds a
 * fresh list that goes to getCompanyInfoSuccess with the server's total. Both GET subscriptions
 * are kept, so a newer search can replace an older one and detachView can cancel them. Every
 * request sends the bearer token from UserInfo and the shared token interceptor.
 */
package com.velsavex.backgroundmanagement.property.funtion.employee;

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

/**
 * Presenter for the employee list: loads pages, runs name searches and deletes. Every result
 * reaches the view only when the response status is 0; searches and deletes report any other
 * status through getError and deleteCompanyFail.
 */
public class PropertyEmployeePresenter extends BasePresenter<PropertyEmployeeContract.View> implements PropertyEmployeeContract.Presenter{
    /**
     * Subscription of the latest plain page load; each call overwrites it, so detachView cancels
     * only the most recent one.
     */
    private Disposable InfoDisposable;
    /**
     * Rebuilt as a new list by every successful page or search reply, so the items of one reply
     * never mix with another's; the view receives that list object itself.
     */
    private List<CompanyEmployee>companyEmployees;
    /**
     * Holder for the row being parsed; it is replaced for every array entry, so after a reply it
     * holds only the last row.
     */
    private CompanyEmployee companyEmployee;
    /**
     * One interceptor instance shared by the page, search and delete requests.
     */
    private  MyTokenInterceptor    tokenInterceptor          = new MyTokenInterceptor();
    /**
     * Permissions of the row being parsed; a new map is made per row, so no two employees share
     * one map.
     */
    private Map<String,String> permissionMap;
    private static String TAG = "CompanyEmployeePresenter";
    private Disposable getSearchResult;//搜索结果订阅
    /**
     * Text of the last search sent; searchEmployee compares the next text with it to decide
     * whether the running search is cancelled. It starts null, so the first search always takes
     * the cancel branch, with no subscription yet.
     */
    private String getSearchResultName;
    @Override
    public void getCompanyInfo(String email,String pageNumber) {

        // Loads one page of ten employees for the email; pageNumber is passed through unchanged as
        // text.
        InfoDisposable=EasyHttp.get("/facex/api/v1/user/")
                .headers("Authorization","Bearer "+UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email",email)
                .params("pageno",pageNumber)
                .params("pagesize","10")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Network and HTTP failures are turned into a status text by
                        // StringUtils.getErrorStatus and shown through getError.
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            String status=jsonObject.getString("status");
                            // optInt yields 0 when total is absent or not a number, so such a
                            // reply reports a total of 0.
                            int total=jsonObject.optInt("total");
                            // A non-zero status is dropped here with no view callback, while
                            // searchEmployee reports it through getError.
                            if (Integer.valueOf(status)==0)
                            {
                                companyEmployees=new ArrayList<>();
                                // optJSONArray returns null when data is missing or not an array;
                                // the view then still gets an empty list with the total.
                                JSONArray array=jsonObject.optJSONArray("data");
                                if (array!=null)
                                {
                                    for (int i=0;i<array.length();i++)
                                    {
                                        JSONObject jsonObject1=array.getJSONObject(i);
                                        companyEmployee=new CompanyEmployee();
                                        // Each field uses optString, which gives an empty string
                                        // for a missing key, so absent fields never throw; the
                                        // department key feeds setApartment.
                                        companyEmployee.setName(jsonObject1.optString("name"));
                                        companyEmployee.setPhoneNum(jsonObject1.optString("phoneNum"));
                                        companyEmployee.setImgurl(jsonObject1.optString("imgurl"));
                                        companyEmployee.setApartment(jsonObject1.optString("department"));
                                        companyEmployee.setPersonid(jsonObject1.optString("personid"));
                                        companyEmployee.setTitle(jsonObject1.optString("title"));
                                        companyEmployee.setEndtime(jsonObject1.optString("endtime"));
                                        companyEmployee.setSmson(jsonObject1.optString("smson"));
                                        companyEmployee.setGroupid(jsonObject1.optString("groupid"));
                                        companyEmployee.setUsertype(jsonObject1.optString("usertype"));
                                        permissionMap=new HashMap<>();
                                        JSONObject permissionObject=jsonObject1.optJSONObject("permission");
                                        if (permissionObject!=null)
                                        {
                                            // Every key of the permission object is copied with
                                            // its value as text, e.g. {"k":1} becomes k -> "1".
                                            // The same map is handed to setPermission on each key,
                                            // so the employee ends up with all keys; with no
                                            // permission object, or an empty one, setPermission is
                                            // never called.
                                            Iterator<String> iterator = permissionObject.keys();
                                            while (iterator.hasNext()) {
                                                String key = iterator.next();
                                                permissionMap.put(key,permissionObject.optString(key));
                                                companyEmployee.setPermission(permissionMap);
                                            }

                                        }
                                        companyEmployees.add(companyEmployee);
                                    }
                                }

                                // Reached only on status 0, including when data was absent.
                                mView.getCompanyInfoSuccess(companyEmployees,total);
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON, or that lacks status, ends here with
                            // only a stack trace; the view gets no callback.
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    public void deleteCompany(String email,String personid,int position) {
        // JSON body naming the employee to delete by email and personid.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("email",email);
            jsonObject.put("personid",personid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as a DELETE carrying a JSON body. Its subscription is not stored, so detachView
        // does not cancel a delete in flight.
        EasyHttp.delete("/facex/api/v1/kaytioncloud/delusers")
                .headers("Authorization","Bearer "+UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.deleteCompanyFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject1=new JSONObject(s);
                            String status=jsonObject1.getString("status");
                            // Status 0 reports success with the position the caller passed, so the
                            // view can remove that row; any other value is passed back to
                            // deleteCompanyFail as its raw text.
                            if (Integer.valueOf(status)==0)
                            {
                                mView.deleteCompanySuccess(position);
                            } else {
                                mView.deleteCompanyFail(status);
                            }
                        } catch (JSONException e) {
                            // An unparsable reply gives the view neither success nor failure.
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    public void searchEmployee(String email,String realname,String pageNumber) {
        // Same endpoint as getCompanyInfo, filtered by username and auditstatus "2". Results use
        // the same view callback, so the view cannot tell a search page from a plain page.
        // A search for new text replaces the one still running, so a reply for earlier text cannot
        // be appended after the list was cleared. One for the same text (a further page) is kept.
        if (!realname.equals(getSearchResultName)) {
            EasyHttp.cancelSubscription(getSearchResult);
        }
        getSearchResultName = realname;
        // The new subscription replaces the stored one even when an earlier search for the same
        // text was kept running, so detachView can cancel only this latest search.
        getSearchResult=EasyHttp.get("/facex/api/v1/user/")
                .headers("Authorization","Bearer "+UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email",email)
                .params("username",realname)
                .params("pageno",pageNumber)
                .params("pagesize","10")
                .params("auditstatus","2")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            String status=jsonObject.getString("status");
                            int total=jsonObject.optInt("total");
                            if (Integer.valueOf(status)==0)
                            {
                                // The row parsing below matches getCompanyInfo field for field; a
                                // change to the row format has to be made in both places.
                                companyEmployees=new ArrayList<>();
                                JSONArray array=jsonObject.optJSONArray("data");
                                if (array!=null)
                                {
                                    for (int i=0;i<array.length();i++)
                                    {
                                        JSONObject jsonObject1=array.getJSONObject(i);
                                        companyEmployee=new CompanyEmployee();
                                        companyEmployee.setName(jsonObject1.optString("name"));
                                        companyEmployee.setPhoneNum(jsonObject1.optString("phoneNum"));
                                        companyEmployee.setImgurl(jsonObject1.optString("imgurl"));
                                        companyEmployee.setApartment(jsonObject1.optString("department"));
                                        companyEmployee.setPersonid(jsonObject1.optString("personid"));
                                        companyEmployee.setTitle(jsonObject1.optString("title"));
                                        companyEmployee.setEndtime(jsonObject1.optString("endtime"));
                                        companyEmployee.setSmson(jsonObject1.optString("smson"));
                                        companyEmployee.setGroupid(jsonObject1.optString("groupid"));
                                        companyEmployee.setUsertype(jsonObject1.optString("usertype"));
                                        permissionMap=new HashMap<>();
                                        JSONObject permissionObject=jsonObject1.optJSONObject("permission");
                                        if (permissionObject!=null)
                                        {
                                            Iterator<String> iterator = permissionObject.keys();
                                            while (iterator.hasNext()) {
                                                String key = iterator.next();
                                                permissionMap.put(key,permissionObject.optString(key));
                                                companyEmployee.setPermission(permissionMap);
                                            }

                                        }
                                        companyEmployees.add(companyEmployee);
                                    }
                                }

                                mView.getCompanyInfoSuccess(companyEmployees,total);
                            } else {
                                // The raw status text is reported, so getError receives either a
                                // server status or the text built by getErrorStatus.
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
        // After super.detachView, the two cancels stop the latest page load and the latest search.
        super.detachView();
        EasyHttp.cancelSubscription(InfoDisposable);
        EasyHttp.cancelSubscription(getSearchResult);
    }
}
