/*
 * Fetches the device list for an email over HTTP and turns the JSON reply into Device objects for
 * the view. getEntrance sends a GET request with the bearer token and the email. It keeps the
 * returned Disposable so detachView can cancel a request still in flight. A reply with status 0
 * yields a list, possibly empty, which goes to getDeviceSuccess. Transport errors go to getError,
 * while any other status or a parsing error reaches neither callback.
 */
package com.velsavex.backgroundmanagement.workhouse.funtion.device;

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

public class WorkHouseDevicePresenter extends BasePresenter<WorkHouseDeviceContract.View> implements WorkHouseDeviceContract.Presenter {


    /**
     * Rebuilt from scratch on each successful reply, so the view receives a new list every time.
     */
    private List<Device> devices;
    private Disposable getEntranceDisposable;
    /**
     * Reassigned for each device, so every Device keeps its own department list.
     */
    private List<String> departmentinfo;
    /**
     * This one interceptor instance is reused for every request the presenter sends.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();


    @Override
    public void getEntrance(String email) {
        getEntranceDisposable = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email",email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // The error text comes from StringUtils working on the ApiException; the
                        // activity ignores it and shows its own toast.
                        mView.getError( StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject info = new JSONObject(result);
                            // The status arrives as a string and is parsed to an int. If the field
                            // is missing, JSONException is thrown and neither view callback runs.
                            int status = Integer.valueOf(info.getString("status"));
                            if (status == 0) {
                                devices = new ArrayList<>();
                                // optJSONArray returns null when data is missing or is not an
                                // array; in that case an empty list is still delivered.
                                JSONArray jsonArr = info.optJSONArray("data");
                                if (jsonArr != null) {
                                    for (int i = 0; i < jsonArr.length(); i++) {
                                        JSONObject obj = jsonArr.getJSONObject(i);
                                        Device device = new Device();
                                        // serialnum is read with getString, so a device without it
                                        // throws and aborts the whole reply. The other fields use
                                        // opt readers, which default to an empty string or false;
                                        // for example, an entry without "online" is stored as
                                        // offline.
                                        device.setSerialnum(obj.getString("serialnum"));
                                        device.setAddress(obj.optString("address"));
                                        device.setOnline(obj.optBoolean("online"));
                                        device.setVisittime(obj.optString("visittime"));
                                        device.setName(obj.optString("name"));
                                        device.setMode(obj.optString("mode"));
                                        device.setAccess_ban(obj.optString("access_ban"));
                                        device.setWelcomemessage(obj.optString("welcomemessage"));
                                        departmentinfo = new ArrayList<>();
                                        if (obj.has("departments")) {
                                            JSONArray departments = obj.optJSONArray("departments");
                                            // The null check covers a departments key that is
                                            // present but is not an array; entries are read as
                                            // strings through optString.
                                            for (int j = 0; departments != null && j < departments.length(); j++) {
                                                departmentinfo.add(departments.optString(j));
                                            }
                                        }
                                        device.setDepartments(departmentinfo);
                                        device.setBodyTemp(obj.optBoolean("body_temp"));
                                        device.setMaskRecognition(obj.optBoolean("mask_recognition"));
                                        device.setType(obj.optString("type"));
                                        devices.add(device);
                                    }
                                }
                                mView.getDeviceSuccess(devices);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels the pending request so its callbacks do not run after the view has detached.
        EasyHttp.cancelSubscription(getEntranceDisposable);
    }

}
