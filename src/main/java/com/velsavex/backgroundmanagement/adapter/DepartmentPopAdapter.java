/*
 * Supplies a list of departments to a classic AdapterView, showing only each department's name in
 * an item_department row.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Department;

import java.util.List;

public class DepartmentPopAdapter extends android.widget.BaseAdapter {

    private List<Department> departments;
    private Context context;

    public DepartmentPopAdapter(List<Department> departments, Context context) {
        this.departments = departments;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return departments == null ? 0 : departments.size();
    }

    @Override
    public Object getItem(int position) {
        return departments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled view is offered; the TextView lookup below runs on
            // every bind.
            convertView = View.inflate(parent.getContext(), R.layout.item_department, null);
        }
        TextView tv_department = convertView.findViewById(R.id.tv_department);
        tv_department.setText(departments.get(position).getName());
        return convertView;
    }
}
