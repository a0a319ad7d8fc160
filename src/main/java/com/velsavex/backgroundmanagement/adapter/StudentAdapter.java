/*
 * Lists students with avatar, name, phone and category, and forwards row taps and long presses, by
 * position, to optional listeners. Callers set the listeners before rows bind. refresh swaps the
 * contents of the same list object and redraws every row.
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

import com.bumptech.glide.Glide;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Student;
import com.velsavex.backgroundmanagement.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.ViewHolder> {
    private List<Student> mDataList;
    private Context context;
    private OnItemClickListener mItemClickListener;
    private OnLongClickListener mLongClickListener;

    public StudentAdapter(Context context,List<Student> mDataList) {
        this.mDataList = mDataList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StudentAdapter.ViewHolder holder, final int position) {
        // Glide loads the picture URL into the round avatar, with the request tied to the
        // adapter's context.
        Glide.with(context).load(mDataList.get(position).getPicurl()).into(holder.img_head);
        holder.tv_name.setText(mDataList.get(position).getName());
        // The phone is shown only when StringUtils.isMobile accepts it; any other value shows the
        // unbound label instead.
        holder.tv_phone.setText(StringUtils.isMobile(mDataList.get(position).getPhone()) ?mDataList.get(position).getPhone():"未绑定");
        holder.tv_apartment.setText(mDataList.get(position).getCategory());

        // Listeners are read at bind time, so setting one after rows are shown affects only rows
        // bound later.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(position);
                }
            });
        }
        if (mLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The listener's return value decides whether the long press counts as
                    // handled; when it returns true, no normal click follows.
                    return mLongClickListener.onLongClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list yields 0.
        return mDataList.isEmpty() ? 0 : mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name,tv_phone,tv_apartment;
        LinearLayout linearLayout;
        CircleImageView img_head;

        public ViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ly_itemtenant);
            img_head = (CircleImageView) itemView.findViewById(R.id.img_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_apartment = (TextView) itemView.findViewById(R.id.tv_apartment);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public interface OnLongClickListener{
        boolean onLongClick(int position);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setLongClickListener(OnLongClickListener mLongClickListener) {
        this.mLongClickListener = mLongClickListener;
    }
    /**
     * Empties the list given to the constructor and refills it, so any caller holding that list
     * sees the new contents. tenantBeans is read after the clear, so it must be a different list
     * object.
     */
    public void refresh( List<Student> tenantBeans) {
        mDataList.removeAll(mDataList);
        mDataList.addAll(tenantBeans);
        notifyDataSetChanged();
    }
}
