/*
 * Shows a checkbox row for each id in preList, labelled with that id's value in the name map, and
 * keeps one checked flag per row in booleanlist, seeded from whether the id is in the id list. A
 * tap updates the row's flag and reports the position and new state, but only when a listener was
 * set before the row was bound. selectAll, unSelectAll and deleteAllData change every row and then
 * refresh the whole view.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkPlaceWarnSettingAdapter extends RecyclerView.Adapter<com.velsavex.backgroundmanagement.adapter.WorkPlaceWarnSettingAdapter.MyViewHolder> {

    /**
     * Indexed like preList, so row j is checked exactly when booleanlist.get(j) is true.
     */
    private List<Boolean> booleanlist =new ArrayList<>();
    private static String TAG = WorkPlaceWarnSettingAdapter.class.getSimpleName();
    private Context context;
    private OnCheckItemClickListener mCheckItemClickListener;
    private HashMap<String, String> list;
    private List<String> id;
    private List<String> preList;
    public WorkPlaceWarnSettingAdapter(Context context, HashMap<String, String> list,List<String> id,List<String> preList) {
        this.context = context;
        this.list = list;
        this.id= id;
        this.preList = preList;
        // Example: preList [a, b, c] with id [b] gives flags [false, true, false].
        for (int j = 0; j< this.preList.size(); j++){
            if (this.id.contains(this.preList.get(j))){
                booleanlist.add(true);
            }else {
                booleanlist.add(false);
            }
        }


    }
    /**
     * Sets every flag but does not refresh the view; selectAll and unSelectAll call
     * notifyDataSetChanged afterwards.
     */
    public void initCheck(boolean initCheck){
        for (int j = 0; j < this.preList.size(); j++){
            booleanlist.set(j,initCheck);

        }
    }

    @NonNull
    @Override
    public WorkPlaceWarnSettingAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new com.velsavex.backgroundmanagement.adapter.WorkPlaceWarnSettingAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.workplace_item_prewarn, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position keeps RecyclerView from reusing a holder across
        // positions.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull final WorkPlaceWarnSettingAdapter.MyViewHolder holder, final int position) {

        holder.tv_name.setText(list.get(preList.get(position)));
        // Detached first so the setChecked below does not fire a listener left over from an
        // earlier bind.
        holder.cb_warn.setOnCheckedChangeListener(null);
        holder.cb_warn.setChecked(booleanlist.get(position));


        // With no listener registered before binding, a tap changes the box but not booleanlist.
        if (mCheckItemClickListener != null){
            holder.cb_warn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    booleanlist.set(position,isChecked);
                    mCheckItemClickListener.onItemClick(position,isChecked);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return preList.size();
    }

    public void deleteAllData(){
        // These are the caller's own map and list, held by reference, so the caller's copies are
        // emptied too.
        list.clear();
        booleanlist.clear();
        preList.clear();
        notifyDataSetChanged();
    }

    public void selectAll(){
        initCheck(true);
        notifyDataSetChanged();
    }

    public void unSelectAll(){
        initCheck(false);
        notifyDataSetChanged();
    }


    public void setCheckItemClickListener( OnCheckItemClickListener listener){
        mCheckItemClickListener =listener;
    }

    public interface OnCheckItemClickListener{
        void onItemClick(int position,boolean isCheck);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        CheckBox cb_warn;
        TextView tv_name;

        public MyViewHolder(View view) {
            super(view);
            cb_warn =  view.findViewById(R.id.cb_warn);
            tv_name =  view.findViewById(R.id.tv_name);
        }
    }

}
