/*
 * Lists devices, using the serial number as the title and showing the address and an online state.
 * Clicks and long clicks on a row are forwarded as that row's position to listeners set on the
 * adapter. refresh empties the list given to the constructor and fills it with new devices, so the
 * caller's list changes too.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Device;

import java.util.List;

public class EntranceAdapter  extends RecyclerView.Adapter<EntranceAdapter.ViewHolder> {

    private List<Device> mDataList;
    private Context context;
    private OnItemClickListener mItemClickListener;
    private OnLongClickListener mLongClickListener;


    public EntranceAdapter(Context context, List<Device> dataList){
        this.mDataList=dataList;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entrance,parent,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tv_title.setText(mDataList.get(position).getSerialnum());
        holder.tv_address.setText(mDataList.get(position).getAddress());
        // An offline device shows red "离线" and an online one shows green "在线".
        if (!mDataList.get(position).isOnline()){
            holder.tv_online.setText("离线");
            holder.tv_online.setTextColor(context.getResources().getColor(R.color.red));
        }else {
            holder.tv_online.setText("在线");
            holder.tv_online.setTextColor(context.getResources().getColor(R.color.green));
        }
        // Listeners are attached during binding only if they are already set. Call
        // setItemClickListener or setLongClickListener before rows bind; rows already on screen
        // get the listener only when they are bound again.
        if (mItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when this row was bound.
                    mItemClickListener.onItemClick(position);
                }
            });
        }

        if (mLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning the listener's result tells the view whether the long press was
                    // consumed; true keeps a normal click from following it.
                    return mLongClickListener.onLongClick(position);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return mDataList.isEmpty() ? 0 : mDataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 长按的回调
     */
    public interface OnLongClickListener {
        boolean onLongClick(int position);
    }
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setLongClickListener(OnLongClickListener longClickListener) {
        this.mLongClickListener = longClickListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refresh(List<Device> mDataList){
        // The contents are replaced in place rather than swapping the reference, then the whole
        // list is redrawn.
        this.mDataList.removeAll(this.mDataList);
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();

    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title,tv_address,tv_online;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_address=itemView.findViewById(R.id.tv_address);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_online=itemView.findViewById(R.id.tv_online);
        }

    }
}
