/*
 * Talks to the attendance endpoints on behalf of a TimeView: it reads the current working-time
 * settings, sends updated ones, and lists devices with their addresses. Each public method builds
 * a JSON body or a query and sends it through EasyHttp with a bearer token from UserInfo and a
 * MyTokenInterceptor. The method stores the returned Disposable in its own field. Responses are
 * parsed with org.json, and in all four methods only a status of 0 leads to a success callback on
 * mView; failures go to getError or, for setOhterTime, to getFail. detachView cancels the latest
 * request of each kind after the base class detaches.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.attendance;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.bean.Weekday;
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

import retrofit2.HttpException;

public class WorkSetTimePresenter extends BasePresenter<WorkAttendanceContract.TimeView>
    implements WorkAttendanceContract.TimePresenter {
  private static String TAG = "CompanySetTimePresenter";
  /**
   * A single interceptor shared by all requests; setWeekDay replaces it with a new instance, and
   * every later call uses that one.
   */
  private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
  /**
   * Results of the last successful getTimeInfo, overwritten on each such call and passed on to the
   * view.
   */
  private Weekday weekdays;
  /**
   * One disposable per request kind. A new call overwrites its field, so detachView can cancel
   * only the most recent request of each kind.
   */
  private Disposable getTimeInfoDisposable;
  private List<String> onserials;
  private List<String> offserials;
  private List<String> holidays;
  /**
   * Holds only the last device parsed by getAddress; the full result is in devices.
   */
  private Device device;
  private List<Device> devices;
  private Disposable setWeekDaysDisposable;
  private Disposable addressDisposbale;
  private Disposable setOtherTime;

  /** 获取时间信息 */
  @Override
  public void getTimeInfo(String email) {
    // The body carries only the email; a JSONException here is logged, and the request is still
    // sent.
    JSONObject object = new JSONObject();
    try {
      object.put("email", email);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    getTimeInfoDisposable =
        EasyHttp.post("/facex/api/v2/attend/get")
            .headers("Authorization", "Bearer " + UserInfo.token)
            .headers("Referer", "https://portal.example/facex/co_daily")
            .addInterceptor(tokenInterceptor)
            .upJson(object.toString())
            .execute(
                new SimpleCallBack<String>() {
                  @Override
                  public void onError(ApiException e) {
                    mView.getError(StringUtils.getErrorStatus(e));
                  }

                  @Override
                  public void onSuccess(String s) {
                    try {
                      JSONObject jsonObject = new JSONObject(s);
                      // The status is read as a string and then parsed, so both "0" and 0 in the
                      // response match.
                      int status = Integer.valueOf(jsonObject.getString("status"));
                      if (status == 0) {
                        // If there is no data object, the view gets no callback at all.
                        JSONObject dataArr = jsonObject.optJSONObject("data");
                        if (dataArr != null) {
                          // optString returns "" for a missing key, so these three values reach
                          // the view as empty strings rather than null.
                          String ontime = dataArr.optString("ontime");
                          String offtime = dataArr.optString("offtime");
                          String onserial = dataArr.optString("onserial");
                          // The weekday object and all seven of its keys are required. A missing
                          // one throws JSONException, which is caught below, and then the view
                          // receives nothing.
                          JSONObject weekday = dataArr.getJSONObject("weekday");
                          weekdays = new Weekday();
                          weekdays.setMon(weekday.getBoolean("Mon"));
                          weekdays.setTue(weekday.getBoolean("Tue"));
                          weekdays.setWed(weekday.getBoolean("Wed"));
                          weekdays.setThur(weekday.getBoolean("Thur"));
                          weekdays.setFri(weekday.getBoolean("Fri"));
                          weekdays.setSat(weekday.getBoolean("Sat"));
                          weekdays.setSun(weekday.getBoolean("Sun"));
                          // Each of the three lists is created fresh and is never null; a missing
                          // array leaves it empty. For example, data whose onserials is ["A","B"]
                          // and which has no offserials or holidays gives the lists [A, B], [] and
                          // [].
                          JSONArray onserialArr = dataArr.optJSONArray("onserials");
                          onserials = new ArrayList<>();
                          if (onserialArr != null) {
                            for (int j = 0; j < onserialArr.length(); j++) {
                              onserials.add(onserialArr.optString(j));
                            }
                          }
                          offserials = new ArrayList<>();
                          JSONArray offserialArr = dataArr.optJSONArray("offserials");
                          if (offserialArr != null) {
                            for (int j = 0; j < offserialArr.length(); j++) {
                              offserials.add(offserialArr.optString(j));
                            }
                          }
                          holidays = new ArrayList<>();
                          JSONArray holidayArr = dataArr.optJSONArray("holidays");
                          if (holidayArr != null) {
                            for (int j = 0; j < holidayArr.length(); j++) {
                              holidays.add(holidayArr.optString(j));
                            }
                          }
                          mView.getTimeInfoSuccess(ontime, offtime, onserial, weekdays,onserials,offserials,holidays);
                        }
                      }
                    } catch (JSONException e) {
                      e.printStackTrace();
                    }
                  }
                });
  }

  /** 设置工作日 */
  @Override
  public void setWeekDay(
      String email,
      String ontime,
      String offtime,
      Weekday weekday,
      List<String> onSerials,
      List<String> offSerials,
      List<String> holidays) {
    // Replaces the shared interceptor, so getTimeInfo, getAddress and setOhterTime use this new
    // instance from now on.
    tokenInterceptor = new MyTokenInterceptor();
    JSONObject object = new JSONObject();
    try {
      object.put("email", email);
      object.put("ontime", ontime);
      object.put("offtime", offtime);
      // weekday must be non-null. Its seven flags are written under the same keys that getTimeInfo
      // reads back.
      JSONObject weekObj = new JSONObject();
      weekObj.put("Mon", weekday.isMon());
      weekObj.put("Tue", weekday.isTue());
      weekObj.put("Wed", weekday.isWed());
      weekObj.put("Thur", weekday.isThur());
      weekObj.put("Fri", weekday.isFri());
      weekObj.put("Sat", weekday.isSat());
      weekObj.put("Sun", weekday.isSun());
      // A null list leaves its key out of the body, while an empty list sends [], so null and
      // empty produce different requests.
      JSONArray onserialArr = new JSONArray();
      if (onSerials != null) {

        for (int i = 0; i < onSerials.size(); i++) {
          onserialArr.put(onSerials.get(i));
        }
        object.put("onserials", onserialArr);
      }
      JSONArray offserialArr = new JSONArray();
      if (offSerials != null) {

        for (int i = 0; i < offSerials.size(); i++) {
          offserialArr.put(offSerials.get(i));
        }
        object.put("offserials", offserialArr);
      }
      JSONArray holidayArr = new JSONArray();
      if (holidays != null) {

        for (int i = 0; i < holidays.size(); i++) {
          // put(i, value) with i counting up from 0 fills the array in order, the same as
          // appending: two holidays land at index 0 and index 1.
          holidayArr.put(i, holidays.get(i));
        }
        object.put("holidays", holidayArr);
      }
      object.put("weekday", weekObj);
      // Every request sends a status of "used".
      object.put("status", "used");

    } catch (JSONException e) {
      // A failure here is logged, and the request still goes out with whatever keys were put
      // before the failure.
      e.printStackTrace();
    }
    setWeekDaysDisposable =
        EasyHttp.post("/facex/api/v2/attend/set")
            .headers("Authorization", "Bearer " + UserInfo.token)
            .headers("Referer", "https://portal.example/facex/co_daily")
            .addInterceptor(tokenInterceptor)
            .upJson(object.toString())
            .execute(
                new SimpleCallBack<String>() {
                  @Override
                  public void onError(ApiException e) {
                    // HTTP errors other than 502 and 404 are read from the error body. Those two
                    // codes and failures without an HttpException cause go to getError.
                    if ((e.getCause() instanceof HttpException)
                        && e.getCode() != 502
                        && e.getCode() != 404) {
                      HttpException exception = (HttpException) e.getCause();
                      try {
                        // If the error body cannot be read or parsed, or has no message, the
                        // exception is logged and the failure goes to getError.
                        String errorStr = exception.response().errorBody().string();
                        JSONObject jsonErr = new JSONObject(errorStr);
                        String msg = jsonErr.getString("message");
                        // This one message shows a toast and does not call the view, so in that
                        // case the view gets no error callback.
                        if (msg.equals("invalid attend time")) {
                          ToastUtils.show("请选择正确的范围的上下班时间(6:00-24:00)");

                        } else {
                          // Any other message passes the error body's status field to getError.
                          mView.getError(jsonErr.getString("status"));
                        }
                      } catch (Exception e1) {
                        e1.printStackTrace();
                        mView.getError(StringUtils.getErrorStatus(e));
                      }
                    } else {
                      mView.getError(StringUtils.getErrorStatus(e));
                    }
                  }

                  @Override
                  public void onSuccess(String s) {
                    try {
                      JSONObject jsonObject = new JSONObject(s);
                      int status = Integer.valueOf(jsonObject.getString("status"));
                      // A non-zero status produces no callback.
                      if (status == 0) {
                        mView.setWeekDaySuccess();
                      }
                    } catch (JSONException e) {
                      e.printStackTrace();
                    }
                  }
                });
  }

  /** 得到地址 */
  @Override
  public void getAddress(String email) {
    // A GET request with the email as a query parameter, unlike the POST bodies used by the attend
    // calls.
    addressDisposbale =
        EasyHttp.get("/facex/api/v1/copconfig/device/")
            .headers("Authorization", "Bearer " + UserInfo.token)
            .headers("Referer", "https://portal.example/facex/co_record")
            .addInterceptor(tokenInterceptor)
            .params("email", email)
            .execute(
                new SimpleCallBack<String>() {
                  @Override
                  public void onError(ApiException e) {
                    mView.getError(StringUtils.getErrorStatus(e));
                  }

                  @Override
                  public void onSuccess(String s) {
                    try {
                      JSONObject jsonObject = new JSONObject(s);
                      int status = Integer.valueOf(jsonObject.getString("status"));
                      if (status == 0) {
                        // The list is new on each success, and when the data array is absent the
                        // view still gets an empty list.
                        devices = new ArrayList<>();
                        JSONArray dataArr = jsonObject.optJSONArray("data");
                        if (dataArr != null) {
                          for (int i = 0; i < dataArr.length(); i++) {
                            JSONObject object = dataArr.getJSONObject(i);
                            // A new Device is created for each element. serialnum is required: if
                            // it is missing, the parse aborts and no devices are delivered,
                            // including those already read. address falls back to "".
                            device = new Device();
                            device.setSerialnum(object.getString("serialnum"));
                            device.setAddress(object.optString("address"));
                            devices.add(device);
                          }
                        }
                        mView.getAddressSuccess(devices);
                      } else {
                        // Any other status is reported through getError.
                        mView.getError(jsonObject.getString("status"));
                      }
                    } catch (JSONException e) {
                      e.printStackTrace();
                    }
                  }
                });
  }

  /** 设置上下班时间 周几 等 */
  @Override
  public void setOhterTime(
      String email,
      String ontime,
      String offtime,
      Weekday weekday,
      List<String> onSerials,
      List<String> offSerials,
      List<String> holidays) {
    // Builds the same body, under the same null and empty list rules, as setWeekDay, but it does
    // not replace the interceptor.
    JSONObject object = new JSONObject();
    try {
      object.put("email", email);
      object.put("ontime", ontime);
      object.put("offtime", offtime);
      JSONObject weekObj = new JSONObject();
      weekObj.put("Mon", weekday.isMon());
      weekObj.put("Tue", weekday.isTue());
      weekObj.put("Wed", weekday.isWed());
      weekObj.put("Thur", weekday.isThur());
      weekObj.put("Fri", weekday.isFri());
      weekObj.put("Sat", weekday.isSat());
      weekObj.put("Sun", weekday.isSun());
      JSONArray onserialArr = new JSONArray();
      if (onSerials != null) {

        for (int i = 0; i < onSerials.size(); i++) {
          onserialArr.put(onSerials.get(i));
        }
        object.put("onserials", onserialArr);
      }
      JSONArray offserialArr = new JSONArray();
      if (offSerials != null) {

        for (int i = 0; i < offSerials.size(); i++) {
          offserialArr.put(offSerials.get(i));
        }
        object.put("offserials", offserialArr);
      }
      JSONArray holidayArr = new JSONArray();
      if (holidays != null) {

        for (int i = 0; i < holidays.size(); i++) {
          holidayArr.put(i, holidays.get(i));
        }
        object.put("holidays", holidayArr);
      }
      object.put("weekday", weekObj);
      object.put("status", "used");

    } catch (JSONException e) {
      e.printStackTrace();
    }
    setOtherTime =
        EasyHttp.post("/facex/api/v2/attend/set")
            .headers("Authorization", "Bearer " + UserInfo.token)
            .headers("Referer", "https://portal.example/facex/co_daily")
            .addInterceptor(tokenInterceptor)
            .upJson(object.toString())
            .execute(
                new SimpleCallBack<String>() {
                  @Override
                  public void onError(ApiException e) {
                    // The error routing matches setWeekDay's, but every outcome here reaches the
                    // view through getFail as a status and message pair.
                    if ((e.getCause() instanceof HttpException)
                        && e.getCode() != 502
                        && e.getCode() != 404) {
                      HttpException exception = (HttpException) e.getCause();
                      try {
                        String errorStr = exception.response().errorBody().string();
                        JSONObject jsonErr = new JSONObject(errorStr);
                        String msg = jsonErr.getString("message");
                        // Passes both the status and the message from the error body.
                        mView.getFail(jsonErr.getString("status"), msg);
                      } catch (Exception e1) {
                        e1.printStackTrace();
                        // If the error body cannot be read, falls back to the mapped status and
                        // the exception's own message.
                        mView.getFail(StringUtils.getErrorStatus(e), e.getMessage());
                      }
                    } else {
                      mView.getFail(StringUtils.getErrorStatus(e), e.getMessage());
                    }
                  }

                  @Override
                  public void onSuccess(String s) {
                    try {
                      JSONObject jsonObject = new JSONObject(s);
                      int status = Integer.valueOf(jsonObject.getString("status"));
                      if (status == 0) {
                        // setInfoSuccess is separate from setWeekDaySuccess, so the view can tell
                        // which of the two calls to the same endpoint completed.
                        mView.setInfoSuccess();
                      }
                    } catch (JSONException e) {
                      e.printStackTrace();
                    }
                  }
                });
  }

  @Override
  public void detachView() {
    // The base class detaches first, and then the latest request of each kind is cancelled.
    super.detachView();
    EasyHttp.cancelSubscription(getTimeInfoDisposable);
    EasyHttp.cancelSubscription(setWeekDaysDisposable);
    EasyHttp.cancelSubscription(addressDisposbale);
    EasyHttp.cancelSubscription(setOtherTime);
  }


}
