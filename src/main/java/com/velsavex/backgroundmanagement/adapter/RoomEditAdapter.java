/*
 * Lists floors, each showing a four-column grid of room numbers and an input box; the floor number
 * is shown as stored. Unlike list-wide reporting, each change reports a single room number with
 * the floor position and a flag: 1 for a removal, 2 for an addition. Adding rejects empty,
 * non-numeric or duplicate input with a toast. Both changes edit the EditRoomBean lists in place
 * and then redraw every row.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.EditRoomBean;

import java.util.List;

public class RoomEditAdapter extends RecyclerView.Adapter<RoomEditAdapter.ViewHolder> {
    private Context context;
    /**
     * Refers only to the grid adapter from the most recent bind; each row's grid keeps its own
     * instance.
     */
    private RoomListAdapter roomDealAdapter;
    private List<EditRoomBean> roomBeans;
    private OnItemClickListener mItemClickListener;
    /**
     * Holds the last parsed room number; every row's add button writes to this same field.
     */
    private int unit;
    private static final String TAG = "RoomDealAdapter";

    public RoomEditAdapter(Context context, List<EditRoomBean> roomBeans) {
        this.roomBeans = roomBeans;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_addblock, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Unlike the add-block list, no one is added, so a stored floor 3 is shown as "3 楼".
        viewHolder.tv_name.setText(roomBeans.get(position).getFloor_no() + " 楼");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        viewHolder.recyclerView.setLayoutManager(gridLayoutManager);
        // The grid adapter reads the bean's own room list, so in-place edits appear after
        // notifyDataSetChanged.
        roomDealAdapter = new RoomListAdapter(R.layout.item_addblocklist, roomBeans.get(position).getRoomnames());
        viewHolder.recyclerView.setAdapter(roomDealAdapter);

        roomDealAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pisition) {
                Log.i(TAG, "onItemChildClick: ");
               // An empty list returns early, so nothing is reported or removed.
               if(roomBeans.get(position).getRoomnames().size()==0){
                   return;
               }else{
                   // The listener is called before the removal so it receives the number being
                   // removed, flagged 1; with rooms [101, 102] and pisition 1 it gets 102.
                   mItemClickListener.onItemClick(roomBeans.get(position).getRoomnames().get(pisition),position,1);
                   // remove(int) removes by index, not by room number.
                   roomBeans.get(position).getRoomnames().remove(pisition);
                   notifyDataSetChanged();


               }
            }
        });

        // The add button is wired only if a listener was registered before this bind.
        if (mItemClickListener != null) {

            viewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.et_unit.getText().toString().isEmpty()) {
                        ToastUtils.show("房间号不能为空");
                    } else {
                        try {
                            // Integer.valueOf accepts an optional sign; input such as "12a" throws
                            // and shows the format toast.
                            unit = Integer.valueOf(viewHolder.et_unit.getText().toString());
                        } catch (NumberFormatException e) {
                            ToastUtils.show("房间号格式不正确");
                            return;
                        }
                        // unit is boxed and compared by value, so "012" matches an existing 12 and
                        // is rejected.
                        if(roomBeans.get(position).getRoomnames().contains(unit)){
                            //输入的房门号已存在
                            ToastUtils.show("房间号已存在");
                        }else{
                            roomBeans.get(position).getRoomnames().add(unit);

                            notifyDataSetChanged();
                            // Additions report only the new number, flagged 2, after the list has
                            // already been updated.
                            mItemClickListener.onItemClick(unit,position,2);
                        }
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return roomBeans.isEmpty() ? 0 : roomBeans.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
    //定义接口
    public interface OnItemClickListener {
        /**
         * room is the single room number added or removed, position is the floor index, and flag
         * is 1 for removal or 2 for addition.
         */
        void onItemClick(int room, int position,int flag);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        RecyclerView recyclerView;
        EditText et_unit;
        ImageView iv_add;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            recyclerView = itemView.findViewById(R.id.rv_employee);
            et_unit = itemView.findViewById(R.id.et_address);
            iv_add = itemView.findViewById(R.id.iv_add);


        }
    }
}
