/*
 * Lists Late records with name, class and the date part of the record time. Clicks and long clicks
 * on a row are passed, with the bound position, to optional callbacks. refresh replaces the data
 * in place and redraws all rows.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Late;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LateAdapter extends RecyclerView.Adapter<LateAdapter.ViewHolder> {
    private List<Late> mDataList;
    private Context context;
    private OnItemClickListener mItemClickListener;
    private OnLongClickListener mLongClickListener;
    /**
     * format1 and date are reassigned on every bind and carry no state from one row to the next.
     */
    private DateFormat format1;
    private Date date;

    public LateAdapter(Context context,List<Late> mDataList) {
        this.mDataList = mDataList;
        this.context = context;
    }

    @Override
    public LateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_late, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LateAdapter.ViewHolder holder, final int position) {
        //绑定数据
        format1 = new SimpleDateFormat("yyyy-MM-dd");
        holder.tv_name.setText(mDataList.get(position).getName());
        holder.tv_class.setText(mDataList.get(position).getClassX());
        // parse reads only as far as the yyyy-MM-dd pattern needs, so a record time with text
        // after the date still parses, and formatting it back with the same pattern shows the date
        // alone.
        try {
            date=format1.parse(mDataList.get(position).getRectime());
            holder.tv_time.setText(format1.format(date));
        } catch (ParseException e) {
            // When the value does not start with a date in that pattern, the stack trace is
            // printed and tv_time is not set in this bind.
            e.printStackTrace();
        }
        // Listeners are attached only if set before this bind, and each captures the position it
        // was bound with.
        if (mItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(position);
                }
            });
        }
        if (mLongClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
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
        private TextView tv_name, tv_time,tv_class;

        public ViewHolder(View itemView) {
            super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_class = (TextView) itemView.findViewById(R.id.tv_class);
        }
        }


    /**
     * Empties and refills the list passed to the constructor, keeping the same list object, then
     * redraws all rows.
     */
    public void refresh(List<Late> data){
        mDataList.removeAll(mDataList);//清空mDataList
        mDataList.addAll(data);
        notifyDataSetChanged();
    }
    }
