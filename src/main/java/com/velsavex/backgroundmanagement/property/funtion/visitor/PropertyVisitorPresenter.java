/*
 * Loads visitor records from the user endpoint with two queries that differ only in the outdated
 * flag, builds Guest lists from them, and hands each list to the view. Both requests send the same
 * fixed usertype and auditstatus filters along with the email and the bearer token. The guests and
 * guest fields are shared by both response handlers, and each success replaces guests with a new
 * list before filling it. The Disposables of the latest requests are cancelled in detachView.
 */
package com.velsavex.backgroundmanagement.property.funtion.visitor;

import com.velsavex.backgroundmanagement.bean.Guest;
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

public class PropertyVisitorPresenter extends BasePresenter<PropertyVisitiorContract.View>
        implements PropertyVisitiorContract.Presenter {
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Shared scratch fields: each response assigns a fresh list, so a list already passed to the
     * view is not refilled by a later response.
     */
    private List<Guest> guests;
    private Guest guest;
    /**
     * Latest subscription of each query, kept so detachView can cancel it.
     */
    private Disposable inDated,outDated;


    @Override
    public void getVisitorIndated(String email) {
        // outdated=false selects visitors that have not yet expired.
        inDated = EasyHttp.get("/facex/api/v1/user/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("email", email)
                .params("usertype", "7")
                .params("outdated", "false")
                .params("auditstatus", "6")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing status reads as -1 and, like any nonzero status, is
                            // reported through getError.
                            int status = jsonObject.optInt("status", -1);
                            if (status == 0) {
                                guests = new ArrayList<>();
                                // A missing total reads as -1, so the data array is still read;
                                // only an explicit total of 0 skips it.
                                int total = jsonObject.optInt("total", -1);
                                if (total != 0) {
                                    // A missing or non-array data field leaves the list empty, and
                                    // the view still receives it.
                                    JSONArray array = jsonObject.optJSONArray("data");
                                    if (array != null) {
                                        for (int i = 0; i < array.length(); i++) {
                                            // An element that is not an object throws
                                            // JSONException, which drops the whole response in the
                                            // outer catch without any view callback.
                                            JSONObject obj = array.getJSONObject(i);
                                            guest = new Guest();
                                            // optString returns "" for keys that are absent, so a
                                            // partial record still produces a Guest.
                                            guest.setName(obj.optString("name"));
                                            guest.setPhoneNum(obj.optString("phoneNum"));
                                            guest.setImgtimestamp(obj.optString("imgtimestamp"));
                                            guest.setImgurl(obj.optString("imgurl"));
                                            guest.setIntervieweename(obj.optString("intervieweename"));
                                            guest.setPersonid(obj.optString("personid"));
                                            guest.setDepartment(obj.optString("department"));
                                            // Marks every entry from this query as current.
                                            guest.setOutdated(false);
                                            guests.add(guest);
                                        }
                                    }
                                }
                                //回调视图时出现的异常只打印，不向外抛出
                                try {
                                    mView.getVisitorIndatedSuccess(guests);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A nonzero status is sent as text; the activity parses it back
                                // into an int for its toast.
                                mView.getError(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed, so the view receives neither success
                            // nor error.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getVisitorOutDated(String email) {
        // Same query as getVisitorIndated except outdated=true, which selects expired visitors.
        outDated = EasyHttp.get("/facex/api/v1/user/")
                .params("email", email)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("usertype", "7")
                .params("outdated", "true")
                .params("auditstatus", "6")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.optInt("status", -1);
                            if (status == 0) {
                                guests = new ArrayList<>();
                                int total = jsonObject.optInt("total", -1);
                                if (total != 0) {
                                    JSONArray array = jsonObject.optJSONArray("data");
                                    if (array != null) {
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject obj = array.getJSONObject(i);
                                            guest = new Guest();
                                            guest.setName(obj.optString("name"));
                                            guest.setPhoneNum(obj.optString("phoneNum"));
                                            guest.setImgtimestamp(obj.optString("imgtimestamp"));
                                            guest.setImgurl(obj.optString("imgurl"));
                                            guest.setIntervieweename(obj.optString("intervieweename"));
                                            guest.setPersonid(obj.optString("personid"));
                                            guest.setDepartment(obj.optString("department"));
                                            // Marks every entry from this query as expired.
                                            guest.setOutdated(true);
                                            guests.add(guest);
                                        }
                                    }
                                }
                                //回调视图时出现的异常只打印，不向外抛出
                                try {
                                    // In PropertyVisitorActivity this callback goes on to request
                                    // the current visitors, so the two requests run one after the
                                    // other.
                                    mView.getVisitorOutDatedSuccess(guests);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                mView.getError(String.valueOf(status));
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
        // Both pending queries are disposed so their responses never reach a detached view.
        EasyHttp.cancelSubscription(inDated);
        EasyHttp.cancelSubscription(outDated);
    }
}
