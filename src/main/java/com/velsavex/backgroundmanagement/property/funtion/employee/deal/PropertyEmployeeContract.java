/*
 * Pairs the result callbacks a screen implements with the requests its presenter serves for
 * loading departments and adding or editing staff.
 */
package com.velsavex.backgroundmanagement.property.funtion.employee.deal;

import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.community.bean.DepartmentDataBean;

import java.util.List;

public class PropertyEmployeeContract {

    interface View extends BaseContract.BaseView{
        void addSuccess();

        void dealFail(String failMsg);

        void editSuccess();

         void getFail(String failMsg);

        void getDepartmentSuccess(List<DepartmentDataBean> departmentDataBeans);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getDepartment(String email);

        /**
         * Same fields as addStaff plus personId, which picks the existing record to change.
         */
        void editStaff(String email,String personName, String department, String phone, String title, String endtime, String personId, String usertype);

        void addStaff(String email,String personName, String department, String phone, String title, String endtime, String usertype);
    }

}
