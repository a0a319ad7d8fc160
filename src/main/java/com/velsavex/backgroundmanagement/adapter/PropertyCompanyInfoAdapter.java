/*
 * Binds each PropertyCompanyInfoBean to a row with the company name and its person count, turned
 * into a string before display. Clicks on tv_delete and tv_detail and long presses on ly_company
 * are forwarded to the list's child listeners, which tell them apart by view id.
 */
package com.velsavex.backgroundmanagement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.PropertyCompanyInfoBean;

import java.util.List;

public class PropertyCompanyInfoAdapter extends BaseQuickAdapter<PropertyCompanyInfoBean, BaseViewHolder> {
    public PropertyCompanyInfoAdapter(int layoutResId, List<PropertyCompanyInfoBean> data) {
        super(layoutResId , data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyCompanyInfoBean item) {
        helper.setText(R.id.tv_name,item.getCompany_name());
        helper.setText(R.id.tv_count,String.valueOf(item.getPerson_count()));
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnLongClickListener(R.id.ly_company);
        helper.addOnClickListener(R.id.tv_detail);
    }
}
