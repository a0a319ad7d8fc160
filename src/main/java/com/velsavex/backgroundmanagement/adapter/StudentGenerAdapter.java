/*
 * Feeds a list of strings to an AdapterView, one row per string, inflating item_gener and putting
 * the string into its tv_department text. A row the view passes back for reuse is kept and only
 * has its text replaced.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsavex.backgroundmanagement.R;

import java.util.List;

public class StudentGenerAdapter extends BaseAdapter {

    private List<String> departments;
    private Context context;

    public StudentGenerAdapter(List<String> departments, Context context) {
        this.departments = departments;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return departments == null ? 0 : departments.size();
    }

    @Override
    public Object getItem(int position) {
        return departments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflate only when no recycled row is offered; a reused row just gets its text replaced
        // below.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_gener, null);
        }

        TextView tv_department = convertView.findViewById(R.id.tv_department);
        tv_department.setText(departments.get(position));
        return convertView;
    }
}
