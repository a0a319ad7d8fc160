/*
 * Loads and deletes a student's parents over HTTP and reports each result to the attached
 * ParentContract.View. Both requests send the stored bearer token in the Authorization header and
 * pass through the same token interceptor. A reply counts as a success only when its JSON status
 * field is 0. On success, getParent turns the parent_infos array into ParentBean objects before
 * handing the list to the view.
 */
package com.velsavex.backgroundmanagement.school.funtion.student.parent;

import com.velsavex.backgroundmanagement.bean.ParentBean;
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

public class ParentPresenter extends BasePresenter<ParentContract.View> implements ParentContract.Presenter  {
    /**
     * Rebuilt on every successful load, so each view callback receives a new list.
     */
    private List<ParentBean> parentBeans;
    private ParentBean parentBean;
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Handles returned by EasyHttp execute, one per request type; each new call overwrites the
     * previous handle.
     */
    private Disposable getParentDisposable;
    private Disposable deleteDisposable;
    @Override
    public void delete(String groupid,int id,int studentid) {
        // The parameters travel as a JSON body on the DELETE rather than as query parameters.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("group_id",groupid);
            jsonObject.put("id",id);
            jsonObject.put("student_id",studentid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a transport or API error, the view receives the status text that
        // StringUtils.getErrorStatus derives from the exception.
        deleteDisposable = EasyHttp.delete("/facex/api/v1/school/backStage/parent").headers("Authorization","Bearer "+ UserInfo.token).addInterceptor(mti).upJson(jsonObject.toString()).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                mView.deleteFail(StringUtils.getErrorStatus(e));
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status 0 calls deleteSuccess; any other status or an unparsable body
                    // produces no view callback.
                    int status = jsonObject.getInt("status");
                    if (status == 0){
                        mView.deleteSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getParent(String studentId, String groupid) {
        // The student and group ids go as query parameters on a GET.
        getParentDisposable = EasyHttp.get("/facex/api/v1/school/backStage/stu/parents").headers("Authorization","Bearer "+ UserInfo.token).addInterceptor(mti)
                .params("student_id",studentId).params("group_id",groupid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 0){
                                parentBeans = new ArrayList<>();
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                // optJSONArray returns null when parent_infos is missing or is not
                                // an array. The loop guard then skips straight to reporting an
                                // empty list, which lets the screen show its empty view.
                                JSONArray infoArray = dataObject.optJSONArray("parent_infos");
                                for (int i = 0;infoArray != null && i < infoArray.length();i++){
                                    JSONObject infoObject = infoArray.getJSONObject(i);
                                    parentBean = new ParentBean();
                                    // Each required key uses a throwing getter, so one missing or
                                    // mistyped field stops the parse and no list reaches the view.
                                    parentBean.setId(infoObject.getInt("id"));
                                    parentBean.setIs_prime(infoObject.getBoolean("is_prime"));
                                    parentBean.setName(infoObject.getString("name"));
                                    parentBean.setPic_url(infoObject.getString("pic_url"));
                                    parentBean.setRelation(infoObject.getString("relation"));
                                    parentBean.setPhone(infoObject.getString("phone"));
                                    parentBean.setEndTime(infoObject.getString("end_time"));
                                    parentBeans.add(parentBean);
                                }
                                mView.getPartentSuccess(parentBeans);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
