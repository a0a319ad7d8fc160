/*
 * Shows a list of plain strings as rows, each with a delete icon. Tapping the icon reports that
 * row's position to the OnItemClickListener, and refresh replaces the whole contents.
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

import java.util.List;

public class HolidaysAdapter extends RecyclerView.Adapter<HolidaysAdapter.ViewHolder> {
    private List<String> mDataList;
    private Context context;
    private OnItemClickListener mItemClickListener;

    public HolidaysAdapter(Context context,List<String> mDataList) {
        this.mDataList = mDataList;
        this.context = context;
    }

    @Override
    public HolidaysAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_holidays, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HolidaysAdapter.ViewHolder holder, final int position) {
        // Each string is shown as it is, without parsing or formatting.
        holder.tv_time.setText(mDataList.get(position));

        // Only the iv_clear icon gets the listener, not the whole row, and only if one was set
        // before this bind.
        if (mItemClickListener != null) {
            //为删除按钮设置监听器
            holder.iv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(position);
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



    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_clear;
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_clear = (ImageView) itemView.findViewById(R.id.iv_clear);
        }
    }
    /**
     * Clears and refills the same list object that was passed in, then redraws every row so the
     * positions given to the listener match the new contents.
     */
    public void refresh(List<String> data){
        mDataList.removeAll(mDataList);//清空mDataList
        mDataList.addAll(data);
        notifyDataSetChanged();
    }
}
