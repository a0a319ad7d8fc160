/*
 * Shows each Department with its name and member count, and routes taps on the settings, delete
 * and sml views to the child-click listener.
 */
package com.velsavex.backgroundmanagement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Department;

import java.util.List;

public class WorkPlaceDepartmentAdapter extends BaseQuickAdapter<Department, BaseViewHolder> {

    public WorkPlaceDepartmentAdapter(int layoutResId, List<Department> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Department item) {
        // Only departments not named 其它 make the delete button visible here; getName() must not
        // return null.
        if (!item.getName().equals("其它")){
            helper.setVisible(R.id.tv_delete, true);

        }
        helper.setText(R.id.tv_name, item.getName());
        // Builds the count label, e.g. a usercount of 5 gives 该班组有 5人.
        helper.setText(R.id.tv_count, "该班组有 " + item.getUsercount() + "人");
        helper.addOnClickListener(R.id.tv_setting);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.sml);

    }
}
