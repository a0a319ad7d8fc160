/*
 * Renders door entries with their floor name, a device-count line and a background icon chosen by
 * whether the door is common. Taps on the settings icon go to the adapter's child-click listener.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.DistrictFloorBean;

import java.util.List;

public class CommonDoorAdapter extends BaseQuickAdapter<DistrictFloorBean, BaseViewHolder> {

    public CommonDoorAdapter(int layoutResId, @Nullable List<DistrictFloorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DistrictFloorBean item) {
        helper.setText(R.id.tv_address, item.getFloor_name());
        // A count of 3 reads as "3台设备" in black. A count of 0 switches to the red no-device label.
        if (Integer.valueOf(item.getDevices_count()) != 0) {
            helper.setTextColor(R.id.tv_device, Color.BLACK);
            helper.setText(R.id.tv_device, item.getDevices_count() + "台设备");
        } else {
            helper.setTextColor(R.id.tv_device, Color.RED);
            helper.setText(R.id.tv_device, "暂无设备");
        }
        // Both branches set the background, so a recycled row never keeps the other door type's
        // icon.
        if(item.isIs_common_door()) {
            helper.setBackgroundRes(R.id.cv_platform,R.drawable.icon_common);
        }else{
            helper.setBackgroundRes(R.id.cv_platform,R.drawable.icon_simple);
        }
        helper.addOnClickListener(R.id.iv_setting);
    }
}
