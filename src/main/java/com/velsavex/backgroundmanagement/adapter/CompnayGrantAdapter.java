/*
 * Shows a checkable list of devices in a RecyclerView, one row per entry of devices, with each
 * label looked up through the id-to-name map list. The constructor turns the permission map into
 * booleanlist, which holds one flag per position. onBindViewHolder reads those flags to draw each
 * row, and a row click writes the new state back before reporting it to the registered
 * OnCheckItemClickListener. selectAll, unSelectAll and deleteAllData change the flags in bulk and
 * then refresh every row.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompnayGrantAdapter extends RecyclerView.Adapter<CompnayGrantAdapter.MyViewHolder> {
    private Context context;
    private HashMap<String, String> list;
    private Map<String, String> permission;
    private List<String> devices;
    private static String TAG = "WorkPlaceWarnSettingAdapter";

    //定义一个用于存放boolean值的集合
    private List<Boolean> booleanlist = new ArrayList<>();

    public CompnayGrantAdapter(Context context, HashMap<String, String> list, List<String> devices, Map<String, String> permission) {
        this.context = context;
        this.list = list;
        this.permission = permission;
        this.devices = devices;
        // A device counts as checked only when permission maps its id to "0"; a null map, a
        // missing key or any other value leaves it unchecked. Example: devices [a, b, c] with
        // permission {a: "0", b: "1"} gives [true, false, false].
        for (int i = 0; i < devices.size(); i++) {
            if (permission != null && permission.containsKey(devices.get(i))) {
                if (permission.get(devices.get(i)).equals("0")) {
                    booleanlist.add(true);
                } else {
                    booleanlist.add(false);
                }
            } else {
                booleanlist.add(false);
            }

        }
    }

    /**
     * Overwrites every flag in place. After deleteAllData booleanlist is empty, so nothing is
     * overwritten.
     */
    public void initCheck(boolean check) {
        for (int i = 0; i < booleanlist.size(); i++) {
            booleanlist.set(i, check);
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layItem;
        ImageView cb_device;
        TextView tv_device;

        public MyViewHolder(View view) {
            super(view);
            layItem = view.findViewById(R.id.lay_item_permission);
            cb_device = view.findViewById(R.id.cb_device);
            tv_device = view.findViewById(R.id.tv_device);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.company_item_grant, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        // devices gives the id for this position, and list turns that id into the shown label.
        myViewHolder.tv_device.setText(list.get(devices.get(position)));
        myViewHolder.cb_device.setSelected(booleanlist.get(position));
        myViewHolder.layItem.setSelected(booleanlist.get(position));
        // The click first flips the row's own selected state. Then, while a listener is set, it
        // stores that state at this position and reports it.
        myViewHolder.layItem.setOnClickListener(view -> {
            myViewHolder.layItem.setSelected(!myViewHolder.layItem.isSelected());
            if (mCheckItemClickListener != null) {
                booleanlist.set(position, myViewHolder.layItem.isSelected());
                mCheckItemClickListener.onItemClick(position, myViewHolder.layItem.isSelected());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows booleanlist, which holds one flag per device until deleteAllData.
        return booleanlist.size();
    }

    /**
     * list is the caller's own map, so clearing it here empties the map passed to the constructor.
     * devices is kept as it was.
     */
    public void deleteAllData() {
        list.clear();
        booleanlist.clear();
        super.notifyDataSetChanged();
    }

    public void selectAll() {
        initCheck(true);
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        initCheck(false);
        notifyDataSetChanged();
    }

    private OnCheckItemClickListener mCheckItemClickListener;

    public interface OnCheckItemClickListener {
        void onItemClick(int position, boolean isChecked);
    }

    public void setCheckItemClickListener(OnCheckItemClickListener listener) {
        mCheckItemClickListener = listener;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
