/*
 * Declares the two halves of the work house home screen: a Presenter whose four requests each take
 * the company email, and the View callbacks those requests report to, with getError carrying a
 * status string when something fails.
 */
package com.velsavex.backgroundmanagement.workhouse.home;

import com.velsavex.backgroundmanagement.bean.PlatformCount;
import com.velsavex.backgroundmanagement.bean.RecognitionBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class WorkHouseHomeContract {
    interface View extends BaseContract.BaseView{
        void getError(String status);

        void getUserCountSuccess(PlatformCount platformCount);

        void getRecognitionSuccess(List<RecognitionBean> recognitionBeans);

        /**
         * entranceCount is the total number of devices, while safe and normal count devices by
         * their mode, so the two need not add up to it.
         */
        void getDeviceSuccess(int entranceCount,int onCount,int offCount,int safe,int normal);

        void getDepartmentSuccess(int count);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getUserCount(String companyEmail);

        void getRecognition(String companyEmail, String lastWeek);

        void getDevice(String email);

        void getDepartment(String email);
    }
}
