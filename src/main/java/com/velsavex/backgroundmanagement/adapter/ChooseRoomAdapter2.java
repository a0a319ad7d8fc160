/*
 * Binds indoor-device rooms into a room picker in which rooms that already hold an indoor machine
 * show as taken. The room name given to setChoosedRoom marks the current room: it stays ticked and
 * looks selectable even though it has a machine. Every other taken room is greyed, shows the
 * occupied label and loses its click handlers. Rooms without a machine are plain, unticked and get
 * ticked by tapping the row or its text.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.graphics.Color;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.InDoorDeviceRoom;

import java.util.List;

public class ChooseRoomAdapter2 extends BaseQuickAdapter<InDoorDeviceRoom, BaseViewHolder> {

    String roomName;

    public ChooseRoomAdapter2(int layoutResId, @Nullable List<InDoorDeviceRoom> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, InDoorDeviceRoom item) {
        helper.setText(R.id.tv_choose_building_room_detail, item.roomname);
        CheckBox checkBox = helper.getView(R.id.cb_choose_building_room_detail);
        if (item.has_indoor_machine) {
            // A taken room counts as the current one only when its name equals the stored name.
            // With no name set, every taken room goes grey.
            if (roomName != null && roomName.equals(item.roomname)) {
                checkBox.setChecked(true);
                helper.setVisible(R.id.tv_occupied,false);
                helper.setTextColor(R.id.tv_choose_building_room_detail, Color.parseColor("#484848"));
            } else {
                checkBox.setChecked(false);
                helper.setVisible(R.id.tv_occupied,true);
                helper.setTextColor(R.id.tv_choose_building_room_detail, Color.parseColor("#999999"));
                // Holders are reused, so handlers left over from a free room bound earlier into
                // this view are cleared here.
                helper.getView(R.id.rl_choose_building_room_detail).setOnClickListener(null);
                helper.getView(R.id.tv_choose_building_room_detail).setOnClickListener(null);
                checkBox.setOnClickListener(null);
            }
        } else {
            checkBox.setChecked(false);
            helper.setVisible(R.id.tv_occupied,false);
            helper.setTextColor(R.id.tv_choose_building_room_detail, Color.parseColor("#484848"));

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
    }

    public void setChoosedRoom(String roomName) {
        this.roomName = roomName;
    }
}
