/*
 * Binds each PropertyVisitorBean to a registration row with the name, phone, company and a
 * circular photo. It then labels tv_status from the audit status code and forwards taps on
 * ly_register to the list's child-click listener.
 */
package com.velsavex.backgroundmanagement.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.PropertyVisitorBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PropertyVisitorRegisterAdapter extends BaseQuickAdapter<PropertyVisitorBean, BaseViewHolder> {

    public PropertyVisitorRegisterAdapter(int layoutResId, List<PropertyVisitorBean> data) {
        super(layoutResId , data) ;
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyVisitorBean item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_phone,item.getPhone());
        helper.setText(R.id.tv_visitor,item.getCompany_name());
        // The target is a CircleImageView, which draws the picture as a circle itself, so no crop
        // transform is requested from Glide.
        Glide.with(App.getInstance())
                .load(item.getPic_url())
                .into((CircleImageView)helper.getView(R.id.img_head));
        String auditStatus = item.getAudit_status();
            // Here "0" is pending review in red, "1" is rejected in black and "2" is approved in
            // blue3, unlike the company audit codes. Any other code leaves tv_status as the
            // recycled row last set it.
            switch (auditStatus){
                case "0":
                    helper.setText(R.id.tv_status,"待审核");
                    helper.setTextColor(R.id.tv_status,App.getInstance().getResources().getColor(R.color.red));
                    break;
                case "1":
                    helper.setText(R.id.tv_status,"已拒绝");
                    helper.setTextColor(R.id.tv_status,App.getInstance().getResources().getColor(R.color.black));
                    break;
                case "2":
                    helper.setText(R.id.tv_status,"已通过");
                    helper.setTextColor(R.id.tv_status,App.getInstance().getResources().getColor(R.color.blue3));
                    break;
            }

        helper.addOnClickListener(R.id.ly_register);

    }
}
