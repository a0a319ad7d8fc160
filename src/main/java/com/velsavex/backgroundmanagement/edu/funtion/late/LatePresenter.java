/*
 * Sends the late-return requests for the screens through EasyHttp, each with a JSON body, a bearer
 * token from UserInfo.token and the shared token interceptor, then parses the reply's status field
 * and calls back into mView. Status 0 counts as success; other statuses and parse failures are
 * turned into error strings for getError or setTimeFail. Each request keeps its Disposable, so a
 * new search can cancel the running query and detachView can cancel all three when the screen goes
 * away.
 */
package com.velsavex.backgroundmanagement.edu.funtion.late;

import com.velsavex.backgroundmanagement.bean.Late;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatePresenter extends BasePresenter<LateContract.View> implements LateContract.Presenter {
    /**
     * Last values read by getTime; overwritten on each successful reply.
     */
    private String solstart;
    private String solend;
    private Disposable getTimeDisposable;
    private Disposable setTimeDisposable;
    private Disposable getLaterDisposable;
    /**
     * Search text of the last getLater call, compared with the next call's text to decide whether
     * the running query is cancelled.
     */
    private String getLaterName;
    /**
     * End of the query window, set to the current time on each getLater call.
     */
    private String time;
    /**
     * Rebuilt as a new list for every getLater reply, so a list already handed to the view is not
     * changed by later replies.
     */
    private List<Late> lates;
    private Late late;
    /**
     * One interceptor instance shared by all three requests.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();

    @Override
    public void getTime(String email) {

        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException here is only printed, and the request is still sent with whatever
            // body was built.
            jsonObject.put("email", email);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        getTimeDisposable = EasyHttp.post("/facex/api/v2/dormattend/getSet")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://portal.example/facex/sc_overdue")
                .addInterceptor(mti)
                .upJson(jsonObject.toString())

                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // Only status 0 reaches the view; any other status, or a reply that
                            // does not parse, ends here with no callback.
                            if (Integer.valueOf(status) == 0) {
                                JSONObject dataInfo = jsonObject.getJSONObject("data");
                                // optString yields an empty string for a missing key, so the view
                                // still gets two non-null values.
                                solend = dataInfo.optString("solend");
                                solstart = dataInfo.optString("solstart");
                                mView.getTimeSuccess(solend, solstart);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void setTime(String email, String solstart, String solend) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("solstart", solstart);
            jsonObject.put("solend", solend);
            // The status field is always sent as the fixed value used.
            jsonObject.put("status", "used");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTimeDisposable = EasyHttp.put("/facex/api/v2/dormattend/set")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://portal.example/facex/sc_overdue")
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.setTimeFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // A non-zero status goes to setTimeFail as the raw status string; a
                            // parse failure is first mapped through ApiException.handleException.
                            if (Integer.valueOf(status) == 0) {
                                mView.setTimeSuccess();
                            } else {
                                mView.setTimeFail(status);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.setTimeFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }

    @Override
    public void getLater(String email, int pageNo, String name) {
        // A query for new search text replaces the one still running, so a reply for earlier text
        // cannot be appended after the list was cleared. One for the same text (a further page,
        // asked for while the last is still loading) is kept.
        if (!name.equals(getLaterName)) {
            EasyHttp.cancelSubscription(getLaterDisposable);
        }
        // Recorded after the cancel check, so the next call compares against this text.
        getLaterName = name;
        // The window runs from a fixed start up to now, formatted in the device's default time
        // zone.
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("starttime", "2017-01-01 00:00:00");
            jsonObject.put("endtime", time);
            jsonObject.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page number goes in the query string with a page size of 15, while the body carries
        // the filters.
        getLaterDisposable = EasyHttp.post("/facex/api/v2/dormattend/query?pageno=" + pageNo + "&pagesize=15")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://portal.example/facex/sc_overdue")
                .addInterceptor(mti)
                .upJson(jsonObject.toString())

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // A missing total becomes -1, which is not 0, so the data array is
                            // still read.
                            int total = jsonObject.optInt("total", -1);
                            lates = new ArrayList<>();
                            if (Integer.valueOf(status) == 0) {
                                if (total != 0) {
                                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                                    // A missing or non-array data field gives null, and the loop
                                    // then adds nothing.
                                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                        JSONObject datainfo = jsonArray.getJSONObject(i);
                                        // Each row makes a new Late; fields absent from the row
                                        // become empty strings, and the JSON key class is stored
                                        // through setClassX.
                                        late = new Late();
                                        late.setName(datainfo.optString("name"));
                                        late.setBasepic(datainfo.optString("basepic"));
                                        late.setCategory(datainfo.optString("category"));
                                        late.setClassX(datainfo.optString("class"));
                                        late.setPersonid(datainfo.optString("personid"));
                                        late.setRectime(datainfo.optString("rectime"));
                                        late.setSpotpic(datainfo.optString("spotpic"));
                                        late.setSchool(datainfo.optString("school"));
                                        lates.add(late);
                                    }
                                }
                                // Sent for every status-0 response, including empty pages; other
                                // statuses go to getError.
                                mView.getLaterSuccess(lates, total);
                            } else {
                                // The raw status string is passed as the error code, which the
                                // screens turn into an integer for their toast.
                                mView.getError(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply is mapped to an error status in the same way as a
                            // network failure.
                            mView.getError(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }


    @Override
    public void detachView() {
        // Cancels every request still running, so no reply arrives for this screen after it is
        // detached.
        super.detachView();
        EasyHttp.cancelSubscription(getTimeDisposable);
        EasyHttp.cancelSubscription(setTimeDisposable);
        EasyHttp.cancelSubscription(getLaterDisposable);
    }
}
