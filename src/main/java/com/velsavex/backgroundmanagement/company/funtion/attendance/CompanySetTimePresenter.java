/*
 * Fetches and updates a company's attendance configuration over HTTP and reports each outcome to
 * the attached time view. Every public method builds one EasyHttp request that carries the bearer
 * token from UserInfo and the shared interceptor, and keeps the returned Disposable in its own
 * field. On success the JSON body is parsed, and the view is told only when the top-level status
 * is 0. getAttendInfo builds a CompanyAttendSettingBean that a caller can edit and hand back to
 * setAttendInfo, which serializes it as the request body. detachView lets the base class detach
 * first and then cancels the stored subscriptions.
 */
package com.velsavex.backgroundmanagement.company.funtion.attendance;

import com.velsavex.backgroundmanagement.bean.CompanyAttendSettingBean;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.bean.Weekday;
import com.velsavex.backgroundmanagement.common.base.BasePresenter;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.JsonUtils;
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

public class CompanySetTimePresenter extends BasePresenter<CompanyAttendanceContract.TimeView> implements CompanyAttendanceContract.TimePresenter {
    /**
     * Each request kind keeps its own Disposable so detachView can cancel it individually.
     */
    private Disposable getTimeInfoDisposable;
    /**
     * Replaced with a fresh list on every successful getAddress, so results from earlier calls are
     * never merged in.
     */
    private List<Device> devices;
    /**
     * Reused while parsing; after a parse it holds the last device added to the list.
     */
    private Device device;
    private Disposable setWeekDaysDisposable;
    private Disposable addressDisposbale;
    private Disposable setOtherTime;
    private List<String> work_devices;
    private List<String> off_devices;
    /**
     * One interceptor instance is attached to every request this presenter sends.
     */
    private  MyTokenInterceptor mti = new MyTokenInterceptor();
    private static String TAG = "CompanySetTimePresenter";
    private Disposable getAttendInfoDisposable;
    /**
     * Rebuilt on each successful getAttendInfo; setAttendInfo serializes its own argument, not
     * this field.
     */
    private CompanyAttendSettingBean companyAttendSettingBean;
    private Weekday weekdays;
    private List<String> punch_data;
    private List<String> no_punch_data;
    private Disposable setAttendInfoDispoable;
    private Disposable setStatusDisposable;

    @Override
    public void getAddress(String email) {

        // GET with the company email as a query parameter; the response is handled as a raw string
        // and parsed here.
        addressDisposbale = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization","Bearer "+ UserInfo.token)
                .addInterceptor(mti)
                .params("email",email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Transport and API failures reach the view as text from
                        // StringUtils.getErrorStatus, not as an exception.
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                            String status = object.getString("status");
                            // The status arrives as a string and is converted to an int here. Any
                            // non-zero value skips both the success and the error callbacks, so
                            // the view hears nothing.
                            if(Integer.valueOf(status) == 0){
                                devices = new ArrayList<>();
                                JSONArray jsonArray = object.optJSONArray("data");
                                // If "data" is missing or is not an array, an empty list is still
                                // passed to getAddressSuccess.
                                if(jsonArray != null){
                                    for (int i = 0;i < jsonArray.length();i++){
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        device = new Device();
                                        // serialnum uses getString, so a missing key throws and is
                                        // caught below: the list built so far is dropped and the
                                        // view gets no callback. name uses optString and becomes
                                        // "" when absent.
                                        device.setSerialnum(jsonObject.getString("serialnum"));
                                        device.setName(jsonObject.optString("name"));
                                        devices.add(device);
                                    }
                                }
                                mView.getAddressSuccess(devices);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void getAttendInfo(String compant_email) {
        // GET of the full attendance setting for one company email; a successful response fills
        // the bean field.
        getAttendInfoDisposable = EasyHttp.get("/facex/api/v3/attend")
                .headers("Authorization","Bearer "+ UserInfo.token)
                .addInterceptor(mti)
                .params("email",compant_email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);

                            // getInt also accepts a numeric string, so both 0 and "0" count as
                            // success.
                            if(object.getInt("status") == 0){

                                JSONObject data = object.optJSONObject("data");
                                // The bean is created before the null check, so a response without
                                // "data" still yields an empty bean for the view.
                                companyAttendSettingBean = new CompanyAttendSettingBean();
                                if(data != null){
                                    // Each optString gives "" for a missing key, so absent time
                                    // fields reach the bean as empty strings rather than null.
                                    companyAttendSettingBean.setMode(data.optString("mode"));
                                    companyAttendSettingBean.setWork_time(data.optString("work_time"));
                                    companyAttendSettingBean.setOff_time(data.optString("off_time"));
                                    companyAttendSettingBean.setS_punch_work_time(data.optString("s_punch_work_time"));
                                    companyAttendSettingBean.setE_punch_work_time(data.optString("e_punch_work_time"));
                                    companyAttendSettingBean.setS_punch_off_time(data.optString("s_punch_off_time"));
                                    companyAttendSettingBean.setE_punch_off_time(data.optString("e_punch_off_time"));
                                    companyAttendSettingBean.setS_break_time(data.optString("s_break_time"));
                                    companyAttendSettingBean.setE_break_time(data.optString("e_break_time"));
                                    companyAttendSettingBean.setStatus(data.optString("status"));
                                    companyAttendSettingBean.setSettime(data.optString("settime"));

                                    // Unlike the fields above, the weekday object and all seven
                                    // day keys are required. If any one is missing, a
                                    // JSONException aborts the whole callback and
                                    // getAttendInfoSuccess is never called.
                                    JSONObject weekday = data.getJSONObject("weekday");
                                    weekdays = new Weekday();
                                    weekdays.setMon(weekday.getBoolean("Mon"));
                                    weekdays.setTue(weekday.getBoolean("Tue"));
                                    weekdays.setWed(weekday.getBoolean("Wed"));
                                    weekdays.setThur(weekday.getBoolean("Thur"));
                                    weekdays.setFri(weekday.getBoolean("Fri"));
                                    weekdays.setSat(weekday.getBoolean("Sat"));
                                    weekdays.setSun(weekday.getBoolean("Sun"));

                                    companyAttendSettingBean.setWeekday(weekdays);

                                    // optJSONArray returns null for a missing key, which leaves an
                                    // empty list. optString(i) turns a non-string element into its
                                    // string form, so a numeric id 7 is stored as "7".
                                    JSONArray punch = data.optJSONArray("punch_data");
                                    punch_data = new ArrayList<>();
                                    if(punch != null){
                                        for (int i = 0; i < punch.length(); i++) {
                                            String punch_id = punch.optString(i);
                                            punch_data.add(punch_id);
                                        }
                                    }
                                    companyAttendSettingBean.setPunch_data(punch_data);

                                    JSONArray no_punch = data.optJSONArray("no_punch_data");
                                    no_punch_data = new ArrayList<>();
                                    if(no_punch != null){
                                        for (int i = 0; i < no_punch.length(); i++) {
                                            String no_punch_id = no_punch.optString(i);
                                            no_punch_data.add(no_punch_id);
                                        }
                                    }
                                    companyAttendSettingBean.setNo_punch_data(no_punch_data);
                                    // The local array shares its name with the field, so the field
                                    // has to be reached through CompanySetTimePresenter.this.
                                    JSONArray work_devices = data.optJSONArray("work_devices");
                                    CompanySetTimePresenter.this.work_devices = new ArrayList<>();
                                    if(work_devices != null){
                                        for (int i = 0; i < work_devices.length(); i++) {
                                            String devices = work_devices.optString(i);
                                            CompanySetTimePresenter.this.work_devices.add(devices);
                                        }
                                    }
                                    companyAttendSettingBean.setWork_devices(CompanySetTimePresenter.this.work_devices);

                                    JSONArray off_devices = data.optJSONArray("off_devices");
                                    CompanySetTimePresenter.this.off_devices = new ArrayList<>();
                                    if(off_devices != null){
                                        for (int i = 0; i < off_devices.length(); i++) {
                                            String devices = off_devices.optString(i);
                                            CompanySetTimePresenter.this.off_devices.add(devices);
                                        }
                                    }
                                    companyAttendSettingBean.setOff_devices(CompanySetTimePresenter.this.off_devices);

                                }
                                // Called for any status-0 response, whether or not "data" was
                                // present.
                                mView.getAttendInfoSuccess(companyAttendSettingBean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void setStatus(String compant_email, String status) {
        // The request body is a two-key JSON object with the email and the new status string.
        final JSONObject object = new JSONObject();
        try {
            object.put("email",compant_email);
            object.put("status",status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // PUT to the open/close endpoint with the object above as the JSON body.
        setStatusDisposable = EasyHttp.put("/facex/api/v3/attend/openclose")
                .headers("Authorization","Bearer "+ UserInfo.token)
                .addInterceptor(mti)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failures go to setStatusFail instead of the shared getError callback.
                        mView.setStatusFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only status 0 triggers setStatusSuucess; any other value, or a body
                            // that fails to parse, produces no callback.
                            if(object.getInt("status") == 0){
                                mView.setStatusSuucess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void setAttendInfo(CompanyAttendSettingBean companyAttendSettingBean) {

        // POST whose body is the caller's bean serialized by JsonUtils, so every field it holds is
        // sent.
        setAttendInfoDispoable =  EasyHttp.post("/facex/api/v3/attend/set")
                .headers("Authorization","Bearer "+ UserInfo.token)
                .addInterceptor(mti)
                .upJson(JsonUtils.toJson(companyAttendSettingBean))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                            mView.setAttendInfoFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // optInt returns 0 when status is missing or not numeric. A body of {}
                            // therefore counts as success and calls setAttendInfoSuccess.
                            if(object.optInt("status") == 0){
                                mView.setAttendInfoSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // The base class detaches the view before the pending requests are cancelled.
        super.detachView();
        // One cancel per Disposable field, seven in all, including fields this class never
        // assigns.
        EasyHttp.cancelSubscription(getTimeInfoDisposable);
        EasyHttp.cancelSubscription(setWeekDaysDisposable);
        EasyHttp.cancelSubscription(addressDisposbale);
        EasyHttp.cancelSubscription(setOtherTime);
        EasyHttp.cancelSubscription(getAttendInfoDisposable);
        EasyHttp.cancelSubscription(setStatusDisposable);
        EasyHttp.cancelSubscription(setAttendInfoDispoable);
    }
}
