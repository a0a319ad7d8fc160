/*
 * Sends the company audit, company info and delete requests through EasyHttp, each with the bearer
 * token from UserInfo.token and a shared MyTokenInterceptor. A response counts as a success only
 * when it is a JSON envelope with status 0. Each row in data.results becomes a bean, and the whole
 * page goes to the view in one call together with data.total. A network error, a non-zero status
 * or a JSON parsing error goes to getFail or deleteFail instead. The last request of each kind
 * keeps its Disposable so that detachView can cancel it.
 */
package com.velsavex.backgroundmanagement.property.funtion.company;

import com.velsavex.backgroundmanagement.bean.PropertyCompanyBean;
import com.velsavex.backgroundmanagement.bean.PropertyCompanyInfoBean;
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

public class PropertyAduitPresenter extends BasePresenter<PropertyAduitContract.View> implements PropertyAduitContract.Presenter {
    private MyTokenInterceptor mti;
    /**
     * Only the latest request of each kind is kept; a new call overwrites the previous Disposable.
     */
    private Disposable getCompanyAuditeDisposale;
    private Disposable getgetCompanyInfoDisposable;
    private Disposable deleteDisposable;

    /**
     * A new list is built for every response, so a list already handed to the view is not changed
     * by later responses.
     */
    private List<PropertyCompanyBean> propertyCompanyBeans;
    private PropertyCompanyBean propertyCompanyBean;
    private List<PropertyCompanyInfoBean> propertyCompanyInfoBeans;
    private PropertyCompanyInfoBean propertyCompanyInfoBean;
    public PropertyAduitPresenter() {
        super();
        mti = new MyTokenInterceptor();
    }

    @Override
    public void getCompanyAudite(String groupid, String pageNo, String company_name, String status) {


        // The status argument is not sent. pagesize is fixed at 10, which matches the
        // divide-by-ten load-more check in the fragment.
        getCompanyAuditeDisposale = EasyHttp.get("/facex/api/v1/property/join/applies").
                headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("groupid",groupid)
                .params("pagesize","10")
                .params("pageno",pageNo)
                .params("company_name",company_name)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {

                        try {
                            // A body that is not a JSON object throws JSONException here and ends
                            // in getFail.
                            JSONObject jsonObject = new JSONObject(response);
                            // Only status 0 reaches the success callback. Any other status, or a
                            // JSONException from a missing key, is reported through getFail.
                            if (jsonObject.getInt("status") == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                int total = data.getInt("total");
                                JSONArray results = data.getJSONArray("results");
                                propertyCompanyBeans = new ArrayList<>();
                                if (results != null) {
                                    for(int i = 0;i<results.length();i++){

                                        // Each row needs id, audit_status and company_name. If one
                                        // key is missing, the whole page is abandoned through the
                                        // catch below rather than the row being skipped.
                                        JSONObject last = results.getJSONObject(i);
                                        propertyCompanyBean = new PropertyCompanyBean();
                                        propertyCompanyBean.setID(last.getString("id"));
                                        propertyCompanyBean.setAudit_status(last.getString("audit_status"));
                                        propertyCompanyBean.setCompany_name(last.getString("company_name"));

                                        propertyCompanyBeans.add(propertyCompanyBean);
                                    }

                                }
                                mView.getComanyAudtiesSuccess(total,propertyCompanyBeans);

                            } else {
                                // The raw response body is passed on as the failure text.
                                mView.getFail(response);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.getFail(e.getMessage());
                        }

                    }
                });

    }

    @Override
    public void getCompanyInfo(String groupid, String pageNo, String company_name, String status) {
        // Same request shape as getCompanyAudite, sent to the companies list; status is again not
        // sent.
        getgetCompanyInfoDisposable = EasyHttp.get("/facex/api/v1/property/join/companies").
                headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("groupid",groupid)
                .params("pagesize","10")
                .params("pageno",pageNo)
                .params("company_name",company_name)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("status") == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                int total = data.getInt("total");
                                JSONArray results = data.getJSONArray("results");
                                propertyCompanyInfoBeans = new ArrayList<>();
                                if (results != null) {
                                    for(int i = 0;i<results.length();i++){

                                        JSONObject last = results.getJSONObject(i);
                                        propertyCompanyInfoBean = new PropertyCompanyInfoBean();
                                        propertyCompanyInfoBean.setAudit_time(last.getString("audit_time"));
                                        propertyCompanyInfoBean.setCompany_name(last.getString("company_name"));
                                        // person_count must be readable as an int. If it is not,
                                        // the whole page fails through the catch.
                                        propertyCompanyInfoBean.setPerson_count(last.getInt("person_count"));
                                        propertyCompanyInfoBean.setGroupid(last.getString("groupid"));

                                        propertyCompanyInfoBeans.add(propertyCompanyInfoBean);
                                    }

                                }
                                mView.getCompanyInfoSuccess(total,propertyCompanyInfoBeans);

                            } else {
                                mView.getFail(response);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.getFail(e.getMessage());
                        }
                    }
                });


    }

    @Override
    public void deleteCompany(String groupid, String groupid_del,int pos) {
        // The body carries only groupid, and the company being removed is named in the URL path by
        // groupid_del. If put throws, the body is sent as an empty object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid",groupid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        deleteDisposable = EasyHttp.delete("/facex/api/v1/property/join/company/"+groupid_del)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Delete failures go to deleteFail rather than getFail, so the view
                        // handles them separately.
                        mView.deleteFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getInt("status") == 0){
                                // pos is returned as given. A non-zero status is reported
                                // through deleteFail.
                                mView.deleteSuccess(pos);

                            } else {
                                mView.deleteFail(response);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.deleteFail(e.getMessage());
                        }

                    }
                });


    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels the latest request of each kind once the view is detached.
        EasyHttp.cancelSubscription(getCompanyAuditeDisposale);
        EasyHttp.cancelSubscription(getgetCompanyInfoDisposable);
        EasyHttp.cancelSubscription(deleteDisposable);
    }
}
