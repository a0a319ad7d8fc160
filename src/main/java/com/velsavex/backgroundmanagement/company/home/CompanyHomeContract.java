/*
 * MVP contract for the company dashboard, pairing the presenter's requests with the view callbacks
 * that receive their results. Each request takes the account email, most also take a token, and
 * results come back as counts, a PlatformCount or a list of RecognitionBean.
 */
package com.velsavex.backgroundmanagement.company.home;

import com.velsavex.backgroundmanagement.bean.PlatformCount;
import com.velsavex.backgroundmanagement.bean.RecognitionBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class CompanyHomeContract {
    interface View extends BaseContract.BaseView{
        //获取用户数量信息
        void getUserCountSuccess(PlatformCount platformCount);
        void getRecognitionSuccess(List<RecognitionBean> list);
        /**
         * Entrance, online and offline device counts arrive together from one request.
         */
        void getDeviceSuccess(int entranceCount,int onlineCount,int offlineCount);
        void getGuestSuccess(int count);
        void getDepartmentSucess(int count);
        void getRecognitionNowSuccess(int count);
        void getVisitorSuccess(int count);
        void getError(String message);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{
        //获取用户数量信息
        void getUserCount(String email,String token);

        /**
         * day holds the length of the range as a string; the fragment sends "7" or "30".
         */
        void getRecognitionDays(String email,String day);
        void getDevice(String email,String token);
        void getVisitorOudated(String email,String token);
        void getVisitorIndated(String email,String token);
        void getGuest(String email, String token);
        void getDepartment(String email, String token);
        void getRecognitionNow(String email);
    }
}
