/*
 * Groups the interfaces for the attendance screens. One presenter and view pair handles the paged
 * statistics list, and a second pair handles attendance settings and person status. Each presenter
 * extends BaseContract.BasePresenter typed with its own view, and each view reports success
 * through its own callback and failure through a status string.
 */
package com.velsavex.backgroundmanagement.company.funtion.attendance;

import com.velsavex.backgroundmanagement.bean.CompanyAttendSettingBean;
import com.velsavex.backgroundmanagement.bean.CompanyAttendanceInfoBean;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class CompanyAttendanceContract {
    interface Presenter extends BaseContract.BasePresenter<View>{
        /**
         * page is 1-based, and s is the name-or-phone search text, empty when there is no filter.
         */
        void getAttendace(String groupid, String s, String starttime, String endtime, int page);
    }


    interface View extends BaseContract.BaseView{
        void getError(String error);

        /**
         * total is the server's full row count, not the size of this list, and it sets the
         * load-more limit.
         */
        void getAttendaceSuccess(List<CompanyAttendanceInfoBean> companyAttendanceInfoBeans, int total);

    }

    interface TimePresenter extends BaseContract.BasePresenter<TimeView>{
        void setStatus(String personid, String isatt);
        void getAttendInfo(String gid);

        void setAttendInfo(CompanyAttendSettingBean companyAttendSettingBean);

        void getAddress(String gid);
    }

    interface TimeView extends BaseContract.BaseView{

        void setStatusSuucess();

        void setStatusFail(String status);

        void getAttendInfoSuccess(CompanyAttendSettingBean dataBean);

        void getError(String error);

        void setAttendInfoSuccess();

        void setAttendInfoFail(String status);

        void getAddressSuccess(List<Device> list);
    }
}
