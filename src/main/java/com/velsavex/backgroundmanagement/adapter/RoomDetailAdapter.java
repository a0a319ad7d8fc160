/*
 * Binds each RoomInfoBean to two text views, one with its name and one with its owner's name, in a
 * row built from the layout passed to the constructor.
 */
package com.velsavex.backgroundmanagement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.RoomInfoBean;

import java.util.List;

public class RoomDetailAdapter extends BaseQuickAdapter<RoomInfoBean, BaseViewHolder> {

    public RoomDetailAdapter(int layoutResId, List<RoomInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomInfoBean roomInfoBean) {
        holder.setText(R.id.tv_room_count, roomInfoBean.getName());
        holder.setText(R.id.tv_name, roomInfoBean.getOwner_name());
    }
}
