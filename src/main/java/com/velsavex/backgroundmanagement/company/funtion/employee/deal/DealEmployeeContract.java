/*
 * Declares the two sides of the employee add and edit screen: the presenter sends add, edit and
 * department requests for an account email, and the view receives the outcome through addSuccess,
 * editSuccess, getError, getFail or the department list.
 */
package com.velsavex.backgroundmanagement.company.funtion.employee.deal;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class DealEmployeeContract {

    interface View extends BaseContract.BaseView {

        void addSuccess();

        void editSuccess();

        void getError(String error);

        void getFail(String error);

        void getDepartment(List<Department> result);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void addEmployee(String email, String name, String department, String phonenumber, String position
                , String imgBase64, String endtime);

        void editEmployee(String email, String name, String department, String phonenumber, String position
                , String imgBase64, String endtime, String facelib_id);

        void getDepartment(String email);

    }
}
