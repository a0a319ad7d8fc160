/*
 * Shows one editable row per room being renamed: the old room name as a label and an EditText for
 * the new name. Typed text is passed back through OnSubFillListener together with the row
 * position. Each EditRoomDateBean's error flag switches its row to a duplicate warning. The
 * adapter never writes typed text into the beans itself, so the listener is where edits are kept.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.EditRoomDateBean;

import java.util.List;

public class EditRoomAdapter extends RecyclerView.Adapter<EditRoomAdapter.ViewHolder> {

    private List<EditRoomDateBean> mDataList;
    private Context context;
    private OnSubFillListener onSubFillListener;


    public EditRoomAdapter(Context context, List<EditRoomDateBean> dataList) {
        this.mDataList = dataList;
        this.context = context;
    }

    @NonNull
    @Override
    public EditRoomAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EditRoomAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_editroom, parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull final EditRoomAdapter.ViewHolder holder,final int position) {
        // The tag holds the position this EditText is currently bound to, and the watcher below
        // compares against it.
        holder.et_room.setTag(position);
        holder.tv_room.setText("房间号（" + mDataList.get(position).getOld_room_name() + "）修改为：");
        // A row marked as an error drops its text and shows a red hint saying the new room number
        // is a duplicate.
        if (mDataList.get(position).isError() == true) {
            holder.et_room.setHint("输入新房间号已重复");
            holder.et_room.getText().clear();
            holder.et_room.setHintTextColor(context.getResources().getColor(R.color.red_btn_bg_color));

        } else {
            holder.et_room.setHint("请输入新房间号");
            holder.et_room.setHintTextColor(context.getResources().getColor(R.color.gray_cecece));
            // Otherwise the stored new name is restored or the field is cleared, so a recycled
            // EditText does not keep text typed for another row.
            if (mDataList.get(position).getNew_room_name() != null) {
                holder.et_room.setText(mDataList.get(position).getNew_room_name());
            } else {
                holder.et_room.getText().clear();
            }

        }
        holder.et_room.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Forwards only while the view is still bound to the position this watcher was
                // created for. Watchers from earlier binds stay attached to a recycled EditText
                // and would otherwise report under their old position. setOnSubFillListener has to
                // be called before typing, because the listener is used here without a null check.
                if ((int)holder.et_room.getTag()==position){
                    onSubFillListener.onSubFill(position,s.toString());
                }

            }
        });


    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_room;
        EditText et_room;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_room = itemView.findViewById(R.id.tv_room);
            et_room = itemView.findViewById(R.id.et_room);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.isEmpty() ? 0 : mDataList.size();
    }
    public interface  OnSubFillListener {
        void onSubFill(int pos, String s);
    }

    public void setOnSubFillListener(OnSubFillListener onSubFillListener) {
        this.onSubFillListener = onSubFillListener;
    }

}
