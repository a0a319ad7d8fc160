/*
 * Lists recognition records. Each row shows the getBaseurl image in a circular view, the getCamurl
 * image or a fixed card icon, the name, an address and the timestamp. The address is not part of
 * the record: it is looked up in addressMap by the record's serial number. refresh swaps in new
 * records and addresses and redraws the whole list.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Recognition;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

public class EduReconigtionAdapter  extends RecyclerView.Adapter<EduReconigtionAdapter.ViewHolder> {

    private List<Recognition> mDataList;
    private Context context;
    /**
     * Shared request options that give the camera image the icon_head placeholder while it loads.
     */
    private RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_head);
    /**
     * Typed with ReconigtionAdapter's listener interfaces, so the setters below take those types
     * rather than the same-named interfaces declared in this class.
     */
    private ReconigtionAdapter.OnItemClickListener mItemClickListener;
    private ReconigtionAdapter.OnLongClickListener mLongClickListener;
    /**
     * Maps a serial number to the address text shown for that serial's records.
     */
    private Map<String,String> addressMap;

    public EduReconigtionAdapter(Context context, List<Recognition> dataList,Map<String,String> addressMap){
        this.addressMap=addressMap;
        this.mDataList=dataList;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.edu_item_recognition,parent,false));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Glide.with(context).load(mDataList.get(position).getBaseurl()).into(holder.baseurl);
        // Records whose usertype equals "11", ignoring case, show the fixed card icon instead of
        // their camera image.
        if (mDataList.get(position).getUsertype().equalsIgnoreCase("11")){
            Glide.with(context).load(R.mipmap.icon_reconigtion_card).placeholder(R.drawable.icon_head).into(holder.camurl);
        }else {
            Glide.with(context).load(mDataList.get(position).getCamurl()).apply(options).into(holder.camurl);
        }
        holder.name.setText(mDataList.get(position).getName());
        // A serial number missing from the map gives null, which TextView shows as empty text.
        holder.address.setText(addressMap.get(mDataList.get(position).getSerialnum()));
        holder.timestamp.setText(mDataList.get(position).getTimestamp());



    }

    @Override
    public int getItemCount() {
        return mDataList.isEmpty() ? 0 : mDataList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        private CircleImageView baseurl;
        private ImageView  camurl;
        private TextView name,address,timestamp;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            baseurl=itemView.findViewById(R.id.iv_baseUrl);
            camurl=itemView.findViewById(R.id.iv_camurl);
            name=itemView.findViewById(R.id.tv_name);
            address=itemView.findViewById(R.id.tv_address);
            timestamp=itemView.findViewById(R.id.tv_timestamp);
        }

    }

    public void setItemClickListener(ReconigtionAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setLongClickListener(ReconigtionAdapter.OnLongClickListener longClickListener) {
        this.mLongClickListener = longClickListener;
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

    /**
     * Replaces contents in place, so the list and map passed to the constructor are changed too.
     * The same list or map object passed back in is kept as it is.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refresh(List<Recognition> mDataList,Map<String,String> addressMap){
        // Without this identity check, removeAll would empty the argument itself before addAll
        // reads it, leaving no rows. The map check below guards clear and putAll the same way.
        if (mDataList != this.mDataList) {
            this.mDataList.removeAll(this.mDataList);
            this.mDataList.addAll(mDataList);
        }
        if (addressMap != this.addressMap) {
            this.addressMap.clear();
            this.addressMap.putAll(addressMap);
        }
        // Redraws every row, since the list's contents may have changed entirely.
        notifyDataSetChanged();

    }
}
