/*
 * Shows a date picker that opens on the given Calendar's day. When the user confirms, it writes
 * the chosen date into the given TextView as yyyy/MM/dd, in black.
 */
package com.velsavex.backgroundmanagement.community.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils2 {
    //选择日期
    public static void showDatePickerDialog(Context context, int themeResId, TextView tv, Calendar calendar) {
        // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
        new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    // 绑定监听器(How the parent is notified that the date is set.)
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int month, int day) {
                        //创建SimpleDateFormat对象
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                        //以选择的日期创建时间并格式化
                        Date selectTime = new Date(year - 1900, month, day);
                        // The picker's month is zero-based, as is the month argument of the Date
                        // constructor above, and the year was offset by 1900 for that constructor;
                        // so month 0 prints as 01 and the year prints unchanged.
                        String time = sdf.format(selectTime);
                        System.out.println(time);
                        // The text colour is switched to black once a date is chosen, replacing
                        // whatever colour the TextView had before.
                        tv.setTextColor(Color.parseColor("#000000"));
                        tv.setText(time);
                    }
                }
                // 设置初始日期
                , calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
