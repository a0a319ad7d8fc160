/*
 * Declares the two sides of the staff screen's presenter–view pair. The presenter takes requests
 * to add a staff member, edit one by id, and fetch departments for an email. The view receives the
 * success and failure callbacks and the department list. dealFail reports failures of both add and
 * edit, while getFail reports failures of the department fetch.
 */
package com.velsavex.backgroundmanagement.workhouse.funtion.staff.deal;

import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.community.bean.DepartmentDataBean;

import java.util.List;

public class WorkHouseDealStaffContract {
    interface Presenter extends BaseContract.BasePresenter<View>{
        public void addStaff(String email,String name,String department, String phone, String post,
                             String endtime,String usertype);
        public void getDepartment(String email);
        public void editStaff(String email,String name,String department,String phone,String post,
                              String time,String staffId,String usertype);


    }
    interface View extends BaseContract.BaseView{
        public void addSuccess();
        public void dealFail(String status);
        public void getFail(String status);
        public void getDepartmentSuccess(List<DepartmentDataBean> departmentDataBeans);
        public void editSuccess();

    }
}
