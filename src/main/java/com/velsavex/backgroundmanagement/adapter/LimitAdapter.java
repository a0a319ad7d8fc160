/*
 * Lets the user edit a resident limit for each room in a list of EditRoomDateBean rows, writing
 * every accepted value straight back into the bean at that row, so the caller reads results from
 * the list it passed in. Binding shows the room's old name and either an error hint or the stored
 * limit. It then attaches a text watcher that turns 0 into 1 and anything above 50 into 50.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

public class LimitAdapter extends RecyclerView.Adapter<LimitAdapter.ViewHolder> {
    /**
     * Held by reference from the constructor, not copied, so limits stored here are visible to the
     * caller.
     */
    private List<EditRoomDateBean> mDataList;
    private Context context;


    public LimitAdapter(Context context, List<EditRoomDateBean> dateList) {
        this.mDataList = dateList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.community_item_limit_count, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // The tag records which position this holder currently shows. Watchers added by earlier
        // binds of the same holder compare against it and ignore edits that belong to another row.
        holder.et_limit.setTag(position);
        holder.tv_limit.setText("房间号（" + mDataList.get(position).getOld_room_name() + "）人数上限为：");
        // An error row drops any typed value, so only the red hint is visible.
        if (mDataList.get(position).isError()) {
            holder.et_limit.setHint("人数限制错误");
            holder.et_limit.getText().clear();
            holder.et_limit.setHintTextColor(context.getResources().getColor(R.color.red_btn_bg_color));
        } else {
            holder.et_limit.setHint("最大上限50人");
            holder.et_limit.setHintTextColor(context.getResources().getColor(R.color.gray_cecece));
            // When the limit is -1 or need_display is false, no value is written and the field
            // keeps whatever text it already has.
            if (mDataList.get(position).getLimit_resident_num() != -1 && mDataList.get(position).isNeed_display()) {

                holder.et_limit.setText(String.valueOf(mDataList.get(position).getLimit_resident_num()));
                Log.i("test", "onBindViewHolder: " + mDataList.get(position).getLimit_resident_num());
            }
        }

        holder.et_limit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                if ((int) holder.et_limit.getTag() != position) return;
                // Empty text and text that is not a valid int, such as letters or a number too
                // large for int, are ignored and leave the bean unchanged.
                if (s.length() == 0 || parseLimit(s.toString()) == null) return;
                // Out-of-range input is rewritten in the field, which fires this watcher again
                // with the clamped text; that second pass takes the last branch and stores the
                // same value. Typing 0 gives 1, typing 75 gives 50, and typing 30 stores 30.
                if (Integer.valueOf(s.toString()) == 0) {
                    holder.et_limit.setText("1");
                    mDataList.get(position).setLimit_resident_num(1);

                } else if (Integer.valueOf(s.toString()) > 50) {

                    holder.et_limit.setText("50");
                    mDataList.get(position).setLimit_resident_num(50);

                } else {
                    mDataList.get(position).setLimit_resident_num(Integer.valueOf(s.toString()));
                }


            }
        });

    }

    private static Integer parseLimit(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only ever reused for the same
        // position.
        return position;
    }

    @Override
    public int getItemCount() {
        return mDataList.isEmpty() ? 0 : mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_limit;
        EditText et_limit;

        public ViewHolder(@NonNull View item) {
            super(item);
            tv_limit = item.findViewById(R.id.tv_limit);
            et_limit = item.findViewById(R.id.et_limit);
        }
    }

    public interface OnSubFillListener {
        void onSubFill(int position, String result);
    }

    private OnSubFillListener onSubFillListener;

    public void setOnSubFillListener(OnSubFillListener onSubFillListener) {
        this.onSubFillListener = onSubFillListener;
    }
}
