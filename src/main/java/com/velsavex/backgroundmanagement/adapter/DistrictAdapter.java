/*
 * Binds each floor of a district to a row showing the floor name and its device count. The
 * settings icon is registered as a child click.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.DistrictFloorBean;

import java.util.List;

public class DistrictAdapter extends BaseQuickAdapter<DistrictFloorBean, BaseViewHolder> {
    public DistrictAdapter(int layoutResId, List<DistrictFloorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistrictFloorBean item) {
        helper.setText(R.id.tv_address, item.getFloor_name());
        // The count is compared as an integer. A count of 3 shows 3 followed by the device suffix
        // in black, and 0 shows the no-device text in red. Both branches set the colour because
        // rows are recycled.
        if (Integer.valueOf(item.getDevices_count()) != 0) {
            helper.setTextColor(R.id.tv_device, Color.BLACK);
            helper.setText(R.id.tv_device, item.getDevices_count() + "台设备");
        } else {
            helper.setText(R.id.tv_device, "暂无设备");
            helper.setTextColor(R.id.tv_device, Color.RED);
        }
        helper.addOnClickListener(R.id.iv_setting);

    }
}
