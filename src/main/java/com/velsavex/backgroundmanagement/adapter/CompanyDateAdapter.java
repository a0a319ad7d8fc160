/*
 * Lists plain date-time strings, one per row. Taps on each row's clear icon go to the adapter's
 * child-click listener so the owner can remove that entry.
 */
package com.velsavex.backgroundmanagement.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;

import java.util.List;

public class CompanyDateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CompanyDateAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_time, item);
        helper.addOnClickListener(R.id.iv_clear);
    }
}
