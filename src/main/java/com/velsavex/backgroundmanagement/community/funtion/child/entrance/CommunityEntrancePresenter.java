/*
 * Fetches, binds, edits and unbinds entrance devices and changes their department permissions over
 * EasyHttp. Every request carries a bearer token read from UserInfo.token at call time and passes
 * through one shared token interceptor. Each method builds a JSON body or query, sends it, and in
 * the callback parses a response whose "status" of 0 means success before calling mView. The
 * Disposable of the latest request of each kind is stored so detachView can cancel them together.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.entrance;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.common.base.BasePresenter;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.DeviceDataBean;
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
import org.json.JSONTokener;

public class CommunityEntrancePresenter extends BasePresenter<CommunityEntranceContract.View>
  implements CommunityEntranceContract.Presenter {

  /**
   * Each operation kind keeps only the Disposable of its most recent request; a repeat call
   * overwrites the field, so detachView cancels only that latest one.
   */
  private Disposable getEntranceDisposable;
  /**
   * One interceptor instance is attached to every request this presenter sends.
   */
  private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
  /**
   * Rebuilt as a fresh list on each successful device fetch and handed to the view as is.
   */
  private List<Device> devices;
  private Device device;
  private static String TAG = "CompangEntrancePresenter";
  private Disposable bindDeviceDisposable;
  private Disposable unbindDevice;
  private Disposable getDepartmentDisposable;
  private Disposable editDisposable;
  private Department department;
  private List<Department> departments;
  private Disposable deleteDisposable;
  private Disposable addDisposable;
  private List<String> departmentinfo;
  private List<String> floor_names;

  /**
   * Loads the devices for email with a GET query parameter. A status of 0 yields a list, empty
   * when "data" is missing; any other status is passed to getError as its number, so status 3
   * gives getError("3").
   */
  @Override
  public void getEntrance(String email) {

    getEntranceDisposable =
      EasyHttp.get("/facex/api/v1/copconfig/device/")
        .headers("Authorization", "Bearer " + UserInfo.token)
        .headers("Referer", "https://backend.example/facex/co_device")
        .addInterceptor(tokenInterceptor)
        .params("email", email)
        .execute(new SimpleCallBack<String>() {
          @Override
          public void onError(ApiException e) {
            // Network and HTTP failures are turned into text by StringUtils.getErrorStatus before
            // reaching the view.
            mView.getError(StringUtils.getErrorStatus(e));
          }

          @Override
          public void onSuccess(String s) {
            try {
              JSONObject jsonObject = new JSONObject(s);
              // The status is a string field, so it is read as text and converted; a response
              // without "status" throws JSONException and ends in getError.
              int status = Integer.valueOf(jsonObject.getString("status"));
              if (status == 0) {
                devices = new ArrayList<>();
                JSONArray array = jsonObject.optJSONArray("data");
                if (array != null) {
                  for (int j = 0; j < array.length(); j++) {
                    JSONObject data = array.getJSONObject(j);
                    device = new Device();
                    // "serialnum" and "doors" are required, and either one missing aborts the
                    // whole parse, which is reported through getError; the other fields fall back
                    // to opt defaults.
                    device.setSerialnum(data.getString("serialnum"));
                    device.setAddress(data.optString("address"));
                    device.setOnline(data.optBoolean("online"));
                    device.setName(data.optString("name"));
                    device.setAccess_ban(data.optString("access_ban"));
                    device.setVisittime(data.optString("visittime"));
                    device.setWelcomemessage(data.optString("welcomemessage"));
                    device.setType(data.optString("type"));
                    // A missing or non-array "departments" leaves the device with an empty list
                    // rather than null; optString turns each entry, numbers included, into text.
                    departmentinfo = new ArrayList<>();
                    if (data.has("departments")) {
                      JSONArray jsonArray = data.optJSONArray("departments");
                      for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        departmentinfo.add(jsonArray.optString(i));
                      }
                    }
                    //获取楼层
                    floor_names = new ArrayList<>();
                    // "doors" is read as text and parsed again, so this works whether the server
                    // sends an array or a JSON-encoded string of one. A value that parses to
                    // anything but an array adds no floor names, and every array entry must be an
                    // object or the whole parse fails.
                    JSONTokener floor = new JSONTokener(data.getString("doors"));
                    Object floors = floor.nextValue();
                    if(floors instanceof JSONArray){
                      JSONArray floorArray = (JSONArray) floors;
                      for(int i  = 0 ; i< floorArray.length() ; i ++ ){
                        JSONObject object = floorArray.getJSONObject(i);
                        floor_names.add(object.optString("floor_name"));
                      }
                    }

                    device.setDepartments(departmentinfo);
                    devices.add(device);
                  }

                }
                mView.getEntranceSuccess(devices);
              } else {
                mView.getError(String.valueOf(status));
              }

            } catch (JSONException e) {
              e.printStackTrace();
              // The JSON failure is wrapped with ApiException.handleException so it reaches the
              // view in the same text form as network errors.
              mView.getError(StringUtils.getErrorStatus(ApiException.handleException(e)));
            }
          }
        });
  }

  /**
   * Registers serialnum under email with the given name and password, always with scope "all".
   * Only a status of 0 reaches the view, through bindSuccess; a network error goes to getError,
   * while any other status or an unparsable body produces no callback.
   */
  @Override
  public void bindDevice(String email, String name, String passwd, String serialnum) {
    JSONObject object = new JSONObject();
    try {
      object.put("email", email);
      object.put("name", name);
      object.put("passwd", passwd);
      object.put("scope", "all");
      object.put("serialnum", serialnum);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    bindDeviceDisposable =
      EasyHttp.post("/facex/api/v1/copconfig/device/")
        .headers("Authorization", "Bearer " + UserInfo.token)
        .headers("Referer", "https://backend.example/facex/co_device")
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
              JSONObject object1 = new JSONObject(s);
              int status = Integer.valueOf(object1.getString("status"));
              if (status == 0) {
                mView.bindSuccess();
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });

  }

  /**
   * Removes the device through the v2 endpoint with a DELETE that carries a JSON body. Every
   * failure, including a non-zero status and a malformed body, is sent to getFail.
   */
  @Override
  public void unbindDevice(String email, String serialnum) {
    JSONObject object = new JSONObject();
    try {
      object.put("email", email);
      object.put("serialnum", serialnum);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    unbindDevice =
      EasyHttp.delete("/facex/api/v2/copconfig/device/")
        .headers("Authorization", "Bearer " + UserInfo.token)
        .headers("Referer", "https://backend.example/facex/co_device")
        .addInterceptor(tokenInterceptor)
        .upJson(object.toString())
        .execute(new SimpleCallBack<String>() {
          @Override
          public void onError(ApiException e) {
            mView.getFail(StringUtils.getErrorStatus(e));
          }

          @Override
          public void onSuccess(String s) {
            try {
              JSONObject jsonObject = new JSONObject(s);
              int status = Integer.valueOf(jsonObject.getString("status"));
              if (status == 0) {
                mView.unbindSuccess();
              } else {
                mView.getFail(String.valueOf(status));
              }
            } catch (JSONException e) {
              e.printStackTrace();
              mView.getFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
            }
          }
        });
  }

  /**
   * Lists departments for email, without the Referer header that the device calls send. Each entry
   * needs "name", "id" and "usercount"; one missing field drops the whole result without any view
   * callback, and a non-zero status is also silent.
   */
  @Override
  public void getDepartment(String email) {
    getDepartmentDisposable =
      EasyHttp.get("/facex/api/v1/copconfig/department/")
        .headers("Authorization", "Bearer " + UserInfo.token)
        .addInterceptor(tokenInterceptor)
        .params("email",email)
        .execute(new SimpleCallBack<String>() {
          @Override
          public void onError(ApiException e) {
            mView.getError(StringUtils.getErrorStatus(e));
          }

          @Override
          public void onSuccess(String s) {
            try {
              JSONObject object = new JSONObject(s);
              int status = Integer.valueOf(object.getString("status"));
              if (status == 0) {
                departments = new ArrayList<>();
                JSONArray array = object.optJSONArray("data");
                if (array != null) {
                  for (int i = 0; i < array.length(); i++) {
                    department = new Department();
                    JSONObject jsonObject = array.getJSONObject(i);
                    department.setName(jsonObject.getString("name"));
                    department.setId(jsonObject.getString("id"));
                    department.setUsercount(jsonObject.getString("usercount"));
                    departments.add(department);
                  }

                }
                mView.getDepartmentSuccess(departments);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * Sends a PUT with the device's editable settings and scope "all"; success goes to
   * editDeviceSuccess and every failure to getFail.
   */
  @Override
  public void editDevice(DeviceDataBean entrance, String email, String serialnum, String name, String visittime,
                         String access_ban, String welcomemessage, String type, boolean body_temp,
                         boolean mask_recognition, boolean is_property_machine) {
    JSONObject object = new JSONObject();
    try {
      object.put("email", email);
      object.put("serialnum", serialnum);
      object.put("name", name);
      object.put("visittime", visittime);
      object.put("scope", "all");
      object.put("access_ban", access_ban);
      object.put("welcomemessage", welcomemessage);
      // body_temp and mask_recognition are sent only when the entrance's type equals "27" ignoring
      // case, so entrance and its type must be non-null; is_property_machine is always sent.
      if(entrance.getType().equalsIgnoreCase("27")){
        object.put("body_temp",body_temp);
        object.put("mask_recognition",mask_recognition);
      }
      object.put("is_property_machine",is_property_machine);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    editDisposable =
      EasyHttp.put("/facex/api/v1/copconfig/device/")
        .headers("Authorization", "Bearer " + UserInfo.token)
        .headers("Referer", "https://backend.example/facex/co_device")
        .addInterceptor(tokenInterceptor)
        .upJson(object.toString())
        .execute(new SimpleCallBack<String>() {
          @Override
          public void onError(ApiException e) {
            mView.getFail(StringUtils.getErrorStatus(e));
          }

          @Override
          public void onSuccess(String s) {
            try {
              JSONObject object1 = new JSONObject(s);
              int status = Integer.valueOf(object1.getString("status"));
              if (status == 0) {
                mView.editDeviceSuccess();
              } else {
                mView.getFail(String.valueOf(status));
              }
            } catch (JSONException e) {
              e.printStackTrace();
              mView.getFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
            }
          }
        });
  }

  /**
   * Revokes one department's access by posting to the shared default endpoint. For departmentId
   * "12" the body is {"email":…,"serialnum":…,"departments":{"delete":["12"]}}. A status of 0
   * calls deletePermissionSuccess with add false; only network errors produce any other callback.
   */
  @Override
  public void deletePermission(String email, String serialnum, String departmentId) {
    JSONObject object = new JSONObject();
    try {
      object.put("email", email);
      object.put("serialnum", serialnum);
      JSONArray array = new JSONArray();
      // Setting index 0 of an empty array gives a one-element list.
      array.put(0, departmentId);
      JSONObject object1 = new JSONObject();
      object1.put("delete", array);
      object.put("departments", object1);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    deleteDisposable =
      EasyHttp.post("/facex/api/v1/copconfig/device/default")
        .headers("Authorization", "Bearer " + UserInfo.token)
        .headers("Referer", "https://backend.example/facex/co_device")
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
              int status = Integer.valueOf(jsonObject.getString("status"));
              if (status == 0) {
                // departmentId is the captured argument, so the view learns which department
                // changed even when several requests are in flight.
                mView.deletePermissionSuccess(departmentId, false);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * Mirrors deletePermission with the key "add" in place of "delete", and reports success through
   * the same view method with add true.
   */
  @Override
  public void addPermission(String email, String serialnum, String departmentId) {
    JSONObject object = new JSONObject();
    try {
      object.put("email", email);
      object.put("serialnum", serialnum);
      JSONArray array = new JSONArray();
      array.put(0, departmentId);
      JSONObject object1 = new JSONObject();
      object1.put("add", array);
      object.put("departments", object1);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    addDisposable =
      EasyHttp.post("/facex/api/v1/copconfig/device/default")
        .headers("Authorization", "Bearer " + UserInfo.token)
        .headers("Referer", "https://backend.example/facex/co_device")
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
              int status = Integer.valueOf(jsonObject.getString("status"));
              if (status == 0) {
                mView.deletePermissionSuccess(departmentId, true);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });

  }

  /**
   * Detaches through the base class first, then cancels the stored latest request of each of the
   * seven kinds.
   */
  @Override
  public void detachView() {
    super.detachView();
    EasyHttp.cancelSubscription(getEntranceDisposable);
    EasyHttp.cancelSubscription(bindDeviceDisposable);
    EasyHttp.cancelSubscription(unbindDevice);
    EasyHttp.cancelSubscription(getDepartmentDisposable);
    EasyHttp.cancelSubscription(editDisposable);
    EasyHttp.cancelSubscription(deleteDisposable);
    EasyHttp.cancelSubscription(addDisposable);
  }
}
