/*
 * Feeds a list of strings to an AdapterView, inflating item_gener rows when no recycled view is
 * given and writing the string at each position into the row's text field.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsavex.backgroundmanagement.R;

import java.util.List;

public class StringAdapter extends BaseAdapter {
    private List<String> departments;
    private Context context;
    public StringAdapter(List<String> departments, Context context){
        this.departments = departments;
        this.context = context;

    }
    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView read the list directly, so they rely on
        // being called only when the count is above zero.
        return departments == null ? 0 : departments.size();
    }

    @Override
    public Object getItem(int position) {
        return departments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_gener, null);
        }
        TextView tv_department = (TextView) convertView.findViewById(R.id.tv_department);
        tv_department.setText(departments.get(position));
        return convertView;
    }
}
