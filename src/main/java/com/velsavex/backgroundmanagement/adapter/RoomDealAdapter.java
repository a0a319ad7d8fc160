/*
 * Lists floors, each showing a four-column grid of integer room numbers and an input box for
 * adding one more. Adding parses the input as an integer and rejects empty, non-numeric or
 * duplicate numbers with a toast; otherwise it appends the number to the floor's list and reports
 * the whole list with the floor position. Tapping a room removes it and reports the same way. Both
 * changes edit the RoomBean lists in place and then redraw every row with notifyDataSetChanged.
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
import com.velsavex.backgroundmanagement.community.bean.RoomBean;

import java.util.List;

public class RoomDealAdapter extends RecyclerView.Adapter<RoomDealAdapter.ViewHolder> {
    private Context context;
    /**
     * Refers only to the nested adapter from the most recent bind; each row's grid keeps its own
     * instance.
     */
    private RoomListAdapter roomDealAdapter;
    private List<RoomBean> roomBeans;
    private OnItemClickListener mItemClickListener;
    /**
     * Holds the last parsed room number; every row's add button writes to this same field.
     */
    private int unit;
    private static final String TAG = "RoomDealAdapter";

    public RoomDealAdapter(Context context, List<RoomBean> roomBeans) {
        this.roomBeans = roomBeans;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_addblock, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // If getFloor_no returns a number, the addition runs before string concatenation, so floor
        // 0 is shown as "1 楼".
        viewHolder.tv_name.setText(roomBeans.get(position).getFloor_no() + 1 + " 楼");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        viewHolder.recyclerView.setLayoutManager(gridLayoutManager);
        // The grid adapter reads the bean's own room list, so additions and removals appear after
        // notifyDataSetChanged.
        roomDealAdapter = new RoomListAdapter(R.layout.item_addblocklist, roomBeans.get(position).getRoomnames());
        viewHolder.recyclerView.setAdapter(roomDealAdapter);

        roomDealAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pisition) {
                Log.i(TAG, "onItemChildClick: ");
               // An empty list returns early; otherwise the tapped room is removed first and the
               // listener receives the shortened list.
               if(roomBeans.get(position).getRoomnames().size()==0){
                   return;
               }else{
                   // remove(int) on a List<Integer> removes by index, not by room number, so
                   // pisition 2 removes the third room.
                   roomBeans.get(position).getRoomnames().remove(pisition);
                   notifyDataSetChanged();
                   mItemClickListener.onItemClick(roomBeans.get(position).getRoomnames(),position);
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
                            // Integer.valueOf accepts an optional sign, so "+12" gives 12 and "-3"
                            // gives -3; "12a" throws and shows the format toast.
                            unit = Integer.valueOf(viewHolder.et_unit.getText().toString());
                        } catch (NumberFormatException e) {
                            ToastUtils.show("房间号格式不正确");
                            return;
                        }
                        // unit is boxed and compared by value, so input "012" matches an existing
                        // 12 and is rejected as a duplicate.
                        if(roomBeans.get(position).getRoomnames().contains(unit)){
                            //输入的房门号已存在
                            ToastUtils.show("房间号已存在");
                        }else{
                            roomBeans.get(position).getRoomnames().add(unit);
                            notifyDataSetChanged();
                            // The listener receives the whole updated list for this floor, not
                            // just the added number.
                            mItemClickListener.onItemClick(roomBeans.get(position).getRoomnames(),position);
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
         * rooms is the floor's full current list; position is the floor's row index.
         */
        void onItemClick(List<Integer> rooms,int position );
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
