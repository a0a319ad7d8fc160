/*
 * Talks to the school backend for the student form: it loads grades, loads the classes of one
 * grade, creates or updates a student, and checks a face photo. Each outcome goes back through a
 * callback on the attached view. Each of the five requests passes through the same token
 * interceptor instance. All but the face check send the stored login token as a bearer header.
 * Grade and class loads call the view only when parsing succeeds and the status is 0, so a failed
 * load leaves the view's earlier lists in place.
 */
package com.velsavex.backgroundmanagement.school.funtion.student.deal;

import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for both adding and editing a student. It parses responses with org.json and only
 * reports a body whose status is 0 to the view as success; when adding or editing, other status
 * values and unparsable bodies are reported as a failure.
 */
public class SchoolDealStudentPresenter extends BasePresenter<SchoolDealStudentContract.View> implements SchoolDealStudentContract.Presenter {


    /**
     * Rebuilt from scratch on each successful grade load and handed to the view as a new list
     * object.
     */
    private List<GradeBean> gradeBeanList;

    private List<ClassBean> classBeanList;

    /**
     * Scratch reference for the element being parsed; a fresh object is created per element, so
     * list entries are distinct.
     */
    private GradeBean gradeBean;

    /**
     * Handle of the most recent grade request, overwritten by each call.
     */
    private Disposable getAllGradeDisposable;

    private Disposable getClassDisopsable;

    private ClassBean classBean;

    /**
     * Shared by every request this presenter sends, including the face check.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();

    private Disposable addStuDisposable;

    private Disposable editStuDisposable;

    @Override
    public void getAllGrade(String groupId) {
        // with_classes is requested, but only each grade's id and name are read from the reply.
        getAllGradeDisposable = EasyHttp.get("/facex/api/v1/school/grades")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("groupid", groupId)
                .params("with_classes", "true")
                .execute(new SimpleCallBack<String>() {
                    // A failed grade load gives the view no callback, so the view keeps whatever
                    // grade data it already had.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // optInt yields 0 when "status" is absent, so a body without a status
                            // field is treated like status 0.
                            if (object.optInt("status") == 0) {
                                // A missing or non-array "data" throws JSONException, which the
                                // catch below only prints; the view then gets no callback.
                                JSONArray jsonArray = object.getJSONArray("data");
                                gradeBeanList = new ArrayList<>();
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        gradeBean = new GradeBean();
                                        // optInt and optString default to 0 and "" for missing
                                        // fields, so an incomplete grade entry is still listed.
                                        gradeBean.setId(jsonObject.optInt("id"));
                                        gradeBean.setName(jsonObject.optString("name"));
                                        gradeBeanList.add(gradeBean);
                                    }
                                }
                                mView.getAllGradeSuccess(gradeBeanList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getAllClass(String groupId, String gradeId) {
        getClassDisopsable = EasyHttp.get("/facex/api/v1/school/classes")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("groupid", groupId)
                .params("grade_id", gradeId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Unlike the grade load, a failed class load shows a toast; the view still
                        // gets no callback.
                        ToastUtils.show("获取班级信息失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.optInt("status") == 0) {
                                JSONArray jsonArray = object.getJSONArray("data");
                                classBeanList = new ArrayList<>();
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        classBean = new ClassBean();
                                        // getString and getInt throw on a missing name or id,
                                        // which aborts the whole list so nothing is delivered.
                                        classBean.setName(jsonObject.getString("name"));
                                        classBean.setId(jsonObject.getInt("id"));
                                        classBeanList.add(classBean);

                                    }
                                }
                                mView.getClassSuccess(classBeanList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void addStu(String groupid, int grade_id, int class_id, String name, String card_id, String stu_type) {
        // A JSONException from put is only printed, so the request is still sent with whatever
        // fields were set.
        JSONObject object = new JSONObject();
        try {
            object.put("group_id", groupid);
            object.put("grade_id", grade_id);
            object.put("class_id", class_id);
            object.put("name", name);
            object.put("card_id", card_id);
            object.put("stu_type", stu_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        addStuDisposable = EasyHttp.post("/facex/api/v1/school/backStage/stu")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Network and HTTP errors are turned into a status string by StringUtils
                        // before reaching the view.
                        mView.dealFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.optInt("status") == 0) {
                                mView.dealStuSuccess();
                            } else {
                                // A non-zero status is forwarded in its string form, for example
                                // status 3 becomes "3".
                                mView.dealFail(object.optString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that isn't JSON is wrapped by ApiException.handleException,
                            // so the view gets the same kind of status string as for a network
                            // error.
                            mView.dealFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }


                    }
                });
    }

    @Override
    public void editStu(String id, String groupid, int grade_id, int class_id, String name, String stu_type, String pic_base64) {
        JSONObject object = new JSONObject();
        try {
            object.put("group_id", groupid);
            object.put("grade_id", grade_id);
            object.put("class_id", class_id);
            object.put("name", name);
            object.put("id", Integer.valueOf(id));
            object.put("stu_type", stu_type);
            // The photo field is left out when no new photo was taken, null or empty alike.
            if (!TextUtils.isEmpty(pic_base64)) {
                object.put("pic", pic_base64);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Reply handling matches addStu: status 0 means success; any other status or a parse
        // failure calls dealFail.
        addStuDisposable = EasyHttp.put("/facex/api/v1/school/app/stu")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.dealFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.optInt("status") == 0) {
                                mView.dealStuSuccess();
                            } else {
                                mView.dealFail(object.optString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.dealFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }


                    }
                });
    }


    /**
     * @param file 图片路径File
     * @param img  图片数据（base64）
     * @param open 用户标识（openid）
     */
    @Override
    public void checkFace(File file, String img, String open) {
        JSONObject object = new JSONObject();
        try {
            object.put("imagebase64", img);
            object.put("openid", open);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends a fixed key in the Authorization header rather than the user's bearer token.
        EasyHttp.post("/facex/api/v2/customer/checkface")
                .headers("Authorization", "faceyes-YOUR_API_KEY")
                .addInterceptor(tokenInterceptor)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // An error returns an empty image string, so the view does not take a new
                        // photo from a failed check.
                        mView.checkFaceResult(false, StringUtils.getErrorStatus(e), file, "");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Any delivered reply counts as a pass without the body being read; the
                        // base64 is handed back so the view can keep it for the next edit.
                        mView.checkFaceResult(true, "", file, img);
                    }
                });
    }
}
