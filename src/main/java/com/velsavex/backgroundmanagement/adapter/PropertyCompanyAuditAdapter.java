/*
 * Binds each PropertyCompanyBean to a row showing the company name and its audit state. It
 * registers ly_company so the list's child-click listener receives taps on the row. The audit
 * state arrives as a string code, which convert turns into a label and a text color.
 */
package com.velsavex.backgroundmanagement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.PropertyCompanyBean;

import java.util.List;

public class PropertyCompanyAuditAdapter extends BaseQuickAdapter<PropertyCompanyBean, BaseViewHolder> {
    public PropertyCompanyAuditAdapter(int layoutResId, List<PropertyCompanyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyCompanyBean item) {
        helper.setText(R.id.tv_name, item.getCompany_name());
        String auditStatus = item.getAudit_status();
        // Codes map as "1" pending review (待审核) in red, "2" approved (已通过) in blue3 and "3"
        // rejected (已拒绝) in black. Any other code sets neither text nor color, so a recycled row
        // keeps whatever tv_status showed for its previous item.
        switch (auditStatus){
            case "1":
                helper.setText(R.id.tv_status, "待审核");
                helper.setTextColor(R.id.tv_status,App.getInstance().getResources().getColor(R.color.red));
                break;
            case "2":
                helper.setText(R.id.tv_status, "已通过");
                helper.setTextColor(R.id.tv_status,App.getInstance().getResources().getColor(R.color.blue3));
                break;
            case "3":
                helper.setText(R.id.tv_status, "已拒绝");
                helper.setTextColor(R.id.tv_status,App.getInstance().getResources().getColor(R.color.black));
                break;
        }


        helper.addOnClickListener(R.id.ly_company);

    }
}
