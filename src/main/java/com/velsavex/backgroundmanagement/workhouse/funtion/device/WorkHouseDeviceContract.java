/*
 * Declares the device screen's two view callbacks for fetch results and the presenter's one fetch
 * call, keyed by the user's email.
 */
package com.velsavex.backgroundmanagement.workhouse.funtion.device;

import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class WorkHouseDeviceContract {
    interface View extends BaseContract.BaseView {

        void getError(String error);

        void getDeviceSuccess(List<Device> result);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getEntrance(String email);
    }
}
