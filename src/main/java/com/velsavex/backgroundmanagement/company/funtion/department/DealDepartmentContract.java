/*
 * Defines the calls between the department screens and DealDepartmentPresenter. The presenter
 * issues list, add, edit and delete requests and answers through the View callbacks.
 */
package com.velsavex.backgroundmanagement.company.funtion.department;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class DealDepartmentContract {
    interface View extends BaseContract.BaseView {
        void getDepartmentSucess(List<Department> departments);

        void addSucceess();

        void editSucceess();

        void deleteSuccess(int position);

        /**
         * In the shown presenter, get, add and edit failures arrive here, while delete failures go
         * to deleteFail. errorCode is a numeric status string.
         */
        void getFail(String errorCode);

        void deleteFail(String errorCode);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getDepartment(String email);

        void addDepartment(String email, String department);

        void editDepartment(String email,String name,String newName);

        void deleteDepartment(String email,String name,int position);
    }
}
