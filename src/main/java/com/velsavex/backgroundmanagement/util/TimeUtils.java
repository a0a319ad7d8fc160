/*
 * Shows a light-themed date picker that opens on the given calendar's date and allows no day
 * earlier than the present. The picked day is written into the text view in black as a full
 * timestamp string.
 */
package com.velsavex.backgroundmanagement.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * 功能描述：弹出日期选择器
     */
    public static void showDatePickerDialog(Context context, TextView tv, Calendar calendar) {
        //第二个参数为对话框主题
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
            // DatePicker months are zero-based, like the deprecated Date constructor, which also
            // counts years from 1900; hence year - 1900. The time part of the formatted text is
            // always 00:00:00.
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {
                //year、month、dayOfMonth即为选择器返回的参数

                Date date = new Date(year - 1900, month, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String days = sdf.format(date);
                System.out.println(days);
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setText(days);
            }
            //后三个参数决定时间选择器显示的初始值
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();//显示
        datePickerDialog.setCancelable(true);//可以点击空白处取消
        datePickerDialog.setCanceledOnTouchOutside(true);
        // Runs after show() and sets the earliest selectable moment to one second before the
        // current time, so days before today are disabled.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);//屏蔽今天之前的选择
    }
}
