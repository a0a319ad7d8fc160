/*
 * Lists devices by the address mapped to each serial number, drawing in black those whose serial
 * number appears in the time list.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Device;

import java.util.List;
import java.util.Map;

public class OffWorkAdapter extends BaseAdapter {
    private List<Device> devices;
    private List<String> time;
    private Map<String, String> addressMap;
    private Context context;


    public OffWorkAdapter(List<String> time, List<Device> devices, Map<String, String> addressMap, Context context) {

        this.devices = devices;
        this.time = time;
        this.addressMap = addressMap;
        this.context = context;
    }


    @Override
    public int getCount() {
        // The row count comes from addressMap while rows read devices by position, so devices
        // needs at least as many entries as addressMap has.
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
        // A new row is inflated on every call, and convertView is never reused.
        convertView = View.inflate(parent.getContext(), R.layout.item_gener, null);
        TextView department = convertView.findViewById(R.id.tv_department);
        // A serial number with no entry in addressMap shows empty text.
        department.setText(addressMap.get(devices.get(position).getSerialnum()));
        // Rows whose serial number is not in time keep the text colour from the layout.
        for (int i = 0; i < time.size(); i++) {
            if (devices.get(position).getSerialnum().equals(time.get(i))) {
                Log.i("test", "getView: " + devices.get(position).getSerialnum() + "  " + time.get(i));
                department.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
        return convertView;
    }
}
