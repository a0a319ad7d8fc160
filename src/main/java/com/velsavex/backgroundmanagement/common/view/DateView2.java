package com.velsavex.backgroundmanagement.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The calendar for adding a no-punch date to the attendance rules: like DateView, but only
 * attendance weekdays from the start date on can be picked, i.e. days off from a working day.
 */
public class DateView2 extends DateView {

    public DateView2(Context context) {
        super(context);
    }

    public DateView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isSelectable(boolean attendanceDay) {
        return attendanceDay;
    }
}
