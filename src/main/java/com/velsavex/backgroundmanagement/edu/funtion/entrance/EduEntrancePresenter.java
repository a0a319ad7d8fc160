/*
 * Sends authenticated requests for the device and department screens to a remote configuration API
 * through EasyHttp, and turns each JSON reply into a call on the attached view. Each public method
 * builds either a query parameter or a JSON body. It then adds a bearer token read from
 * UserInfo.token, a Referer header and the shared interceptor, and keeps the returned Disposable
 * in its own field. Parsing happens inside the success callbacks and writes into scratch fields
 * that every reply overwrites. detachView ends the cycle by disposing all seven stored
 * subscriptions.
 */
package com.velsavex.backgroundmanagement.edu.funtion.entrance;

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
 * Presenter for device entrances: it lists, binds, unbinds and edits devices, loads departments,
 * and adds or removes one department's permission on a device. Every response is JSON with a
 * "status" field, and only status 0 reaches a success callback. Any other status produces no view
 * callback, except that a refused permission add or delete goes to getError. A body that fails to
 * parse produces none; the parse error is only printed.
 */
public class EduEntrancePresenter extends BasePresenter<EduEntranceContract.View> implements EduEntranceContract.Presenter {
    /**
     * Scratch holders reused while parsing. Each reply overwrites them, and only the lists built
     * alongside reach the view, so these hold no meaning between calls.
     */
    private Device device;
    private List<Device> devices;
    /**
     * Replaced with a new list for every device parsed, so no two devices share one department
     * list.
     */
    private List<String> departmentinfo;
    private List<Department> departments;
    private Department department;
    /**
     * One interceptor instance is added to every request this presenter makes.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Each request kind keeps only its latest subscription. Calling the same method again replaces
     * the field, so only the newest request of that kind is disposed by detachView.
     */
    private Disposable  getEntranceDisposable;
    private Disposable bindDeviceDisposable;
    private Disposable unbindDevice;
    private Disposable getDepartmentDisposable;
    private Disposable editDisposable;
    /**
     * Add and delete keep separate fields, so both can be pending at once and both are disposed on
     * detach.
     */
    private Disposable  deleteDisposable,addDisposable;
    @Override
    public void getEntrance(String email) {
        // GET with the email as a query parameter; the reply's data array is mapped to Device
        // objects.
        getEntranceDisposable = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://portal.example/facex/cs_device")
                .addInterceptor(mti)
                .params("email",email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jb = new JSONObject(s);
                            int status = Integer.valueOf(jb.getString("status"));
                            if(status==0){
                                // A new list is made for each reply rather than clearing the old
                                // one, so a list already given to the view is not changed by later
                                // replies.
                                devices = new ArrayList<>();

                                // optJSONArray returns null when data is absent or not an array.
                                // The loop is then skipped and the view still receives an empty
                                // list.
                                JSONArray  data = jb.optJSONArray("data");
                                if(data!=null){
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject  jsonObject = data.getJSONObject(i);
                                        device = new Device();
                                        // serialnum and type are read with getString, so an entry
                                        // lacking either throws JSONException and aborts the whole
                                        // reply. The other fields fall back to empty text or
                                        // false. For example, if the third of five entries has no
                                        // type, getEntranceSuccess is never called, even though
                                        // two devices were already parsed.
                                        device.setSerialnum(jsonObject.getString("serialnum"));
                                        device.setAddress(jsonObject.optString("address"));
                                        device.setOnline(jsonObject.optBoolean("online"));
                                        device.setVisittime(jsonObject.optString("visittime"));
                                        device.setType(jsonObject.getString("type"));
                                        device.setWelcomemessage(jsonObject.optString("welcomemessage"));
                                        JSONArray array  =jsonObject.optJSONArray("departments");
                                        departmentinfo = new ArrayList<>();
                                        // A device whose departments array is missing keeps an
                                        // empty list, not null.
                                        if(array!=null){
                                            for (int j = 0; j <array.length() ; j++) {
                                                departmentinfo.add(array.optString(j));
                                            }
                                        }
                                            device.setDepartments(departmentinfo);
                                            devices.add(device);
                                    }
                                }
                                // Runs once per successful reply, only after every entry has
                                // parsed.
                                mView.getEntranceSuccess(devices);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void bindDevice(String email, String address, String passwd, String serialnum) {
        // Body for binding, e.g. {"email":…, "address":…, "passwd":…, "scope":"all",
        // "serialnum":…}. org.json removes a key whose value is null, so a null argument is left
        // out of the body rather than sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("address", address);
            jsonObject.put("passwd", passwd);
            jsonObject.put("scope", "all");
            jsonObject.put("serialnum", serialnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POST on the same path that getEntrance reads from. Failures reported by EasyHttp go to
        // getError as text produced by StringUtils.getErrorStatus.
        bindDeviceDisposable = EasyHttp.post("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://portal.example/facex/cs_device")
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {


                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jb = new JSONObject(s);
                            int status = Integer.valueOf(jb.getString("status"));
                            if(status==0){
                                // Only the status is checked; any other content of the reply is
                                // ignored.
                                mView.bindSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void unbindDevice(String email, String serialnum) {
        // The device is named by email and serial number alone in this body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("serialnum", serialnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
       // A DELETE that carries a JSON body, sent to the v2 path, while every other call here uses
       // v1.
       unbindDevice = EasyHttp.delete("/facex/api/v2/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://portal.example/facex/cs_device")
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        // Failures here go to delteunBindFail instead of getError, so a failed
                        // unbind reaches the view through its own callback, unlike the other
                        // requests.
                        mView.delteunBindFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jb = new JSONObject(s);
                            int status = Integer.valueOf(jb.getString("status"));
                            if(status==0){
                                mView.unbindSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getDepartment(String email) {
        // Same query shape as getEntrance but for departments, with a different Referer.
        getDepartmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://portal.example/facex/co_member")
                .addInterceptor(mti)
                .params("email",email)
                .execute(new SimpleCallBack<String>() {
                             @Override
                             public void onError(ApiException e) {
                                 mView.getError(StringUtils.getErrorStatus(e));
                             }

                             @Override
                             public void onSuccess(String s) {
                                 try {
                                     JSONObject jb = new JSONObject(s);
                                     int status = Integer.valueOf(jb.getString("status"));
                                     if (status == 0) {
                                         departments = new ArrayList<>();
                                         // Unlike getEntrance, data is read with getJSONArray. A
                                         // reply without it throws, and the view gets no
                                         // department callback at all rather than an empty list.
                                         JSONArray  jsonArray = jb.getJSONArray("data");
                                         for (int i = 0; i <jsonArray.length() ; i++) {
                                             department = new Department();
                                             JSONObject  jsonObject = jsonArray.getJSONObject(i);
                                             // name, id and usercount are all required, so one
                                             // entry missing any of them discards the whole list.
                                             // usercount is kept as a String.
                                             department.setName(jsonObject.getString("name"));
                                             department.setId(jsonObject.getString("id"));
                                             department.setUsercount(jsonObject.getString("usercount"));
                                             departments.add(department);
                                         }
                                         mView.getDepartmentSucess(departments);
                                     }

                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                );

    }

    @Override
    public void editDevice(String email, String serialnum, String address, String visittime, String scope, String welcomemessage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("serialnum", serialnum);
            jsonObject.put("address", address);
            jsonObject.put("visittime", visittime);
            jsonObject.put("scope", "all");
            jsonObject.put("welcomemessage", welcomemessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // PUT to the shared device path; only status 0 reaches editDeviceSuccess.
        editDisposable = EasyHttp.put("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://portal.example/facex/co_device")
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                             @Override
                             public void onError(ApiException e) {
                                 mView.getError(StringUtils.getErrorStatus(e));
                             }

                             @Override
                             public void onSuccess(String s) {
                                 try {
                                     JSONObject jb = new JSONObject(s);
                                     int status = Integer.valueOf(jb.getString("status"));
                                     if (status == 0) {
                                         mView.editDeviceSuccess();
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }


                             }
                         }
                );
    }

    @Override
    public void deltePermisson(String email, String serialnum, String department) {
        // Body shape traced for department "D1": {"email":…, "serialnum":…,
        // "departments":{"delete":["D1"]}}, so one call removes exactly one department.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("serialnum", serialnum);
            JSONArray jsonArray = new JSONArray();
            // put(0, …) on an empty array fills its first slot, which gives a one-element array.
            jsonArray.put(0,department);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("delete", jsonArray);
            jsonObject.put("departments",jsonObject1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Removing a permission is a POST to the default sub-path, not a DELETE. Add and delete
        // share this endpoint and differ only in the key inside departments.
        deleteDisposable = EasyHttp.post("/facex/api/v1/copconfig/device/default")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://portal.example/facex/co_device")
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                             @Override
                             public void onError(ApiException e) {
                                 mView.getError(StringUtils.getErrorStatus(e));
                             }

                             @Override
                             public void onSuccess(String s) {
                                 try {
                                     JSONObject jb = new JSONObject(s);
                                     int status = Integer.valueOf(jb.getString("status"));
                                     if (status == 0) {
                                         mView.deltePermissonSuccess();
                                     } else {
                                         // A refused change reaches getError with the raw status
                                         // number as text, rather than a message from
                                         // StringUtils.getErrorStatus. For example, status 2
                                         // becomes "2".
                                         mView.getError(String.valueOf(status));
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                );
    }

    @Override
    public void addPermisson(String email, String serialnum, String department) {
        // Same body as deltePermisson but under the key "add", e.g. {"departments":{"add":["D1"]}}
        // alongside email and serialnum.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("serialnum", serialnum);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(0,department);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("add", jsonArray);
            jsonObject.put("departments",jsonObject1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same endpoint and headers as the delete request; the server tells the two apart only by
        // the key inside the body.
        addDisposable = EasyHttp.post("/facex/api/v1/copconfig/device/default")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://portal.example/facex/co_device")
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                             @Override
                             public void onError(ApiException e) {
                                 mView.getError(StringUtils.getErrorStatus(e));
                             }

                             @Override
                             public void onSuccess(String s) {
                                 try {
                                     JSONObject jb = new JSONObject(s);
                                     int status = Integer.valueOf(jb.getString("status"));
                                     if (status == 0) {
                                         // A successful add is reported through editDeviceSuccess,
                                         // the same callback editDevice uses.
                                         mView.editDeviceSuccess();
                                     } else {
                                         // Non-zero statuses go to getError as the bare number,
                                         // the same way as in deltePermisson.
                                         mView.getError(String.valueOf(status));
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }

                             }
                         }
                );
    }

    @Override
    public void detachView() {
        // The base class detaches the view first. Then every stored subscription is disposed, so
        // replies still in flight no longer run their callbacks.
        super.detachView();
        // A field is still null for any request kind that was never started on this presenter.
        EasyHttp.cancelSubscription(getEntranceDisposable);
        EasyHttp.cancelSubscription(bindDeviceDisposable);
        EasyHttp.cancelSubscription(unbindDevice);
        EasyHttp.cancelSubscription(getDepartmentDisposable);
        EasyHttp.cancelSubscription(editDisposable);
        EasyHttp.cancelSubscription(deleteDisposable);
        EasyHttp.cancelSubscription(addDisposable);
    }
}
