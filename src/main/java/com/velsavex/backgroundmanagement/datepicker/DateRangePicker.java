/*
 * Setters only store values in fields, and nothing is built until show(), which creates a fresh
 * dialog and view tree on each call. Settings changed after a show therefore take effect at the
 * next one. show() clamps each initial date into the range and hands it to its own DateWheels row.
 * Each row narrows its month and day wheels whenever its year or month changes, using the shared
 * range arrays and daysInMonth. The confirm tap reads the six wheel values and formats them for
 * the listener.
 */
package com.velsavex.backgroundmanagement.datepicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog for picking a date range: a start date and an end date, each as year, month and day
 * wheels (Android NumberPickers) kept inside the range set with setDateRangeStart/End (by default
 * 2000-01-01 to 2100-12-31). Months count from 1. "确定" reports both dates as strings, month and
 * day with two digits ("2020", "03", "07"); "取消" just closes it. The view is built in code.
 */
public class DateRangePicker {

    /**
     * Called once per confirm tap, after the dialog has been dismissed, with the values read from
     * the wheels at that moment.
     */
    public interface OnYearMonthDayDoublePickListener {
        void onDatePicked(String startYear, String startMonth, String startDay,
                          String endYear, String endMonth, String endDay);
    }

    private final Activity mActivity;
    private final boolean mCancelOnTouchOutside;
    private int mGravity = Gravity.BOTTOM;
    private int mTextSize = 16;
    /**
     * Range bounds as {year, month, day} with months from 1. They are read when the wheels are
     * built and again each time a year or month wheel changes.
     */
    private int[] mRangeStart = {2000, 1, 1};
    private int[] mRangeEnd = {2100, 12, 31};
    /**
     * Initial start and end dates, not checked here; clamp brings them inside the range only when
     * show() runs.
     */
    private int[] mFirst;
    private int[] mSecond;
    private OnYearMonthDayDoublePickListener mListener;

    /**
     * mode 0 is year-month-day, the only mode; cancelOnTouchOutside says whether a tap beside the dialog closes it.
     */
    public DateRangePicker(Activity activity, int mode, boolean cancelOnTouchOutside) {
        mActivity = activity;
        mCancelOnTouchOutside = cancelOnTouchOutside;
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1 to match the 1-based months used everywhere
        // else; both dates default to today.
        mFirst = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
        // clone gives the end date its own array instead of sharing the start date's.
        mSecond = mFirst.clone();
    }

    /**
     * With BOTTOM, the default, the dialog spans the full width; with any other gravity it spans
     * 90% of the screen width.
     */
    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    /** Size of the texts in sp. */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    /**
     * Stored as given. The year wheel spans this year to the end year, and the month and day
     * limits only bite inside the boundary year and month.
     */
    public void setDateRangeStart(int year, int month, int day) {
        mRangeStart = new int[]{year, month, day};
    }

    public void setDateRangeEnd(int year, int month, int day) {
        mRangeEnd = new int[]{year, month, day};
    }

    /** The start date shown first; a date outside the range shows the nearest date inside it. */
    public void setSelectedItem(int year, int month, int day) {
        mFirst = new int[]{year, month, day};
    }

    /** The end date shown first; a date outside the range shows the nearest date inside it. */
    public void setSelectedSecondItem(int year, int month, int day) {
        mSecond = new int[]{year, month, day};
    }

    public void setOnDatePickListener(OnYearMonthDayDoublePickListener listener) {
        mListener = listener;
    }

    public void show() {
        Dialog dialog = new Dialog(mActivity);
        // The title bar is removed so only the built view shows; Android requires this call before
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(12);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout bar = new LinearLayout(mActivity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text("取消", Color.parseColor("#999999"));
        TextView title = text("选择日期", Color.parseColor("#333333"));
        TextView confirm = text("确定", Color.parseColor("#3D73DD"));
        // Zero widths with weights 1:2:1 split the bar so that cancel and confirm each get a
        // quarter and the title gets half.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        root.addView(text("开始日期", Color.parseColor("#666666")));
        // Clamping happens here rather than in the setters, so the range and the selection can be
        // set in any order before show().
        DateWheels first = new DateWheels(clamp(mFirst));
        root.addView(first.row);
        root.addView(text("结束日期", Color.parseColor("#666666")));
        DateWheels second = new DateWheels(clamp(mSecond));
        root.addView(second.row);

        cancel.setOnClickListener(v -> dialog.dismiss());
        // The wheel values are read at tap time, so they reflect the user's scrolling; with no
        // listener the tap only closes the dialog.
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (mListener != null) {
                mListener.onDatePicked(String.valueOf(first.year.getValue()), two(first.month.getValue()), two(first.day.getValue()),
                        String.valueOf(second.year.getValue()), two(second.month.getValue()), two(second.day.getValue()));
            }
        });

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(mCancelOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background replaces the dialog's default frame, so only the
            // white root shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(mGravity);
            // For example, a 1080 px wide screen with centre gravity gives 972 px.
            int width = mGravity == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT
                    : (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.9f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /** Year, month and day wheels of one date, whose ranges follow each other and the range. */
    private class DateWheels {
        final LinearLayout row = new LinearLayout(mActivity);
        final NumberPicker year = new NumberPicker(mActivity);
        final NumberPicker month = new NumberPicker(mActivity);
        final NumberPicker day = new NumberPicker(mActivity);

        /**
         * Order matters: the year range and value come first, then updateMonths sets the month
         * limits for that year before month.setValue, then updateDays does the same before
         * day.setValue. Setting a value before its limits would measure it against the previous
         * bounds.
         */
        DateWheels(int[] date) {
            row.setGravity(Gravity.CENTER);
            addWheel(year, "年");
            addWheel(month, "月");
            addWheel(day, "日");
            year.setMinValue(mRangeStart[0]);
            year.setMaxValue(mRangeEnd[0]);
            year.setValue(date[0]);
            updateMonths();
            month.setValue(date[1]);
            updateDays();
            day.setValue(date[2]);
            // A year change can move the month limits and so the month value, so the days are
            // rebuilt here as well as on month changes.
            year.setOnValueChangedListener((p, o, n) -> {
                updateMonths();
                updateDays();
            });
            month.setOnValueChangedListener((p, o, n) -> updateDays());
        }

        /**
         * Blocking descendant focus keeps the wheel's text field from taking focus; with wrap off,
         * scrolling stops at the first and last values instead of going round.
         */
        private void addWheel(NumberPicker wheel, String unit) {
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            row.addView(wheel);
            row.addView(text(unit, Color.parseColor("#333333")));
        }

        /**
         * Example: with a range of 2020-03-15 to 2100-12-31, year 2020 gives months 3 to 12 and
         * 2050 gives 1 to 12.
         */
        private void updateMonths() {
            int y = year.getValue();
            month.setMinValue(y == mRangeStart[0] ? mRangeStart[1] : 1);
            month.setMaxValue(y == mRangeEnd[0] ? mRangeEnd[1] : 12);
        }

        /**
         * Same range: 2020-03 gives days 15 to 31, 2021-02 gives 1 to 28 and 2024-02 gives 1 to
         * 29. Math.min keeps an end day past the month's length within it.
         */
        private void updateDays() {
            int y = year.getValue();
            int m = month.getValue();
            day.setMinValue(y == mRangeStart[0] && m == mRangeStart[1] ? mRangeStart[2] : 1);
            int max = daysInMonth(y, m);
            day.setMaxValue(y == mRangeEnd[0] && m == mRangeEnd[1] ? Math.min(mRangeEnd[2], max) : max);
        }
    }

    /**
     * Returns a copy of the nearer bound when the date lies outside the range, otherwise the same
     * array; with start 2000-01-01, the date 1999-12-31 becomes {2000, 1, 1}.
     */
    private int[] clamp(int[] date) {
        if (compare(date, mRangeStart) < 0) {
            return mRangeStart.clone();
        }
        if (compare(date, mRangeEnd) > 0) {
            return mRangeEnd.clone();
        }
        return date;
    }

    /**
     * Orders by year, then month, then day. For {2020, 3, 7} against {2020, 4, 1} the years tie
     * and 3 < 4, so the result is negative.
     */
    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) {
                return Integer.compare(a[i], b[i]);
            }
        }
        return 0;
    }

    /**
     * clear() drops the current time fields, and month - 1 converts to Calendar's 0-based months.
     * For example, (2024, 2) sets 2024-02-01 and returns 29.
     */
    private static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Locale.US keeps ASCII digits whatever the device locale; 3 becomes "03" and 12 stays "12".
     */
    private static String two(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /**
     * Uses mTextSize as it stands at call time, so it applies to every label built during show().
     */
    private TextView text(String s, int color) {
        TextView tv = new TextView(mActivity);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        tv.setGravity(Gravity.CENTER);
        int pad = dp(6);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /**
     * Example: 12 dp at density 2.0 gives 24 px; the cast drops any fraction.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mActivity.getResources().getDisplayMetrics());
    }
}
