/*
 * Declares both sides of the recognition-record screen. The view receives a record page with the
 * server's total, a device list, or a numeric error code as a string. The presenter issues the
 * page, name-search and device requests, each keyed by the user's email.
 */
package com.velsavex.backgroundmanagement.company.funtion.reconigtion;

import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.bean.Recognition;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class CompanyReconigtionContract {
    interface View extends BaseContract.BaseView{
        void getError(String error);
        void getRecognitionSuccess(List<Recognition> recognitions, int total);
        void getAddressSuccess(List<Device> devicelist);
    }
    interface Presenter extends BaseContract.BasePresenter<View>{
        void getRecognition(String mail, String page);
        void search(String mail, String name, String page );
        void getAddress(String mail);
    }
}
