/*
 * Fetches the home screen's figures from four server endpoints and hands each parsed result to the
 * attached view. Every request sends the email, a Bearer header built from UserInfo.token and the
 * shared token interceptor, and its Disposable is stored so detachView can cancel it. Success
 * handlers parse the body as JSON and build results only when its status field reads 0. The device
 * tallies live in fields that the device success handler zeroes before counting, so each response
 * is counted on its own.
 */
package com.velsavex.backgroundmanagement.workhouse.home;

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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WorkHouseHomePresenter extends BasePresenter<WorkHouseHomeContract.View> implements WorkHouseHomeContract.Presenter {

    /**
     * Each field holds the subscription of the most recent call to its method.
     */
    private Disposable countDisposable, getDeviceDisposable, departmentDisposable;
    /**
     * One interceptor instance is shared by all four requests.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private RecognitionBean recognitionBean;
    /**
     * getRecognition replaces this with a new list on each usable response, so the view is always
     * handed a fresh list.
     */
    private List<RecognitionBean> recognitionBeanList;
    private Disposable recognitionDaysDispoable;
    /**
     * Tallies for getDevice, zeroed at the start of each success callback.
     */
    private int onlineCount = 0, offCount = 0;
    /**
     * Zeroed only once the status reads 0, just before the device array is walked.
     */
    private int safe = 0, normal = 0;
    /**
     * Holds the mode string of the device last read; empty means that device had no mode.
     */
    private String mode = "";


    @Override
    public void getUserCount(String email) {
        //获取用户数量
        //  /facex/api/v2/user/count/all   POST方法  email：xxxx
        JSONObject json = new JSONObject();
        try {
            json.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Sends {"email": ...} as a JSON body; the other three requests send the email as a query
        // parameter instead.
        countDisposable = EasyHttp.post("/facex/api/v2/user/count/all")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(json.toString())
                .execute(new SimpleCallBack<String>() {


                    @Override
                    public void onError(ApiException e) {
                        // The view receives the status string that StringUtils.getErrorStatus
                        // derives from the exception.
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                PlatformCount platformCount = new PlatformCount();
                                // Missing count fields fall back to 0; for example
                                // {"status":"0","total":5} shows 0 registered, 0 unregistered and
                                // 5 total.
                                platformCount.setRegisted(jsonObject.optInt("registed", 0));
                                platformCount.setTotal(jsonObject.optInt("total", 0));
                                platformCount.setUnregisted(jsonObject.optInt("unregisted", 0));
                                mView.getUserCountSuccess(platformCount);
                            } else {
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
        getDeviceDisposable = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email", email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        // Counters are cleared first so a refresh does not add onto the previous
                        // response's totals.
                        offCount = 0;
                        onlineCount = 0;
                        JSONObject jsonObject;
                        JSONArray jsonArray;
                        try {
                            jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                String result = jsonObject.getString("data");
                                // data is read as a string and tokenized to see whether it holds
                                // an array; any other value reports zero devices.
                                Object json = new JSONTokener(result).nextValue();
                                safe = 0;
                                normal = 0;
                                if (json instanceof JSONArray) {/*数组数据*/
                                    jsonArray = (JSONArray) json;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        boolean onLine = jsonObject1.getBoolean("online");
                                        if (onLine) {
                                            onlineCount++;
                                        } else {
                                            offCount++;
                                        }
                                        /*获取用户当前安全和普通模式的数量*/
                                        mode=jsonObject1.optString("mode");
                                        // optString gives an empty string when mode is absent, and
                                        // such a device goes to neither count, while any mode
                                        // other than 1 counts as normal. For example
                                        // [{online:true,mode:"1"},{online:false,mode:"0"},{online:true}]
                                        // gives 3 devices, 2 online, 1 offline, 1 safe and 1
                                        // normal.
                                        if (!mode.equals("")){
                                            if (Integer.valueOf(mode)==1){
                                                safe++;
                                            }else {
                                                normal++;
                                            }
                                        }



                                    }
                                    // The array length is the entrance count, so safe plus normal
                                    // can be smaller than it.
                                    mView.getDeviceSuccess(jsonArray.length(), onlineCount, offCount,safe,normal);
                                } else {
                                    // All four counters were just zeroed, so this reports zeros
                                    // throughout.
                                    mView.getDeviceSuccess(0, onlineCount, offCount,safe,normal);
                                }
                            } else {
                                mView.getError(status);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void getDepartment(String email) {
        // Only the length of the data array is used, so the view gets the number of departments,
        // not the departments themselves.
        departmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/co_index")
                .addInterceptor(tokenInterceptor)
                .params("email", email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status) == 0) {

                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                mView.getDepartmentSuccess(jsonArray.length());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getRecognition(String email, String lastWeek) {
        //获取lastWeek识别量
        recognitionDaysDispoable = EasyHttp.get("/facex/api/v1/facerec/count/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email", email)
                .params("days", lastWeek)
                .execute(new SimpleCallBack<String>() {


                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status) == 0) {

                                // Each key of data becomes a bean's trade date and its value the
                                // count; for example {"a":3,"b":5} gives (a,3) and (b,5) in the
                                // order data.keys() yields them, unsorted, and a non-numeric value
                                // becomes 0 through optInt.
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    recognitionBeanList = new ArrayList<>();
                                    Iterator<String> keys = data.keys();
                                    while (keys.hasNext()) {
                                        recognitionBean = new RecognitionBean();
                                        String key = keys.next();
                                        recognitionBean.setTradeDate(key);
                                        recognitionBean.setValue(data.optInt(key));
                                        recognitionBeanList.add(recognitionBean);
                                    }
                                    mView.getRecognitionSuccess(recognitionBeanList);
                                } else {
                                    // A status of 0 without a data object is still reported
                                    // through getError, carrying that status.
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
        super.detachView();
        EasyHttp.cancelSubscription(countDisposable);
        EasyHttp.cancelSubscription(getDeviceDisposable);
        EasyHttp.cancelSubscription(departmentDisposable);
        EasyHttp.cancelSubscription(recognitionDaysDispoable);

    }
}
