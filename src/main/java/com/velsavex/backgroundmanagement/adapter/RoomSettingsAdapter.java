/*
 * Shows one editable row per room and writes edits of the room area and the shared area straight
 * back into the EditRoomDateBean list passed in, so the caller reads the edited values from its
 * own list. onBindViewHolder fills the two EditText fields and the room label, tags each field
 * with the row position, and attaches watchers that parse the typed text and store it in the bean.
 * parseArea is the shared check that the text is a number before it is stored.
 */
package com.velsavex.backgroundmanagement.adapter;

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

public class RoomSettingsAdapter extends RecyclerView.Adapter<RoomSettingsAdapter.ViewHolder> {
    private List<EditRoomDateBean> mDataList;
    private Context context;

    public RoomSettingsAdapter(Context context,List<EditRoomDateBean> mDataList) {
        this.mDataList = mDataList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.community_item_room_settings, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Tagging both fields with the bound position lets each watcher, which captured its own
        // position, ignore edits once the recycled holder shows another row.
        holder.et_area.setTag(position);
        holder.et_public_area.setTag(position);
        //设置面积
        holder.et_area.setText(mDataList.get(position).getArea() + "");
        holder.et_public_area.setText(mDataList.get(position).getPublic_area() + "");
        //设置房间号
        holder.tv_room_no.setText("房间号" + mDataList.get(position).getOld_room_name());
        //监听房间面积改变
        holder.et_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only while the field still belongs to the row this watcher was made for.
                // Empty text, or text that does not parse such as "-" or ".", leaves the stored
                // area unchanged. A value equal to zero, e.g. "0" or "0.0", is replaced with "1"
                // in both the field and the bean, so this watcher never stores zero.
                if ((int) holder.et_area.getTag() == position) {
                    if (s.length() != 0 && parseArea(s.toString()) != null) {
                        if (Float.valueOf(s.toString()) == 0) {
                            holder.et_area.setText("1");
                            mDataList.get(position).setArea(1);
                        } else {
                            mDataList.get(position).setArea(Float.valueOf(s.toString()));
                        }
                    }
                }
            }
        });
        //监听公摊面积改变
        holder.et_public_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the area watcher, applied to the shared area: zero becomes 1, and
                // empty or unparsable text is ignored.
                if ((int) holder.et_public_area.getTag() == position) {
                    if (s.length() != 0 && parseArea(s.toString()) != null) {
                        if (Float.valueOf(s.toString()) == 0) {
                            holder.et_public_area.setText("1");
                            mDataList.get(position).setPublic_area(1);
                        } else {
                            mDataList.get(position).setPublic_area(Float.valueOf(s.toString()));
                        }
                    }
                }
            }
        });

    }

    /**
     * Returns the parsed value, or null when the text is not a float, so the watchers can test the
     * text before calling Float.valueOf again.
     */
    private static Float parseArea(String text) {
        try {
            return Float.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list yields 0.
        return mDataList.isEmpty() ? 0 : mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_room_no;
        EditText et_area,et_public_area;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_room_no = (TextView) itemView.findViewById(R.id.tv_room_no);
            et_area = (EditText) itemView.findViewById(R.id.et_area);
            et_public_area = (EditText) itemView.findViewById(R.id.et_public_area);
        }
    }
}
