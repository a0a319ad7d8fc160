/*
 * Shows a list of Edu records in a RecyclerView: each item_teacher row gets a Glide-loaded avatar,
 * the name, and either the phone number or 未绑定. Optional click and long-click listeners receive
 * the row position, and they are attached while binding, so they must be set before rows are bound
 * or the list is refreshed. refresh copies new data into the list the adapter already holds and
 * then redraws every row.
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
import com.velsavex.backgroundmanagement.bean.Edu;
import com.velsavex.backgroundmanagement.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.ViewHolder>{

    /**
     * Held by reference, so the caller's list is the one the adapter reads and refresh rewrites.
     */
    private List<Edu> mDataList;
    private Context context;

    public TeacherAdapter(Context context, List<Edu> dataList){
        this.mDataList = dataList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 引入布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Every field is read from the list by position on each bind, so a recycled holder always
        // shows the current row.
        Glide.with(context).load(mDataList.get(position).getPicurl()).into(holder.img_head);
        holder.tv_name.setText(mDataList.get(position).getName());
        // The phone text appears only when StringUtils.isMobile accepts it; any value that check
        // rejects shows 未绑定 instead.
        holder.tv_phone.setText(StringUtils.isMobile(mDataList.get(position).getPhone()) ? mDataList.get(position).getPhone() : "未绑定");
        // A listener set after a row is bound does not reach that row until it is bound again.
        if (mItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time, not re-read at click time.
                    mItemClickListener.onItemClick(position);
                }
            });
        }
        if (mLongClickListener != null){
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The returned boolean goes back to the view as whether the long click was
                    // consumed.
                    return mLongClickListener.onLongClick(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Same as size(); an empty list gives 0.
        return mDataList.isEmpty() ? 0 : mDataList.size();
    }

    /**
     * Caches the row's views once per inflated layout so binding avoids repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout linearLayout;
        CircleImageView img_head;
        TextView tv_name;
        TextView tv_phone;

        public ViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.ly_itemtenant);
            img_head = itemView.findViewById(R.id.iv_baseUrl);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);

        }
    }

    private TeacherAdapter.OnItemClickListener mItemClickListener;
    private TeacherAdapter.OnLongClickListener mLongClickListener;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public interface OnLongClickListener{
        boolean onLongClick(int position);
    }

    public void setItemClickListener(TeacherAdapter.OnItemClickListener mItemClickListener){
        this.mItemClickListener = mItemClickListener;
    }

    public void setLongClickListener(TeacherAdapter.OnLongClickListener longClickListener){
        this.mLongClickListener = longClickListener;
    }

    public void refresh(List<Edu> dataLists){
        // When the caller passes the held list itself, clearing is skipped, because clearing first
        // would also empty the source before addAll.
        if (dataLists != mDataList) {
            mDataList.removeAll(mDataList);
            mDataList.addAll(dataLists);
        }
        // Rebinds every row, which also reattaches listeners with fresh positions.
        notifyDataSetChanged();
    }
}
