/*
 * Shows audit entries in a RecyclerView. Each row binds the applicant's name, phone, unit id with
 * room name, and a profile picture loaded by Glide into a circular image view. A status text is
 * chosen from the entry's type code. An optional listener receives the bind-time position when a
 * row is tapped.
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
import com.velsavex.backgroundmanagement.bean.Audits;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AuditsAdapter extends RecyclerView.Adapter<AuditsAdapter.ViewHolder> {
    private Context context;
    private List<Audits> mDataList;

    /**
     * Caches the row's views once at creation so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_phone, tv_address, tv_status;
        CircleImageView circleImageView;


        public ViewHolder(View view) {

            super(view);

            tv_name = view.findViewById(R.id.tv_name);
            tv_phone = view.findViewById(R.id.tv_phone);
            tv_address = view.findViewById(R.id.tv_address);
            tv_status = view.findViewById(R.id.tv_status);
            circleImageView = view.findViewById(R.id.profile_image);
        }
    }

    public AuditsAdapter(Context context, List<Audits> dataList) {
        this.mDataList = dataList;
        this.context = context;


    }

    @Override
    public AuditsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audit, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tv_name.setText((mDataList.get(position)).getName());
        // The unit id and room name are joined by one space; for example, unit 3 and room 201 give
        // "3 201".
        holder.tv_address.setText((mDataList.get(position)).getUnitid() + " " + (mDataList.get(position)).getRoomname());
        holder.tv_phone.setText(mDataList.get(position).getPhone());

        // The image loads asynchronously with the adapter's context, so the picture can appear
        // after the text.
        Glide.with(context).load(mDataList.get(position).getPic_url()).into(holder.circleImageView);
        // Type 0 means pending, 1 approved and 2 rejected. Any other value leaves tv_status
        // untouched, so a recycled holder keeps the previous row's status text.
        switch (mDataList.get(position).getType()) {
            case 0:
                holder.tv_status.setText("待审核");
                break;
            case 1:
                holder.tv_status.setText("审核成功");
                break;
            case 2:
                holder.tv_status.setText("审核失败");
                break;
        }
        // The listener is checked at bind time, so rows bound before setItemClickListener is
        // called get no click handler until they are bound again.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // mDataList must not be null; an empty list yields no rows.
        if (mDataList.isEmpty()) {
            return 0;
        } else {
            return mDataList.size();
        }
    }


    private AuditsAdapter.OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(int pos);
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }

}
