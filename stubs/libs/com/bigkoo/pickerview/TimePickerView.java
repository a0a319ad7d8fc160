// Stand-in for pickerview 2.x's TimePickerView: a bottom dialog of NumberPickers for a date and/or time, reporting the picked Date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Each show() opens a dialog with the wheels of its {@link Type}, starting at the time given to
 * {@link #setTime} (or the last pick, or now). 确定 reports a Date made of the shown fields, with
 * the hidden fields taken from that start time and seconds set to 0.
 */
public class TimePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private final Calendar time = Calendar.getInstance();
    private int startYear = 1900;
    private int endYear = 2100;
    private boolean cyclic = true;
    private boolean cancelable = true;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setTime(Date date) {
        time.setTime(date == null ? new Date() : date);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        PickerDialog frame = new PickerDialog(context, null, cancelable);
        boolean date = type != Type.HOURS_MINS;
        boolean day = type == Type.ALL || type == Type.YEAR_MONTH_DAY;
        boolean clock = type == Type.ALL || type == Type.HOURS_MINS;
        NumberPicker year = null, month = null, dayOfMonth = null, hour = null, minute = null;
        if (date) {
            year = frame.addWheel(context);
            PickerDialog.setRange(year, startYear, endYear, time.get(Calendar.YEAR), cyclic);
            month = frame.addWheel(context);
            PickerDialog.setRange(month, 1, 12, time.get(Calendar.MONTH) + 1, cyclic);
        }
        if (day) {
            dayOfMonth = frame.addWheel(context);
            PickerDialog.setRange(dayOfMonth, 1, daysIn(year.getValue(), month.getValue()),
                    time.get(Calendar.DAY_OF_MONTH), cyclic);
            final NumberPicker y = year, m = month, d = dayOfMonth;
            NumberPicker.OnValueChangeListener fixDays = (picker, oldVal, newVal) ->
                    PickerDialog.setRange(d, 1, daysIn(y.getValue(), m.getValue()), d.getValue(), cyclic);
            year.setOnValueChangedListener(fixDays);
            month.setOnValueChangedListener(fixDays);
        }
        if (clock) {
            hour = frame.addWheel(context);
            PickerDialog.setRange(hour, 0, 23, time.get(Calendar.HOUR_OF_DAY), cyclic);
            minute = frame.addWheel(context);
            PickerDialog.setRange(minute, 0, 59, time.get(Calendar.MINUTE), cyclic);
        }
        final NumberPicker y = year, m = month, d = dayOfMonth, h = hour, mi = minute;
        frame.confirm.setOnClickListener(v -> {
            Calendar picked = (Calendar) time.clone();
            if (y != null) {
                picked.set(Calendar.DAY_OF_MONTH, 1);
                picked.set(Calendar.YEAR, y.getValue());
                picked.set(Calendar.MONTH, m.getValue() - 1);
                int lastDay = daysIn(y.getValue(), m.getValue());
                picked.set(Calendar.DAY_OF_MONTH, d != null ? d.getValue() : Math.min(time.get(Calendar.DAY_OF_MONTH), lastDay));
            }
            if (h != null) {
                picked.set(Calendar.HOUR_OF_DAY, h.getValue());
                picked.set(Calendar.MINUTE, mi.getValue());
            }
            picked.set(Calendar.SECOND, 0);
            picked.set(Calendar.MILLISECOND, 0);
            time.setTime(picked.getTime());
            frame.dialog.dismiss();
            if (listener != null) listener.onTimeSelect(picked.getTime());
        });
        frame.dialog.show();
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
