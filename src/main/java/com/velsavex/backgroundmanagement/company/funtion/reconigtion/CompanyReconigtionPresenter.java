/*
 * Fetches face-recognition records and the company's device list over HTTP and hands the parsed
 * results to the attached view. getRecognition and search call the same endpoint with 10 records
 * per page and both end in getRecognitionSuccess with the server's total; getAddress calls the
 * device endpoint and ends in getAddressSuccess. Every request carries the bearer token from
 * UserInfo and the shared token interceptor. Each request's Disposable is kept so detachView can
 * cancel it. Record lists are built fresh for each successful reply, so the view gets a new list
 * every time.
 */
package com.velsavex.backgroundmanagement.company.funtion.reconigtion;

import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.bean.Recognition;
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

public class CompanyReconigtionPresenter extends BasePresenter<CompanyReconigtionContract.View> implements CompanyReconigtionContract.Presenter {
    /**
     * Scratch objects reused while parsing; each reply overwrites them, and only the lists passed
     * to the view matter.
     */
    private Recognition recognition;
    private List<Recognition> recognitions;
    private Device device;
    private List<Device> devices;
    /**
     * One interceptor instance is added to every request this presenter makes.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    /**
     * Only the latest handle of each request kind is kept, so detachView cancels only those.
     */
    private Disposable getRecognitionDisposbale;
    private Disposable searchDisposbale;
    private Disposable addressDisposbale;
    private static String TAG = "WorkReconigtionPresenter";

    @Override
    public void getRecognition(String mail, String page) {
        // The token is read from UserInfo at call time, so a changed token applies from the next
        // request. pagesize 10 matches the activity's total / 10 load-more limit.
        getRecognitionDisposbale = EasyHttp.get("/facex/api/v1/facerec/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email", mail)
                .params("pageno", page)
                .params("pagesize", "10")

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Transport or HTTP failures become a status string from
                        // StringUtils.getErrorStatus, which the activity parses as an integer.
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Status 0 reaches getRecognitionSuccess and any other status getError. A
                        // JSONException ends the call with no callback at all.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getString returns a numeric JSON status as text as well, so status
                            // may arrive as a number or a string before it is parsed to an int.
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0) {
                                recognitions = new ArrayList<>();
                                // optJSONArray returns null when data is missing or not an array;
                                // an empty list is then still delivered, along with total.
                                JSONArray jsonlist = jsonObject.optJSONArray("data");
                                if (jsonlist != null) {
                                    for (int i = 0; i < jsonlist.length(); i++) {
                                        JSONObject jsonObject1 = jsonlist.getJSONObject(i);
                                        recognition = new Recognition();
                                        // Every field except multiple_invite is read with
                                        // getString, so a single record missing any of them aborts
                                        // the whole page through JSONException; multiple_invite
                                        // defaults to false.
                                        recognition.setBaseurl(jsonObject1.getString("baseurl"));
                                        recognition.setCamurl(jsonObject1.getString("camurl"));
                                        recognition.setTimestamp(jsonObject1.getString("timestamp"));
                                        recognition.setDepartment(jsonObject1.getString("department"));
                                        recognition.setSerialnum(jsonObject1.getString("serialnum"));
                                        recognition.setName(jsonObject1.getString("name"));
                                        recognition.setMultiple_invite(jsonObject1.optBoolean("multiple_invite", false));
                                        recognition.setId(jsonObject1.getString("id"));
                                        recognition.setUsertype(jsonObject1.getString("usertype"));
                                        recognitions.add(recognition);
                                    }
                                }
                                // total is required; without it the records already parsed are
                                // dropped together with the reply.
                                int total = jsonObject.getInt("total");
                                mView.getRecognitionSuccess(recognitions, total);
                            } else {
                                // A non-zero status is passed on as text; the activity shows a
                                // message for it and treats -1 as a signal to clear the list.
                                mView.getError(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void search(String mail, String name, String page) {
        // Uses the same endpoint as getRecognition, with a name filter added. Results go through
        // getRecognitionSuccess, so the view appends them just like listing pages. The previous
        // search is cancelled first, so a reply for older text is not appended after the view
        // cleared the list for the new text.
        EasyHttp.cancelSubscription(searchDisposbale);
        // Same query as getRecognition plus the name parameter, with the same page size of 10.
        searchDisposbale = EasyHttp.get("/facex/api/v1/facerec/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email", mail)
                .params("name", name)
                .params("pageno", page)
                .params("pagesize", "10")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Parsing matches getRecognition field for field; a JSONException here
                        // likewise ends the search without calling the view.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0) {
                                recognitions = new ArrayList<>();
                                JSONArray jsonlist = jsonObject.optJSONArray("data");
                                if (jsonlist != null) {

                                    for (int i = 0; i < jsonlist.length(); i++) {
                                        JSONObject jsonObject1 = jsonlist.getJSONObject(i);
                                        recognition = new Recognition();
                                        recognition.setBaseurl(jsonObject1.getString("baseurl"));
                                        recognition.setCamurl(jsonObject1.getString("camurl"));
                                        recognition.setTimestamp(jsonObject1.getString("timestamp"));
                                        recognition.setDepartment(jsonObject1.getString("department"));
                                        recognition.setSerialnum(jsonObject1.getString("serialnum"));
                                        recognition.setName(jsonObject1.getString("name"));
                                        recognition.setMultiple_invite(jsonObject1.optBoolean("multiple_invite", false));
                                        recognition.setId(jsonObject1.getString("id"));
                                        recognition.setUsertype(jsonObject1.getString("usertype"));
                                        recognitions.add(recognition);
                                    }
                                }
                                int total = jsonObject.getInt("total");
                                mView.getRecognitionSuccess(recognitions, total);
                            } else {
                                mView.getError(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getAddress(String mail) {
        // The device endpoint takes only the email and is not paged.
        addressDisposbale = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email", mail)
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

                            // Only status 0 builds a new list. For any other status devices keeps
                            // the list from the previous successful reply, or null before any, and
                            // getError is not called.
                            if (status == 0) {
                                devices = new ArrayList<>();
                                JSONArray jsonlist = jsonObject.optJSONArray("data");
                                if (jsonlist != null) {
                                    for (int i = 0; i < jsonlist.length(); i++) {
                                        JSONObject jsonObject1 = jsonlist.getJSONObject(i);
                                        device = new Device();
                                        device.setSerialnum(jsonObject1.getString("serialnum"));
                                        // name is read with optString, so a device without a name
                                        // maps to an empty string, while serialnum is required.
                                        device.setName(jsonObject1.optString("name"));
                                        devices.add(device);
                                    }
                                }

                            }
                            // getAddressSuccess is called whatever the status, so the activity
                            // still goes on to request records after a failed device query.
                            mView.getAddressSuccess(devices);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // Cancelling the three stored requests keeps their callbacks from reaching the view after
        // it has been detached.
        super.detachView();
        EasyHttp.cancelSubscription(getRecognitionDisposbale);
        EasyHttp.cancelSubscription(searchDisposbale);
        EasyHttp.cancelSubscription(addressDisposbale);
    }
}
