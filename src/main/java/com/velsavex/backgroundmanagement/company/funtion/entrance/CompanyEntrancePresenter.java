/*
 * Turns each company entrance action into one EasyHttp call and parses the reply with org.json
 * before calling back the attached view. Every request carries UserInfo.token as a Bearer header
 * and passes through one shared MyTokenInterceptor. The list requests build Device or Department
 * objects by hand, field by field, while unbind, edit and permission requests send a JSON body.
 * The four cancellable requests keep their Disposable so detachView can stop them; permission
 * posts keep none.
 */
package com.velsavex.backgroundmanagement.company.funtion.entrance;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.Device;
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

/**
 * Device requests of the company entrance screens, on the same copconfig endpoints as the
 * community and property device presenters. A response with a nonzero status reaches no view
 * callback, except for an edit, whose nonzero status or unparsable reply goes to getFail; a JSON
 * error is otherwise only printed.
 */
public class CompanyEntrancePresenter extends BasePresenter<CompanyEntranceContract.View>
        implements CompanyEntranceContract.Presenter {
    /**
     * Each field holds only the latest request of its kind, so a second getEntrance before the
     * first returns leaves the first out of detachView's reach.
     */
    private Disposable getEntranceDisposable;
    private Disposable getDepartmentDisposable;
    private Disposable unbindDisposable;
    private Disposable editDisposable;
    /**
     * One interceptor instance, added to each request separately rather than to the client as a
     * whole.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();

    @Override
    public void getEntrance(String email) {
        // The header uses UserInfo.token as it stands when this method runs.
        getEntranceDisposable = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email", email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A transport or HTTP failure reaches getError as the code
                        // StringUtils.getErrorStatus extracts from the exception.
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // getString returns a numeric status as text too, and parseInt
                            // compares numerically, so both "0" and 0 count as success.
                            if (Integer.parseInt(object.getString("status")) == 0) {
                                List<Device> devices = new ArrayList<>();
                                // A missing or non-array data key still reports success, with an
                                // empty list.
                                JSONArray jsonArray = object.optJSONArray("data");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // A JSONException here, such as an item that is not an
                                        // object or lacks serialnum, abandons the whole list. The
                                        // catch only prints it, and getEntranceSuccess is not
                                        // called.
                                        JSONObject item = jsonArray.getJSONObject(i);
                                        Device device = new Device();
                                        // serialnum is required; the other fields fall back to ""
                                        // or false.
                                        device.setSerialnum(item.getString("serialnum"));
                                        device.setAddress(item.optString("address"));
                                        device.setOnline(item.optBoolean("online"));
                                        device.setName(item.optString("name"));
                                        device.setAccess_ban(item.optString("access_ban"));
                                        device.setVisittime(item.optString("visittime"));
                                        device.setWelcomemessage(item.optString("welcomemessage"));
                                        device.setType(item.optString("type"));
                                        device.setAllow_visitor(item.optBoolean("allow_visitor"));
                                        device.setBodyTemp(item.optBoolean("body_temp"));
                                        device.setMaskRecognition(item.optBoolean("mask_recognition"));
                                        // A fresh list is made per device, so devices never share
                                        // department ids, and a missing departments key gives an
                                        // empty list rather than null.
                                        List<String> departments = new ArrayList<>();
                                        JSONArray departmentArray = item.optJSONArray("departments");
                                        if (departmentArray != null) {
                                            for (int j = 0; j < departmentArray.length(); j++) {
                                                // optString turns a numeric id such as 7 into "7".
                                                departments.add(departmentArray.optString(j));
                                            }
                                        }
                                        device.setDepartments(departments);
                                        devices.add(device);
                                    }
                                }
                                // Called for every successful reply, even one with an empty list,
                                // so the view can clear what it shows.
                                mView.getEntranceSuccess(devices);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getDepartment(String email) {
        getDepartmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email", email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (Integer.parseInt(object.getString("status")) == 0) {
                                // Built fresh on every call, so an earlier department list is
                                // never merged into this one.
                                List<Department> departments = new ArrayList<>();
                                JSONArray jsonArray = object.optJSONArray("data");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject item = jsonArray.getJSONObject(i);
                                        Department department = new Department();
                                        // Unlike the device fields, name, id and usercount are all
                                        // required. A single item missing one of them drops the
                                        // whole reply.
                                        department.setName(item.getString("name"));
                                        department.setId(item.getString("id"));
                                        department.setUsercount(item.getString("usercount"));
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

    @Override
    public void unbindDevice(String email, String serialnum) {
        // A null email or serialnum drops its key, since JSONObject.put with a null value removes
        // the mapping rather than writing JSON null.
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("serialnum", serialnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is the only call on the v2 path, and it sends its JSON body with an HTTP DELETE.
        unbindDisposable = EasyHttp.delete("/facex/api/v2/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            if (Integer.parseInt(new JSONObject(response).getString("status")) == 0) {
                                mView.unbindSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void editDevice(Device device, String email, String serialnum, String name, String visittime,
                           String passType, String welcomemessage, String access_ban,
                           boolean allowVisitor, boolean bodyTemp, boolean maskRecognition) {
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("serialnum", serialnum);
            object.put("name", name);
            object.put("visittime", visittime);
            // scope is always "all"; no parameter changes it.
            object.put("scope", "all");
            object.put("access_ban", access_ban);
            object.put("welcomemessage", welcomemessage);
            // allow_visitor goes out as a JSON boolean, not a string.
            object.put("allow_visitor", allowVisitor);
            // The literal comes first, so a device whose type is null simply skips the block. For
            // any type but "27", the two keys are left out of the body entirely rather than sent
            // as false.
            if ("27".equalsIgnoreCase(device.getType())) {
                object.put("body_temp", bodyTemp);
                object.put("mask_recognition", maskRecognition);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The edit uses PUT on the same v1 path that getEntrance reads with GET.
        editDisposable = EasyHttp.put("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The status text is kept so a nonzero value reaches getFail
                            // unchanged; a reply with status 3 calls getFail("3").
                            String status = new JSONObject(response).getString("status");
                            if (Integer.parseInt(status) == 0) {
                                mView.editDeviceSuccess();
                            } else {
                                mView.getFail(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // handleException wraps the JSONException in an ApiException, so the
                            // view gets an error code in the same form as a network failure.
                            mView.getFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }

    @Override
    public void deletePermission(String email, String serialnum, List<String> departmentIds) {
        postPermission(email, serialnum, "delete", departmentIds);
    }

    @Override
    public void addPermission(String email, String serialnum, List<String> departmentIds) {
        postPermission(email, serialnum, "add", departmentIds);
    }

    /**
     * Body {"email","serialnum","departments":{"delete"|"add":[ids]}}; both directions report
     * success through deletePermissionSuccess, as in the community presenter.
     */
    private void postPermission(String email, String serialnum, String key, List<String> departmentIds) {
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("serialnum", serialnum);
            JSONArray array = new JSONArray();
            // Ids go out in list order, and an empty list sends an empty array under the key.
            for (String id : departmentIds) {
                array.put(id);
            }
            JSONObject departments = new JSONObject();
            departments.put(key, array);
            object.put("departments", departments);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No Disposable is kept for this call, so nothing can cancel it.
        EasyHttp.post("/facex/api/v1/copconfig/device/default")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // mView is checked in both callbacks because this request can still answer
                        // after detachView.
                        if (mView != null) {
                            mView.getError(StringUtils.getErrorStatus(e));
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            if (Integer.parseInt(new JSONObject(response).getString("status")) == 0
                                    && mView != null) {
                                mView.deletePermissionSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // super.detachView runs before the four tracked requests are disposed, so that their
        // callbacks no longer reach the view.
        super.detachView();
        EasyHttp.cancelSubscription(getEntranceDisposable);
        EasyHttp.cancelSubscription(getDepartmentDisposable);
        EasyHttp.cancelSubscription(unbindDisposable);
        EasyHttp.cancelSubscription(editDisposable);
        // The permission changes are left to finish: the edit screen sends them together with
        // editDevice and closes as soon as the edit succeeds.
    }
}
