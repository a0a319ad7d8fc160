/*
 * Fills each maintenance payment row with the company name, payment time, years covered, device
 * count, price per device per year and total, putting Chinese labels and a currency sign before
 * the raw field values.
 */
package com.velsavex.backgroundmanagement.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.MaintenanceDetail;

import java.util.List;

public class MaintenanceDetailAdapter extends BaseQuickAdapter<MaintenanceDetail, BaseViewHolder> {
    public MaintenanceDetailAdapter(int layoutResId, @Nullable List<MaintenanceDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaintenanceDetail item) {
        helper.setText(R.id.tv_maintenance_group_name, item.CompanyName);
        // Values are joined to their labels as they are, so a null field appears as the text null.
        helper.setText(R.id.tv_pay_maintenance_time, "缴费时间：" + item.create_time);
        helper.setText(R.id.tv_pay_maintenance_year, "维护年限：" + item.years + "年");
        helper.setText(R.id.tv_maintenance_num, "维护设备：" + item.device_num);
        helper.setText(R.id.tv_maintenance_per_money, "维护费：￥" + item.price + "/台/年");
        helper.setText(R.id.tv_sum_price, "￥" + item.all_price);
    }


}
