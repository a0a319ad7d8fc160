/*
 * Fetches one page of audit records for an email and an audit status and hands them to the view.
 * getInfo first cancels any request still held from an earlier call. It then sends a GET with the
 * bearer token and paging parameters, and on a reply parses the JSON data object into a new list
 * of Audits. A status of 0 ends in getInfoSuccess with the list and the server's total. Network
 * errors, non-zero statuses and missing required keys end in getInfoFail.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.audit;

import com.velsavex.backgroundmanagement.bean.Audits;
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

public class AuditPresenter extends BasePresenter<AuditContract.View> implements AuditContract.Presenter{
    private static final String TAG = "AuditPresenter";
    /**
     * One interceptor per presenter, added to every request it sends.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Kept so that a newer getInfo call can cancel the one before it and stop an older page from
     * reaching the view after a newer request.
     */
    private Disposable infoDisposable;
    /**
     * Both fields are reassigned for every parsed item and every successful reply, so the view
     * gets a new list each time.
     */
    private Audits audits;
    private List<Audits> auditsList;


    @Override
    public void getInfo(String email, String audit_status, int pageNo) {
        //取消之前的请求
        if (infoDisposable != null && !infoDisposable.isDisposed()) {
            infoDisposable.dispose();
        }

        // pagesize is fixed at 10 and pageno comes from the caller, so the view pages through the
        // results ten at a time.
        infoDisposable = EasyHttp.get("/facex/api/v2/district/audit/info/all")
                .addInterceptor(mti)
                .headers("Authorization","Bearer "+UserInfo.token)
                .params("email",email)
                .params("pageno",String.valueOf(pageNo))
                .params("audit_status",audit_status)
                .params("pagesize","10")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Converts the library exception into the string the view receives.
                        mView.getInfoFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try{
                            JSONObject jsonObject = new JSONObject(s);
                            // Only status 0 reaches getInfoSuccess. Any other status, or a reply
                            // that does not parse, reaches getInfoFail.
                            if ( 0 == jsonObject.optInt("status") ){
                                // getJSONObject and getInt throw JSONException if data or total is
                                // missing, and the catch below turns that into getInfoFail.
                                JSONObject data = jsonObject.getJSONObject("data");
                                int total = data.getInt("total");
                                JSONArray auditsArray = data.getJSONArray("audits");

                                auditsList = new ArrayList<>();

                                if (auditsArray != null){
                                    for (int i = 0; i < auditsArray.length(); i++){
                                        audits = new Audits();
                                        JSONObject auditObj = auditsArray.getJSONObject(i);

                                        // Each item's type is the requested audit_status parsed as
                                        // an integer, so it is the same for the whole page. The
                                        // item's own audit_status string is stored separately
                                        // below.
                                        audits.setType(Integer.valueOf(audit_status));
                                        // id and name use opt*, so a missing value becomes 0 or an
                                        // empty string. The fields after them use get*, so one
                                        // missing key fails the whole page through the catch.
                                        audits.setId(auditObj.optInt("id"));
                                        audits.setName(auditObj.optString("name"));
                                        audits.setRoomname(auditObj.getString("roomname"));
                                        audits.setAudit_status(auditObj.getString("audit_status"));
                                        audits.setPhone(auditObj.getString("phone"));
                                        audits.setUnitid(auditObj.getString("unitid"));
                                        audits.setUsertype(auditObj.getString("usertype"));
                                        audits.setCreated_at(auditObj.getString("created_at"));
                                        audits.setPic_url(auditObj.getString("pic_url"));

                                        auditsList.add(audits);
                                    }
                                }

                                mView.getInfoSuccess(auditsList,total);

                            } else {
                                // The view receives the non-zero status number, as text, as the
                                // failure message.
                                mView.getInfoFail(String.valueOf(jsonObject.optInt("status")));
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            // handleException wraps the parse error so its message is built the
                            // same way as for network errors.
                            mView.getInfoFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }

                    }
                });

    }
}
