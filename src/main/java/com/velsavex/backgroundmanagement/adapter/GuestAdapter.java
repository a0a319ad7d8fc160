/*
 * Lists guest records in a RecyclerView, loading each image through Glide into a circular view and
 * showing name, phone number, the person being visited and start time. Click and long-click
 * handlers are optional callbacks that receive the bound position. refresh swaps the list contents
 * and redraws every row.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Guest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GuestAdapter extends RecyclerView.Adapter<GuestAdapter.ViewHolder> {
    private List<Guest> mDataList;
    private OnItemClickListener mItemClickListener;
    private OnLongClickListener mLongClickListener;
    /**
     * Used for Glide.with, so image loads are tied to this context's lifecycle.
     */
    private Context context;

    public GuestAdapter(Context context,List<Guest> mDataList) {
        this.mDataList = mDataList;
        this.context = context;
    }

    @Override
    public GuestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GuestAdapter.ViewHolder holder, final int position) {
        Glide.with(context).load(mDataList.get(position).getImgurl()).into(holder.img_head);
        holder.tv_name.setText(mDataList.get(position).getName());
        holder.tv_phone.setText(mDataList.get(position).getPhoneNum());
        holder.tv_guest.setText(mDataList.get(position).getIntervieweename());
        holder.tv_timestamp.setText(mDataList.get(position).getStarttime());

        // Listeners are attached at bind time and only if already set, so rows bound before
        // setItemClickListener or setLongClickListener is called get no handler until they are
        // bound again.
        if (mItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when this row was bound, not looked up at
                    // click time.
                    mItemClickListener.onItemClick(position);
                }
            });
        }
        if (mLongClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The callback's return value goes straight back to the view, where true marks
                    // the long press as consumed.
                    return mLongClickListener.onLongClick(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        //返回数据总数
        return mDataList.isEmpty() ? 0 : mDataList.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setLongClickListener(OnLongClickListener mLongClickListener) {
        this.mLongClickListener = mLongClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public interface OnLongClickListener {
        boolean onLongClick(int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img_head;
        TextView tv_name,tv_phone,tv_guest,tv_timestamp;

        public ViewHolder(View itemView) {
            super(itemView);
            img_head = (CircleImageView) itemView.findViewById(R.id.iv_baseUrl);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_timestamp = (TextView) itemView.findViewById(R.id.tv_timestamp);
            tv_guest = (TextView) itemView.findViewById(R.id.tv_guest);
        }
    }
    /**
     * Empties and refills the list given to the constructor rather than replacing the reference,
     * so the caller's list object holds the new contents too.
     */
    public void refresh(List<Guest> data){
        mDataList.removeAll(mDataList);//清空mDataList
        mDataList.addAll(data);
        notifyDataSetChanged();
    }
}
