/*
 * Shows a plain list of strings, one per row, in the tv_room text of the layout passed to the
 * constructor; that layout must contain tv_room.
 */
package com.velsavex.backgroundmanagement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;

import java.util.List;

public class TransferRoomAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TransferRoomAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_room,item);
    }

}
