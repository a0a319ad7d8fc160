/*
 * Lists Device entries in a RecyclerView using workhouse_item_device rows that show the serial
 * number, the address and an online status as text, text color and a colored circle. Optional
 * click and long-click listeners get the row position and are attached while binding, so they need
 * setting before rows bind. There is no refresh method; the adapter reads the list it was given,
 * so callers change that list and then notify the adapter.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Device;

import java.util.List;

public class WorkHouseDeviceAdapter extends RecyclerView.Adapter<WorkHouseDeviceAdapter.ViewHolder>{

    /**
     * Held by reference; edits to the caller's list show after a notify call.
     */
    private List<Device> mDataList;
    private Context context;

    public WorkHouseDeviceAdapter(Context context, List<Device> dataList){
        this.mDataList = dataList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 引入布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workhouse_item_device, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tv_serlianum.setText(mDataList.get(position).getSerialnum());
        holder.tv_address.setText(mDataList.get(position).getAddress());
        // Offline rows get 离线 in red with the red circle, online rows get 在线 in the green status
        // color with the other circle; both branches set all three, so a recycled row never mixes
        // the two states.
        if (!mDataList.get(position).isOnline()){
            holder.tv_status.setText("离线");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.red));
            holder.iv_status.setImageDrawable(context.getResources().getDrawable(R.drawable.boeder_circle_red));
        }else {
            holder.tv_status.setText("在线");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.green_status));
            holder.iv_status.setImageDrawable(context.getResources().getDrawable(R.drawable.boeder_circle_46e02e));
        }
        // Attached only when a listener is set at bind time.
        if (mItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time.
                    mItemClickListener.onItemClick(position);
                }
            });
        }
        if (mLongClickListener != null){
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns to the view whether the long click was consumed.
                    return mLongClickListener.onLongClick(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Equals the list size, 0 when empty.
        return mDataList.isEmpty() ? 0 : mDataList.size();
    }

    /**
     * Finds the row's views once per inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_serlianum;
        TextView tv_address;
        TextView tv_status;

        ImageView iv_status;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_serlianum = itemView.findViewById(R.id.tv_serlianum);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_status = itemView.findViewById(R.id.iv_status);
        }
    }

    private OnItemClickListener mItemClickListener;
    private OnLongClickListener mLongClickListener;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public interface OnLongClickListener{
        boolean onLongClick(int position);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener){
        this.mItemClickListener = mItemClickListener;
    }

    public void setLongClickListener(OnLongClickListener longClickListener){
        this.mLongClickListener = longClickListener;
    }
}
