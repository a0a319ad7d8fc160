/*
 * Loads pages of students for a group and deletes single students over HTTP, handing each outcome
 * to the bound view. Both requests send the current token as a Bearer header along with the shared
 * interceptor. Both replies are JSON whose integer "status" chooses between the view's success and
 * failure callbacks. getStudent remembers the last search text in getStudentInfo, so a call with
 * different text cancels the list request still pending. Student rows are parsed into fresh
 * StudentBean objects. A delete reports back only the list position it was given, so the view
 * removes that row itself.
 */
package com.velsavex.backgroundmanagement.school.funtion.student;

import com.velsavex.backgroundmanagement.bean.StudentBean;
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

public class SchoolStudentPresenter extends BasePresenter<SchoolStudentContract.View> implements SchoolStudentContract.Presenter {
    /**
     * One interceptor instance is shared by every request this presenter sends.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private StudentBean studentBean;
    /**
     * Rebuilt as a new ArrayList on every successful list reply, so each list given to the view is
     * a different object from the one before.
     */
    private List<StudentBean> studentBeanList;
    /**
     * Handles of the latest request of each kind; only getStudentDisposable is ever cancelled, and
     * only when the search text changes.
     */
    private Disposable getStudentDisposable, deleteStudentDisposable;
    /**
     * Search text of the most recent getStudent call. It starts null, and info.equals(null) is
     * false, so the first call with any text takes the cancel branch.
     */
    private String getStudentInfo;

    @Override
    public void getStudent(String groupID, String info, int pageno) {
        // The view clears its list for new search text, so a reply still due for other text would
        // be merged into it: that request is cancelled. One for the same text (a page reloaded
        // after an edit, then page 1 on resume) is kept.
        if (!info.equals(getStudentInfo)) {
            EasyHttp.cancelSubscription(getStudentDisposable);
        }
        getStudentInfo = info;
        // Each request sends the current token. The page size is fixed at 10, so the view's paging
        // has to assume 10 rows per page. The info argument is sent as the "name" filter.
        getStudentDisposable = EasyHttp.get("/facex/api/v1/school/backStage/stu")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("group_id", groupID)
                .params("name", info)
                .params("pagesize", "10")
                .params("pageno", String.valueOf(pageno))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // getError receives a string on every failure path: here the text from
                        // StringUtils.getErrorStatus, and below the raw status number.
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            int status = object.getInt("status");
                            // Only status 0 reaches getStudentSuccess. Any other status, like a
                            // JSONException below, goes to getError.
                            if (status == 0) {
                                JSONObject datajson = object.getJSONObject("data");
                                int total = datajson.getInt("total");
                                // optJSONArray gives null when "student_infos" is missing or is
                                // not an array, so such a page still reports an empty list
                                // together with the total.
                                JSONArray jsonArray = datajson.optJSONArray("student_infos");
                                studentBeanList = new ArrayList<>();
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject itemobj = jsonArray.getJSONObject(i);
                                        studentBean = new StudentBean();
                                        // These fields and parent_cnt and id are read with
                                        // getString/getInt, so one missing field throws
                                        // JSONException and fails the whole page. stu_type and
                                        // is_default_pic use opt reads and fall back to "" and 0.
                                        studentBean.setCard_id(itemobj.getString("card_id"));
                                        studentBean.setName(itemobj.getString("name"));
                                        studentBean.setClassX(itemobj.getString("class"));
                                        studentBean.setPic_url(itemobj.getString("pic_url"));
                                        studentBean.setGrade(itemobj.getString("grade"));

                                        studentBean.setCreated_at(itemobj.getString("created_at"));
                                        studentBean.setParent_cnt(itemobj.getInt("parent_cnt"));
                                        studentBean.setId(itemobj.getString("id"));
                                        studentBean.setStu_type(itemobj.optString("stu_type"));
                                        studentBean.setIsDefaultPic(itemobj.optInt("is_default_pic",0));
                                        studentBeanList.add(studentBean);
                                    }
                                }
                                // total is the server's count across all pages, not the size of
                                // this list; with 10 rows a page, a total of 23 means three pages.
                                mView.getStudentSuccess(studentBeanList, total);
                            } else {
                                mView.getError(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse failures go through ApiException.handleException, so the view
                            // gets a status string built the same way as for network errors.
                            mView.getError(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }


    @Override
    public void deleteStudent(String studentId, String groupId, int position) {
        JSONObject obj = new JSONObject();
        try {
            // The id is sent as a JSON number, so studentId must hold a decimal integer; group_id
            // is sent as a string.
            obj.put("id", Integer.valueOf(studentId));
            obj.put("group_id", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The DELETE goes to the same path as the list request, with the JSON object as its body.
        // An earlier delete is never cancelled, so every call sends its own request.
        deleteStudentDisposable = EasyHttp.delete("/facex/api/v1/school/backStage/stu")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(obj.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.deleteStudentFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            int status = object.getInt("status");
                            // Only status 0 counts as deleted; any other status is passed on as
                            // its number in text form.
                            if (status == 0) {
                                mView.deleteStudentSuccess(position);
                            } else {
                                mView.deleteStudentFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.deleteStudentFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }

}
