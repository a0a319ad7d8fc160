/*
 * Fetches dashboard figures for a company account (user counts, daily recognition counts, device
 * online status, visitor and guest totals, department count and today's pass count) and passes
 * each to the attached view. Every getter builds one EasyHttp request with a bearer token and the
 * shared MyTokenInterceptor, keeps the returned Disposable in its own field, and parses the reply
 * in a SimpleCallBack that calls mView. A reply's "status" string must parse to 0 before its
 * payload is used. The two visitor requests share visitorInCount and visitorOutCount, so each
 * reply reports their running sum. detachView disposes all eight requests before the base class
 * detaches.
 */
package com.velsavex.backgroundmanagement.company.home;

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

public class CompanyHomePresenter extends BasePresenter<CompanyHomeContract.View> implements CompanyHomeContract.Presenter {
    private static String TAG = "WorkHomePresenter";
    /**
     * One handle per request kind. A second call to the same getter overwrites its field, so
     * detachView disposes only the latest request of each kind.
     */
    private Disposable countDisposable;
    private Disposable recognitionDispoable;
    private Disposable getDeviceDisposable;
    private Disposable visitorInDisposable;
    private Disposable visitorOutDisposable;
    private Disposable guestDisposable;
    private Disposable departmentDisposable;
    private Disposable recognitionDispoableNow;
    /**
     * This single interceptor instance is added to every request built in this class.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Both are rebuilt on each successful getRecognitionDays reply, and the list handed to the
     * view stays the object held here until the next reply replaces it.
     */
    private RecognitionBean recognitionBean;
    private List<RecognitionBean> recognitionBeanList;
    /**
     * Reset to zero at the start of each getDevice success callback, then counted across the
     * device array.
     */
    private int offCount;
    private int onlineCount;
    /**
     * visitorInCount is written only by getVisitorOudated and visitorOutCount only by
     * getVisitorIndated. Both start at 0, so whichever reply comes first reports its own total
     * plus zero.
     */
    private int visitorInCount;
    private int visitorOutCount;
    /**
     * Latest guest total, used only for the getGuestSuccess call.
     */
    private int gusetCount;

    @Override
    public void getUserCount(String email, String token) {
        JSONObject jsonObject = new JSONObject();
        // If put fails, the empty object is still sent, because the request is built after the
        // catch.
        try {
            jsonObject.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The email goes in a JSON body and the token comes from the argument, unlike
        // getRecognitionDays and getRecognitionNow, which read UserInfo.token.
        countDisposable = EasyHttp.post("/facex/api/v2/user/count/all")
                .headers("Authorization", "Bearer " + token)
                .headers("Referer", "https://portal.example/facex/co_index")
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // StringUtils.getErrorStatus turns the ApiException into the string passed
                        // to getError. The other onError handlers do the same, except getDevice's.
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(s);
                            String status = jsonObject1.getString("status");
                            // Integer.valueOf parses the status string and it is unboxed for the
                            // comparison, so both "0" and "00" count as success.
                            if (Integer.valueOf(status) == 0) {
                                PlatformCount platformCount = new PlatformCount();
                                // Missing count fields default to 0 instead of throwing, so a
                                // reply holding only a zero status yields a PlatformCount of 0, 0
                                // and 0.
                                platformCount.setRegisted(jsonObject1.optInt("registed", 0));
                                platformCount.setTotal(jsonObject1.optInt("total", 0));
                                platformCount.setUnregisted(jsonObject1.optInt("unregisted", 0));
                                mView.getUserCountSuccess(platformCount);
                            } else {
                                mView.getError(status);
                            }
                        } catch (JSONException e) {
                            // A malformed body or a missing status is only printed, and the view
                            // gets no callback.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getRecognitionDays(String email, String days) {
        // A query-string request that passes days through as given and takes its token from
        // UserInfo.token, not from a parameter.
        recognitionDispoable = EasyHttp.get("/facex/api/v1/facerec/count/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("email", email)
                .params("days", days)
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
                            // Unlike most methods here, a non-zero status produces no view
                            // callback at all.
                            if (Integer.valueOf(status) == 0) {
                                // optJSONObject returns null when data is absent or not an object,
                                // and that case goes to getError with the status string just
                                // checked.
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    recognitionBeanList = new ArrayList<>();
                                    // Each key of data becomes one bean, with the key as the trade
                                    // date and its value as the count. For example, {"d1": 5,
                                    // "d2": 3} gives two beans.
                                    Iterator<String> keys = data.keys();
                                    while (keys.hasNext()) {
                                        recognitionBean = new RecognitionBean();
                                        String tradeDate = keys.next();
                                        recognitionBean.setTradeDate(tradeDate);
                                        // optInt yields 0 when the value is not a number.
                                        recognitionBean.setValue(data.optInt(tradeDate));
                                        recognitionBeanList.add(recognitionBean);
                                    }
                                    // An empty data object still reaches getRecognitionSuccess,
                                    // with an empty list.
                                    mView.getRecognitionSuccess(recognitionBeanList);
                                } else {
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
    public void getDevice(String email, String token) {
        getDeviceDisposable = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + token)
                .headers("Referer", "https://portal.example/facex/co_index")
                .addInterceptor(mti)
                .params("email", email)
                .execute(new SimpleCallBack<String>() {
                    // Transport failures are ignored here, so the view gets no callback for them.
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The counters are cleared on every reply so that a repeated call does not
                        // add to the previous counts.
                        offCount = 0;
                        onlineCount = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                // getInt throws when total is missing, which ends in the catch
                                // with no callback. A total of 0 skips reading data and reports 0,
                                // 0 and 0.
                                int total = jsonObject.getInt("total");
                                if (total != 0) {
                                    // data is read with getString and re-parsed by JSONTokener so
                                    // that instanceof can tell whether the payload is an array.
                                    JSONTokener jsonTokener = new JSONTokener(jsonObject.getString("data"));
                                    Object nextValue = jsonTokener.nextValue();
                                    boolean online;
                                    if (nextValue instanceof JSONArray) {
                                        JSONArray jsonArray = (JSONArray) nextValue;   // JSONArray 对象
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // getBoolean throws if an entry lacks online, which
                                            // abandons the count with no callback. For example,
                                            // entries with online true, false, true give
                                            // getDeviceSuccess(3, 2, 1).
                                            online = jsonArray.getJSONObject(i).getBoolean("online");
                                            if (online) {
                                                onlineCount++;
                                            } else {
                                                offCount++;
                                            }
                                        }
                                        mView.getDeviceSuccess(jsonArray.length(), onlineCount, offCount);
                                    } else {
                                        // Non-array data reports a total of 0, with both counters
                                        // still at the 0 set above.
                                        mView.getDeviceSuccess(0, onlineCount, offCount);
                                    }
                                } else {
                                    mView.getDeviceSuccess(0, 0, 0);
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
    public void getVisitorOudated(String email, String token) {
        // Same endpoint as getVisitorIndated and getGuest; only the usertype and outdated query
        // values differ. Here outdated is false, and the total is stored in visitorInCount.
        visitorOutDisposable = EasyHttp.get("/facex/api/v1/user/")
                .headers("Authorization", "Bearer " + token)
                .headers("Referer", "https://portal.example/facex/co_index")
                .addInterceptor(mti)
                .params("email", email)
                .params("usertype", "1")
                .params("outdated", "false")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(s);
                            String status = jsonObject1.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                // Reported summed with the other visitor count; either reply may come first
                                visitorInCount = jsonObject1.optInt("total", 0);
                                mView.getVisitorSuccess(visitorInCount + visitorOutCount);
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
    public void getVisitorIndated(String email, String token) {
        // Here outdated is true, and the total goes to visitorOutCount.
        visitorInDisposable = EasyHttp.get("/facex/api/v1/user/")
                .headers("Authorization", "Bearer " + token)
                .headers("Referer", "https://portal.example/facex/co_index")
                .addInterceptor(mti)
                .params("email", email)
                .params("usertype", "1")
                .params("outdated", "true")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(s);
                            String status = jsonObject1.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                visitorOutCount = jsonObject1.optInt("total", 0);
                                // The sum uses whatever visitorInCount holds when this response
                                // arrives; getVisitorOudated reports the sum again when its reply
                                // comes later. Example: 4 from the other response plus 6 here gives
                                // getVisitorSuccess(10).
                                mView.getVisitorSuccess(visitorInCount + visitorOutCount);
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
    public void getGuest(String email, String token) {
        // Uses usertype 7 with outdated false. Its total is reported alone and is not added to
        // either visitor counter.
        guestDisposable = EasyHttp.get("/facex/api/v1/user/")
                .headers("Authorization", "Bearer " + token)
                .headers("Referer", "https://portal.example/facex/co_index")
                .addInterceptor(mti)
                .params("email", email)
                .params("usertype", "7")
                .params("outdated", "false")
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
                            if (Integer.valueOf(status) == 0) {
                                // A missing total defaults to 0 and is still reported.
                                gusetCount = jsonObject.optInt("total", 0);
                                mView.getGuestSuccess(gusetCount);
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
    public void getDepartment(String email, String token) {
        departmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + token)
                .headers("Referer", "https://portal.example/facex/co_index")
                .addInterceptor(mti)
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
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                // getJSONArray throws if data is missing or not an array, leaving
                                // the view without a callback. Otherwise only the length is
                                // reported: three department entries give getDepartmentSucess(3).
                                JSONArray data = jsonObject.getJSONArray("data");
                                mView.getDepartmentSucess(data.length());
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
    public void getRecognitionNow(String email) {
        // The body becomes {"email": ..., "timetype": "day"}. As in getUserCount, a failed put
        // still sends whatever was added before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("timetype", "day");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        recognitionDispoableNow = EasyHttp.post("/facex/api/v2/user/count/pass")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://portal.example/facex/co_index")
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
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                // -1 stands for a missing or non-numeric data value, and such a
                                // reply is dropped without a callback. A non-zero status is
                                // dropped the same way.
                                int passCount = jsonObject.optInt("data", -1);
                                if (passCount != -1) {
                                    mView.getRecognitionNowSuccess(passCount);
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
        // Disposes the latest request of each kind before handing off to BasePresenter.detachView.
        dispose(countDisposable);
        dispose(recognitionDispoable);
        dispose(getDeviceDisposable);
        dispose(visitorInDisposable);
        dispose(visitorOutDisposable);
        dispose(guestDisposable);
        dispose(departmentDisposable);
        dispose(recognitionDispoableNow);
        super.detachView();
    }

    private void dispose(Disposable disposable) {
        // Skips null fields, for getters never called, and handles already disposed, so detachView
        // works whichever subset of requests was started.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
