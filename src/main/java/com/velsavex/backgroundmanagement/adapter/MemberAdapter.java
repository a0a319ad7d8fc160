/*
 * Binds member rows with a photo, name, unit id and room name, and reports long presses on the
 * member card through the base adapter's long-click listener.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.MemberBean;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {
    public MemberAdapter(int layoutResId, @Nullable List<MemberBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBean item) {
        // Glide is tied to the application instance rather than the screen, so the load does not
        // follow the hosting screen's lifecycle.
        Glide.with(App.getInstance()).load(item.getPicurl()).into((ImageView) helper.getView(R.id.iv_img_base));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_addr, item.getUnitid());
        helper.setText(R.id.tv_room, item.getRoomname());
        helper.addOnLongClickListener(R.id.cv_member);
    }
}
