/*
 * Shows one picture per PropertyImageDataBean. convert loads getPic_url into iv_data through Glide
 * with the application context. It registers iv_data so a tap on the image reaches the list's
 * child-click listener, which can look up the item by its position.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.PropertyImageDataBean;

import java.util.List;

public class PropertyImageAdapter extends BaseQuickAdapter<PropertyImageDataBean, BaseViewHolder> {
    public PropertyImageAdapter(int layoutResId, List<PropertyImageDataBean> data) {
        super(layoutResId , data) ;
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyImageDataBean item) {

        Glide.with(App.getInstance())
                .load(item.getPic_url())
                .into((ImageView) helper.getView(R.id.iv_data));
        helper.addOnClickListener(R.id.iv_data);

    }


}
