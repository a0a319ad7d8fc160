/*
 * Sends the teacher screen's network calls with EasyHttp, each with a bearer token from
 * UserInfo.token and the shared MyTokenInterceptor, and reports to the attached view. addTeacher
 * and editTeacher turn a StudentJson into a JSON body with Gson. A reply status of "0" counts as
 * success, while other statuses, transport errors and unparseable bodies go to getError.
 * getDepartment turns the reply's data array into Department objects for getDepartmentSucess and
 * sends transport errors to getFail. Each call's Disposable is kept so detachView can cancel
 * requests still running.
 */
package com.velsavex.backgroundmanagement.edu.funtion.teacher.deal;

import com.google.gson.Gson;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.StudentJson;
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

public class DealTeacherPresenter extends BasePresenter<DealTeacherContract.View> implements DealTeacherContract.Presenter {
    /**
     * One handle per kind of request, replaced on each call, so only the latest of each kind is
     * cancelled in detachView.
     */
    private Disposable getDepartmentDisposable, editTeacherDisposbale;
    private Gson gson;
    /**
     * departments is rebuilt on each successful reply, and department is a scratch object refilled
     * for each array element.
     */
    private List<Department> departments;
    private Department department;
    private static String TAG = "DealTeacherPresenter";
    private Disposable addTeacherDisposable;
    /**
     * One interceptor instance is shared by all three requests.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();

    @Override
    public void editTeacher(StudentJson json, String cardid) {
        //创建Gson对象
        gson = new Gson();
        //转化为字符
        String studentString = gson.toJson(json);
        // Sent as a PUT with cardid appended to the path, which picks the user to update.
        editTeacherDisposbale = EasyHttp
                .put("/facex/api/v2/campus/user/" + cardid)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/sc_teacher")
                .addInterceptor(mti)
                .upJson(studentString)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Transport failures are reduced to a status string by
                        // StringUtils.getErrorStatus, the same form the view gets for server
                        // statuses.
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            // Status "0" means success, and any other status is passed to getError
                            // as text. If the body is not JSON or has no status, the failure also
                            // goes to getError.
                            if (Integer.valueOf(jsonObject.getString("status")) == 0) {
                                mView.editTeacherSuccess();
                            } else {
                                mView.getError(jsonObject.getString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure is wrapped with ApiException.handleException so it
                            // reaches the view as the same kind of status string as a transport
                            // error.
                            mView.getError(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }

    @Override
    public void addTeacher(StudentJson json) {
        //创建Gson对象
        gson = new Gson();
        //转化为字符
        String studentString = gson.toJson(json);
        // Sent as a POST to the collection path with no id, so the server creates the user.
        addTeacherDisposable = EasyHttp
                .post("/facex/api/v2/campus/user")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/sc_teacher")
                .addInterceptor(mti)
                .upJson(studentString)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // The view's getError closes the progress dialog and the screen, so
                        // network failures end the add attempt too.
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            // Status "0" means success, and any other status is passed to getError
                            // as text. A reply that cannot be parsed also goes to getError, so the
                            // progress dialog is closed.
                            if (Integer.valueOf(jsonObject.getString("status")) == 0) {
                                mView.addTeacherSuccess();
                            } else {
                                mView.getError(jsonObject.getString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.getError(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }

    @Override
    public void getDepartment(String email) {
        // The email goes in as a query parameter to pick which departments are returned.
        getDepartmentDisposable = EasyHttp
                .get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/cs_units")
                .addInterceptor(mti)
                .params("email", email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject, dat;
                        JSONArray data;
                        try {
                            jsonObject = new JSONObject(response);
                            // Only status 0 reaches the view, and other statuses leave its
                            // department list as it was.
                            if (Integer.valueOf(jsonObject.getString("status")) == 0) {
                                departments = new ArrayList<>();
                                data = jsonObject.getJSONArray("data");
                                // Each element needs string keys name and usercount. A missing key
                                // throws and drops the whole list, not just that entry.
                                for (int i = 0; i < data.length(); i++) {
                                    department = new Department();
                                    dat = data.getJSONObject(i);
                                    department.setName(dat.getString("name"));
                                    department.setUsercount(dat.getString("usercount"));
                                    departments.add(department);
                                }
                                // The list is handed over only after every element parsed.
                                mView.getDepartmentSucess(departments);
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged, so the view keeps its earlier list
                            // (null at first) and the picker stays closed.
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    public void detachView() {
        // The base class detaches the view first, and then all three requests are cancelled so no
        // callback runs against a closed screen.
        super.detachView();
        EasyHttp.cancelSubscription(addTeacherDisposable);
        EasyHttp.cancelSubscription(getDepartmentDisposable);
        EasyHttp.cancelSubscription(editTeacherDisposbale);
    }

}
