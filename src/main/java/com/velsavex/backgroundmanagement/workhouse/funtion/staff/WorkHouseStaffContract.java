/*
 * Declares the callbacks the staff screen receives and the requests its presenter serves: listing,
 * searching and deleting staff, each keyed by the account email. Failures reach the View as
 * strings, which the activity parses as integer codes.
 */
package com.velsavex.backgroundmanagement.workhouse.funtion.staff;

import com.velsavex.backgroundmanagement.bean.WorkHouseStaff;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

/**
 * 企业员工contract
 *
 */
public class WorkHouseStaffContract {

    interface View extends BaseContract.BaseView {

        void getStaffInfoSucess(List<WorkHouseStaff> companyEmployee);

        void getStaffInfoFail(String error);

        void deleteStaffFail(String error);

        void deleteStaffSuccess();

    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        //获取员工信息
        void getStaffInfo(String email);

        //搜索员工
        void searchStaff(String email, String username);

        //删除人员
        void deleteCompany(String email, String personId);
    }


}
