/*
 * Binds a list of district entries into the rows of a room picker, each row with a name and a
 * check box. The box is ticked for the row whose name matches the floor name of the first door of
 * the device passed to setChoosedDistrict. That setter must therefore run before the list is bound
 * or refreshed, or no row will show a mark.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.graphics.Color;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.DistrictBean;
import com.velsavex.backgroundmanagement.community.bean.DeviceDataBean;

import java.util.List;

public class ChooseRoomAdapter extends BaseQuickAdapter<DistrictBean, BaseViewHolder> {

    private DeviceDataBean mDistrictBean;

    public ChooseRoomAdapter(int layoutResId, @Nullable List<DistrictBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DistrictBean item) {
        helper.setText(R.id.tv_choose_building_room_detail, item.getName());
        CheckBox checkBox = helper.getView(R.id.cb_choose_building_room_detail);
        helper.setTextColor(R.id.tv_choose_building_room_detail, Color.parseColor("#484848"));
        // Ticked only when a device is set and its first door's floor name equals this row's name.
        // The device's door list must not be empty.
        checkBox.setChecked(mDistrictBean != null  && mDistrictBean.getDoors().get(0).getFloor_name().equals(item.getName()));
        helper.getView(R.id.rl_choose_building_room_detail).setOnClickListener(v -> {
            checkBox.setChecked(true);
        });
        helper.getView(R.id.tv_choose_building_room_detail).setOnClickListener(v -> {
            checkBox.setChecked(true);
        });
        helper.addOnClickListener(R.id.rl_choose_building_room_detail);
        helper.addOnClickListener(R.id.tv_choose_building_room_detail);
        helper.addOnClickListener(R.id.cb_choose_building_room_detail);
    }

    public void setChoosedDistrict(DeviceDataBean mDistrictBean) {
        this.mDistrictBean = mDistrictBean;
    }
}
