/*
 * Fetches and deletes visitor records for a school group over HTTP and hands each outcome to the
 * bound view. getVisitor requests one page of records, turns each JSON entry into a VisitorBean
 * and passes the list with the server's total to getSuccess. deleteVisitor sends the record id and
 * group in a JSON body and reports the given list position back on success. Both requests send the
 * bearer token from UserInfo and pass through the same interceptor instance.
 */
package com.velsavex.backgroundmanagement.school.funtion.visitor;

import com.velsavex.backgroundmanagement.bean.VisitorBean;
import com.velsavex.backgroundmanagement.common.base.BasePresenter;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolVisitorPresenter extends BasePresenter<SchoolVisiotrContract.View> implements SchoolVisiotrContract.Presenter {

    /**
     * One interceptor instance is shared by both requests. The field has the class's simple name,
     * which is why its type is written fully qualified; in expressions such as
     * addInterceptor(MyTokenInterceptor), the name refers to this field.
     */
    private com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor MyTokenInterceptor = new MyTokenInterceptor();
    /**
     * Replaced with a new list on each status-0 response, so each getSuccess call receives a
     * separate list rather than one that keeps growing.
     */
    private List<VisitorBean> visitorBeans;
    /**
     * Holds only the last bean built by the loop; each entry gets its own new instance before it
     * is added.
     */
    private VisitorBean visitorBean;
    private Disposable getDisopsable;
    private Disposable deleteDisopsable;

    @Override
    public void getVisitor(String group_id, String pageno) {
        // Page size is fixed at 10 here, so callers page through results only by changing pageno.
        getDisopsable = EasyHttp.get("/facex/api/v1/school/backStage/visitor")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(MyTokenInterceptor)
                .params("group_id", group_id)
                .params("pageno", pageno)//页数
                .params("pagesize", "10")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Transport or API errors reach getFail here; see the status check below
                        // for the other outcomes.
                        mView.getFail();
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            // Only status 0 reaches getSuccess. Any other status, or a JSONException
                            // while parsing, reaches getFail.
                            if (status == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // total is the server's figure and is passed on unchanged; it is
                                // not the length of visitor_infos.
                                int total = data.getInt("total");
                                JSONArray visitor_infos = data.getJSONArray("visitor_infos");

                                visitorBeans = new ArrayList<>();
                                if (visitor_infos != null) {
                                    for (int i = 0; i < visitor_infos.length(); i++) {
                                        // Every field is read with getString, so one entry missing
                                        // any of these keys throws and drops the whole page, which
                                        // is reported through getFail.
                                        JSONObject data1 = visitor_infos.getJSONObject(i);
                                        visitorBean = new VisitorBean();
                                        visitorBean.setId(data1.getString("id"));
                                        visitorBean.setName(data1.getString("name"));
                                        visitorBean.setPic_url(data1.getString("pic_url"));
                                        visitorBean.setPhone(data1.getString("phone"));
                                        visitorBean.setInviter(data1.getString("inviter"));
                                        visitorBean.setOffice(data1.getString("office"));
                                        visitorBean.setCreated_at(data1.getString("created_at"));
                                        visitorBean.setStatus(data1.getString("status"));
                                        visitorBeans.add(visitorBean);
                                    }
                                }
                                // An empty visitor_infos array still reaches getSuccess, with an
                                // empty list and the server's total.
                                mView.getSuccess(visitorBeans,total);
                            } else {
                                mView.getFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.getFail();
                        }
                    }
                });
    }

    @Override
    public void deleteVisitor(String group_id, String id, int position) {

        // The body is built before the request is sent, and the request goes out with whatever
        // fields were added.
        JSONObject object =new JSONObject();
        try {
            // id arrives as a String but is sent as a JSON number; a non-numeric id throws
            // NumberFormatException here, which the JSONException catch does not handle, so no
            // request is made.
            object.put("id",Integer.valueOf(id));
            object.put("group_id",group_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Unlike getVisitor, this request carries its parameters as a JSON body rather than as
        // query parameters.
        deleteDisopsable = EasyHttp.delete("/facex/api/v1/school/backStage/visitor")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(MyTokenInterceptor)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Only transport or API errors reach deleteFail.
                        mView.deleteFail();
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            // Only status 0 calls deleteSuccess with the position that was passed
                            // in; any other status, or a body that fails to parse, calls neither
                            // deleteSuccess nor deleteFail.
                            if (status == 0) {
                                mView.deleteSuccess(position);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
