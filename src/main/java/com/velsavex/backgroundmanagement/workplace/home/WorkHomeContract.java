/*
 * The MVP contract for the work home dashboard. Four presenter fetches take an email and token,
 * and getRecognitionDays takes an email and a day range. Each view success callback receives one
 * set of counts or the chart series, and getError receives a message or a status code.
 */
package com.velsavex.backgroundmanagement.workplace.home;

import com.velsavex.backgroundmanagement.bean.PlatformCount;
import com.velsavex.backgroundmanagement.bean.RecognitionBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class WorkHomeContract {
    interface View extends BaseContract.BaseView{
        void getError(String message);
        void getUserCountSuccess(PlatformCount user);
        void getRecognitionSuccess(List<RecognitionBean> recognitionBeanList);
        void getRecognitionNowSuccess(int count); //当日识别次数
        /**
         * Receives the total device count first, then how many of those devices are online and how
         * many are offline.
         */
        void getDeviceSuccess(int entranceCount,int onlineCount,int offLineCount);
        void getDepartmentSucess(int departmentCount);
    }
    interface Presenter extends BaseContract.BasePresenter<View>{
        void getUserCount(String email,String token);
        void getRecognitionNow(String email, String token);
        void getDevice(String email, String token);
        void getDepartment(String email, String token);
        void getRecognitionDays(String email,String days);
    }

}
