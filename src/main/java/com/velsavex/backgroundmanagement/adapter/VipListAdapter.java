/*
 * Fills each row of the given layout with a VipCustomer's picture loaded by Glide, the name, the
 * mark and a contact-person line.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.VipCustomer;

import java.util.List;

public class VipListAdapter extends BaseQuickAdapter<VipCustomer,BaseViewHolder> {
    public VipListAdapter(int resId, List<VipCustomer> data){
        super(resId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCustomer item) {
        // mContext is the context BaseQuickAdapter keeps for this adapter.
        Glide.with(mContext).load(item.getImageUrl()).into((ImageView) helper.getView(R.id.img_vip_pic));
        helper.setText(R.id.txt_item_vip_name,item.getName());
        helper.setText(R.id.txt_item_vip_mark,item.getMark());
        // The receiver text is set on both branches so a recycled row never keeps an earlier
        // customer's contact name; an empty or null name gives a blank line.
        if (TextUtils.isEmpty(item.getInterviewName())){
            helper.setText(R.id.txt_item_vip_receiver,"");
        }else {
            helper.setText(R.id.txt_item_vip_receiver,"对接人："+item.getInterviewName());
        }
    }

}
