/*
 * Binds each Department to a row of the quick adapter, showing its name and user count. Taps and
 * long presses on the ly_department container are registered as child clicks, so the owner handles
 * them through the adapter's child-click listeners.
 */
package com.velsavex.backgroundmanagement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Department;

import java.util.List;

public class DepartmentAdapter extends BaseQuickAdapter<Department, BaseViewHolder> {
    public DepartmentAdapter(int layoutResId, List<Department> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Department item) {
        helper.setText(R.id.tv_department, item.getName());
        helper.setText(R.id.tv_count,item.getUsercount());
        helper.addOnClickListener(R.id.ly_department);
        helper.addOnLongClickListener(R.id.ly_department);
    }
}
