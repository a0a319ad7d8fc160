/*
 * Binds class-name strings to rows, showing each name and registering the delete icon as a child
 * click, so the host's item-child listener receives the tap with its row position.
 */
package com.velsavex.backgroundmanagement.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;

import java.util.List;

public class SchoolClassAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SchoolClassAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_class, item);
        helper.addOnClickListener(R.id.iv_delete);
    }
}
