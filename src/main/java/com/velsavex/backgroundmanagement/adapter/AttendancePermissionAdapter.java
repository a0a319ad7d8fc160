/*
 * Lists departments as selectable chips on an attendance-permission screen. A row is drawn
 * highlighted (white text, dark border) when its department id appears in deviceStrlist, and in
 * black on a light border otherwise. On a tap, the registered listener runs first and the row is
 * then repainted from the shared flag. The listener is therefore expected to call setThisPosition
 * with the new selected state inside onItemClick. Only rows bound after setItemClickListener get a
 * click handler.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Department;

import java.util.List;
import java.util.Map;

/**
 * 考勤权限
 */
public class AttendancePermissionAdapter extends RecyclerView.Adapter<AttendancePermissionAdapter.ViewHolder> {
    /**
     * Ids of the currently selected departments; when null, no row starts highlighted.
     */
    private List<String> deviceStrlist;
    private Map<String, String> mDataList;
    private Context context;
    private List<Department> departments;
    /**
     * One selection flag for the whole adapter, not per row; it is written through setThisPosition
     * and read right after the click callback.
     */
    private  boolean flag;
    private static String TAG = "AttendancePermissionAdapter";
    public AttendancePermissionAdapter(Context context, List<String> deviceStrlist, Map<String, String> dataList, List<Department> departments) {
        this.mDataList = dataList;
        this.deviceStrlist = deviceStrlist;
        this.context = context;
        this.departments=departments;
    }
    // 点击后是否显示为选中状态
    public boolean getthisPosition() {
        return flag;
    }
    /**
     * Stores the flag and returns the same value.
     */
    public boolean setThisPosition(boolean flag) {
        this.flag = flag;
        return flag;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_permission;
        LinearLayout ly_permission;

        public ViewHolder(View view) {
            super(view);
            tv_permission = view.findViewById(R.id.tv_permission);
            ly_permission = view.findViewById(R.id.ly_permission);
        }
    }

    @NonNull
    @Override
    public AttendancePermissionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission, parent, false);

        return new AttendancePermissionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttendancePermissionAdapter.ViewHolder holder, final int position) {
// Each bind first resets the unselected colours, because a recycled holder still carries the
// styling of the row it showed before.
holder.tv_permission.setTextColor(context.getResources().getColor(R.color.black));
holder.ly_permission.setBackgroundResource(R.drawable.border_shape_cbcbcb);
        holder.tv_permission.setText(departments.get(position).getName());
        if (deviceStrlist!=null){
            // The whole list is scanned without stopping early; a duplicate id just applies the
            // same highlight again.
            for (int i = 0; i <deviceStrlist.size() ; i++) {
                if (departments.get(position).getId().equals(deviceStrlist.get(i))){
                    holder.tv_permission.setTextColor(context.getResources().getColor(R.color.white));
                    holder.ly_permission.setBackgroundResource(R.drawable.border_shape_000000);
                }
            }
        }
        if (mItemClickListener != null) {
            holder.ly_permission.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The callback runs before the repaint so that the flag it sets is the one
                    // read here; the position is the one captured at bind time.
                    mItemClickListener.onItemClick(position);
                    if (getthisPosition()){
                        holder.tv_permission.setTextColor(context.getResources().getColor(R.color.white));
                        holder.ly_permission.setBackgroundResource(R.drawable.border_shape_000000);
                    }else {
                        holder.tv_permission.setTextColor(context.getResources().getColor(R.color.black));
                        holder.ly_permission.setBackgroundResource(R.drawable.border_shape_cbcbcb);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // departments must not be null; an empty list gives zero rows.
        if (departments.isEmpty()) {
            return 0;
        } else {
            return departments.size();
        }
    }


    private AttendancePermissionAdapter.OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(int pos);
    }

    public void setItemClickListener(AttendancePermissionAdapter.OnItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }

}
