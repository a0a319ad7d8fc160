/*
 * Declares both sides of the department screens: the presenter's four server operations and the
 * view callbacks they report to. Failures of add, list and edit go to getFail. Delete reports
 * through getError and deleteSuccess, which carries the list position of the removed item.
 */
package com.velsavex.backgroundmanagement.edu.funtion.department;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class EduDealDepartmentContract {
    interface View extends BaseContract.BaseView {
        void getError(String error);

        void getFail(String errorStatus);

        void deleteSuccess(int position);

        void addSucceess();

        void editSucceess();

        void getDepartmentSucess(List<Department> departments);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void addDepartment(String email, String departmentName);

        void getDepartment(String email);

        void editDepartment(String email, String departmentName, String departmentNewName);

        void deleteDepartment(String email, String departmentName, int position);

    }
}
