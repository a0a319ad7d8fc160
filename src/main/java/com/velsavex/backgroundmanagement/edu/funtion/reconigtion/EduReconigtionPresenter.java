/*
 * Requests face-recognition records and the device list for an email and converts each JSON reply
 * into beans for the view. getRecognition and search send the same GET with ten records per page.
 * search adds a name filter and cancels the previous search before starting. getAddress fetches
 * the devices, whose serial numbers and names the view keeps in a map. Each reply's status string
 * is parsed as an integer with 0 meaning success, and each request's Disposable is stored so
 * detachView can cancel it.
 */
package com.velsavex.backgroundmanagement.edu.funtion.reconigtion;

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

public class EduReconigtionPresenter extends BasePresenter<EduReconigtionContract.View>  implements EduReconigtionContract.Presenter {
    /**
     * Each reply builds a new list, so the list given to the view belongs to that reply alone;
     * recognition and device hold the item currently being filled.
     */
    private List<Recognition> recognitions;
    private List<Device> devices;
    private Recognition recognition;
    private Device device;
    /**
     * Holds only the most recent request of each kind; detachView cancels these three.
     */
    private Disposable getRecognitionDisposbale, searchDisposbale, addressDisposbale;
    private static String TAG = "WorkReconigtionPresenter";
    /**
     * One interceptor instance is shared by all three requests.
     */
    private MyTokenInterceptor tokenInterceptor=new MyTokenInterceptor();

    @Override
    public void getRecognition(String email, String pageno) {

        // pagesize is fixed at 10, which matches the activity's total/10 page check.
        getRecognitionDisposbale=EasyHttp.get("/facex/api/v1/facerec/").headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer","https://server.example/facex/cs_record").addInterceptor(tokenInterceptor)
                .params("email", email).params("pageno",pageno).params("pagesize","10")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            int response = Integer.valueOf(status);
                            if (response ==0) {
                                recognitions= new ArrayList<>();

                                // optJSONArray gives null when data is missing or not an array;
                                // the list then stays empty, but total is still read.
                                JSONArray array = jsonObject.optJSONArray("data");

                                if (array != null){
                                    // Each field is read with getString, so an item missing any of
                                    // the eight keys throws, and the catch below drops the whole
                                    // page.
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject json = array.getJSONObject(i);
                                        recognition = new Recognition();
                                        recognition.setBaseurl(json.getString("baseurl"));
                                        recognition.setCamurl(json.getString("camurl"));
                                        recognition.setTimestamp(json.getString("timestamp"));
                                        recognition.setDepartment(json.getString("department"));
                                        recognition.setSerialnum(json.getString("serialnum"));
                                        recognition.setName(json.getString("name"));
                                        recognition.setUsertype(json.getString("usertype"));
                                        recognition.setId(json.getString("id"));
                                        recognitions.add(recognition);
                                    }
                                }
                                // total is read only for status 0. A missing total throws, so the
                                // view hears nothing.
                                int total = jsonObject.getInt("total");
                                mView.getgetRecognitionSuccess(recognitions, total);
                            } else {
                                // Any other status is reported through getError.
                                mView.getError(status);
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only printed; neither view callback runs, so
                            // the activity's loading indicator is never finished for this request.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void search(String email, String name, String pageno) {
        // A new search replaces the one still running, so a reply for earlier text cannot be
        // appended after the list was cleared.
        EasyHttp.cancelSubscription(searchDisposbale);
        // Uses the same query plus a name filter. Records here carry no id.
        searchDisposbale=EasyHttp.get("/facex/api/v1/facerec/").headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer","https://server.example/facex/cs_record").addInterceptor(tokenInterceptor)
                .params("email", email).params("name", name).params("pageno",pageno).params("pagesize","10")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Transport failures are reported exactly as in getRecognition.
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            int response = Integer.valueOf(status);
                            if (response ==0) {
                                recognitions = new ArrayList<>();
                                JSONArray array = jsonObject.optJSONArray("data");
                                if (array != null){
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject json = array.getJSONObject(i);
                                        recognition = new Recognition();
                                        recognition.setBaseurl(json.getString("baseurl"));
                                        recognition.setCamurl(json.getString("camurl"));
                                        recognition.setTimestamp(json.getString("timestamp"));
                                        recognition.setDepartment(json.getString("department"));
                                        recognition.setSerialnum(json.getString("serialnum"));
                                        recognition.setName(json.getString("name"));
                                        recognition.setUsertype(json.getString("usertype"));
                                        recognitions.add(recognition);
                                    }
                                }
                                // A missing total aborts this reply without a view callback, as in
                                // getRecognition.
                                int total = jsonObject.getInt("total");
                                mView.getgetRecognitionSuccess(recognitions, total);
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
    public void getAddress(String email) {

        // Queries the devices registered for the email; only status 0 and a data array are used.
        addressDisposbale=EasyHttp.get("/facex/api/v1/copconfig/device/").headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer","https://server.example/facex/co_record").addInterceptor(tokenInterceptor)
                .params("email", email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            int response = Integer.valueOf(status);
                            if (response ==0) {
                                devices = new ArrayList<>();
                                JSONArray array = jsonObject.optJSONArray("data");
                                if (array != null){
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject json = array.getJSONObject(i);
                                        device = new Device();
                                        // serialnum is required and throws if absent; name falls
                                        // back to an empty string through optString.
                                        device.setSerialnum(json.getString("serialnum"));
                                        device.setName(json.optString("name"));
                                        devices.add(device);
                                    }
                                }
                            }
                            // Runs for every parsed reply whatever the status; after a non-zero
                            // status the devices field keeps its earlier value, which is null on
                            // the first call.
                            mView.getAddressSuccess(devices);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });


    }

    @Override
    public void detachView() {

        super.detachView();
        // The view is detached first, then the three stored requests are cancelled.
        EasyHttp.cancelSubscription(getRecognitionDisposbale);
        EasyHttp.cancelSubscription(searchDisposbale);
        EasyHttp.cancelSubscription(addressDisposbale);
    }
}
