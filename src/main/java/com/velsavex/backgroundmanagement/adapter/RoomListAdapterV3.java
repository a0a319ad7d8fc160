/*
 * Shows each integer with 楼 appended, so 3 becomes "3楼", and registers rl_unit for child clicks so
 * an item-child listener receives the taps.
 */
package com.velsavex.backgroundmanagement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;

import java.util.List;

public class RoomListAdapterV3 extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public RoomListAdapterV3(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setText(R.id.tv_unit, item + "楼");
        helper.addOnClickListener(R.id.rl_unit);
    }

}
