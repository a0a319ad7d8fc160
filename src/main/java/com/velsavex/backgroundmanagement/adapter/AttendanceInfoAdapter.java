/*
 * Renders one day of attendance detail: the date with a Chinese weekday appended, the arrival and
 * departure entries, and the leave and late minutes. All four status fields pass through State.
 * State maps the codes t0 to t4 to fixed labels and returns a value that parses as an HH:mm:ss
 * time unchanged. Anything else is treated as a number of minutes and gets the minute suffix.
 */
package com.velsavex.backgroundmanagement.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.AttendanceInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class AttendanceInfoAdapter extends BaseQuickAdapter<AttendanceInfo, BaseViewHolder> {


    public AttendanceInfoAdapter(int layoutResId, @Nullable List<AttendanceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceInfo item) {


        // The weekday label is appended to the date with no separator between them.
        helper.setText(R.id.tv_date, item.getDate() + weekDay(item.getWeekday()));
        helper.setText(R.id.tv_up, State(item.getCometime()));
        helper.setText(R.id.tv_down, State(item.getLeavetime()));

        helper.setText(R.id.tv_leave, State((item.getLeavemin())));
        helper.setText(R.id.tv_late, State(item.getLatemin()));

    }

    /**
     * Maps an English weekday name to its Chinese label. Monday has no case of its own and is
     * handled by the default, so any name not matched exactly, such as a lowercase or abbreviated
     * one, is also shown as Monday. A null argument makes the string switch throw.
     */
    public String weekDay(String week) {
        String weekStr = "";
        switch (week) {
            case "Sunday":
                weekStr = "星期日";
                break;
            case "Tuesday":
                weekStr = "星期二";
                break;
            case "Wednesday":
                weekStr = "星期三";
                break;
            case "Thursday":
                weekStr = "星期四";
                break;
            case "Friday":
                weekStr = "星期五";
                break;
            case "Saturday":
                weekStr = "星期六";
                break;
            default:
                weekStr = "星期一";
                break;
        }
        return weekStr;
    }

    /**
     * The codes are checked before the time test, so order decides the result: "t1" gives the
     * absence label, "08:30:00" is returned as is, and "15" becomes "15 分钟". A null state throws
     * in the string switch.
     */
    public String State(String state) {

        String result = "";
        switch (state) {
            case "t4":
                result = "休息";
                break;
            case "t3":
                result = "无";
                break;
            case "t2":
                result = "漏打卡";
                break;
            case "t1":
                result = "缺勤";
                break;
            case "t0":
                result = "正常";
                break;
            default:
                if (isValidDate(state))
                    result = state;
                else
                    result = state + " 分钟";
                break;
        }

        return result;

    }

    /**
     * Creates a fresh formatter on each call and reports success unless parsing from the start of
     * the string fails. Every minute value that State passes in fails here and prints a stack
     * trace.
     */
    public static boolean isValidDate(String str) {
        boolean convertSuccess = true;
        // 指定时间格式为两位小时:两位分钟:两位秒
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

        try {
            // 设置lenient为false，否则SimpleDateFormat会比较宽松地解析
            format.setLenient(false);
            format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            // 解析失败说明格式不对
            convertSuccess = false;
        }
        return convertSuccess;
    }

}
