/*
 * Binds platform entries to cards showing the name, group address, an avatar and an icon chosen
 * from the platform type, and reports taps on the card through the base adapter's child click
 * listener.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Platform;
import com.velsavex.backgroundmanagement.util.LoadImageUrl;

import java.util.List;

public class PlatformAdapter extends BaseQuickAdapter<Platform, BaseViewHolder> {
    public PlatformAdapter(int layoutResId, List<Platform> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Platform item) {
        // The placeholder shows while the avatar loads; Glide is bound to the application
        // instance, not the hosting screen.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.profile_image);
        helper.setText(R.id.tv_company, item.getPlatformName());
        helper.setText(R.id.tv_address, item.getGroupAddr());
        Glide.with(App.getInstance())
                .load(new LoadImageUrl(item.getAvater()))
                .apply(options)
                .into((ImageView) helper.getView(R.id.profile_image));
        helper.addOnClickListener(R.id.cv_platform);
        //平台类型(property物业、construct、warehouse仓库)
        switch (item.getType()) {
            case "property":
                //物业
                helper.setImageResource(R.id.iv_platfrom, R.drawable.icon_properties);
                break;
            case "edu":
                //教育培训
                helper.setImageResource(R.id.iv_platfrom, R.drawable.icon_edu);
                break;
            case "construct":
                //工地
                helper.setImageResource(R.id.iv_platfrom, R.drawable.icon_work);
                break;
            case "warehouse":
                //仓库
                helper.setImageResource(R.id.iv_platfrom, R.drawable.icon_workhouse);
                break;
            case "enterprise":
                //企业
                helper.setImageResource(R.id.iv_platfrom, R.drawable.icon_company);
                break;
            case "school":
                //学校
                helper.setImageResource(R.id.iv_platfrom, R.drawable.icon_school_title);
                break;
            // renter has no break, so it falls through and shares the community icon with
            // district.
            case "renter":
                //租客
            case "district":
                //社区
                helper.setImageResource(R.id.iv_platfrom, R.drawable.icon_community);
                break;
        }
    }
}
