/*
 * Loads the counts shown on the community home screen and hands each one to the view. Each public
 * method builds one request with a Bearer token header and the shared interceptor mti, then parses
 * the reply as JSON. Only a numeric status of 0 leads to the matching success callback, while
 * other statuses and request errors go to mView.getError. getUserInfo, getUserCount and
 * getAuditCount all write into one PlatformCount, and the two visitor methods share their counts,
 * so the view sees values merged from several replies. Every request's Disposable is kept in a
 * field so that detachView can cancel it.
 */
package com.velsavex.backgroundmanagement.community.home;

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

/**
 * 社区端首页 数据请求
 */
public class CommunityHomePresenter extends BasePresenter<CommunityHomeContract.View> implements CommunityHomeContract.Presenter {
    private static String TAG = "CommunityHomePresenter";
    /**
     * Holds the car count request, which detachView cancels.
     */
    private Disposable carDispose;
    /**
     * Requests the car barn totals for one group with a GET that sends groupid as a query
     * parameter; the email argument is not sent. On status 0 it reads five integers from data, and
     * every key missing from data reads as 0 through optInt. For example, data
     * {"total_barn":2,"temp_port":5} leads to getCarInfo(2, "5", "0", "0", "0").
     */
    @Override
    public void getCarCount(String token, String email, String groupid) {
        // The Disposable is stored so detachView can cancel the request. A second call overwrites
        // the field, so only the latest car request is held.
        carDispose = EasyHttp.get("/facex/api/v1/car_barn/count")
                .headers("Authorization", "Bearer " + token)
                .addInterceptor(mti)
                .params("groupid", groupid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Transport and HTTP failures reach the view as the string
                        // StringUtils.getErrorStatus makes from the exception. Replies with a
                        // non-zero status use the same getError channel.
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(s);
                            // status is read as a string and then parsed as an integer. A reply
                            // without a status key throws JSONException, which the catch below
                            // only prints, so the view gets no callback for it.
                            String status = json.getString("status");
                            String message = json.optString("message");
                            if (Integer.valueOf(status) == 0) {
                                JSONObject data = json.optJSONObject("data");
                                //车库
                                int totalBarn = data.optInt("total_barn");
                                //临时车
                                String tempPort = String.valueOf(data.optInt("temp_port"));
                                //总车位
                                String totalPort = String.valueOf(data.optInt("total_port"));
                                //固定车位
                                String fixedPort = String.valueOf(data.optInt("fixed_port"));
                                //总车辆
                                String totalCar = String.valueOf(data.optInt("total_car"));
                                // The barn count is passed as an int and the other four counts as
                                // decimal strings, in the order temporary, total, fixed ports,
                                // then total cars.
                                mView.getCarInfo(totalBarn,tempPort,totalPort,fixedPort,totalCar);

                            } else {
                                mView.getError(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Kept so detachView can cancel the per-day recognition request.
     */
    private Disposable recognitionDaysDispoable;
    /**
     * Each successful reply builds a new ArrayList, so a later reply does not change a list the
     * view already holds.
     */
    private List<RecognitionBean> recognitionBeanList;
    private RecognitionBean recognitionBean;

    /**
     * 具体某天的比对识别次数
     *
     * @param email
     * @param days
     */
    @Override
    public void getRecognitionDays(final String email, String days) {
        // Sends email and days as query parameters. The token comes from the static UserInfo.token
        // and not from an argument.
        recognitionDaysDispoable = EasyHttp.get("/facex/api/v1/facerec/count/")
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
                        JSONObject json = null;
                        try {
                            json = new JSONObject(s);
                            String status = json.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                JSONObject data = json.optJSONObject("data");
                                // This branch sits inside the status check, so the getError call
                                // below always receives "0" when data is missing or is not an
                                // object.
                                if (data != null) {
                                    recognitionBeanList = new ArrayList<>();
                                    // Every key of data becomes a trade date and its value becomes
                                    // the count. An object with three keys therefore yields three
                                    // beans, in the order keys() returns them.
                                    for (Iterator iterator = data.keys(); iterator.hasNext(); ) {
                                        recognitionBean = new RecognitionBean();
                                        String key = (String) iterator.next();
                                        recognitionBean.setTradeDate(key);
                                        // optInt gives 0 when the value under the key is not a
                                        // number.
                                        recognitionBean.setValue(data.optInt(key));
                                        recognitionBeanList.add(recognitionBean);
                                    }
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

    /**
     * 获取个业主总量 住户数量 租户数量
     *
     * @param email
     */
    public void getUserInfo(String email,String token) {
        userInfoDisposable = EasyHttp.get("/facex/api/v2/district/relativeDistribute").headers("Authorization", "Bearer " + token)
                .headers("Referer", "https://backend.example/facex/co_index")
                .addInterceptor(mti).params("email", email).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(s);
                            String status = json.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                JSONArray dataArr = json.optJSONArray("data");
                                // When the array is absent or empty the loop is skipped, but
                                // getUserTypePeopleSuccess below still runs. platformCount then
                                // keeps whatever values earlier replies left in it.
                                if (dataArr != null && dataArr.length() > 0) {
                                    for (int i = 0; i < dataArr.length(); i++) {
                                        JSONObject personObj = dataArr.getJSONObject(i);
                                        // Every element is checked against six usertype codes, and
                                        // a code outside them is ignored. If a code appears twice,
                                        // the last element wins. For example,
                                        // [{"usertype":"2","count":7},{"usertype":"6","count":3}]
                                        // sets owner to 7 and renter to 3 and leaves the other
                                        // counts unchanged.
                                        if (personObj.optString("usertype").equals("2")) {
                                            platformCount.setOwner(personObj.optInt("count"));
                                        }
                                        if (personObj.optString("usertype").equals("3")) {
                                            platformCount.setFamilies(personObj.optInt("count"));
                                        }
                                        if (personObj.optString("usertype").equals("4")) {
                                            platformCount.setFriends(personObj.optInt("count"));
                                        }
                                        if (personObj.optString("usertype").equals("5")) {
                                            platformCount.setChildren(personObj.optInt("count"));
                                        }
                                        if (personObj.optString("usertype").equals("6")) {
                                            platformCount.setRenter(personObj.optInt("count"));
                                        }
                                        if (personObj.optString("usertype").equals("15")) {
                                            platformCount.setResidents(personObj.optInt("count"));
                                        }
                                    }

                                }
                                // This passes the same PlatformCount instance that
                                // getUserCountSuccess receives, so fields set by the other two
                                // count methods come along with it.
                                mView.getUserTypePeopleSuccess(platformCount);
                            } else {
                                mView.getError(status);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Tallies for getDevice. They are fields rather than locals, so each reply must reset them
     * before counting.
     */
    private int onlineCount = 0;
    private int offCount = 0;
    /**
     * One interceptor instance is added to every request this presenter builds.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Running sum of room counts for getDepartment, reset at the start of each reply.
     */
    private int roomAmount = 0;
    /**
     * One instance shared by getUserInfo, getUserCount and getAuditCount. Each of them sets only
     * its own fields, so the object passed to the view mixes the latest values from all three.
     */
    PlatformCount platformCount = new PlatformCount();
    /**
     * getUserInfo, getUserCount and getAuditCount each keep their own request, and detachView
     * cancels all three.
     */
    private Disposable countDisposable;
    private Disposable userInfoDisposable;
    private Disposable auditDisposable;

    /**
     * 获取平台用户注册数量
     *
     * @param uid
     * @param token
     */
    @Override
    public void getUserCount(String uid, String token) {
        // The email goes in a JSON body rather than as a query parameter. A JSONException from put
        // is only printed, and the request is still sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("email", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A POST whose body is the JSON text built above.
        countDisposable = EasyHttp.post("/facex/api/v2/user/count/all")
                .headers("Authorization", "Bearer " + token)
                .headers("Referer", "https://backend.example/facex/co_index")
                .addInterceptor(mti)
                .upJson(obj.toString()).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(s);
                            String status = json.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                // These six counts are read from the top level of the reply, not
                                // from a data object, and each one defaults to 0 when absent.
                                platformCount.setRegisted(json.optInt("registed", 0));
                                platformCount.setTotal(json.optInt("total", 0));
                                platformCount.setUnregisted(json.optInt("unregisted", 0));
                                platformCount.setProperties(json.optInt("properties", 0));
                                platformCount.setRegisted_properties(json.optInt("registed_properties", 0));
                                platformCount.setUnregisted_properties(json.optInt("unregisted_properties", 0));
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


    /**
     * 获取平台待办数量
     *
     * @param uid
     * @param token
     */
    public void getAuditCount(String uid, String token) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("email", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        auditDisposable = EasyHttp.post("/facex/api/v2/district/audit/info/pending")
                .headers("Authorization", "Bearer " + token)
                .headers("Referer", "https://backend.example/facex/co_index")
                .addInterceptor(mti)
                .upJson(obj.toString()).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(s);
                            String status = json.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                JSONObject objData = json.optJSONObject("data");
                                // Only the audit field changes here. The view still receives the
                                // whole object, with the registration counts as the last
                                // getUserCount reply set them.
                                platformCount.setAudit(objData.optInt("count", 0));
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


    private Disposable recognitionDispoable;
    /**
     * 获得今日的识别次数
     */
    @Override
    public void getRecognitionNow(String email, String token) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("email", email);
            obj.put("timetype", "day");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        recognitionDispoable = EasyHttp.post("/facex/api/v2/user/count/pass")
                .headers("Authorization", "Bearer " + token)
                .headers("Referer", "https://backend.example/facex/co_index")
                .addInterceptor(mti)
                .upJson(obj.toString()).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(s);
                            String status = json.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                int data = json.optInt("data", 0);
                                mView.getRecognitionNowSuccess(data);
                            } else {
                                mView.getError(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    private Disposable getDeviceDisposable;

    /**
     * 获取设备数量
     *
     * @param uid
     * @param token
     */
    @Override
    public void getDevice(String uid, String token) {
        getDeviceDisposable = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + token)
                .headers("Referer", "https://backend.example/facex/co_index")
                .addInterceptor(mti)
                .params("email", uid).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        // Both counters are reset before every reply. Without the reset, a second
                        // call would add to the totals of the first.
                        onlineCount = 0;
                        offCount = 0;
                        JSONObject json = null;
                        try {
                            json = new JSONObject(s);
                            String status = json.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                JSONArray arr = json.optJSONArray("data");
                                if (arr != null) {
                                    for (int i = 0; i < arr.length(); i++) {
                                        JSONObject jo = arr.getJSONObject(i);
                                        // getBoolean throws when an element has no online key. The
                                        // catch then only prints the error, and no device callback
                                        // is made.
                                        boolean online = jo.getBoolean("online");
                                        if (online) {
                                            onlineCount++;
                                        } else {
                                            offCount++;
                                        }
                                    }
                                    // The total comes from the array length, so it always equals
                                    // online plus offline. For example, three devices flagged
                                    // true, false, true give getDeviceSuccess(3, 2, 1).
                                    mView.getDeviceSuccess(arr.length(), onlineCount, offCount);
                                } else {
                                    // When there is no data array the total is 0, and both
                                    // counters are also 0 because they were reset above.
                                    mView.getDeviceSuccess(0, onlineCount, offCount);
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
    private Disposable visitorOutDisposable;
    /**
     * Holds the last expired-visitor total so getVisitorIndated can send it along with its own
     * count. It stays 0 until the first successful reply.
     */
    private int visitorOutCount = 0;

    /**
     * 获取访客人数
     *
     * @param uid
     * @param token
     */
    @Override
    public void getVisitorOudated(String uid, String token) {
        visitorOutDisposable = EasyHttp.get("/facex/api/v1/user/").headers("Authorization", "Bearer " + token)
                .headers("Referer", "https://backend.example/facex/co_index")
                .addInterceptor(mti)
                .params("email", uid)
                .params("usertype", "1")
                .params("outdated", "true").execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(s);
                            String status = json.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                // The expired count is the server's total for usertype 1 with
                                // outdated set to true, and it defaults to 0. Whichever of the two
                                // visitor replies comes last shows both counts.
                                visitorOutCount = json.optInt("total", 0);
                                mView.getVisitorOudatedSuccess(visitorOutCount);
                                mView.getVisitorSuccess(visitorInCount, visitorOutCount);
                            } else {
                                mView.getError(status);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private Disposable visitorInDisposable;
    /**
     * Holds the last valid-visitor total so getVisitorOudated can send it along with its own
     * count. It stays 0 until the first successful reply.
     */
    private int visitorInCount = 0;

    /**
     * 获取未过期的访客人数
     *
     * @param uid
     * @param token
     */
    @Override
    public void getVisitorIndated(String uid, String token) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("email", uid);
            obj.put("usertype", "1");
            obj.put("visitormachine", "0");
            obj.put("endtime", "");
            obj.put("starttime", "");
            obj.put("auditstatus", "6");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        visitorInDisposable = EasyHttp.post("/facex/api/v2/district/queryDistrictPersonByPage")
                .headers("Authorization", "Bearer " + token)
                .addInterceptor(mti)
                .upJson(obj.toString()).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(s);
                            String status = json.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                visitorInCount = json.optInt("total", 0);
                                // If the expired-visitor reply has not yet arrived,
                                // visitorOutCount is still 0, or whatever an earlier call left in
                                // it.
                                mView.getVisitorSuccess(visitorInCount, visitorOutCount);
                            } else {
                                mView.getError(status);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private Disposable guestDisposable;
    /**
     * Latest guest total. It is kept in a field but read only inside this callback.
     */
    private int gusetCount = 0;

    /**
     * 获取体验人数
     *
     * @param uid
     * @param token
     */
    @Override
    public void getGuest(String uid, String token) {
        // This is the same endpoint as getVisitorOudated, filtered to usertype 7 and outdated false.
        guestDisposable = EasyHttp.get("/facex/api/v1/user/")
                .headers("Authorization", "Bearer " + token)
                .addInterceptor(mti)
                .params("email", uid)
                .params("usertype", "7")
                .params("outdated", "false").execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(s);
                            String status = json.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                // The guest count is the top-level total of the reply, and it
                                // defaults to 0 when absent.
                                gusetCount = json.optInt("total", 0);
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

    private Disposable departmentDisposable;

    /**
     * 获取房源数量
     *
     * @param uid
     * @param token
     */
    @Override
    public void getDepartment(String uid, String token) {
        departmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/").headers("Authorization", "Bearer " + token)
                .headers("Referer", "https://backend.example/facex/co_index")
                .addInterceptor(mti)
                .params("email", uid).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Reset before each reply because roomAmount is a field and the loop below
                        // adds to it.
                        roomAmount = 0;
                        JSONObject json = null;
                        try {
                            json = new JSONObject(s);
                            String status = json.getString("status");
                            if (Integer.valueOf(status) == 0) {
                                // data is read as text and then parsed again with JSONTokener, so
                                // the check below can tell whether it holds an array or some other
                                // value.
                                JSONTokener jsonTokener = new JSONTokener(json.getString("data"));
                                Object object = jsonTokener.nextValue();
                                // For an array, the department count is its length and the room
                                // total is the sum of every roomcount. For example, two
                                // departments with roomcount 4 and 6 give getDepartmentSucess(2,
                                // 10). Any other value gives (0, 0).
                                if (object instanceof JSONArray) {
                                    JSONArray arr = (JSONArray) object;
                                    for (int i = 0; i < arr.length(); i++) {
                                        JSONObject ja = arr.getJSONObject(i);
                                        // getInt throws when an element has no roomcount. The
                                        // catch then only prints the error, and the view gets no
                                        // callback, not even a partial sum.
                                        int roomcount = ja.getInt("roomcount");
                                        roomAmount += roomcount;
                                    }
                                    mView.getDepartmentSucess(arr.length(), roomAmount);

                                } else {
                                    mView.getDepartmentSucess(0, 0);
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

    private Disposable getRelationDisposable;
    /**
     * These four counts are fields, so a usertype code missing from a reply keeps the value from
     * the previous reply. Before any reply they are 0.
     */
    private int family;
    private int friend;
    private int camera;
    private int tenant;

    /**
     * 获取摄像机数量 类型 家人 朋友等
     *
     * @param email
     */
    @Override
    public void getRelation(String email) {
        getRelationDisposable = EasyHttp.get("/facex/api/v2/district/relativeDistribute").headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("email", email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getError(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(s);
                            // Here status is read as an int. When it is non-zero, the method makes
                            // no view callback.
                            int status = json.getInt("status");
                            if (status == 0) {
                                // getJSONArray throws when data is missing or is not an array, and
                                // the catch only prints the error.
                                JSONArray arr = json.getJSONArray("data");
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject ob = arr.getJSONObject(i);
                                    // Code "15" maps to tenant, "3" to family, "4" to friend and
                                    // "5" to camera, and every other code is skipped. For example,
                                    // [{"usertype":"3","count":2},{"usertype":"15","count":9}]
                                    // sets family to 2 and tenant to 9.
                                    switch (ob.getString("usertype")) {
                                        case "15":
                                            tenant = ob.getInt("count");
                                            break;
                                        case "3":
                                            family = ob.getInt("count");
                                            break;
                                        case "4":
                                            friend = ob.getInt("count");
                                            break;
                                        case "5":
                                            camera = ob.getInt("count");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // The view receives the counts in the order family, friend,
                                // camera, tenant.
                                mView.getRelationSucess(family, friend, camera, tenant);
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
        EasyHttp.cancelSubscription(userInfoDisposable);
        EasyHttp.cancelSubscription(auditDisposable);
        EasyHttp.cancelSubscription(carDispose);
        EasyHttp.cancelSubscription(recognitionDispoable);
        EasyHttp.cancelSubscription(getDeviceDisposable);
        EasyHttp.cancelSubscription(visitorInDisposable);
        EasyHttp.cancelSubscription(departmentDisposable);
        EasyHttp.cancelSubscription(visitorOutDisposable);
        EasyHttp.cancelSubscription(guestDisposable);
        EasyHttp.cancelSubscription(getRelationDisposable);
        EasyHttp.cancelSubscription(recognitionDaysDispoable);
    }


}
