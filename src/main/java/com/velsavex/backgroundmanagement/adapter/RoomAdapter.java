/*
 * Shows one card per district unit with its room and resident totals and a horizontal list of its
 * doors; each bind gives the card a new DistrictAdapter. Taps on the add, edit and unit views go
 * to the registered OnItemClickListener with the card position. Tapping a door opens a popup with
 * edit, device and delete choices: edit and device start an activity with the door's ids and names
 * as extras, and delete asks for confirmation before deleteFloor sends a PUT request. deleteFloor,
 * deleteFail and deleteSuccess share mLoadingPopup, so a result handler dismisses the popup that
 * the latest deleteFloor call showed.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.DistrictBean;
import com.velsavex.backgroundmanagement.bean.DistrictFloorBean;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.funtion.child.room.device.DistrictDeviceActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.edit.EditBlockDoorActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.ViewHolder> {
    private Context context;
    /**
     * Refers only to the nested adapter made by the most recent bind; each card's RecyclerView
     * keeps its own instance through setAdapter.
     */
    private DistrictAdapter districtAdapter;
    private List<DistrictBean> mDistrictBeans;
    private OnItemClickListener mItemClickListener;
    private List<Integer> roomList;
    /**
     * Rebuilt each time edit is chosen from the floor names of the tapped card's doors, then sent
     * as the "names" extra.
     */
    private List<String> blockDoorname;
    /**
     * Recomputed on every bind from two stored preference flags rather than set once.
     */
    private boolean isDg = false;
    /**
     * Holds the subscription returned by the most recent delete request.
     */
    private Disposable mDeleteDisposable;//删除楼栋门的消息
    /**
     * Shown by deleteFloor and dismissed by deleteFail or deleteSuccess.
     */
    private LoadingPopupView mLoadingPopup;
    /**
     * One interceptor instance is reused for every delete request from this adapter.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();


    /**
     * The list is kept by reference, so deleteSuccess removes doors from the caller's beans
     * directly.
     */
    public RoomAdapter(Context context, List<DistrictBean> districtBeans) {
        this.mDistrictBeans = districtBeans;
        this.context = context;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.community_item_district,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(RoomAdapter.ViewHolder viewHolder, int position) {
        // Either the ISDG or the IS_RENTAL preference being true is enough; both default to false
        // when absent.
        isDg = SpUtil.getBoolean(context, SharepreferenceString.ISDG,false) ||
                SpUtil.getBoolean(context, SharepreferenceString.IS_RENTAL,false);
        viewHolder.tv_room.setText(String.valueOf(mDistrictBeans.get(position).getTotal_rooms()));
        viewHolder.tv_property.setText(String.valueOf(mDistrictBeans.get(position).getTotal_users()));
        viewHolder.tv_district.setText(String.valueOf(mDistrictBeans.get(position).getName()));

        // GONE hides the edit control and takes its space out of the card layout as well.
        if (isDg) {
            viewHolder.tv_edit.setVisibility(View.GONE);
        }

        viewHolder.rv_district.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The nested adapter reads the bean's own door list, so a removal from that list appears
        // after the next notifyDataSetChanged.
        districtAdapter = new DistrictAdapter(R.layout.community_item_district_door, mDistrictBeans.get(position).getDistrictFloorBeanList());

        viewHolder.rv_district.setAdapter(districtAdapter);
        // Click listeners are attached only if a listener was registered before this bind; all
        // three views report the same card position, and the receiver tells them apart by the View
        // argument.
        if (mItemClickListener != null) {

            viewHolder.tv_addblock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(position, v);
                }
            });
            viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(position, v);
                }
            });
            viewHolder.rl_unit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(position, v);
                }
            });
        }

        // Inside this callback positions is the door index in the nested list, while position is
        // the card index captured when the card was bound.
        districtAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int positions) {
                // The popup is anchored to the tapped door view; the empty icon array means the
                // three choices have no icons.
                new XPopup.Builder(context)
                        .atView(view)
                        .asAttachList(new String[]{"编辑", "设备", "删除"},
                                new int[]{},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position1, String text) {
                                        // The branch is chosen by the label text; a label that is
                                        // neither edit nor device, which here means delete, falls
                                        // to the last branch.
                                        if (text.equals("编辑")) {

                                            // Example: a card whose doors are named A and B gives
                                            // the list [A, B]; a card with no doors leaves it
                                            // empty.
                                            blockDoorname = new ArrayList<>();
                                            if(mDistrictBeans.get(position).getDistrictFloorBeanList().size()!=0){
                                                for (int i = 0; i < mDistrictBeans.get(position).getDistrictFloorBeanList().size(); i++) {
                                                    blockDoorname.add(mDistrictBeans.get(position).getDistrictFloorBeanList().get(i).getFloor_name());

                                                }
                                                }
                                            Intent intent = new Intent(context, EditBlockDoorActivity.class);
                                            intent.putExtra("id", mDistrictBeans.get(position).getDistrictFloorBeanList().get(positions).getFloor_id());
                                            intent.putExtra("name",mDistrictBeans.get(position).getDistrictFloorBeanList().get(positions).getFloor_name());
                                            // The cast picks the putExtra(String, Serializable)
                                            // overload; ArrayList implements Serializable.
                                            intent.putExtra("names", (Serializable) blockDoorname);
                                            context.startActivity(intent);
                                        } else if (text.equals("设备")) {
                                            //跳转到设备页
                                            Intent intent = new Intent(context, DistrictDeviceActivity.class);
                                            intent.putExtra("floor_id", mDistrictBeans.get(position).getDistrictFloorBeanList().get(positions).getFloor_id());
                                            intent.putExtra("unit_id", mDistrictBeans.get(position).getUnit_id());
                                            intent.putExtra("name",mDistrictBeans.get(position).getDistrictFloorBeanList().get(positions).getFloor_name());
                                            // This path always sets isCommonDoor to true for the
                                            // device screen.
                                            intent.putExtra("isCommonDoor",true);
                                            context.startActivity(intent);
                                        } else {

                                            // Delete goes through the confirmation dialog first;
                                            // it passes both indices so the same door can be
                                            // removed from the list on success.
                                            deleteDialogShow(position,positions,mDistrictBeans.get(position).getDistrictFloorBeanList().get(positions).getFloor_id());
                                        }


                                    }
                                })
                        .show();
            }
        });

        // The inflated view has no parent, and the nested adapter shows it only when the card's
        // door list is empty.
        View view = LayoutInflater.from(context).inflate(R.layout.nodata_room, null);

        districtAdapter.setEmptyView(view);
    }

    /**
     * Builds a custom dialog that cannot be cancelled; the confirm button starts deleteFloor and
     * both buttons close the dialog.
     */
    public void deleteDialogShow(int position,int positions,String id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);  //先得到构造器
        final View dialogView = View.inflate(context, R.layout.dialog_community_delete, null);
        TextView tv_comfirm = dialogView.findViewById(R.id.tv_comfirm);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tv_message = dialogView.findViewById(R.id.tv_message);
        tv_message.setText("确定删除该楼房门？");
        builder.setView(dialogView);
        final AlertDialog dialog = builder.show();
        // A ColorDrawable with value 0 is fully transparent, so only the inflated layout's own
        // background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // With cancelling off, a back press or outside tap does not close the dialog; the two
        // buttons are the only way out.
        dialog.setCancelable(false);
        tv_comfirm.setOnClickListener(v -> {

            // The request runs asynchronously, so the dialog closes while the loading popup from
            // deleteFloor stays on screen.
            deleteFloor(position, positions, id);
            dialog.dismiss();
        });
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
    }
    @Override
    public int getItemCount() {
        // An empty list yields 0, the same result as size(); the list must not be null.
        return mDistrictBeans.isEmpty() ? 0 : mDistrictBeans.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    //定义接口
    public interface OnItemClickListener {
        /**
         * position is the card index; view is the control that was tapped: the add, edit or unit
         * view.
         */
        void onItemClick(int position, View view);
    }

    /**
     * Looks up the card's views once per inflated card so that each bind can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_room, tv_property, tv_district, tv_addblock, tv_edit;
        RecyclerView rv_district;
        RelativeLayout rl_unit;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_room = itemView.findViewById(R.id.tv_room);
            tv_property = itemView.findViewById(R.id.tv_property);
            tv_district = itemView.findViewById(R.id.tv_district);
            tv_addblock = itemView.findViewById(R.id.tv_addblock);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            rv_district = itemView.findViewById(R.id.rv_district);
            rl_unit = itemView.findViewById(R.id.rl_unit);

        }
    }


    /**
     * Shows a loading popup, builds a JSON body from the stored group id and email plus the door
     * id, and sends it as a PUT with a bearer token; the callbacks send the result to
     * deleteSuccess or deleteFail.
     */
    public void deleteFloor(int position, int positions, String id) {
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(context).asLoading("正在删除").show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", SpUtil.getString(context, SharepreferenceString.GROUPID, ""));
            jsonObject.put("email", SpUtil.getString(context, SharepreferenceString.EMAIL, ""));
            // The door id is sent as a number, so id must be a decimal integer string such as
            // "12"; a non-numeric id throws NumberFormatException here, which the JSONException
            // handler does not catch.
            jsonObject.put("floorid", Integer.valueOf(id));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        mDeleteDisposable =
                EasyHttp.put("/facex/api/v2/district/unit/delDoor")
                        .headers("Authorization", "Bearer " + UserInfo.token)
                        .addInterceptor(mti)
                        .upJson(jsonObject.toString())
                        .execute(new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                // A network or API error shows the failure toast and leaves the
                                // door list unchanged.
                                deleteFail();
                            }

                            @Override
                            public void onSuccess(String s) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);

                                    // Only a status of 0 counts as success, and any other status
                                    // is a failure; a body that is not JSON or has no status goes
                                    // to the catch block, where neither result handler runs.
                                    if (jsonObject.getInt("status") == 0) {
                                        deleteSuccess(position, positions);
                                    } else {
                                        deleteFail();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                        });

    }

    /**
     * Closes the loading popup and shows a failure toast without touching the list.
     */
    private void deleteFail() {
        mLoadingPopup.dismiss();

        ToastUtils.show("删除失败");
    }

    /**
     * Removes the door using the card and door indices captured when the popup was opened.
     */
    private void deleteSuccess(int position, int positions) {
        mLoadingPopup.dismiss();
        ToastUtils.show("删除成功");
        // remove(int) removes by index, so positions 1 deletes the card's second door.
        mDistrictBeans.get(position).getDistrictFloorBeanList().remove(positions);

        // Rebinding every card gives each one a new nested adapter over its current door list, so
        // the removed door disappears.
        notifyDataSetChanged();
    }

}
