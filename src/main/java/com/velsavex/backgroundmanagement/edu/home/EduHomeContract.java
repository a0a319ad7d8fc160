/*
 * Declares the home dashboard's view/presenter pair. Every presenter request is keyed by the
 * user's email. Results come back through the matching view callback, or through getError for the
 * failures the presenter chooses to report.
 */
package com.velsavex.backgroundmanagement.edu.home;

import com.velsavex.backgroundmanagement.bean.EduInfo;
import com.velsavex.backgroundmanagement.bean.RecognitionBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class EduHomeContract {

    interface View extends BaseContract.BaseView {

        void getDeviceSuccess(int total, int onlineTotal, int offCount);

        void getRecognitionSuccess(List<RecognitionBean> recognitionBeanList);

        void getError(String erroMessage);

        void getRecognitionNowSuccess(int recognotionNow);

        void getAllInfoSuccess(EduInfo eduInfo);

        void getFrontPageInfoSuccess(int stuSize, int teaTotal, int logisTotal, int deivceTotal, int campusTotal);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getFrontPageInfo(String email);

        void getAllInfo(String eamil);

        void getDevice(String eamil);

        void getRecognitionNow(String eamil);

        /**
         * days is sent as text, such as "7" or "30", and sets how many daily counts come back.
         */
        void getRecognitionDays(String eamil, String days);
    }

}
