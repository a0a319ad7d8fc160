/*
 * Declares the callbacks and requests exchanged between two attendance screens and their
 * presenters. The month-view pair loads paged attendance records. The time-view pair sets and
 * reads working-day and other-time rules and looks up devices for an email. Presenters report back
 * through the matching view's success or error methods.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.attendance;

import com.velsavex.backgroundmanagement.bean.Attendance;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.bean.Weekday;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class WorkAttendanceContract {
    interface View extends BaseContract.BaseView{
        /**
         * `total` is the overall record count. The caller uses it, not the list size, to decide
         * whether more pages remain.
         */
        void getAttendaceSuccess(List<Attendance> attendanceList, int total);
        void getError(String error);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{
        /**
         * As called by the attendance screen, `month` is two digits, `year` is four digits, and
         * `page` starts at 1.
         */
        void getAttendace(String email, String name, String month, String year,int page);
    }


    interface TimeView extends BaseContract.BaseView{
        void setWeekDaySuccess();
        void setInfoSuccess();
        /**
         * Delivers the stored schedule for a device in one call, including its serial lists and
         * holidays.
         */
        void getTimeInfoSuccess(String uptime, String downtime, String onserial, Weekday weekdays, List<String> onserials, List<String> offserials, List<String> holidays);
        void getError(String error);
        void getFail(String code, String message);

        void getAddressSuccess(List<Device> devices);
    }
    interface TimePresenter extends BaseContract.BasePresenter<TimeView>{

        /**
         * Takes the same arguments as `setOhterTime`. Which view callback reports success depends
         * on the presenter.
         */
        void setWeekDay(String email, String deviceId,String time,Weekday weekday, List<String> start, List<String> end,List<String> holiday);
        void setOhterTime(String email, String deviceId,String time,Weekday weekday, List<String> start, List<String> end,List<String> holiday);
        void getTimeInfo(String deviceId);
        void getAddress(String email);
    }

}
