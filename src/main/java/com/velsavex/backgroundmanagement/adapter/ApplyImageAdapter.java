/*
 * Shows one image per row from a list of strings that hold the image locations. Each bind loads
 * the string into iv_data with Glide, using the application instance. It registers the image and
 * its delete icon as child click targets, so the host can tell a tap on the picture from a tap on
 * delete by view id.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;

import java.util.List;

public class ApplyImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ApplyImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_data=helper.getView(R.id.iv_data);
        // Glide is tied to the application instance rather than the view's context, so the load is
        // not bound to any screen's lifecycle.
        Glide.with(App.getInstance()).load(item).into(iv_data);
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_data);

    }
}
