/*
 * Declares the calls the recognition screens make on the presenter and the callbacks the presenter
 * answers with. getError carries a numeric code as a string, which both views parse with
 * Integer.valueOf. Page numbers are also passed as strings.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.reconigtion;

import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.bean.Recognition;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class WorkReconigtionContract {
    interface Presenter extends BaseContract.BasePresenter<WorkReconigtionContract.View> {
        void getRecognition(String email, String page);
        void search(String email, String name, String page);
        void getAddress(String email);
    }

    interface View extends BaseContract.BaseView {
        void getgetRecognitionSuccess(List<Recognition> recognitions, int total);
        void getAddressSuccess(List<Device> devices);
        void getError(String error);
    }
}
