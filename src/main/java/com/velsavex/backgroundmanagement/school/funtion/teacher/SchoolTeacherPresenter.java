/*
 * Runs the teacher-list and teacher-delete requests for a SchoolTeacherContract view and reports
 * each outcome through that view. Both requests carry the bearer token from UserInfo, the group id
 * and the shared tokenInterceptor. getTeacher parses each teacher and its "familys" array into
 * TeacherBean and TeacherFamilyBean objects and hands the page to getTeacherSuccess together with
 * the server's total. Its error paths end in getTeacherFail with a status string. deleteTeacher
 * hands the caller's position back through deleteSuccess so the view can remove that row.
 */
package com.velsavex.backgroundmanagement.school.funtion.teacher;

import com.velsavex.backgroundmanagement.bean.TeacherBean;
import com.velsavex.backgroundmanagement.bean.TeacherFamilyBean;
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

public class SchoolTeacherPresenter extends BasePresenter<SchoolTeacherContract.View> implements SchoolTeacherContract.Presenter{
    /**
     * Kept so that the next getTeacher call can cancel a request still in flight.
     */
    private Disposable getTeacherDisopsable;
    private Disposable deleteDisopsable;

    /**
     * Replaced with a new list on each successful reply. teacherBean is reassigned for each array
     * entry and holds the entry being filled.
     */
    private List<TeacherBean> teacherBeans;
    private TeacherBean teacherBean;

    /**
     * A single interceptor instance serves every request this presenter makes.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();

    @Override
    public void getTeacher(String groupId, String content, String pageNo) {
        // The view clears its list before each new load, so a reply still due for the previous one
        // would be merged into it: that request is cancelled.
        EasyHttp.cancelSubscription(getTeacherDisopsable);
        getTeacherDisopsable = EasyHttp
                .get("/facex/api/v1/school/teachers")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("groupid", groupId)
                .params("content", content)
                .params("pageno", pageNo)
                .params("pagesize", "10")
                .params("sType", "name")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Transport failures are mapped to a status string by
                        // StringUtils.getErrorStatus before they reach the view.
                        mView.getTeacherFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getInt throws when "status" is absent. That and a non-zero status
                            // are reported through getTeacherFail.
                            if(jsonObject.getInt("status")==0){
                                // "data" and its "total" are required. If either is missing,
                                // getJSONObject or getInt throws and the catch below reports a
                                // failure.
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                int total = jsonObject1.getInt("total");
                                // A missing "result" array still reaches getTeacherSuccess, with
                                // an empty list and the server's total.
                                JSONArray array = jsonObject1.optJSONArray("result");
                                teacherBeans=new ArrayList<>();
                                if(array!=null){
                                    for (int i = 0; i <array.length() ; i++) {
                                        JSONObject jsonObject2 = array.getJSONObject(i);
                                        // Missing fields in an entry fall back to the opt defaults
                                        // (empty string, 0, false) instead of failing the page.
                                        teacherBean = new TeacherBean();
                                        teacherBean.setName(jsonObject2.optString("name"));
                                        teacherBean.setCreated_at(jsonObject2.optString("created_at"));
                                        teacherBean.setPic_url(jsonObject2.optString("pic_url"));
                                        teacherBean.setPhone(jsonObject2.optString("phone"));
                                        teacherBean.setOffice(jsonObject2.optString("office"));
                                        teacherBean.setOccupation(jsonObject2.optString("occupation"));
                                        teacherBean.setOffice_id(jsonObject2.optString("office_id"));
                                        teacherBean.setId(jsonObject2.optInt("id"));
                                        teacherBean.setInvite(jsonObject2.optBoolean("invite"));
                                        teacherBean.setPerson_id(jsonObject2.optString("person_id"));
                                        teacherBean.setAddFamily(jsonObject2.optBoolean("add_family"));

                                        JSONArray array1 = jsonObject2.optJSONArray("familys");
                                        List<TeacherFamilyBean> beans = new ArrayList<>();
                                        // A teacher with no "familys" array, or an empty one,
                                        // still gets a non-null empty list, which the family list
                                        // screen later passes to addAll.
                                        if(array1!=null&&array1.length()>0){
                                            for (int j = 0; j < array1.length(); j++) {
                                                TeacherFamilyBean teacherFamilyBean = new TeacherFamilyBean();
                                                JSONObject jsonObject3 = array1.getJSONObject(j);
                                                teacherFamilyBean.setId(jsonObject3.optInt("id"));
                                                teacherFamilyBean.setName(jsonObject3.optString("name"));
                                                teacherFamilyBean.setPic_url(jsonObject3.optString("pic_url"));
                                                teacherFamilyBean.setPhone(jsonObject3.optString("phone"));
                                                teacherFamilyBean.setOccupation(jsonObject3.optString("occupation"));
                                                teacherFamilyBean.setInvite(jsonObject3.optBoolean("invite"));
                                                teacherFamilyBean.setPersonId(jsonObject3.optString("person_id"));
                                                teacherFamilyBean.setAdd_family(jsonObject3.optBoolean("add_family"));
                                                beans.add(teacherFamilyBean);
                                            }
                                        }
                                        teacherBean.setTeacherFamilyBean(beans);
                                        teacherBeans.add(teacherBean);
                                    }
                                }
                                mView.getTeacherSuccess(teacherBeans,total);
                            }else {
                                // The status is passed on as text. For example, a reply with
                                // status 3 reaches getTeacherFail as "3".
                                mView.getTeacherFail(jsonObject.optString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse error is turned into an ApiException and then into a status
                            // string, so the view receives it in the same form as a transport
                            // failure.
                            mView.getTeacherFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });

    }

    @Override
    public void deleteTeacher(int teacherId, String groupId, int position) {
        // The position is not sent to the server. It is only handed back through deleteSuccess so
        // the view knows which row to drop.
        deleteDisopsable = EasyHttp
                .delete("/facex/api/v1/school/teacher/" + teacherId)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("groupid", groupId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.deleteFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing status reads as 0 and counts as success. A non-zero status
                            // goes to deleteFail.
                            if (jsonObject.optInt("status") == 0) {
                                mView.deleteSuccess(position);
                            } else {
                                mView.deleteFail(jsonObject.optString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // As in getTeacher, a reply that is not JSON reaches deleteFail in the
                            // same form as a transport error.
                            mView.deleteFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }

}
