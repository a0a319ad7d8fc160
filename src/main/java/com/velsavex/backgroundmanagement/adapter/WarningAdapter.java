/*
 * Lists WarningBean entries with name, department in parentheses and the warning reason, switching
 * between two action areas by warning status.
 */
package com.velsavex.backgroundmanagement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.WarningBean;

import java.util.List;

public class WarningAdapter extends BaseQuickAdapter<WarningBean, BaseViewHolder> {

    public WarningAdapter(int layoutResId, List<WarningBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarningBean item) {
        helper.setText(R.id.tv_name,item.getName()+"  ("+item.getDepartment()+")");
        helper.setText(R.id.tv_reason,item.getPre_warn_content());
        // Status 1 shows the ly_warning block and hides tv_remove; any other status does the
        // reverse. setVisible hides a view by making it invisible, so both keep their space.
        if(item.getWarn_status() == 1){
            helper.setVisible(R.id.ly_warning,true);
            helper.setVisible(R.id.tv_remove,false);
        }else {
            helper.setVisible(R.id.ly_warning,false);
            helper.setVisible(R.id.tv_remove,true);
        }
        // Taps on tv_warning reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_warning);

    }
}
