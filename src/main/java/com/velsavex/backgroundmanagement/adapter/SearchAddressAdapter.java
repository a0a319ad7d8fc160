/*
 * Shows each district string in a row and registers the whole row layout as a child click, so the
 * host's item-child listener receives a tap on any district together with its position.
 */
package com.velsavex.backgroundmanagement.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;

import java.util.List;

public class SearchAddressAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchAddressAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_district, item);
        helper.addOnClickListener(R.id.rl_district);
    }
}
