/*
 * Shows one month at a time as a 6-by-7 grid of day cells under a header with arrows and a row of
 * weekday titles. The constructor builds all of these views once. DatePopupWindow must run before
 * any day appears: it sets mStart, mMonth and mWeekday. render then refills every cell and asks
 * canPick whether a day is selectable; canPick combines the start date, isAttendanceDay and the
 * overridable isSelectable. The arrow clicks only move mMonth and render again, and the state is
 * shared by every render.
 */
package com.velsavex.backgroundmanagement.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsavex.backgroundmanagement.bean.Weekday;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A month calendar for adding a must-punch date to the attendance rules: only days from the
 * given start date on that are not attendance weekdays (Weekday) can be picked, i.e. extra
 * working days. Arrows page between months, never before the start date's month. A pick is
 * reported as "yyyy-MM-dd". DateView2 picks the opposite days. Built in code.
 */
public class DateView extends LinearLayout {

    /**
     * Called once per tap on a pickable cell; blank and greyed cells have no listener.
     */
    public interface OnItemClick {
        void onItemClick(String data);
    }

    /**
     * Sunday first, matching render's offset, which counts from Calendar.SUNDAY.
     */
    private static final String[] WEEK_TITLES = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * A fixed pattern and locale, so the parsed input and the reported dates do not depend on the
     * device locale.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private TextView tv_month;
    private TextView tv_prev;
    /**
     * 42 cells are enough for any month: a 31-day month that starts on a Saturday needs offset 6 +
     * 31 = 37 cells.
     */
    private final TextView[] mDays = new TextView[42];
    /**
     * Midnight of the start day. Earlier days are unpickable, and its month is the earliest one
     * the arrows reach.
     */
    private Calendar mStart;
    /**
     * Always day 1 of the displayed month; null until DatePopupWindow runs.
     */
    private Calendar mMonth;
    private Weekday mWeekday;
    private OnItemClick mOnItemClick;

    public DateView(Context context) {
        this(context, null);
    }

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(10);
        setPadding(pad, pad, pad, pad);
        build(context);
    }

    /**
     * Shows the month of nowTime ("yyyy-MM-dd"; today if it can't be read) with the days that
     * can be picked under weekday's attendance days (all days from nowTime on if weekday is null).
     */
    public void DatePopupWindow(Context context, String nowTime, Weekday weekday) {
        mWeekday = weekday;
        mStart = Calendar.getInstance();
        try {
            // If nowTime is null or unreadable, the catch leaves mStart at the current moment, so
            // the view starts from today.
            mStart.setTime(mFormat.parse(nowTime));
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // Midnight is required because canPick compares whole Calendars with before(). Day cells
        // are cloned from mMonth, which carries this cleared time, so the start day equals mStart
        // and stays pickable.
        clearTime(mStart);
        mMonth = (Calendar) mStart.clone();
        // Day 1 makes render's offset the weekday of the 1st. It also keeps month paging from
        // clamping, as a 31st would when moved into a shorter month.
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    /**
     * Whether a day that is (or is not) an attendance weekday can be picked here.
     */
    protected boolean isSelectable(boolean attendanceDay) {
        // DateView2 inverts this. canPick calls it only when a Weekday is set.
        return !attendanceDay;
    }

    private boolean isAttendanceDay(Calendar day) {
        if (mWeekday == null) {
            return false;
        }
        switch (day.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return mWeekday.isMon();
            case Calendar.TUESDAY:
                return mWeekday.isTue();
            case Calendar.WEDNESDAY:
                return mWeekday.isWed();
            case Calendar.THURSDAY:
                return mWeekday.isThur();
            case Calendar.FRIDAY:
                return mWeekday.isFri();
            case Calendar.SATURDAY:
                return mWeekday.isSat();
            // DAY_OF_WEEK has seven values and six are listed, so only Sunday reaches default.
            default:
                return mWeekday.isSun();
        }
    }

    private boolean canPick(Calendar day) {
        // Day cells share mStart's midnight time, so only days strictly before the start day fail.
        if (day.before(mStart)) {
            return false;
        }
        // Example: in DateView, a Saturday on or after the start with isSat() false is pickable;
        // in DateView2 it is not.
        return mWeekday == null || isSelectable(isAttendanceDay(day));
    }

    private void build(Context context) {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        tv_prev = cell(context, "<");
        TextView next = cell(context, ">");
        tv_month = cell(context, "");
        tv_month.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        header.addView(tv_prev, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(tv_month, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        // The mMonth check is needed because the arrows exist before DatePopupWindow runs. The
        // start-month check stops paging before the start month; the grey colour set in render is
        // only a visual hint.
        tv_prev.setOnClickListener(v -> {
            if (mMonth != null && !isStartMonth()) {
                mMonth.add(Calendar.MONTH, -1);
                render();
            }
        });
        // Next has no upper limit.
        next.setOnClickListener(v -> {
            if (mMonth != null) {
                mMonth.add(Calendar.MONTH, 1);
                render();
            }
        });

        LinearLayout titles = new LinearLayout(context);
        for (String title : WEEK_TITLES) {
            TextView tv = cell(context, title);
            tv.setTextColor(Color.parseColor("#999999"));
            titles.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(titles);

        // Cells are stored row by row at index row * 7 + col, so index i always sits in column i %
        // 7, the weekday column render relies on.
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView tv = cell(context, "");
                mDays[row * 7 + col] = tv;
                line.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line);
        }
    }

    private boolean isStartMonth() {
        return mMonth.get(Calendar.YEAR) == mStart.get(Calendar.YEAR)
                && mMonth.get(Calendar.MONTH) == mStart.get(Calendar.MONTH);
    }

    private void render() {
        // Calendar.MONTH is zero-based, hence the + 1.
        tv_month.setText(mMonth.get(Calendar.YEAR) + "年" + (mMonth.get(Calendar.MONTH) + 1) + "月");
        tv_prev.setTextColor(Color.parseColor(isStartMonth() ? "#CCCCCC" : "#333333"));
        // Example: a month starting on Wednesday gives 4 - 1 = 3, so cells 0 to 2 stay blank and
        // cell 3 shows day 1.
        int offset = mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mDays.length; i++) {
            TextView tv = mDays[i];
            // With offset 3, i = 3 gives day 1 and i = 33 gives day 31; anything outside
            // 1..daysInMonth is a blank cell.
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
                tv.setText("");
                tv.setEnabled(false);
                // Reset because the same cell may have held a pickable day in the month rendered
                // before.
                tv.setOnClickListener(null);
                tv.setClickable(false);
                continue;
            }
            // A clone, so setting the day does not move mMonth off day 1.
            Calendar day = (Calendar) mMonth.clone();
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            boolean pickable = canPick(day);
            tv.setText(String.valueOf(dayOfMonth));
            tv.setEnabled(pickable);
            tv.setTextColor(Color.parseColor(pickable ? "#333333" : "#CCCCCC"));
            if (pickable) {
                // Formatted now and captured by the listener, so a tap reports this cell's date
                // even after mMonth has moved.
                String date = mFormat.format(day.getTime());
                tv.setOnClickListener(v -> {
                    if (mOnItemClick != null) {
                        mOnItemClick.onItemClick(date);
                    }
                });
            } else {
                tv.setOnClickListener(null);
                // Passing a null listener does not turn clickable off, so it is cleared
                // explicitly.
                tv.setClickable(false);
            }
        }
    }

    private TextView cell(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = dp(8);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    /**
     * Clears the time fields only; the date part is unchanged.
     */
    private static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private int dp(float value) {
        // The cast truncates the fraction of a pixel.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
