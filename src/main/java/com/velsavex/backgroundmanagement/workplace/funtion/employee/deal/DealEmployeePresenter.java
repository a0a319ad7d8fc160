/*
 * Turns the add and edit employee forms into JSON requests and reports the results back to the
 * view. Plain employees go through addEmployee and editEmployee, which send their own requests.
 * The worker and manager variants only build a body and hand it to addZtEmployee or
 * editZtEmployee. getDepartment fetches the department names for the picker. Every request stores
 * its Disposable in one of three fields, and detachView cancels them; both add paths write the
 * same field, and so do both edit paths, so only the latest add or edit is held.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.employee.deal;

import android.text.TextUtils;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.common.base.BasePresenter;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds JSON bodies and sends them with EasyHttp, reporting only through mView. The success
 * callbacks fire only when the response's "status" string parses to 0. Any other status of an add
 * or edit goes to getError.
 */
public class DealEmployeePresenter extends BasePresenter<DealEmployeeContract.View> implements DealEmployeeContract.Presenter {

    /**
     * Replaced with a new list on each successful department load, so the view never gets a list
     * that a later load mutates.
     */
    private List<Department> departments;
    /**
     * Reused as a scratch variable while building the list; each loop pass assigns a new instance
     * before adding it.
     */
    private Department department;
    private Disposable getDepartmentDisposable;
    private Disposable addEmployeeDisposable;
    private Disposable editEmployeeDisposable;
    /**
     * Attached only to the department request; the add and edit calls send the stored token
     * without it.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    /**
     * These three fields are written only by addEmployee; the worker and manager builders use
     * locals of the same names instead.
     */
    private SimpleDateFormat dateFormat;
    private Date date;
    private String starttime;

    @Override
    public void editEmployee(String email, String name, String departmentId, String phone, String title, String imgBase64, String endTime, String id, String cardnum, String userType) {

        // The edit body has no starttime or gender, so the server keeps whatever start time it
        // already stores for this id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("name", name);
            jsonObject.put("department", departmentId);
            jsonObject.put("phone", phone);
            jsonObject.put("title", title);
            jsonObject.put("imgbase64", imgBase64);
            jsonObject.put("endtime", endTime);
            jsonObject.put("cardid", cardnum);
            jsonObject.put("usertype", userType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The employee id becomes the last path segment of a PUT, for example id "42" gives
        // /facex/api/v1/kaytioncloud/42.
        editEmployeeDisposable = EasyHttp.put("/facex/api/v1/kaytioncloud/" + id)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://app.example/facex/cs_member")
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Network and HTTP failures reach the view as the text built by
                        // StringUtils.getErrorStatus.
                        mView.getError(StringUtils.getErrorStatus(e));

                    }

                    @Override
                    public void onSuccess(final String response1) {
                        try {
                            JSONObject jsonObject = new JSONObject(response1);
                            // The status arrives as a string and is parsed: "0" calls editSuccess,
                            // while "3" becomes getError("3").
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0) {
                                mView.editSuccess();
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
    public void getDepartment(String email) {
        // Sends the company email as a query parameter; the token interceptor is added to this
        // request only.
        getDepartmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://app.example/facex/cs_member")
                .addInterceptor(tokenInterceptor)
                .params("email", email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Load failures go to getFail, keeping them apart from the getError path
                        // used by add and edit.
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(final String response1) {
                        try {
                            JSONObject jsonObject = new JSONObject(response1);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            // A non-zero status produces no callback, so the picker just keeps its
                            // previous contents.
                            if (status == 0) {
                                departments = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Only each entry's "name" is copied; data
                                // [{"name":"A"},{"name":"B"}] yields two Departments named A and
                                // B.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    department = new Department();
                                    JSONObject tempJson = jsonArray.getJSONObject(i);
                                    department.setName(tempJson.getString("name"));
                                    departments.add(department);

                                }
                                mView.getDepartment(departments);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    @Override
    public void addEmployee(String email, String name, String departmentId, String phone, String title, String imgBase64, String endTime, String cardnum, String userType) {
        // The start time is the device's current local time, formatted as, for example,
        // "2024-05-01 09:30:00".
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date = new Date();
        starttime = dateFormat.format(date);


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("name", name);
            // The picker's prompt text "请选择部门" means nothing was chosen, so "其他" is sent in its
            // place.
            jsonObject.put("department", departmentId.equals("请选择部门") ? "其他" : departmentId);
            jsonObject.put("phone", phone);
            jsonObject.put("title", title);
            jsonObject.put("imgbase64", imgBase64);
            jsonObject.put("cardid", cardnum);
            // An empty or null endTime falls back to 2038-01-01 00:00:00, leaving the record
            // effectively unexpired.
            jsonObject.put("endtime", TextUtils.isEmpty(endTime) ? "2038-01-01 00:00:00" : endTime);
            jsonObject.put("starttime", starttime);
            // The gender is always sent as "2"; the form does not collect it.
            jsonObject.put("gender", "2");
            // cardid is put a second time with the same value; JSONObject keeps a single key, so
            // the body is unchanged.
            jsonObject.put("cardid", cardnum);
            jsonObject.put("usertype", userType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the same v2 addStaff endpoint as addZtEmployee, but this request also carries the
        // Referer header.
        addEmployeeDisposable = EasyHttp.post("/facex/api/v2/enterprise/addStaff")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://app.example/facex/cs_member")
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));

                    }

                    @Override
                    public void onSuccess(final String response1) {
                        try {
                            JSONObject jsonObject = new JSONObject(response1);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0) {
                                mView.addSuccess();
                            } else {
                                mView.getError(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Converts a JSON parse failure into an ApiException and passes it
                            // through onError, so the view still gets getError.
                            onError(ApiException.handleException(e));
                        }


                    }
                });
    }

    @Override
    public void addEmployeeZtWorker(String name, String tel, String email, String group, String team, int workType, boolean isSpend) {
        JSONObject object = new JSONObject();
        try {
            // The locals shadow the fields, so the worker and manager builders leave addEmployee's
            // fields untouched.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
            Date date = new Date();
            String starttime = dateFormat.format(date);
            object.put("email", email);
            object.put("name", name);
            object.put("phone", tel);
            object.put("gender", "2");
            // A usertype of "0" marks a plain worker, while addEmployeeZtManager sends "2".
            object.put("usertype", "0");
            object.put("group", group);
            object.put("team_name", team);
            // The team name is sent both as team_name and as department, so the worker is filed
            // under its team.
            object.put("department", team);
            object.put("work_type", workType);
            // The boolean is encoded as 1 for true and 2 for false, never as 0; the manager's
            // is_default_user follows the same rule.
            object.put("is_special_work", isSpend ? 1 : 2);
            object.put("starttime", starttime);
            object.put("endtime", "2038-01-01 00:00:00");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addZtEmployee(object);
    }

    @Override
    public void addEmployeeZtManager(String name, String mPhone, int department, int title, String mail, String group, String team, int political, int worktype, boolean shModel, String shPerson) {
        JSONObject object = new JSONObject();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
            Date date = new Date();
            String starttime = dateFormat.format(date);
            object.put("email", mail);
            object.put("name", name);
            // Department and title arrive as int indexes but are sent as strings, for example 3
            // becomes "3"; politic and staff_type stay numeric.
            object.put("department", String.valueOf(department));
            object.put("phone", mPhone);
            object.put("title", String.valueOf(title));
            object.put("gender", "2");
            object.put("usertype", "2");
            object.put("group", group);
            object.put("team_name", team);
            object.put("politic", political);
            object.put("staff_type", worktype);
            object.put("is_default_user", shModel ? 1 : 2);
            object.put("default_user", shPerson);
            object.put("starttime", starttime);
            object.put("endtime", "2038-01-01 00:00:00");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addZtEmployee(object);
    }

    @Override
    public void editEmployeeZtWorker(String id, String name, String email, String group, String team, int workType, boolean isSpend) {
        // Unlike the add body, this edit body omits phone, usertype and starttime, but it still
        // resets endtime to 2038.
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("name", name);
            object.put("gender", "2");
            object.put("group", group);
            object.put("team_name", team);
            object.put("department", team);
            object.put("work_type", workType);
            object.put("is_special_work", isSpend ? 1 : 2);
            object.put("endtime", "2038-01-01 00:00:00");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        editZtEmployee(id, object);
    }

    @Override
    public void editEmployeeZtManager(String id, String name, int department, int title, String email, String group, String team, int political, int worktype, boolean shModel, String shPerson) {
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("name", name);
            object.put("department", String.valueOf(department));
            object.put("title", String.valueOf(title));
            object.put("gender", "2");
            object.put("group", group);
            object.put("team_name", team);
            object.put("politic", political);
            object.put("staff_type", worktype);
            object.put("is_default_user", shModel ? 1 : 2);
            object.put("default_user", shPerson);
            object.put("endtime", "2038-01-01 00:00:00");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        editZtEmployee(id, object);
    }

    /**
     * 添加直通员工
     *
     * @param object JSON
     */
    private void addZtEmployee(JSONObject object) {
        // Sent without a Referer header or the token interceptor; it shares addEmployeeDisposable
        // with addEmployee.
        addEmployeeDisposable = EasyHttp.post("/facex/api/v2/enterprise/addStaff")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            int status = Integer.parseInt(object.getString("status"));
                            if (status == 0) {
                                mView.addSuccess();
                            } else {
                                // A non-zero status is passed to the view as its decimal text.
                                mView.getError(String.valueOf(status));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 编辑直通员工
     *
     * @param id     工人id
     * @param object json
     */
    private void editZtEmployee(String id, JSONObject object) {
        // Sends the same PUT by id as editEmployee, but without the Referer header.
        editEmployeeDisposable = EasyHttp.put("/facex/api/v1/kaytioncloud/" + id)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            int status = Integer.parseInt(object.getString("status"));
                            if (status == 0) {
                                mView.editSuccess();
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
        // Disposing the three stored requests stops their callbacks from reaching mView after
        // detach; requests whose handles were overwritten are not cancelled.
        super.detachView();
        EasyHttp.cancelSubscription(addEmployeeDisposable);
        EasyHttp.cancelSubscription(editEmployeeDisposable);
        EasyHttp.cancelSubscription(getDepartmentDisposable);
    }
}
