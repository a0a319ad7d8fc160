/*
 * Talks to the school grades API for GradeActivity. getAllGrade fetches every grade of a group,
 * with its classes and its daily and boarding ban times, parses the JSON into GradeBean trees and
 * hands them to the view. deleteGrade sends a DELETE for one grade and, on success, echoes the
 * list index back. Both requests carry the bearer token from UserInfo and share one
 * MyTokenInterceptor. The bean and list fields are working state that is reassigned while each
 * response is parsed.
 */
package com.velsavex.backgroundmanagement.school.funtion.grade;

import com.velsavex.backgroundmanagement.bean.BanTimeDayBean;
import com.velsavex.backgroundmanagement.bean.BantTmeBoardingBean;
import com.velsavex.backgroundmanagement.bean.ClassBean;
import com.velsavex.backgroundmanagement.bean.GradeBean;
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

public class GradePresenter extends BasePresenter<GradeContract.View> implements GradeContract.Presenter {
    /**
     * Holds the Disposable that execute returns for the latest grades request.
     */
    private Disposable getAllGradeDisposable;
    /**
     * One interceptor instance serves both the fetch and the delete request.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private List<GradeBean> gradeBeanList;
    private List<ClassBean> classBeanList;
    private List<BantTmeBoardingBean>bantTmeBoardingBeans;
    private List<BanTimeDayBean>banTimeDayBeans;
    private GradeBean gradeBean;
    private ClassBean classBean;
    private BantTmeBoardingBean bantTmeBoardingBean;
    private BanTimeDayBean banTimeDayBean;
    private Disposable getClassDisopsable;
    private Disposable deleteGradeDisosable;

    @Override
    public void getAllGrade(String groupID) {
        // The with_classes flag is sent as the string true. The parser below reads each grade's
        // classes array from the same response.
        getAllGradeDisposable = EasyHttp.get("/facex/api/v1/school/grades")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("groupid", groupID)
                .params("with_classes", "true")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Transport and HTTP errors arrive here and are turned into a status
                        // string by StringUtils.getErrorStatus.
                        mView.getAllGradeFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only status 0 counts as success. Any other status, or a
                            // JSONException while parsing, goes to getAllGradeFail.
                            if (jsonObject.optInt("status") == 0) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                // A new list is made for each response, so a list handed to the
                                // view earlier is not altered by a later fetch.
                                gradeBeanList = new ArrayList<>();
                                // A missing or non-array data field yields an empty list and still
                                // reports success, which makes the activity show its no-data view.
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // getJSONObject throws on a non-object entry, which
                                        // abandons the whole response and reports failure.
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        gradeBean = new GradeBean();
                                        // A missing id gives 0, a missing name gives an empty
                                        // string and a missing parent_access gives false.
                                        gradeBean.setId(object.optInt("id"));
                                        gradeBean.setName(object.optString("name"));
                                        gradeBean.setParent_access(object.optBoolean("parent_access"));
                                        JSONArray classes = object.optJSONArray("classes");
                                        // A fresh class list for each grade keeps grades from
                                        // sharing one list. A grade without classes gets an empty
                                        // list rather than null.
                                        classBeanList = new ArrayList<>();
                                        if (classes != null) {
                                            for (int j = 0; j < classes.length(); j++) {
                                                JSONObject jsonObjectClass = classes.getJSONObject(j);
                                                classBean = new ClassBean();
                                                classBean.setGrade_id(jsonObjectClass.optInt("grade_id"));
                                                classBean.setId(jsonObjectClass.optInt("id"));
                                                // getString throws when a class has no name. That
                                                // aborts the whole parse, which goes to
                                                // getAllGradeFail.
                                                classBean.setName(jsonObjectClass.getString("name"));
                                                // A class without student_count is stored as 0.
                                                classBean.setStudent_count(jsonObjectClass.optInt("student_count",0));
                                                classBean.setTeacher_id(jsonObjectClass.optInt("teacher_id"));
                                                classBean.setTeacher_name(jsonObjectClass.optString("teacher_name"));
                                                classBeanList.add(classBean);
                                            }
                                        }
                                        //每天禁止访问时间
                                        JSONArray banTimeDay = object.optJSONArray("ban_times_day");
                                        // Like the class list, this is recreated for each grade
                                        // and left empty when ban_times_day is absent.
                                        banTimeDayBeans = new ArrayList<>();
                                        if (banTimeDay != null) {
                                            for (int k = 0; k < banTimeDay.length(); k++) {
                                                JSONObject object1 = banTimeDay.optJSONObject(k);
                                                banTimeDayBean = new BanTimeDayBean();
                                                banTimeDayBean.setStart_time(object1.optString("start_time"));
                                                banTimeDayBean.setEnd_time(object1.optString("end_time"));
                                                banTimeDayBeans.add(banTimeDayBean);
                                            }
                                        }
                                        //住校禁止访问时间
                                        JSONArray ban_times_boarding = object.optJSONArray("ban_times_boarding");
                                        // Recreated for each grade. Entries here use
                                        // getJSONObject, so a non-object entry ends in
                                        // getAllGradeFail.
                                        bantTmeBoardingBeans = new ArrayList<>();
                                        if (ban_times_boarding != null) {
                                            for (int j = 0; j < ban_times_boarding.length(); j++) {
                                                JSONObject object2 = ban_times_boarding.getJSONObject(j);
                                                bantTmeBoardingBean = new BantTmeBoardingBean();
                                                bantTmeBoardingBean.setStart_time(object2.optString("start_time"));
                                                bantTmeBoardingBean.setEnd_time(object2.optString("end_time"));
                                                bantTmeBoardingBeans.add(bantTmeBoardingBean);
                                            }
                                        }
                                        // The three lists are attached only after all are built,
                                        // and the grade is then appended in response order.
                                        gradeBean.setBanTimeDayBeans(banTimeDayBeans);
                                        gradeBean.setBantTmeBoardingBeans(bantTmeBoardingBeans);
                                        gradeBean.setClasses(classBeanList);
                                        gradeBeanList.add(gradeBean);

                                    }
                                }
                                mView.getAllGradeSuccess(gradeBeanList);
                            } else {
                                // The status goes to the view as text; for example, status 2 gives
                                // "2".
                                mView.getAllGradeFail(jsonObject.optString("status"));
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                            // Parse failures are converted through ApiException, so the view gets
                            // the same kind of status string as for network errors.
                            mView.getAllGradeFail(StringUtils.getErrorStatus(ApiException.handleException(jsonException)));
                        }
                    }
                });
    }

    @Override
    public void deleteGrade(String groupid, String grade_id, int gradePostion) {
        // The body carries only the group id; the grade id goes in the path.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid",groupid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The grade id is appended to the path as given; for example, id 7 ends the path with
        // grade/7.
        deleteGradeDisosable = EasyHttp.delete(" /facex/api/v1/school/grade/" + grade_id)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.deleteGradeFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only status 0, or a missing status that optInt reads as 0, leads to
                            // deleteGradeSuccess with the caller's index.
                            if (jsonObject.optInt("status") == 0){
                                mView.deleteGradeSuccess(gradePostion);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
