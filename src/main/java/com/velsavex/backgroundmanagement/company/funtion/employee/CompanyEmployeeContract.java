/*
 * Defines the calls between the employee list screen and its presenter. The View receives loaded
 * lists, errors and delete results. The Presenter takes the company email plus either a search
 * text or a person id to delete.
 */
package com.velsavex.backgroundmanagement.company.funtion.employee;

import com.velsavex.backgroundmanagement.bean.CompanyEmployee;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class CompanyEmployeeContract {
    interface View extends BaseContract.BaseView {
        void getCompanyInfoSuccess(List<CompanyEmployee> employeeList, int total);

        void getError(String errorCode);

        void deleteCompanySuccess(int pos);

        void deleteCompanyFail(String errorCode);
    }

    interface Presenter extends BaseContract.BasePresenter<CompanyEmployeeContract.View> {
        void getCompanyInfo(String email);

        void searchEmployee(String email, String searchInfo);

        /**
         * Takes the list position along with the person id to delete.
         */
        void deleteCompany(String email, String personId, int pos );

    }
}
