/*
 * Declares the calls between the logistics list screen and its presenter. The presenter loads the
 * list for a user, searches it by name or deletes an entry by id, and it answers through the
 * view's list, empty, error and delete callbacks.
 */
package com.velsavex.backgroundmanagement.edu.funtion.logistics;

import com.velsavex.backgroundmanagement.bean.Edu;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class LogisticsContract {
    interface View extends BaseContract.BaseView {

        void getError(String code);

        void deleteLogisticsSuccess();

        void getLogisticsSuccess(List<Edu> edus);

        void getNull();

        void deleteLogisticsFail(String code);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getLogistics(String userName);
        void searchLogistics(String userName,String name);
        void deleteLogistics(String id);
    }
}
