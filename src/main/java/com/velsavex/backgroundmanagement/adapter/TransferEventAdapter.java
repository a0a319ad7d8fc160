/*
 * Binds each TransferEvent to a row in the given layout, showing its background name and type and
 * wiring the reject and accept buttons as child clicks.
 */
package com.velsavex.backgroundmanagement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.TransferEvent;

import java.util.List;

public class TransferEventAdapter extends BaseQuickAdapter<TransferEvent, BaseViewHolder> {

    public TransferEventAdapter(int layoutResId, List<TransferEvent> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransferEvent item) {
        helper.setText(R.id.tv_background_name,item.backgroundName);
        helper.setText(R.id.tv_background_type,item.backgroundType);
        // Taps on these two views go to the adapter's child-click listener, which tells reject
        // from accept by view id.
        helper.addOnClickListener(R.id.tv_reject,R.id.tv_accept);

    }
}
