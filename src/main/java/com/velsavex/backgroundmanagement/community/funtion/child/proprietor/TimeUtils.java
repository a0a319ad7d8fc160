/*
 * Opens a date picker that starts on the given calendar's date and blocks days before today. The
 * chosen date is written as yyyy-MM-dd, in black, into the given TextView.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public static void showDatePickerDialog(Context context, int themeResId, TextView tv, Calendar calendar) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, (DatePicker view, int year, int month, int dayOfMonth) -> {
            // The Date constructor adds 1900 back to its year and takes a zero-based month, the
            // same as the picker's month, so the values map across unchanged.
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(year - 1900, month, dayOfMonth));
            System.out.println(date);
            tv.setTextColor(Color.parseColor("#000000"));
            tv.setText(date);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        datePickerDialog.show();
        datePickerDialog.setCancelable(true);
        datePickerDialog.setCanceledOnTouchOutside(true);
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);  // 最小时间为今天
    }
}
