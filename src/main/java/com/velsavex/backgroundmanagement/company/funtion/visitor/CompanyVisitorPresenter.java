/*
 * Fetches pages of visitors from the server and deletes a visitor, reporting results to the
 * attached view. getVisitorIndated sends a GET with the stored email, page size 10, the page
 * number, fixed audit-status and user-type filters and the search name. It parses the JSON reply
 * into CompanyVisitorBean objects and passes them, with the server's total, to
 * getVisitorIndatedSuccess. deleteVisitor sends a JSON body with the person id and email and
 * passes the given position back through deleteVisitorSuccess. Failures of either request reach
 * getError as a status string, and detachView cancels the pending list request.
 */
package com.velsavex.backgroundmanagement.company.funtion.visitor;

import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.bean.CompanyVisitorBean;
import com.velsavex.backgroundmanagement.common.base.BasePresenter;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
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

public class CompanyVisitorPresenter extends BasePresenter<CompanyVisitiorContract.View> implements CompanyVisitiorContract.Presenter {


    /**
     * One token interceptor instance is added to both requests.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();

    private CompanyVisitorBean companyVisitorBean;
    private List<CompanyVisitorBean> companyVisitorBeans;
    /**
     * Handle of the latest list request, kept so detachView can cancel it.
     */
    private Disposable inDated;
    private Disposable deleteDisposable;


    @Override
    public void getVisitorIndated(int pageNo, String userName) {
        // pagesize 10 is the page size that the activity's load-more bound divides total by;
        // pageNo and userName are sent as given, so an empty search text goes out as an empty
        // username.
        inDated = EasyHttp.get("/facex/api/v1/user/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("email", SpUtil.getString(App.getInstance(), SharepreferenceString.EMAIL, ""))
                .params("pagesize", "10")
                .params("pageno", String.valueOf(pageNo))
                .params("auditstatus", "6")
                .params("usertype", "7")
                .params("username", userName)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing status becomes -1; only status 0 leads to a callback, and
                            // any other status is dropped without notifying the view.
                            int status = jsonObject.optInt("status", -1);
                            switch (status) {
                                case 0:
                                    companyVisitorBeans = new ArrayList<>();
                                    // total 0 skips parsing and reports an empty list; a missing
                                    // total becomes -1 and still goes through the parsing branch.
                                    int total = jsonObject.optInt("total", -1);
                                    switch (total) {
                                        case 0:
                                            break;
                                        default:
                                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                                            if (jsonArray != null) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    // personid, starttime, endtime, imgurl and
                                                    // department are read with getString, so if any is
                                                    // missing, the JSONException aborts the whole page
                                                    // and the view gets no callback; the other fields
                                                    // fall back to defaults through optString and
                                                    // optInt.
                                                    JSONObject object = jsonArray.getJSONObject(i);
                                                    // A new bean for each element, so every list entry
                                                    // is a distinct object even though the field is
                                                    // reused.
                                                    companyVisitorBean = new CompanyVisitorBean();
                                                    companyVisitorBean.setPersonid(object.getString("personid"));
                                                    companyVisitorBean.setName(object.optString("name"));
                                                    companyVisitorBean.setPhoneNum(object.optString("phoneNum"));
                                                    companyVisitorBean.setSubmittime(object.optString("submittime"));
                                                    companyVisitorBean.setStarttime(object.getString("starttime"));
                                                    companyVisitorBean.setVisitor_category(object.optInt("visitor_category"));
                                                    companyVisitorBean.setEndtime(object.getString("endtime"));
                                                    companyVisitorBean.setImgurl(object.getString("imgurl"));
                                                    companyVisitorBean.setIntervieweename(object.optString("intervieweename"));
                                                    companyVisitorBean.setDepartment(object.getString("department"));
                                                    companyVisitorBeans.add(companyVisitorBean);
                                                }
                                            }
                                            break;
                                    }
                                    try {
                                        // Exceptions thrown by the view while it handles the page
                                        // are caught and printed, so they stay inside this
                                        // callback.
                                        mView.getVisitorIndatedSuccess(companyVisitorBeans, total);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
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
    public void deleteVisitor(String userId, int position) {
        // If a put fails, the exception is printed and the body is sent with whatever was added
        // before it.
        JSONObject param = new JSONObject();
        try {
            param.put("personid", userId);
            param.put("email", SpUtil.getString(App.getInstance(), SharepreferenceString.EMAIL, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        deleteDisposable = EasyHttp.delete("/facex/api/v1/kaytioncloud/delusers")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(param.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getInt throws when status is absent, and only status 0 reports
                            // success, passing position back unchanged so the view removes the row
                            // it asked about.
                            int status = jsonObject.getInt("status");
                            switch (status) {
                                case 0:
                                    mView.deleteVisitorSuccess(position);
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
        super.detachView();
        // Cancels the pending list request after the base class detaches the view.
        EasyHttp.cancelSubscription(inDated);
    }
}
