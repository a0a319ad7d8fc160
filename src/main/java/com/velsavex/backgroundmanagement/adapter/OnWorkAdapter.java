/*
 * Shows one row per device, labelled with the address that addressMap holds for the device's
 * serial number, and turns the label black when that serial number is in the time list.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Device;

import java.util.List;
import java.util.Map;

public class OnWorkAdapter extends BaseAdapter {

    private List<Device> devices;
    private List<String> time;
    private Map<String, String> addressMap;
    private Context context;

    public OnWorkAdapter(List<String> time, List<Device> devices, Map<String, String> addressMap, Context context) {

        this.devices = devices;
        this.time = time;
        this.addressMap = addressMap;
        this.context = context;
    }


    @Override
    public int getCount() {
        // The row count follows addressMap but getView indexes devices by position, so devices
        // must be at least as long.
        return addressMap == null ? 0 : addressMap.size();
    }

    @Override
    public Object getItem(int position) {
        return addressMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row each time instead of reusing convertView.
        convertView = View.inflate(parent.getContext(), R.layout.item_gener, null);
        TextView department = convertView.findViewById(R.id.tv_department);
        department.setText(addressMap.get(devices.get(position).getSerialnum()));
        // Scans the whole list. Several matches just set black again, and no match leaves the
        // layout's colour.
        for (int i = 0; i < time.size(); i++) {
            if (devices.get(position).getSerialnum().equals(time.get(i))) {
                department.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
        return convertView;
    }
}
