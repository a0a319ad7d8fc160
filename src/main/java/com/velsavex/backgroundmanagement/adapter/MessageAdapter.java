/*
 * Shows messages as a title line, prefixed with the bracketed type, and a date line, and forwards
 * taps and long presses to listeners by position. Listeners must be set before rows are bound,
 * because binding only attaches handlers for listeners that are already present. refresh swaps the
 * contents of the held list and redraws every row.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Message;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private List<Message> mDataList;
    private Context context;
    private OnItemClickListener mItemClickListener;
    private OnLongClickListener mLongClickListener;
    /**
     * Recreated on every bind; the field only carries the format between the parse and format
     * calls.
     */
    private DateFormat format1;
    private Date date;

    public MessageAdapter(Context context, List<Message> mData) {
        this.mDataList = mData;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_messages, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        format1 = new SimpleDateFormat("yyyy-MM-dd");
        holder.tv_title.setText("【" + mDataList.get(position).getType() + "】" + mDataList.get(position).getTitle());
        try {
            // Parsing and then formatting reduces the stored string to its yyyy-MM-dd form. parse
            // reads only the leading date, so trailing text such as a time is dropped. If the
            // string does not start with a date, tv_time is left as it was.
            date = format1.parse(mDataList.get(position).getDate());
            holder.tv_time.setText(format1.format(date));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    mItemClickListener.onItemClick(position);
                }
            });
        }
        if (mLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The listener's return value decides whether the long press is consumed.
                    return mLongClickListener.onLongClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.isEmpty() ? 0 : mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_time;

        public ViewHolder(@NonNull View item) {
            super(item);
            tv_title = item.findViewById(R.id.tv_title);
            tv_time = item.findViewById(R.id.tv_time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    /**
     * 设置Item点击监听
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    public interface OnLongClickListener {
        boolean onLongClick(int position);
    }

    public void setLongClickListener(OnLongClickListener listener) {
        this.mLongClickListener = listener;
    }

    /**
     * Clears and refills the list passed to the constructor in place. The held list passed back
     * in is kept and only redrawn.
     */
    public void refresh(List<Message> list) {
        if (list != mDataList) {
            // The same-list check exists because of this clearing step: clearing the held list
            // when it is also the source would empty both, leaving nothing to add back.
            mDataList.removeAll(mDataList);
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
