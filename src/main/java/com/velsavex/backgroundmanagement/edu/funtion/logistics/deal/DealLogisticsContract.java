/*
 * Defines the calls between the add-logistics screen and its presenter. The presenter loads
 * departments and adds or edits a StudentJson record, and the view receives the departments, add
 * or edit success, and error codes as strings.
 */
package com.velsavex.backgroundmanagement.edu.funtion.logistics.deal;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.StudentJson;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class DealLogisticsContract {
    interface View extends BaseContract.BaseView {
        void getError(String errorCode);

        void getFail(String error);

        void getDepartmentSucess(List<Department> departmentList);

        void addLogisticsSuccess();

        void editLogisticsSuccess();
    }

    interface Presenter extends BaseContract.BasePresenter<DealLogisticsContract.View> {
        void getDepartment(String email);

        void addLogistics(StudentJson studentJson);

        /**
         * Editing takes the record id separately from the record data.
         */
        void editLogistics(StudentJson studentJson, String id);
    }
}
