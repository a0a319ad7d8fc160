/*
 * Shows CompanyEmployee entries in a RecyclerView: each item_work row gets a Glide-loaded avatar,
 * name, phone, and either the team name or the department depending on a stored preference flag.
 * Click and long-click listeners are optional, receive the bound position and are attached only
 * while binding, so they should be set before rows are bound. refresh replaces the held list's
 * contents and redraws all rows.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.CompanyEmployee;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WorkEmployeeAdapter extends RecyclerView.Adapter<WorkEmployeeAdapter.ViewHolder> {

    /**
     * Shared by reference with the caller; refresh changes this list in place.
     */
    private List<CompanyEmployee> mDataList;
    private Context context;

    public WorkEmployeeAdapter(Context context,List<CompanyEmployee> dataList){
        this.mDataList = dataList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 引入布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Each bind reads the item again by position so recycled holders show current data.
        Glide.with(context).load(mDataList.get(position).getImgurl()).into(holder.img_head);
        holder.tv_name.setText(mDataList.get(position).getName());
        holder.tv_phone.setText(mDataList.get(position).getPhoneNum());
        // The SpUtil flag ISZT is read on every bind with default false, so a change to the stored
        // value takes effect the next time rows are rebound.
        if (SpUtil.getBoolean(context, SharepreferenceString.ISZT, false)){
            holder.tv_apartment.setText(mDataList.get(position).getTeamName());
        }else {
            holder.tv_apartment.setText(mDataList.get(position).getApartment());
        }
        // Attached only if a listener exists at bind time; setting one later needs a rebind.
        if (mItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed when the row was bound.
                    mItemClickListener.onItemClick(position);
                }
            });
        }

        if (mLongClickListener != null){
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The boolean goes back to the view as whether the long click was consumed.
                    return mLongClickListener.onLongClick(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size, 0 for an empty list.
        return mDataList.isEmpty() ? 0 : mDataList.size();
    }

    /**
     * Holds the row's views, found once when the layout is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout linearLayout;
        CircleImageView img_head;
        TextView tv_name;
        TextView tv_phone;
        TextView tv_apartment;

        public ViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.ly_itemtenant);
            img_head = itemView.findViewById(R.id.img_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_apartment = itemView.findViewById(R.id.tv_apartment);
        }
    }

    private WorkEmployeeAdapter.OnItemClickListener mItemClickListener;
    private WorkEmployeeAdapter.OnLongClickListener mLongClickListener;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public interface OnLongClickListener{
        boolean onLongClick(int position);
    }

    public void setItemClickListener(WorkEmployeeAdapter.OnItemClickListener mItemClickListener){
        this.mItemClickListener = mItemClickListener;
    }

    public void setLongClickListener(WorkEmployeeAdapter.OnLongClickListener longClickListener){
        this.mLongClickListener = longClickListener;
    }

    /**
     * Clears the held list and then copies dataLists in, so dataLists must be a different list
     * object; passing the held list itself would leave it empty.
     */
    public void refresh(List<CompanyEmployee> dataLists){
        mDataList.removeAll(mDataList);
        mDataList.addAll(dataLists);
        // Full redraw, which also rebinds the listeners with the new positions.
        notifyDataSetChanged();
    }
}
