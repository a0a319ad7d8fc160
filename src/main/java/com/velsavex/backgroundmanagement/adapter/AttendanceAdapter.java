/*
 * Fills one attendance summary row per Attendance item with the name, the late, missed-clock-in
 * and leave counts, and the department. The whole row is registered as a child click target so the
 * host can react to taps on it.
 */
package com.velsavex.backgroundmanagement.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Attendance;

import java.util.List;

public class AttendanceAdapter extends BaseQuickAdapter<Attendance, BaseViewHolder> {


    public AttendanceAdapter(int layoutResId, @Nullable List<Attendance> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Attendance item) {
        helper.setText(R.id.tv_name,item.getName());
        // The values are turned into strings before display. If a getter returns a number, setText
        // then shows that number instead of treating it as a string resource id.
        helper.setText(R.id.tv_late,String.valueOf(item.getLate()));
        helper.setText(R.id.tv_lackcard,String.valueOf(item.getLackcard()));
        helper.setText(R.id.tv_leave,String.valueOf(item.getLeave()));
        helper.setText(R.id.tv_department,String.valueOf(item.getDepartment()));
        helper.addOnClickListener(R.id.ly_attendance);
    }
}
