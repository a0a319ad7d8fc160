/*
 * Sends the recognition screens' HTTP requests through EasyHttp and turns the JSON replies into
 * Recognition and Device lists for the view. Each GET carries a bearer token read from
 * UserInfo.token when the request is built, a Referer header and the shared interceptor mti. A
 * reply whose status is 0 is parsed and passed to a success callback. Any other status goes to
 * getError as its number, and transport failures go to getError with the code from
 * StringUtils.getErrorStatus. Each request's Disposable is kept so detachView can cancel whatever
 * is still running.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.reconigtion;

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

public class WorkReconigtionPresenter extends BasePresenter<WorkReconigtionContract.View> implements WorkReconigtionContract.Presenter {


    private static String TAG = WorkReconigtionPresenter.class.getSimpleName();
    /**
     * Holds the latest request of each kind; a new call overwrites the field, so detachView
     * cancels only the newest of each kind.
     */
    private Disposable getRecognitionDisposbale;
    private Disposable searchDisposbale;
    private Disposable addressDisposbale;
    /**
     * One interceptor instance is shared by all three requests.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();

    @Override
    public void getRecognition(String email, String page) {
        // The fixed pagesize of 10 is what the views' total/10 load-more check assumes; pageno
        // starts at 1, as the views send it.
        getRecognitionDisposbale = EasyHttp.get("/facex/api/v1/facerec/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/cs_record")
                .addInterceptor(mti)
                .params("email", email)
                .params("pageno", page)
                .params("pagesize", "10")
                .execute(new SimpleCallBack<String>() {
                             @Override
                             public void onError(ApiException e) {
                                 mView.getError(StringUtils.getErrorStatus(e));
                             }

                             @Override
                             public void onSuccess(String s) {
                                 try {
                                     JSONObject jsonObject = new JSONObject(s);
                                     // status is read as a string and then parsed. Any value other
                                     // than 0 is reported through getError.
                                     int code = Integer.valueOf(jsonObject.getString("status"));
                                     if (code == 0) {
                                         // A new list is made for each reply, so a list handed to
                                         // the view by an earlier reply is not changed here; the
                                         // view copies the rows into its own list with addAll.
                                         recognitions = new ArrayList<>();
                                         // optJSONArray returns null when data is absent or is not
                                         // an array; the loop is then skipped, and the view
                                         // receives an empty list together with the reply's total.
                                         JSONArray rDatas = jsonObject.optJSONArray("data");
                                         if (rDatas != null) {
                                             for (int i = 0; i < rDatas.length(); i++) {
                                                 JSONObject rData = rDatas.getJSONObject(i);
                                                 recognition = new Recognition();
                                                 // getString throws JSONException when a field is
                                                 // missing, so one incomplete record drops the whole
                                                 // reply. The exception is only printed below, and
                                                 // neither view callback runs.
                                                 recognition.setBaseurl(rData.getString("baseurl"));
                                                 recognition.setCamurl(rData.getString("camurl"));
                                                 recognition.setTimestamp(rData.getString("timestamp"));
                                                 recognition.setDepartment(rData.getString("department"));
                                                 recognition.setSerialnum(rData.getString("serialnum"));
                                                 recognition.setName(rData.getString("name"));
                                                 recognition.setUsertype(rData.getString("usertype"));
                                                 recognitions.add(recognition);
                                             }
                                         }
                                         // total is read after the records; if it is missing, the
                                         // same catch swallows the reply.
                                         int total = jsonObject.getInt("total");
                                         mView.getgetRecognitionSuccess(recognitions, total);
                                     } else {
                                         mView.getError(String.valueOf(code));
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }

                         }
                );
    }

    @Override
    public void search(String email, String name, String page) {
        // The previous search is cancelled first, so a reply for older text is not appended after
        // the view cleared the list for the new text.
        EasyHttp.cancelSubscription(searchDisposbale);
        // Same endpoint and parsing as getRecognition, with an added name parameter.
        searchDisposbale = EasyHttp.get("/facex/api/v1/facerec/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/cs_record")
                .addInterceptor(mti)
                .params("email", email)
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
                                 try {
                                     JSONObject jsonObject = new JSONObject(s);
                                     int code = Integer.valueOf(jsonObject.getString("status"));
                                     if (code == 0) {
                                         // The rows are parsed exactly as in getRecognition. The
                                         // view appends them, so the caller clears its list before
                                         // asking for page 1.
                                         recognitions = new ArrayList<>();
                                         JSONArray rDatas = jsonObject.optJSONArray("data");
                                         if (rDatas != null) {
                                             for (int i = 0; i < rDatas.length(); i++) {
                                                 JSONObject rData = rDatas.getJSONObject(i);
                                                 recognition = new Recognition();
                                                 recognition.setBaseurl(rData.getString("baseurl"));
                                                 recognition.setCamurl(rData.getString("camurl"));
                                                 recognition.setTimestamp(rData.getString("timestamp"));
                                                 recognition.setDepartment(rData.getString("department"));
                                                 recognition.setSerialnum(rData.getString("serialnum"));
                                                 recognition.setName(rData.getString("name"));
                                                 recognition.setUsertype(rData.getString("usertype"));
                                                 recognitions.add(recognition);
                                             }
                                         }
                                         int total = jsonObject.getInt("total");
                                         mView.getgetRecognitionSuccess(recognitions, total);
                                     } else {
                                         mView.getError(String.valueOf(code));
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }

                         }
                );
    }

    @Override
    public void getAddress(String email) {
        // Fetches the account's device list, which the views use to map serial numbers to names;
        // no paging parameters are sent.
        addressDisposbale = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/co_record")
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
                                     int code = Integer.valueOf(jsonObject.getString("status"));
                                     if (code == 0) {
                                         devices = new ArrayList<>();
                                         JSONArray datas = jsonObject.optJSONArray("data");
                                         if (datas != null){
                                             for (int i = 0; i < datas.length(); i++) {
                                                 JSONObject adata = datas.getJSONObject(i);
                                                 device = new Device();
                                                 device.setSerialnum(adata.getString("serialnum"));
                                                 // optString gives an empty string for a missing
                                                 // name, while a missing serialnum throws and drops
                                                 // the reply.
                                                 device.setName(adata.optString("name"));
                                                 devices.add(device);
                                             }
                                         }
                                     }
                                     // Called for any reply that parses, not only status 0. For
                                     // another status, devices keeps its earlier value, which is
                                     // null before the first success; the views check for null and
                                     // empty lists.
                                     mView.getAddressSuccess(devices);
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
            );
    }

    @Override
    public void detachView() {
        super.detachView();
        // All three kinds of request are cancelled when the view detaches, so pending replies are
        // not delivered through these callbacks afterwards.
        EasyHttp.cancelSubscription(getRecognitionDisposbale);
        EasyHttp.cancelSubscription(searchDisposbale);
        EasyHttp.cancelSubscription(addressDisposbale);
    }


    /**
     * Working fields for the parsing callbacks. The list fields are reassigned on every successful
     * reply, and the item fields hold only the record being built.
     */
    private List<Recognition> recognitions;
    private Recognition recognition;
    private List<Device> devices;
    private Device device;
}
