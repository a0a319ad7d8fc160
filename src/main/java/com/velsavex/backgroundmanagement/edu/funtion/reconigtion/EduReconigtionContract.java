/*
 * Declares the two interfaces through which the recognition screen and its presenter talk: the
 * presenter issues record, search and device requests, and the view receives their results.
 */
package com.velsavex.backgroundmanagement.edu.funtion.reconigtion;

import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.bean.Recognition;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class EduReconigtionContract {

    interface View extends BaseContract.BaseView {
        /**
         * 获取识别记录成功
         */
        void getgetRecognitionSuccess(List<Recognition> recognition, int total);

        /**
         * 获取设备地址
         * @param devices
         */
        void getAddressSuccess(List<Device> devices);


        /**
         * Receives a status as text; the activity parses it with Integer.valueOf, so it must be
         * integer text.
         */
        void getError(String responseCode);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * 获取识别记录
         */
        void getRecognition(String email, String pageno);


        /**
         * 搜索识别记录
         * @param email
         * @param name
         * @param pageno
         */
        void search(String email, String name, String pageno);


        /**
         * 获取地址
         */
        void getAddress(String email);
    }
}
