/*
 * Declares the two sides of the property home screen: the View receives counts, recognition data
 * and errors, and the Presenter takes the requests that produce them, keyed by a group id or by
 * the phone argument.
 */
package com.velsavex.backgroundmanagement.property.home;

import com.velsavex.backgroundmanagement.bean.PlatformCount;
import com.velsavex.backgroundmanagement.bean.RecognitionBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class PropertyHomeContract {
  interface View extends BaseContract.BaseView {
    /**
     * Company and visitor counts arrive as strings ready for a TextView, while department, device
     * and user counts arrive as numbers.
     */
    void getCompanyCountSuccess(String companyCount, String auditCount);

    void getVisitorCountSuccess(String visitorCount, String todayCount, String waitCount);

    void getRecognitionSuccess(List<RecognitionBean> data);

    void getDepartmentSucess(int count);

    void getUserCountSuccess(PlatformCount userCount);

    void getDeviceSuccess(int entrance_count, int onLine, int offLine);

    void getError(String error);
  }

  /**
   * PropertyHomeFragment passes the stored email as the phone argument of the last three methods.
   */
  interface Presenter extends BaseContract.BasePresenter<PropertyHomeContract.View> {
    void getCompanyCount(String groupid);

    void getVisitorCount(String groupid, String start_date, String end_date);

    void getRecognitionDays(String groupid, String days);

    void getDepartment(String phone);

    void getUserCount(String phone);

    void getDevice(String phone);
  }
}
