/*
 * Renders one day of an employee's attendance per row: the date, its weekday, the clock-in and
 * clock-out results, and the early-leave, late and worked-hours figures. Each punch goes through
 * checkStatus, which turns a status code into either the punch's time of day or a fixed label.
 * dateToWeek derives the weekday from the date string read as yyyy-MM-dd. The two formatters and
 * nowDate are instance fields shared by all rows, so binding has to stay on one thread.
 */
package com.velsavex.backgroundmanagement.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.CompanyAttendanceInfoDetailBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CompanyAttendanceInfoAdapter extends BaseQuickAdapter<CompanyAttendanceInfoDetailBean, BaseViewHolder> {
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
    private Date nowDate;

    public CompanyAttendanceInfoAdapter(int layoutResId, @Nullable List<CompanyAttendanceInfoDetailBean> data) {
        super(layoutResId, data);


    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CompanyAttendanceInfoDetailBean item) {
        helper.setText(R.id.tv_date, item.getAttendance_date());
        // A date that fails to parse leaves the weekday text as it was, and binding continues.
        try {
            helper.setText(R.id.tv_week, dateToWeek(item.getAttendance_date()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status 4 is a rest day, so the clock-out line is hidden and only the clock-in line shows
        // the rest-day label.
        if (item.getSign_work_status() == 4) {
            helper.setVisible(R.id.tv_down, false);
        } else {
            helper.setVisible(R.id.tv_down, true);
        }
        // Only normal punches turn black. Other statuses keep whatever colour the layout or an
        // earlier binding gave them.
        if (item.getSign_work_status() == 1) {
            helper.setTextColor(R.id.tv_up, App.getInstance().getResources().getColor(R.color.black));
        }
        if (item.getSign_off_status() == 1) {
            helper.setTextColor(R.id.tv_down, App.getInstance().getResources().getColor(R.color.black));
        }
        helper.setText(R.id.tv_up, checkStatus(item.getSign_work_time(), item.getSign_work_status()));
        helper.setText(R.id.tv_down, checkStatus(item.getSign_off_time(), item.getSign_off_status()));
        helper.setText(R.id.tv_leave, String.valueOf(item.getOff_early_time()));
        helper.setText(R.id.tv_late, String.valueOf(item.getWork_late_time()));
        helper.setText(R.id.tv_long, String.valueOf(item.getWorking_time_hours()));
    }

    /**
     * 考勤状态
     * 0 打卡状态为空
     * 1 正常打卡
     * 2 漏打卡
     * 3 缺勤(旷工)
     * 4 休息
     */
    public String checkStatus(String time, int status) {
        switch (status) {
            case 1: {
                try {
                    // A yyyy-MM-dd HH:mm:ss timestamp ending in 08:59:30 yields "08:59:30". An
                    // unparsable string is returned unchanged.
                    nowDate = sdf.parse(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return time;
                }
                return sdf2.format(nowDate);
            }
            case 2:
                return "漏打卡";
            case 3:
                return "缺勤";
            case 0:
                return "暂无";
            case 4:
            // Status 4 and any unknown code both yield the rest-day label.
            default:
                return "休息日";
        }
    }

    public static boolean isValidDate(String date) {
        boolean convertSuccess = true;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        try {
            // Strict parsing rejects out-of-range fields, so "25:00:00" returns false instead of
            // rolling over.
            format.setLenient(false);
            format.parse(date);
        } catch (ParseException e) {

            convertSuccess = false;
            e.printStackTrace();
        }
        return convertSuccess;
    }


    public static String dateToWeek(String datetime) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        cal.setTime(f.parse(datetime));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
        // weekDays directly. Monday gives 2 - 1 = 1.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0)
            w = 0;
        return weekDays[w];
    }
}
