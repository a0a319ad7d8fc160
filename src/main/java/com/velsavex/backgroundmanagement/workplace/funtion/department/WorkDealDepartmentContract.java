/*
 * Declares both sides of the department screens: the presenter's four requests, keyed by the user
 * email and a department name, and the view callbacks through which results come back.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.department;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class WorkDealDepartmentContract {
    /**
     * Failures of list, add and edit all go to getFail with a status code; only delete failures go
     * to deleteFail.
     */
    interface View extends BaseContract.BaseView {
        void getDepartmentSucess(List<Department> departments);
        void editSucceess();
        void addSucceess();
        void deleteSuccess(int position);
        void getFail(String code);
        void deleteFail(String message);
    }
    interface Presenter extends BaseContract.BasePresenter<View> {
        void addDepartment(String email, String departmentName);

        void getDepartment(String email);

        void editDepartment(String email, String departmentName, String newname);

        void deleteDepartment(String email, String departmentName, int position);
    }
}
