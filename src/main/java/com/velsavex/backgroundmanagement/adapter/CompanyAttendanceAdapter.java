/*
 * Shows one employee's attendance summary per row: name, department and the counts of late
 * arrivals, absences, early leaves, normal days and missed punches. Each value is turned into text
 * with String.valueOf. Taps on the row container go to the adapter's child-click listener.
 */
package com.velsavex.backgroundmanagement.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.CompanyAttendanceInfoBean;

import java.util.List;

public class CompanyAttendanceAdapter extends BaseQuickAdapter<CompanyAttendanceInfoBean, BaseViewHolder> {

    public CompanyAttendanceAdapter(int layoutResId, @Nullable List<CompanyAttendanceInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CompanyAttendanceInfoBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_late, String.valueOf(item.getWork_late_count()));//迟到
        helper.setText(R.id.tv_lackcard, String.valueOf(item.getAbsent_day_count()));//缺勤
        helper.setText(R.id.tv_leave, String.valueOf(item.getOff_early_count()));//早早退
        // A null department shows as the text "null" rather than throwing.
        helper.setText(R.id.tv_department, String.valueOf(item.getDepartment()));//部门
        helper.setText(R.id.tv_normalday, String.valueOf(item.getPresent_day_count()));//正常天数
        helper.setText(R.id.tv_absence, String.valueOf(item.getSign_miss_count()));//漏打卡
        helper.addOnClickListener(R.id.ly_attendance);
    }
}
