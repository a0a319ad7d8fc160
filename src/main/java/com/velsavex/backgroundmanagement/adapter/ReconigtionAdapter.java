/*
 * Plain RecyclerView adapter for recognition records. Each row shows the stored photo, the
 * captured photo or a card icon, the name, a location looked up by serial number, the timestamp, a
 * type label and an optional invite marker. The list and the serial-to-address map are stored as
 * passed and read on every bind. Taps on the invite marker are reported through
 * OnItemClickListener with the row position.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Recognition;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

public class ReconigtionAdapter extends RecyclerView.Adapter<ReconigtionAdapter.ViewHolder> {
    private List<Recognition> mDataList;
    private Context context;
    private Map<String, String> addressMap;

    private RequestOptions options;
    private OnItemClickListener mItemClickListener;
    private OnLongClickListener mLongClickListener;

    //创建构造方法
    public ReconigtionAdapter(Context context, List<Recognition> mDataList, Map<String, String> map) {
        // Captured photos are cropped to a circle and show icon_head while loading.
        this.options = RequestOptions.circleCropTransform().placeholder(R.drawable.icon_head);
        this.mDataList = mDataList;
        this.context = context;
        this.addressMap = map;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so that RecyclerView, not the inflater, adds the row to the
        // parent.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recognition, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Glide.with(context).load(mDataList.get(position).getBaseurl()).into(holder.baseurl);
        // For user type "11", labeled as an access card below, a fixed card icon replaces the
        // captured image.
        if (mDataList.get(position).getUsertype().equalsIgnoreCase("11")) {
            Glide.with(context).load(R.mipmap.icon_reconigtion_card).placeholder(R.drawable.icon_head).into(holder.camurl);
        } else {
            Glide.with(context).load(mDataList.get(position).getCamurl()).apply(options).into(holder.camurl);
        }
        holder.name.setText(mDataList.get(position).getName());
        // A serial number missing from addressMap yields null, which TextView shows as empty text.
        holder.address.setText(addressMap.get(mDataList.get(position).getSerialnum()));
        holder.timestamp.setText(mDataList.get(position).getTimestamp());
        // Visibility is set in both branches because the holder is reused across positions.
        if (mDataList.get(position).isMultiple_invite()){
            holder.tv_invite.setVisibility(View.VISIBLE);
        }else {
            holder.tv_invite.setVisibility(View.GONE);
        }
        //如果设置了回调，则设置点击事件
        if (mItemClickListener != null) {
            holder.tv_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(position);
                }
            });
        }
        // "0" is employee (员工), "1" and "7" visitor (访客), "11" access card (门禁卡), "26" stranger
        // (陌生人) and "28" welcome customer (迎宾客户). Other codes leave tv_type with the text of the
        // row previously bound to this holder.
        switch (mDataList.get(position).getUsertype()){
            case "0":
                holder.tv_type.setText("员工");
                break;
            case "1":
                holder.tv_type.setText("访客");
                break;
            case "7":
                holder.tv_type.setText("访客");
                break;
            case "11":
                holder.tv_type.setText("门禁卡");
                break;
            case "26":
                holder.tv_type.setText("陌生人");
                break;
            case "28":
                holder.tv_type.setText("迎宾客户");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.isEmpty() ? 0 : mDataList.size();
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setLongClickListener(OnLongClickListener longClickListener) {
        this.mLongClickListener = longClickListener;
    }

    /**
     * Callback for taps on a row's invite marker, given the position captured when that row was
     * bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLongClickListener {
        boolean onLongClick(int position);
    }

    /**
     * Looks up the row's views once per inflated layout so that binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView baseurl;
        private ImageView camurl;
        private TextView name;
        private TextView address;
        private TextView timestamp;
        private TextView tv_invite;
        private TextView tv_type;

        public ViewHolder(View view) {
            super(view);
            baseurl = view.findViewById(R.id.iv_baseUrl);
            camurl = view.findViewById(R.id.iv_camurl);
            name = view.findViewById(R.id.tv_name);
            address = view.findViewById(R.id.tv_address);
            timestamp = view.findViewById(R.id.tv_timestamp);
            tv_invite = view.findViewById(R.id.tv_invite);
            tv_type = view.findViewById(R.id.tv_type);
        }
    }
}
