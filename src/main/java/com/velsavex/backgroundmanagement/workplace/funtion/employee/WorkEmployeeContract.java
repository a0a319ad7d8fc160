/*
 * Pairs each presenter request with its view callbacks: getWorkinfo and searchWork both report
 * through getWorkInfoSuccess or getError, and deleteWork through deleteWorkSuccess or
 * deleteWorkFail.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.employee;

import com.velsavex.backgroundmanagement.bean.CompanyEmployee;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class WorkEmployeeContract {

    interface View extends BaseContract.BaseView {
        void getWorkInfoSuccess(List<CompanyEmployee> companyEmployees);

        /**
         * status carries a numeric error code as text, which the activity parses with
         * Integer.valueOf.
         */
        void getError(String status);

        void deleteWorkSuccess();

        void deleteWorkFail(String status);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getWorkinfo(String email);

        void deleteWork(String email,String personid);

        void searchWork(String email,String searchInfo);
    }
}
