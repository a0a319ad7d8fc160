/*
 * Fetches dashboard statistics over HTTP with EasyHttp and pushes the parsed results to the
 * attached view. Each public method sends one request carrying the bearer token, the token
 * interceptor and the email. Most callbacks then read the response's status field, treat a numeric
 * zero as success, and call the matching view method, or getError with the status. Each request's
 * Disposable is kept in a field so detachView can cancel it. The chart request turns a date-keyed
 * object into a RecognitionBean list.
 */
package com.velsavex.backgroundmanagement.workplace.home;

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

public class WorkHomePresenter extends BasePresenter<WorkHomeContract.View> implements WorkHomeContract.Presenter {
    private static String TAG = WorkHomePresenter.class.getSimpleName();
    private Disposable countDisposable;
    private Disposable recognitionDispoable;
    private Disposable getDeviceDisposable;
    private Disposable guestDisposable;
    private Disposable departmentDisposable;
    private Disposable recognitionDaysDispoable;
    /**
     * One interceptor instance is shared by every request this presenter sends.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private Disposable visitorInDisposable;
    private Disposable visitorOutDisposable;
    private int visitorInCount;
    private int visitorOutCount;
    private int gusetCount;
    /**
     * Device tallies are held in fields and zeroed at the start of each device response, so counts
     * from an earlier response never carry over.
     */
    private int onlineCount;
    private int offCount;

    private RecognitionBean recognitionBean;
    private List<RecognitionBean> recognitionBeanList;

    /**
     * Get registered, unregistered and total user counts.
     * @param email EMAIL
     * @param token TOKEN
     */
    @Override
    public void getUserCount(String email, String token) {
        // put throws only for a null name or a non-finite number, neither possible with a literal
        // key and a string, so the catch merely logs.
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        countDisposable = EasyHttp.post("/facex/api/v2/user/count/all")
                .headers("Authorization", "Bearer "+token)
                .headers("Referer", "https://portal.example/facex/co_index")
                .addInterceptor(mti)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                            String code = object.getString("status");
                            // status arrives as a string and is compared after parsing, so "0" and
                            // "00" both count as success.
                            if (Integer.valueOf(code) == 0) {
                                PlatformCount user = new PlatformCount();
                                // A missing count field defaults to 0 instead of failing the whole
                                // response.
                                user.setRegisted(object.optInt("registed",0));
                                user.setTotal(object.optInt("total",0));
                                user.setUnregisted(object.optInt("unregisted",0));
                                mView.getUserCountSuccess(user);
                            } else {
                                // On a non-zero status, the raw status string goes to getError
                                // rather than a readable message.
                                mView.getError(code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Get count of the recognition success.
     * @param email EMAIL
     * @param token TOKEN
     */
    @Override
    public void getRecognitionNow(String email, String token) {
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            // The timetype of day asks for the pass count that the view shows as the day's
            // recognitions.
            object.put("timetype", "day");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        recognitionDispoable = EasyHttp.post("/facex/api/v2/user/count/pass")
                .headers("Authorization", "Bearer "+token)
                .headers("Referer", "https://portal.example/facex/co_index")
                .addInterceptor(mti)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));

                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                            String code = object.getString("status");
                            if (Integer.valueOf(code) == 0) {
                                // data becomes 0 when it is absent or not numeric.
                                int data = object.optInt("data",0);
                                mView.getRecognitionNowSuccess(data);
                            } else {
                                mView.getError(code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getDevice(String email, String token) {
        getDeviceDisposable = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer "+token)
                .headers("Referer", "https://portal.example/facex/co_index")
                .addInterceptor(mti)
                .params("email", email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String response) {
                        onlineCount = 0;
                        offCount=0;
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                            String code = object.getString("status");
                            if (Integer.valueOf(code) == 0) {
                                // total is read with getInt, so a missing total throws and is only
                                // logged. A total of 0 reports zeros without reading data.
                                if (object.getInt("total") != 0) {
                                    // data is re-tokenized from its string form so its type can be
                                    // checked. Only an array is counted; any other value reports
                                    // zero devices along with the zeroed tallies.
                                    JSONTokener jsonTokener = new JSONTokener(object.optString("data"));
                                    Object value = jsonTokener.nextValue();
                                    if (value instanceof JSONArray) {
                                        JSONArray data = (JSONArray) value;
                                        for (int i = 0; i < data.length(); i++) {
                                            // Every device object needs a boolean online field, or
                                            // the whole response is dropped by the catch. Three
                                            // devices with true, false, true give
                                            // getDeviceSuccess(3, 2, 1).
                                            if (data.getJSONObject(i).getBoolean("online")) {
                                                onlineCount ++;
                                            }else{
                                                offCount ++;
                                            }
                                        }
                                        mView.getDeviceSuccess(data.length(),onlineCount,offCount);
                                    }else{
                                        mView.getDeviceSuccess(0,onlineCount,offCount);
                                    }
                                } else {
                                    mView.getDeviceSuccess(0,0,0);
                                }
                            } else {
                                mView.getError(code);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getDepartment(String email, String token) {
        departmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer "+token)
                .headers("Referer", "https://portal.example/facex/co_index")
                .addInterceptor(mti)
                .params("email", email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));

                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                            String code = object.getString("status");
                            if (Integer.valueOf(code) == 0) {
                                // The department count is just the length of the data array. A
                                // missing or non-array data throws and is only logged.
                                JSONArray data = object.getJSONArray("data");
                                mView.getDepartmentSucess(data.length());
                            } else {
                                mView.getError(code);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void getRecognitionDays(String email, String days) {
        // This request reads UserInfo.token directly instead of taking a token argument, and sends
        // no Referer header.
        recognitionDaysDispoable = EasyHttp.get("/facex/api/v1/facerec/count/")
                .headers("Authorization", "Bearer "+ UserInfo.token)
                .addInterceptor(mti)
                .params("email", email)
                .params("days", days)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                            String code = object.getString("status");
                            if (Integer.valueOf(code) == 0) {
                                JSONObject data = object.optJSONObject("data");
                                if (data != null) {
                                    // A new list is built for each response, so the chart gets
                                    // only this response's points.
                                    recognitionBeanList = new ArrayList<>();
                                    // Each key becomes one bean, holding the key as its date and
                                    // the key's integer value, or 0 if that value is not numeric.
                                    // Two date keys therefore give two points, in the order keys()
                                    // yields them.
                                    Iterator<String> it = data.keys();
                                    while (it.hasNext()) {
                                        recognitionBean = new RecognitionBean();
                                        String date = it.next();
                                        recognitionBean.setTradeDate(date);
                                        recognitionBean.setValue(data.optInt(date));
                                        recognitionBeanList.add(recognitionBean);
                                    }
                                    mView.getRecognitionSuccess(recognitionBeanList);
                                } else {
                                    mView.getError(code);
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
        // After the base detach, each stored request is cancelled so its callbacks stop reaching
        // the detached view.
        super.detachView();
        EasyHttp.cancelSubscription(countDisposable);
        EasyHttp.cancelSubscription(recognitionDispoable);
        EasyHttp.cancelSubscription(getDeviceDisposable);
        EasyHttp.cancelSubscription(visitorInDisposable);
        EasyHttp.cancelSubscription(departmentDisposable);
        EasyHttp.cancelSubscription(visitorOutDisposable);
        EasyHttp.cancelSubscription(guestDisposable);
        EasyHttp.cancelSubscription(recognitionDaysDispoable);
    }
}
