/*
 * Runs the department calls against one endpoint path: GET lists, POST adds, PUT renames and
 * DELETE removes. Each request carries a bearer token from UserInfo.token and a new
 * MyTokenInterceptor, and sends the email as a query parameter when listing or in a JSON body
 * otherwise. A reply's "status" field decides the outcome: if it parses to 0 the call succeeded,
 * and any other value is passed to the view as an error code. Transport errors are turned into a
 * code by StringUtils.getErrorStatus. detachView cancels the list, add and edit requests.
 */
package com.velsavex.backgroundmanagement.property.funtion.department;

import com.velsavex.backgroundmanagement.bean.Department;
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

public class PropertyDealDepartmentPresenter extends BasePresenter<PropertyDealDepartmentContract.View>
    implements PropertyDealDepartmentContract.Presenter {
  private Disposable getDepartmentDisposable;
  private Disposable addDisposbale;
  private Disposable editDisposbale;
  /**
   * Replaced by a new instance on each request; the field holds only the latest.
   */
  private MyTokenInterceptor tokenInterceptor;
  /**
   * Rebuilt on every successful list call; the view receives this same list instance.
   */
  private List<Department> departments;
  /**
   * A scratch field for the parsing loop. Each pass assigns a new object, so the list entries are
   * distinct.
   */
  private Department department;

  @Override
  public void getDepartment(String email) {
    tokenInterceptor = new MyTokenInterceptor();
    getDepartmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/")
        .headers("Authorization", "Bearer " + UserInfo.token)
        .headers("Referer", "https://portal.example/facex/co_member")
        .addInterceptor(tokenInterceptor)
        .params("email", email)
        .execute(new SimpleCallBack<String>() {
          @Override
          public void onError(ApiException e) {
            mView.getFail(StringUtils.getErrorStatus(e));
          }

          @Override
          public void onSuccess(String s) {
            try {
              JSONObject jsonObject = new JSONObject(s);
              String status = jsonObject.getString("status");
              // Status 0 reaches getDepartmentSucess and any other status reaches getFail. A body
              // that is not JSON produces no view callback.
              if (Integer.valueOf(status) == 0) {
                departments = new ArrayList<>();
                // optJSONArray returns null when "data" is absent or is not an array. For example,
                // {"status":"0"} reaches getDepartmentSucess with an empty list.
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null) {
                  for (int i = 0; i < jsonArray.length(); i++) {
                    department = new Department();
                    JSONObject object = jsonArray.getJSONObject(i);
                    // getString throws JSONException if an entry lacks name or usercount. The
                    // catch below then drops the whole list, so one bad entry means no view
                    // callback.
                    department.setName(object.getString("name"));
                    department.setUsercount(object.getString("usercount"));
                    departments.add(department);
                  }
                }
                mView.getDepartmentSucess(departments);
              } else {
                mView.getFail(status);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }

  @Override
  public void addDepartment(String email, String newDepartmentName) {
    tokenInterceptor = new MyTokenInterceptor();
    // The body is built before the request. Android's JSONObject.put drops the key when the value
    // is null, so a null name is sent without a "name" field.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("email", email);
      jsonObject.put("name", newDepartmentName);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    addDisposbale = EasyHttp.post("/facex/api/v1/copconfig/department/")
        .headers("Authorization", "Bearer " + UserInfo.token)
        .headers("Referer", "https://portal.example/facex/co_units")
        .addInterceptor(tokenInterceptor)
        .upJson(jsonObject.toString())
        .execute(new SimpleCallBack<String>() {
          @Override
          public void onError(ApiException e) {
            mView.getFail(StringUtils.getErrorStatus(e));
          }

          @Override
          public void onSuccess(String s) {
            try {
              JSONObject jsonObject = new JSONObject(s);
              String status = jsonObject.getString("status");
              // For example, {"status":"3"} calls getFail("3"), which the add screen turns into an
              // error message.
              if (Integer.valueOf(status) == 0) {
                mView.addSucceess();
              } else {
                mView.getFail(status);
              }
            } catch (JSONException e) {
              e.printStackTrace();
              // A reply that is not valid JSON goes through onError, so the view still gets
              // getFail and the add screen closes its dialog.
              onError(ApiException.handleException(e));
            }
          }
        });
  }

  @Override
  public void editDepartment(String email, String oldDepartmentName, String newDepartmentName) {
    tokenInterceptor = new MyTokenInterceptor();
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("email", email);
      // The department is identified by its current name under "name"; the replacement goes under
      // "newname".
      jsonObject.put("name", oldDepartmentName);
      jsonObject.put("newname", newDepartmentName);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    editDisposbale = EasyHttp.put("/facex/api/v1/copconfig/department/")
        .headers("Authorization", "Bearer " + UserInfo.token)
        .headers("Referer", "https://portal.example/facex/co_units")
        .addInterceptor(tokenInterceptor)
        .upJson(jsonObject.toString())
        .execute(new SimpleCallBack<String>() {
          @Override
          public void onError(ApiException e) {
            mView.getFail(StringUtils.getErrorStatus(e));
          }

          @Override
          public void onSuccess(String s) {
            try {
              JSONObject jsonObject = new JSONObject(s);
              String status = jsonObject.getString("status");
              if (Integer.valueOf(status) == 0) {
                mView.editSucceess();
              } else {
                mView.getFail(status);
              }
            } catch (JSONException e) {
              e.printStackTrace();
              onError(ApiException.handleException(e));
            }
          }
        });
  }

  @Override
  public void deleteDepartment(String email, String name, int posiotion) {
    tokenInterceptor = new MyTokenInterceptor();
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("email", email);
      jsonObject.put("name", name);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The name to delete travels in a JSON body on the DELETE request. On success the caller's
    // position is passed back to the view.
    EasyHttp.delete("/facex/api/v1/copconfig/department/")
        .headers("Authorization", "Bearer " + UserInfo.token)
        .headers("Referer", "https://portal.example/facex/co_units")
        .addInterceptor(tokenInterceptor)
        .upJson(jsonObject.toString())
        .execute(new SimpleCallBack<String>() {
          @Override
          public void onError(ApiException e) {
            // Delete errors use deleteFail, not getFail, so a view that handles only getFail does
            // not see them.
            mView.deleteFail(StringUtils.getErrorStatus(e));
          }

          @Override
          public void onSuccess(String s) {
            try {
              JSONObject jsonObject = new JSONObject(s);
              String status = jsonObject.getString("status");
              if (Integer.valueOf(status) == 0) {
                mView.deleteSuccess(posiotion);
              } else {
                mView.deleteFail(status);
              }
            } catch (JSONException e) {
              // Unlike add and edit, a malformed delete reply produces no view callback.
              e.printStackTrace();
            }
          }
        });
  }

  @Override
  public void detachView() {
    super.detachView();
    // Disposing these subscriptions stops their callbacks from reaching a view that is being
    // detached.
    EasyHttp.cancelSubscription(getDepartmentDisposable);
    EasyHttp.cancelSubscription(addDisposbale);
    EasyHttp.cancelSubscription(editDisposbale);
  }
}
