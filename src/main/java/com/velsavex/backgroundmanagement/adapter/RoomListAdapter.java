/*
 * Shows each integer as plain text and registers ll_block for child clicks; this is how
 * RoomDealAdapter and RoomEditAdapter receive room taps through their item-child listeners.
 */
package com.velsavex.backgroundmanagement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;

import java.util.List;

public class RoomListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public RoomListAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setText(R.id.tv_unit, String.valueOf(item));
        helper.addOnClickListener(R.id.ll_block);

    }
}
