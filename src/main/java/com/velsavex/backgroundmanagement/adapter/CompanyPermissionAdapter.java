/*
 * Shows departments as a toggle list for choosing which departments hold a permission. The list of
 * selected ids passed in decides which rows start highlighted. After that, a tap flips the row's
 * selected state and reports the position and the new state to the listener set through
 * setItemClickListener. The adapter never writes to the id list, so the owner must keep it in step
 * from the callback, or a rebind will restore the old marks.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Department;

import java.util.List;

public class CompanyPermissionAdapter extends RecyclerView.Adapter<CompanyPermissionAdapter.ViewHolder> {
    private static String TAG = "AttendancePermissionAdapter";

    private List<String> deviceStrlist;
    private List<Department> departments;
    private Context context;
    private OnItemClickListener mItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layItem;
        ImageView cb_device;
        TextView tv_device;
        public ViewHolder( View view) {
            super(view);
            layItem = (LinearLayout) view.findViewById(R.id.lay_item_permission);
            cb_device = (ImageView) view.findViewById(R.id.cb_device) ;
            tv_device = (TextView) view.findViewById(R.id.tv_device);
        }

    }
    public CompanyPermissionAdapter(Context context, List<String> deviceStrlist, List<Department> departments) {
        this.deviceStrlist = deviceStrlist;
        this.context = context;
        this.departments = departments;
    }

    @Override
    public CompanyPermissionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_device_permission, parent, false);
        CompanyPermissionAdapter.ViewHolder viewHolder = new CompanyPermissionAdapter.ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull CompanyPermissionAdapter.ViewHolder holder, int position) {
        holder.tv_device.setText(departments.get(position).getName());
        // Cleared first because holders are reused. Without this, a row bound after a selected one
        // would stay highlighted.
        holder.layItem.setSelected(false);
        if(deviceStrlist != null){
            for(int j = 0; j < deviceStrlist.size(); j++){
                // A department is highlighted when its id equals any entry in the id list. A null
                // list leaves every row unselected.
                if(departments.get(position).getId().equals(deviceStrlist.get(j))){
                    holder.layItem.setSelected(true);
                }
            }
        }
        holder.layItem.setOnClickListener( v -> {
            // The state is read back after toggling, so the listener gets true when the row has
            // just become selected.
            holder.layItem.setSelected(!holder.layItem.isSelected());
            if(mItemClickListener != null) {
                mItemClickListener.onItemClick(position, holder.layItem.isSelected());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The departments list must not be null. An empty list yields zero rows.
        return departments.isEmpty() ? 0 : departments.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, boolean checked);
    }

    public void setItemClickListener(OnItemClickListener listener){
        this.mItemClickListener = listener;
    }
}
