/*
 * Binds each Guest to a visitor row with the name, phone, department, the name of the person
 * visited and a photo. It then styles tv_outdated as a status badge chosen by isOutdated.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Guest;

import java.util.List;

public class PropertyVisitorAdapter extends BaseQuickAdapter<Guest, BaseViewHolder> {

    public PropertyVisitorAdapter(int layoutResId, List<Guest> data) {
        super(layoutResId , data) ;
    }

    @Override
    protected void convert(BaseViewHolder helper, Guest item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_phone,item.getPhoneNum());
        helper.setText(R.id.tv_address,item.getDepartment());
        helper.setText(R.id.tv_visitor,item.getIntervieweename());
        Glide.with(App.getInstance())
                .load(item.getImgurl())
                .into((ImageView) helper.getView(R.id.iv_baseUrl));
        // Both branches set text, background and color together, because a recycled row would
        // otherwise keep the badge style of the previous guest. Expired shows 已过期 (expired) in
        // gray5 on the f5f5f5 border; otherwise 可访问 (accessible) shows in white on the visitor
        // border.
        if (item.isOutdated()){
            helper.setText(R.id.tv_outdated,"已过期");
            helper.setBackgroundRes(R.id.tv_outdated, R.drawable.border_shape_f5f5f5);
            helper.setTextColor(R.id.tv_outdated,App.getInstance().getResources().getColor(R.color.gray5) );
        }else {
            helper.setText(R.id.tv_outdated,"可访问");
            helper.setBackgroundRes(R.id.tv_outdated, R.drawable.border_shape_3d73dd_visitor);
            helper.setTextColor(R.id.tv_outdated,App.getInstance().getResources().getColor(R.color.white) );

        }
    }
}
