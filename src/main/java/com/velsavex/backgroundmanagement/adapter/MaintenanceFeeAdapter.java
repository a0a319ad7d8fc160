/*
 * Fills maintenance fee rows with the payment date, device count, unit price and company, and
 * reports taps on the pay button through the base adapter's child click listener.
 */
package com.velsavex.backgroundmanagement.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.MaintenanceBean;

import java.util.List;

public class MaintenanceFeeAdapter extends BaseQuickAdapter<MaintenanceBean, BaseViewHolder> {

    public MaintenanceFeeAdapter(int layoutResId, @Nullable List<MaintenanceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaintenanceBean item) {
        try {
            // Shows only the first ten characters of create_time. A shorter or null value makes
            // substring throw, and the catch then shows the whole value, or null.
            helper.setText(R.id.tv_pay_time, "缴费时间：" + item.create_time.substring(0, 10));
        } catch (Exception e) {
            helper.setText(R.id.tv_pay_time, "缴费时间：" + item.create_time);
        }

        helper.setText(R.id.tv_maintenance_num, "维护设备：" + item.device_num);
        helper.setText(R.id.tv_maintenance_price, "维护费：￥" + item.price + "/台/年");
        helper.setText(R.id.tv_group_name, "维护费" + "(" + item.companyName + ")");
        helper.addOnClickListener(R.id.tv_pay_maintenance);
    }
}
