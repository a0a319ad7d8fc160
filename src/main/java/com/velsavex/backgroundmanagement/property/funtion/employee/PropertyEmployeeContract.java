/*
 * Defines how the employee list screen and its presenter talk. The presenter loads, searches or
 * deletes employees for an account key and reports back through the four View callbacks.
 */
package com.velsavex.backgroundmanagement.property.funtion.employee;

import com.velsavex.backgroundmanagement.bean.CompanyEmployee;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class PropertyEmployeeContract {
    interface View extends BaseContract.BaseView {
        void getCompanyInfoSuccess(List<CompanyEmployee> companyEmployees, int total);
        void deleteCompanySuccess(int position);
        void deleteCompanyFail(String error);
        void getError(String error);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getCompanyInfo(String mKey ,String page);
        /**
         * position is handed back unchanged to deleteCompanySuccess, so the view can remove that
         * row.
         */
        void deleteCompany(String mKey ,String personid,int position);
        void searchEmployee(String mKey ,String name,String page);

    }
}
