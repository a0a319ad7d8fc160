/*
 * Talks to the device-configuration backend for one screen. It loads a user's devices and
 * departments, binds, unbinds and edits a device, changes a device's department permissions and
 * lists the companies joined to a group. Each method builds a query or a JSON body and sends it
 * with a bearer token and the presenter's interceptor. On success it parses the JSON reply and
 * hands the attached view either a built list or a success signal. Lists built from replies are
 * kept in fields and replaced with new lists on every successful load.
 */
package com.velsavex.backgroundmanagement.property.funtion.device;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.bean.PropertyCompanyInfoBean;
import com.velsavex.backgroundmanagement.common.base.BasePresenter;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.DeleteRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request keeps its Disposable so detachView can cancel it. A response with a nonzero status,
 * or one that fails JSON parsing, reaches no view callback, except for editDevice, which reports it
 * through getFail; the JSON error is only printed.
 */
public class PropertyDevicePresenter extends BasePresenter<PropertyDeviceContract.View> implements PropertyDeviceContract.Presenter {
    private Disposable getEntranceDisposable;
    private Disposable bindDeviceDisposable;
    private Disposable unbindDevice;
    private Disposable addDisposable;
    private Disposable getDepartmentDisposable;
    private Disposable editDisposable;
    private Disposable deleteDisposable;
    private Disposable getCompanyInfoDisposable;
    /**
     * Assigned a new list on each successful getEntrance, and that same reference goes to the
     * view.
     */
    private List<Device> devices;
    /**
     * Reassigned once per device inside getEntrance, after which the list belongs to that device.
     */
    private List<String> departmentInfo;//存储部门gid信息
    private List<Department> departments;
    private Department department;
    private List<String> groupIdList;
    private List<PropertyCompanyInfoBean> propertyCompanyInfoBeans;
    private PropertyCompanyInfoBean propertyCompanyInfoBean;
    /**
     * One interceptor instance is added to every request this presenter sends.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private static String TAG = "PropertyDevicePresenter";


    /**
     * Sends the email as a query parameter. On status 0 it maps each element of the data array to
     * a Device. When the data array is missing, getEntranceSuccess still runs, with an empty list.
     */
    @Override
    public void getEntrance(String userEmail) {
        getEntranceDisposable = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email", userEmail)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(final ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject object1;
                            Device device;
                            // The status is read as a string and parsed, so "0" becomes 0 before
                            // the comparison.
                            if (Integer.parseInt(object.getString("status")) == 0) {
                                devices = new ArrayList<>();
                                JSONArray jsonArray = object.optJSONArray("data");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        object1 = jsonArray.getJSONObject(i);
                                        device = new Device();
                                        // serialnum is read with getString, so one device without
                                        // it throws JSONException and the whole list is dropped.
                                        // The other fields use opt methods, which fall back to an
                                        // empty string or false.
                                        device.setSerialnum(object1.getString("serialnum"));
                                        device.setAddress(object1.optString("address"));
                                        device.setOnline(object1.optBoolean("online"));
                                        device.setName(object1.optString("name"));
                                        device.setAccess_ban(object1.optString("access_ban"));
                                        device.setVisittime(object1.optString("visittime"));
                                        device.setMode(object1.optString("mode"));
                                        device.setAuto_reg_visitor(object1.optBoolean("auto_reg_visitor"));
                                        device.setWelcomemessage(object1.optString("welcomemessage"));
                                        device.setType(object1.optString("type"));
                                        // New lists are created for every device, so no two
                                        // devices share list objects.
                                        departmentInfo = new ArrayList<>();
                                        if (object1.has("departments")) {
                                            JSONArray jsonArray1 = object1.optJSONArray("departments");
                                            // The null check in the loop condition covers a
                                            // departments value that is not an array; in that case
                                            // the list stays empty.
                                            for (int j = 0; jsonArray1 != null && j < jsonArray1.length(); j++) {
                                                departmentInfo.add(jsonArray1.optString(j));
                                            }
                                        }
                                        groupIdList = new ArrayList<>();
                                        if (object1.has("groupids")) {
                                            JSONArray jsonArray2 = object1.optJSONArray("groupids");
                                            for (int k = 0; jsonArray2 != null && k < jsonArray2.length(); k++) {
                                                departmentInfo.add(jsonArray2.optString(k));
                                                groupIdList.add(jsonArray2.optString(k));
                                            }
                                        }
                                        device.setGroupids(groupIdList);
                                        device.setDepartments(departmentInfo);
                                        device.setBodyTemp(object1.optBoolean("body_temp"));
                                        device.setMaskRecognition(object1.optBoolean("mask_recognition"));
                                        device.setType(object1.optString("type"));
                                        devices.add(device);
                                    }
                                }
                                // Runs even when data was absent or empty, so the view also
                                // receives an empty result.
                                mView.getEntranceSuccess(devices);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the binding as a JSON body with email, name, serialnum, passwd taken from
     * deviceAuthNumber, and the fixed scope "all". Status 0 calls bindSuccess.
     */
    @Override
    public void bindDevice(String userEmail, String deviceName, String deviceAuthNumber, String serialNumber) {
        JSONObject object = new JSONObject();
        try {
            object.put("email", userEmail);
            object.put("name", deviceName);
            object.put("passwd", deviceAuthNumber);
            object.put("scope", "all");
            object.put("serialnum", serialNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The Authorization header is built from UserInfo.token when this call runs.
        bindDeviceDisposable = EasyHttp.post("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(final ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (Integer.parseInt(object.getString("status")) == 0) {
                                mView.bindSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends email and serialnum as the JSON body of a DELETE request to the v2 path, while the
     * other device requests use v1. Transport errors go to getFail, not getError.
     */
    @Override
    public void unbindDevice(String userEmail, String serialNumber) {
        JSONObject object = new JSONObject();
        try {
            object.put("email", userEmail);
            object.put("serialnum", serialNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stored in the field named unbindDevice, which detachView cancels.
        unbindDevice = EasyHttp.delete("/facex/api/v2/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(final ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (Integer.parseInt(object.getString("status")) == 0) {
                                mView.unbindSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Loads the user's departments. Each element of data must have name, id and usercount, all
     * read with getString, or the whole reply is dropped. getString turns a number into text, so a
     * usercount of 5 becomes "5".
     */
    @Override
    public void getDepartment(String userEmail) {
        getDepartmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email", userEmail)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(final ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject object1;
                            if (Integer.parseInt(object.getString("status")) == 0) {
                                departments = new ArrayList<>();
                                JSONArray jsonArray = object.optJSONArray("data");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each element gets a new Department, so the shared field
                                        // only ever points at the latest one.
                                        department = new Department();
                                        object1 = jsonArray.getJSONObject(i);
                                        department.setName(object1.getString("name"));
                                        department.setId(object1.getString("id"));
                                        department.setUsercount(object1.getString("usercount"));
                                        departments.add(department);
                                    }
                                }
                                mView.getDepartmentSuccess(departments);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds a PUT body from the arguments: visittime takes deviceNetNumber, access_ban takes
     * deviceAccessExp and welcomemessage takes whiteTips. Only a device whose type equals "27",
     * ignoring case, also sends body_temp and mask_recognition.
     */
    @Override
    public void editDevice(Device device, String userEmail, String serialNumber, String deviceName, String deviceNetNumber, String passType, String whiteTips, String deviceAccessExp, String deviceMode, boolean isAutoConfirm, List<String> groupIds, boolean isFever, boolean isMask) {
        JSONObject object = new JSONObject();
        try {
            object.put("email", userEmail);
            object.put("serialnum", serialNumber);
            object.put("name", deviceName);
            object.put("visittime", deviceNetNumber);
            object.put("scope", "all");
            object.put("mode", deviceMode);
            object.put("access_ban", deviceAccessExp);
            object.put("welcomemessage", whiteTips);
            object.put("auto_reg_visitor", isAutoConfirm);
            // device and its type must be non-null. A null here throws NullPointerException, which
            // the JSONException catch does not handle, so no request is sent.
            if (device.getType().equalsIgnoreCase("27")) {
                object.put("body_temp", isFever);
                object.put("mask_recognition", isMask);
            }
            // groupIds is copied in order, for example ["g1","g2"] becomes "groupids":["g1","g2"].
            // An empty list sends an empty array, and groupIds must not be null.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < groupIds.size(); i++) {
                jsonArray.put(i, groupIds.get(i));
            }
            object.put("groupids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        editDisposable = EasyHttp.put("/facex/api/v1/copconfig/device")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/co_device")
                .addInterceptor(tokenInterceptor)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(final ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (Integer.parseInt(object.getString("status")) == 0) {
                                mView.editDeviceSuccess();
                            } else {
                                // The view gets the raw status text from the reply, for example
                                // "3", not a message.
                                mView.getFail(object.getString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON is converted into an ApiException and
                            // passed to this callback's own onError.
                            onError(ApiException.handleException(e));
                        }
                    }
                });
    }

    /**
     * Posts the department changes for one device as {"email":…, "serialnum":…,
     * "departments":{"delete":[…], "add":[…]}}. Both lists are copied in order and must be
     * non-null; an empty list sends []. Status 0 calls deletePermissionSuccess, whatever the lists
     * held.
     */
    @Override
    public void editPermission(String userEmail, String serialNumber, List<String> deleteGroupIds, List<String> addGroupIds) {
        JSONObject object = new JSONObject();
        try {
            object.put("email", userEmail);
            object.put("serialnum", serialNumber);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < deleteGroupIds.size(); i++) {
                jsonArray.put(i, deleteGroupIds.get(i));
            }
            JSONArray jsonArray1 = new JSONArray();
            for (int i = 0; i < addGroupIds.size(); i++) {
                jsonArray1.put(i, addGroupIds.get(i));
            }
            JSONObject object1 = new JSONObject();
            object1.put("delete", jsonArray);
            object1.put("add", jsonArray1);
            object.put("departments", object1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Kept in deleteDisposable so detachView can cancel it.
        deleteDisposable = EasyHttp.post("/facex/api/v1/copconfig/device/default")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(final ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (Integer.parseInt(object.getString("status")) == 0) {
                                mView.deletePermissionSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Lists the companies for a group id, with pagesize and pageno both sent as the string "0".
     * The reply's data object must hold a results array.
     */
    @Override
    public void getCompanyInfo(String groupId) {
        getCompanyInfoDisposable = EasyHttp.get("/facex/api/v1/property/join/companies")
                .addInterceptor(tokenInterceptor)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("groupid", groupId)
                .params("pagesize", "0")
                .params("pageno", "0")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject object1;
                            // getInt accepts a number or a numeric string, so both 0 and "0" pass.
                            // data, total and results are required here, and if any is missing the
                            // reply is dropped with a printed JSONException.
                            if (object.getInt("status") == 0) {
                                object1 = object.getJSONObject("data");
                                object1.getInt("total");
                                JSONArray jsonArray = object1.getJSONArray("results");
                                propertyCompanyInfoBeans = new ArrayList<>();
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        object1 = jsonArray.getJSONObject(i);
                                        propertyCompanyInfoBean = new PropertyCompanyInfoBean();
                                        propertyCompanyInfoBean.setAudit_time(object1.getString("audit_time"));
                                        propertyCompanyInfoBean.setCompany_name(object1.getString("company_name"));
                                        // person_count is read with getInt, so "12" becomes 12,
                                        // while a non-numeric value stops the whole list.
                                        propertyCompanyInfoBean.setPerson_count(object1.getInt("person_count"));
                                        propertyCompanyInfoBean.setGroupid(object1.getString("groupid"));
                                        propertyCompanyInfoBeans.add(propertyCompanyInfoBean);
                                    }
                                }
                                // Called with an empty list when results is empty.
                                mView.getCompanyInfoSuccess(propertyCompanyInfoBeans);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs the base detach first, then cancels each stored request so that replies arriving after
     * the screen leaves are not processed.
     */
    @Override
    public void detachView() {
        super.detachView();
        EasyHttp.cancelSubscription(getEntranceDisposable);
        EasyHttp.cancelSubscription(bindDeviceDisposable);
        EasyHttp.cancelSubscription(unbindDevice);
        EasyHttp.cancelSubscription(getDepartmentDisposable);
        EasyHttp.cancelSubscription(editDisposable);
        EasyHttp.cancelSubscription(deleteDisposable);
        EasyHttp.cancelSubscription(addDisposable);
        EasyHttp.cancelSubscription(getCompanyInfoDisposable);
    }
}
