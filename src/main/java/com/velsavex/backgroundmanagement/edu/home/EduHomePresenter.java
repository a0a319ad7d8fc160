/*
 * Fetches the dashboard figures over HTTP with EasyHttp and turns each JSON response into calls on
 * the attached view. Every request carries a bearer header built from UserInfo.token plus the
 * shared token interceptor. Each request's Disposable is kept in its own field, which detachView
 * cancels. Calling a request again overwrites its field, so only the newest subscription of each
 * kind gets cancelled. A response is used only when its status parses to 0. Some methods pass
 * other statuses to getError, and JSON parse failures are only printed.
 */
package com.velsavex.backgroundmanagement.edu.home;

import com.velsavex.backgroundmanagement.bean.EduInfo;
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
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EduHomePresenter extends BasePresenter<EduHomeContract.View> implements EduHomeContract.Presenter {

    private int onlineCount;
    private int offCount;
    private EduInfo eduInfo;
    private Disposable getRecognizition;
    private RecognitionBean recognitionBean;
    private List<RecognitionBean> recognitionBeanList;
    /**
     * df, date and time hold today's key for getRecognitionNow. time is read when the response
     * arrives, so if a newer call changes it first, that value decides the key used for an older
     * response.
     */
    private SimpleDateFormat df;
    private String time;
    private Date date;
    private Disposable getFrontPageInfoDisposable;
    private Disposable getAllInfoDisposable;
    private Disposable getDeviceDisposable;
    private Disposable recognitionDaysDispoable;
    /**
     * One interceptor instance is added to all five requests.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    public void getFrontPageInfo(String email) {

        // The email goes as a query parameter on this GET.
        getFrontPageInfoDisposable = EasyHttp.get("/facex/api/v2/campus/frontpageinfo")
                .params("email", email)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://console.example/facex/sc_index")
                .addInterceptor(tokenInterceptor)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                       mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // status arrives as a string and is parsed to an int before the
                            // comparison.
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status==0){
                                // The counts live inside data, and a missing data object throws
                                // into the catch. A non-zero status produces no callback, so the
                                // view keeps its previous totals.
                                JSONObject data = jsonObject.getJSONObject("data");
                                int stuSize = data.optInt("numstudent", 0);
                                int teaTotal = data.optInt("numteacher", 0);
                                int logisTotal = data.optInt("numlogistics", 0);
                                // There is no explicit fallback here, but optInt without one also
                                // yields 0 for a missing or non-numeric value.
                                int deivceTotal = data.optInt("numdevice");
                                int campusTotal = data.optInt("numdep", 0);
                                mView.getFrontPageInfoSuccess(stuSize,teaTotal,
                                        logisTotal,deivceTotal,campusTotal);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void getAllInfo(String email) {
        // Unlike the other requests, this one sends the email inside a JSON body via POST.
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getAllInfoDisposable = EasyHttp.post("/facex/api/v2/user/count/all")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://console.example/facex/sc_index")
                .addInterceptor(tokenInterceptor)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                       mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status)==0) {
                                eduInfo = new EduInfo();
                                // Counts are read from the top level of the response, not from a
                                // data object, and any missing count becomes 0.
                                eduInfo.setLaterReturn(jsonObject.optInt("laterReturn",0));
                                eduInfo.setLogisRegisted(jsonObject.optInt("logisRegisted",0));
                                eduInfo.setLogisUnRegisted(jsonObject.optInt("logisUnRegisted",0));
                                eduInfo.setStuRegisted(jsonObject.optInt("stuRegisted",0));
                                eduInfo.setStuUnRegisted(jsonObject.optInt("stuUnRegisted",0));
                                eduInfo.setTeaRegisted(jsonObject.optInt("teaRegisted",0));
                                eduInfo.setTeaUnRegisted(jsonObject.optInt("teaUnRegisted",0));
                                eduInfo.setTotal(jsonObject.optInt("total",0));
                                mView.getAllInfoSuccess(eduInfo);
                            }else {
                                    // The raw status string, for example "1", is what the view
                                    // receives as its error message.
                                    mView.getError(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void getDevice(String email) {
        getDeviceDisposable = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://console.example/facex/sc_overdue")
                .addInterceptor(tokenInterceptor)
                .params("email", email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                       mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Both counters are reset before parsing so that repeated refreshes do not
                        // add onto earlier totals.
                        offCount = 0;
                        onlineCount = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status)==0){
                                // getInt throws when total is missing. That lands in the catch and
                                // leaves the view without any callback.
                                int total = jsonObject.getInt("total");
                                if (total!=0){
                                    // data is read as text and re-parsed so its type can be
                                    // checked. Any shape other than an array reports 0 devices.
                                    Object data = new JSONTokener(jsonObject.getString("data")).nextValue();
                                    if (data instanceof JSONArray){
                                        JSONArray jsonArray =(JSONArray) data;
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            // getBoolean throws on a device that has no online
                                            // flag, which aborts the whole count with no callback.
                                            Boolean onLine = jsonObject1.getBoolean("online");
                                            if (onLine){
                                                onlineCount++;
                                            }else {
                                                offCount++;
                                            }
                                        }
                                        // The reported total is the array length, not the server's
                                        // total field. For example, three devices flagged true,
                                        // false, true give (3, 2, 1).
                                        mView.getDeviceSuccess(jsonArray.length(),
                                                onlineCount, offCount);
                                    }else {
                                        mView.getDeviceSuccess(0,onlineCount, offCount);
                                    }
                                }else {
                                    // A total of 0 skips parsing data entirely and reports all
                                    // zeros.
                                    mView.getDeviceSuccess(0,0,0);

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

    public void getRecognitionNow(String email) {
        //当天日期
        df = new SimpleDateFormat("yyyy-MM-dd");
        date = new Date();
        time = df.format(date);
        getRecognizition = EasyHttp.get("/facex/api/v1/facerec/count/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://console.example/facex/sc_overdue")
                .addInterceptor(tokenInterceptor)
                .params("days", "7")//请求天数
                .params("email", email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                       mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status==0) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                // A missing data object, or no integer under today's key,
                                // counts as 0.
                                int recognizitionNow = data != null ? data.optInt(time, 0) : 0;
                                mView.getRecognitionNowSuccess(recognizitionNow);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void getRecognitionDays(String email,String days) {
        // This is the same endpoint as getRecognitionNow, with a period chosen by the caller and
        // no Referer header.
        recognitionDaysDispoable = EasyHttp.get("/facex/api/v1/facerec/count/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email", email)
                .params("days",days)   //天数
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                       mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status)==0) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    // Each response builds a fresh list, so the view never
                                    // receives entries left over from a previous period.
                                    recognitionBeanList = new ArrayList<>();
                                    // One bean is made per key, in whatever order data.keys()
                                    // yields; nothing is sorted here. For example, two keys mapped
                                    // to 4 and 9 produce two beans with those values.
                                    Iterator<String> it = data.keys();
                                    while (it.hasNext()) {
                                        recognitionBean = new RecognitionBean();
                                        String times = it.next();
                                        recognitionBean.setTradeDate(times);
                                        // A non-integer value for a day becomes 0 instead of
                                        // failing.
                                        recognitionBean.setValue(data.optInt(times));
                                        recognitionBeanList.add(recognitionBean);
                                    }
                                    mView.getRecognitionSuccess(recognitionBeanList);
                                } else {
                                    // Status 0 without a data object is reported as an error whose
                                    // message is "0". A non-zero status gets no callback at all.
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
    public void detachView() {
        // The view is detached first, and then each of the five stored subscriptions is cancelled
        // so that pending requests stop delivering callbacks.
        super.detachView();
        EasyHttp.cancelSubscription(getFrontPageInfoDisposable);
        EasyHttp.cancelSubscription(getAllInfoDisposable);
        EasyHttp.cancelSubscription(getDeviceDisposable);
        EasyHttp.cancelSubscription(recognitionDaysDispoable);
        EasyHttp.cancelSubscription(getRecognizition);
    }
}
