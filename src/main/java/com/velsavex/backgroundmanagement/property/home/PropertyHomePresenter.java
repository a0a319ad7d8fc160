/*
 * Loads the figures for the property home screen: company, visitor, per-day recognition,
 * department, user and device counts. Each get method sends one authorised request through
 * EasyHttp with the shared MyTokenInterceptor and keeps the returned Disposable in its own field.
 * Each reply is parsed from JSON, and when its status is 0 the derived values go to the attached
 * view through mView. The recognition list and the device tallies are instance fields rebuilt on
 * every reply, and detachView cancels the six stored requests.
 */
package com.velsavex.backgroundmanagement.property.home;

import com.velsavex.backgroundmanagement.bean.PlatformCount;
import com.velsavex.backgroundmanagement.bean.RecognitionBean;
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
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PropertyHomePresenter extends BasePresenter<PropertyHomeContract.View> implements PropertyHomeContract.Presenter {
    /**
     * One handle per request kind; a repeated call overwrites the handle, so detachView cancels
     * only the latest request of each kind.
     */
    private Disposable companyCountDisposable;
    private Disposable visitorCountDisposable;
    private Disposable recognitionDaysDispoable;
    private Disposable departmentDisposable;
    private Disposable countDisposable;
    private Disposable getDeviceDisposable;
    /**
     * One interceptor instance is added to every request this presenter sends.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Online and offline tallies of the last device reply; both are reset at the start of each
     * getDevice success.
     */
    private int offCount;
    private int onlineCount;
    /**
     * Replaced by a new list on every recognition reply, so the view receives a fresh list each
     * time.
     */
    private List<RecognitionBean> recognitionBeanList;
    private RecognitionBean recognitionBean;

    @Override
    public void getCompanyCount(String groupid) {
        // Sends the group id as a query parameter; on status 0 the reply's data.total and
        // data.pending_count are passed on as strings, and other statuses produce no view call.
        companyCountDisposable = EasyHttp.get("/facex/api/v1/property/home/company")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("groupid",groupid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            if(jsonObject.getInt("status")==0){
                                JSONObject data_object = jsonObject.getJSONObject("data");
                                int total = data_object.getInt("total");
                                int pendingCount = data_object.getInt("pending_count");
                                mView.getCompanyCountSuccess(String.valueOf(total),String.valueOf(pendingCount));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getVisitorCount(String groupid, String startTime, String endTime) {
        // The time window sent runs from 00:00:00 to 23:59:59 of the current day in the device's
        // default time zone, built by getStartTime and getEndTime.
        visitorCountDisposable = EasyHttp.get("/facex/api/v1/property/home/visitors")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("groupid",groupid)
                .params("start_time",getStartTime())
                .params("end_time",getEndTime())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Status 0 yields three strings; e.g. data {total: 5, accessible: 3,
                            // expired: 2} gives "5", "3" and "2".
                            if(jsonObject.getInt("status")==0){
                                JSONObject data_object = jsonObject.getJSONObject("data");
                                int total = data_object.getInt("total");
                                int accessible = data_object.getInt("accessible");
                                int expired = data_object.getInt("expired");
                               mView.getVisitorCountSuccess(String.valueOf(total),String.valueOf(accessible),String.valueOf(expired));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void getRecognitionDays(String groupid, String days) {
        // days is forwarded unchanged; the reply's data object maps each date key to a count.
        recognitionDaysDispoable = EasyHttp.get("/facex/api/v1/property/home/date_rec")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("groupid",groupid)
                .params("days",days)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // status is read as a string and converted with Integer.valueOf, so
                            // both a numeric 0 and the text "0" in the reply pass the check.
                            String status = object.getString("status");
                            if(Integer.valueOf(status) == 0){
                                JSONObject data_object = object.optJSONObject("data");
                                if(data_object != null){
                                    recognitionBeanList = new ArrayList<>();
                                    // Each key becomes one RecognitionBean; e.g. {"d1": 12, "d2":
                                    // 0} gives two beans with values 12 and 0, and a value optInt
                                    // cannot read as a number becomes 0.
                                    Iterator<String> iterator = data_object.keys();
                                    while(iterator.hasNext()){
                                        recognitionBean = new RecognitionBean();
                                        String key = iterator.next();
                                        recognitionBean.setTradeDate(key);
                                        recognitionBean.setValue(data_object.optInt(key));
                                        recognitionBeanList.add(recognitionBean);
                                    }
                                    mView.getRecognitionSuccess(recognitionBeanList);
                                }else {
                                    // A missing or non-object data field is reported through
                                    // getError with the status string.
                                    mView.getError(status);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getDepartment(String email) {
        // Only the number of entries in the data array reaches the view; e.g. three departments
        // give getDepartmentSucess(3).
        departmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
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
                            JSONObject object = new JSONObject(s);
                            String status = object.getString("status");
                            if(Integer.valueOf(status) == 0){
                                // getJSONArray throws if data is absent or not an array, which
                                // ends in the catch below without a view call.
                                JSONArray data_array = object.getJSONArray("data");
                                mView.getDepartmentSucess(data_array.length());
                            }else {
                                mView.getError(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getUserCount(String email) {
        JSONObject param = new JSONObject();
        try {
            param.put("email",email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other requests this one is a POST, with the email carried in a JSON body.
        countDisposable = EasyHttp.post("/facex/api/v2/user/count/all")
                .headers("Authorization","Bearer "+UserInfo.token)
                .addInterceptor(mti)
                .upJson(param.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            String status = object.getString("status");
                            if(Integer.valueOf(status) == 0){
                                // The three counts are read from the top level of the reply, not
                                // from data, and default to 0 when absent.
                                PlatformCount count = new PlatformCount();
                                count.setRegisted(object.optInt("registed",0));
                                count.setTotal(object.optInt("total",0));
                                count.setUnregisted(object.optInt("unregisted",0));
                                mView.getUserCountSuccess(count);
                            }else {
                                mView.getError(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getDevice(String email) {
        // Counts the account's devices by their online flag and reports the total, online and
        // offline numbers.
        getDeviceDisposable = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization","Bearer "+ UserInfo.token)
                .headers("Referer","https://portal.example/facex/co_index")
                .addInterceptor(mti)
                .params("email",email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        // The tallies are fields, so they are cleared first to keep counts from an
                        // earlier reply from adding up.
                        offCount = 0;
                        onlineCount = 0;
                        try {
                            JSONObject object  =  new JSONObject(s);
                            String status = object.getString("status");
                            if(Integer.valueOf(status) == 0){
                                // data is taken as text and parsed again, so the array case works
                                // whether the server sends an array or a string holding one.
                                Object data = new JSONTokener(object.getString("data")).nextValue();
                               if(data instanceof JSONArray){
                                   JSONArray data_array = (JSONArray) data;
                                   for(int i =0;i<data_array.length();i++){
                                       JSONObject device_object = data_array.getJSONObject(i);
                                       // A device entry without an online flag throws here, which
                                       // ends in the catch below and sends no counts.
                                       boolean isOnline = device_object.getBoolean("online");
                                       if(isOnline)onlineCount++;
                                       else offCount++;
                                   }
                                   // E.g. three devices with two online give getDeviceSuccess(3,
                                   // 2, 1).
                                   mView.getDeviceSuccess(data_array.length(),onlineCount,offCount);
                               }else {
                                   // Any data that is not an array, such as an object, a plain
                                   // string or null, is reported as zero devices with both tallies
                                   // at 0.
                                   mView.getDeviceSuccess(0,onlineCount,offCount);
                               }

                            }else {
                                mView.getError(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Start of the current day at 00:00:00 in yyyy-MM-dd HH:mm:ss form; the milliseconds left on
     * the Calendar do not appear in this format.
     */
    private String getStartTime(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startTime = format.format(calendar.getTime());
        return startTime;
    }
    /**
     * The same day at 23:59:59, the inclusive upper bound paired with getStartTime.
     */
    private String getEndTime(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endTime = format.format(calendar.getTime());
        return endTime;
    }

    @Override
    public void detachView() {
        // Detaches the view first and then cancels each stored request.
        super.detachView();
        EasyHttp.cancelSubscription(companyCountDisposable);
        EasyHttp.cancelSubscription(visitorCountDisposable);
        EasyHttp.cancelSubscription(recognitionDaysDispoable);
        EasyHttp.cancelSubscription(departmentDisposable);
        EasyHttp.cancelSubscription(countDisposable);
        EasyHttp.cancelSubscription(getDeviceDisposable);
    }
}
