/*
 * Pairs the department presenter with its view. The presenter lists, adds, renames and deletes
 * departments for a user's email, and each outcome arrives on one view method. Delete errors go to
 * deleteFail, and the other three calls report errors through getFail.
 */
package com.velsavex.backgroundmanagement.property.funtion.department;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class PropertyDealDepartmentContract {
  interface Presenter extends BaseContract.BasePresenter<View> {
    void getDepartment(String email);

    void addDepartment(String email, String newDepartmentName);

    void editDepartment(String email, String oldDepartmentName, String newDepartmentName);

    /**
     * The position is not sent to the server. It is returned unchanged through deleteSuccess.
     */
    void deleteDepartment(String email, String name, int posiotion);
  }

  interface View extends BaseContract.BaseView {
    void getDepartmentSucess(List<Department> departments);

    void deleteSuccess(int position);

    void deleteFail(String errorCode);

    void addSucceess();

    void editSucceess();

    void getFail(String erroCode);

  }
}
