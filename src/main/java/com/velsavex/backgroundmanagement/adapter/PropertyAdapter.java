/*
 * Binds each ProprietorDataBean to one BaseQuickAdapter row. It loads the picture from getPicurl
 * into img_head, shows the name (with the title in parentheses when one is present) and the phone.
 * It registers ly_property so the list's child click and long-click listeners receive that row's
 * taps.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.bean.ProprietorDataBean;

import java.util.List;

public class PropertyAdapter extends BaseQuickAdapter<ProprietorDataBean, BaseViewHolder> {

    public PropertyAdapter(int layoutResId, List<ProprietorDataBean> data){
        super(layoutResId , data) ;

    }

    @Override
    protected void convert(BaseViewHolder helper, ProprietorDataBean item) {
        Glide.with(App.getInstance())
                .load(item.getPicurl())
                .into((ImageView) helper.getView(R.id.img_head));
        // An empty or null title leaves the bare name; otherwise name "Ann" with title "Manager"
        // is shown as "Ann (Manager)".
        if (TextUtils.isEmpty(item.getTitle())){
            helper.setText(R.id.tv_property_name,item.getName());
        }else {
            helper.setText(R.id.tv_property_name,item.getName() + " (" + item.getTitle() + ")");
        }
        helper.setText(R.id.tv_property_phone , item.getPhone());
        helper.addOnClickListener(R.id.ly_property);
        helper.addOnLongClickListener(R.id.ly_property);
    }
}
