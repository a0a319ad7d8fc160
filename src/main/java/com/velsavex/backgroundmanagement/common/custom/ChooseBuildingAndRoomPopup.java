/*
 * Shows a two-pane bottom sheet for picking a building and then one of its available rooms, and
 * reports the choices through OnItemClickListener. The left pane holds two tabs, and
 * BuildingInfoAdapter keeps the selected index. The right pane swaps between ChooseRoomAdapter for
 * buildings and ChooseRoomAdapter2 for rooms. Picking a building records its name and posts to
 * availableRooms; a status of "0" refills the shared room list and switches to the room tab.
 * Picking a room appends its name, reports the combined text and dismisses. Given a
 * DeviceDataBean, the sheet preloads that device's building and highlights its room.
 */
package com.velsavex.backgroundmanagement.common.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.ChooseRoomAdapter;
import com.velsavex.backgroundmanagement.adapter.ChooseRoomAdapter2;
import com.velsavex.backgroundmanagement.bean.DistrictBean;
import com.velsavex.backgroundmanagement.bean.InDoorDeviceRoom;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.DeviceDataBean;
import com.velsavex.backgroundmanagement.community.bean.DoorBean;
import com.velsavex.backgroundmanagement.community.utils.DensityUtils;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseBuildingAndRoomPopup extends BottomPopupView {


    private RecyclerView rcBuildingInfo;
    /**
     * Right pane. Its adapter is swapped between chooseRoomAdapter and chooseRoomAdapter2 rather
     * than holding both lists at once.
     */
    private RecyclerView rcBuildingInfoDetail;
    /**
     * Tab labels: index 0 is the building tab and index 1 the room tab. selectBuilding uses the
     * same index to pick the label it reports.
     */
    List<String> chooseRoomItem = new ArrayList<>();
    private BuildingInfoAdapter buildingInfoAdapter;
    private ChooseRoomAdapter chooseRoomAdapter;
    private ChooseRoomAdapter2 chooseRoomAdapter2;
    /**
     * Builds the text reported on a room pick. selectDetailInfo clears it and sets it to the
     * building name, then selectRoom appends the room name with no separator, so building A and
     * room 101 give A101.
     */
    private StringBuilder chooseBuildingRoomSb = new StringBuilder();

    /**
     * Shared by both requests and by chooseRoomAdapter2, which is built on this very list, so
     * clearing and refilling it in a callback is what changes the room rows shown.
     */
    List<InDoorDeviceRoom> inDoorDeviceRooms = new ArrayList<>();
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    OnItemClickListener onItemClickListener;
    private List<DistrictBean> mDistrictList;
    private String choosedRoomName;
    /**
     * Non-null only through the four-argument constructor. That case, together with
     * choosedRoomName, marks editing an existing device.
     */
    private DeviceDataBean mDeviceDataBean;

    public ChooseBuildingAndRoomPopup(Context context) {
        super(context);
    }


    public ChooseBuildingAndRoomPopup(Context context, OnItemClickListener onItemClickListener
    ) {
        super(context);
        this.onItemClickListener = onItemClickListener;
    }

    public ChooseBuildingAndRoomPopup(Context context, OnItemClickListener onItemClickListener, List<DistrictBean> districtList
    ) {
        super(context);
        this.onItemClickListener = onItemClickListener;
        this.mDistrictList = districtList;
    }

    public ChooseBuildingAndRoomPopup(Context context, OnItemClickListener onItemClickListener, List<DistrictBean> districtList, DeviceDataBean deviceDataBean) {
        super(context);
        this.onItemClickListener = onItemClickListener;
        this.mDistrictList = districtList;
        // Only the first door is read, so the bean must carry at least one door. Its room name is
        // what chooseRoomAdapter2 later highlights.
        choosedRoomName = deviceDataBean.getDoors().get(0).getRoom_name();
        mDeviceDataBean = deviceDataBean;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.community_choose_building_room;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rcBuildingInfo = findViewById(R.id.rc_building_info);
        rcBuildingInfoDetail = findViewById(R.id.rc_building_info_detail);
        findViewById(R.id.iv_close).setOnClickListener(v->{
            dismiss();
        });

        // The labels are added before initView because the editing path there calls
        // selectBuilding(null, 0), which reads chooseRoomItem.get(0).
        chooseRoomItem.add("楼房");
        chooseRoomItem.add("房间号");
        initView();
    }

    /**
     * Ignores its argument and shows the inDoorDeviceRooms field, which the request callbacks fill
     * before calling showRooms. It first selects tab 1, which also reports onLeftItemClick for the
     * room tab. It then puts the room adapter in the right pane and marks the device's room when
     * editing.
     */
    public void setRooms(List<InDoorDeviceRoom> inDoorDeviceRooms) {
        selectBuilding(null, 1);
        Log.d("TAG", "setRooms " + this.inDoorDeviceRooms.toString());
        rcBuildingInfoDetail.setAdapter(chooseRoomAdapter2);
        if (choosedRoomName != null) {
            chooseRoomAdapter2.setChoosedRoom(choosedRoomName);
        }
        chooseRoomAdapter2.notifyDataSetChanged();
    }

    private int findRoomDetailPosition(String choosedRoomName) {
        for (int i = 0; i < inDoorDeviceRooms.size(); i++) {
            if (choosedRoomName.equals(inDoorDeviceRooms.get(i).roomname)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the index of the district whose name equals the first door's floor_name, or 0 when
     * none matches. Both mDistrictList and mDeviceDataBean must be set.
     */
    private int findBuildingPosition() {
        for (int i = 0; i < mDistrictList.size(); i++) {
            if (mDistrictList.get(i).getName().equals(mDeviceDataBean.getDoors().get(0).getFloor_name())) {
                return i;
            }
        }
        return 0;
    }

    public static void MoveToPosition(LinearLayoutManager manager, int n) {
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }

    /**
     * Puts the building adapter back in the right pane and replaces its rows. mDistrictList is
     * updated as well, so selectDetailInfo indexes the same list the adapter shows.
     */
    public void setBuildings(List<DistrictBean> districtList) {
        this.mDistrictList = districtList;
        rcBuildingInfoDetail.setAdapter(chooseRoomAdapter);
        if (mDeviceDataBean != null) {
            chooseRoomAdapter.setChoosedDistrict(mDeviceDataBean);
        }
        chooseRoomAdapter.setNewData(districtList);
    }

    private void showBuildingDetail() {
        setBuildings(mDistrictList);
    }

    private void initView() {
        rcBuildingInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        buildingInfoAdapter = new BuildingInfoAdapter(R.layout.item_choose_building_room, chooseRoomItem);
        rcBuildingInfo.setAdapter(buildingInfoAdapter);
        // Only the building tab reacts to taps. Tapping the room tab does nothing, so the room
        // list is reached only by picking a building.
        buildingInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {
                    selectBuilding(view, position);
                }
            }
        });

        rcBuildingInfoDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        chooseRoomAdapter = new ChooseRoomAdapter(R.layout.item_choose_building_room_detail, mDistrictList);
        rcBuildingInfoDetail.setAdapter(chooseRoomAdapter);

        chooseRoomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mDistrictList, which matches the rows as long as
                // setBuildings gave the adapter that same list.
                selectDetailInfo(view, position);
            }
        });

        chooseRoomAdapter2 = new ChooseRoomAdapter2(R.layout.item_choose_building_room_detail, inDoorDeviceRooms);

        chooseRoomAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped room, then selectRoom reports it and closes the sheet.
                chooseRoomAdapter2.setChoosedRoom(inDoorDeviceRooms.get(position).roomname);
                selectRoom(inDoorDeviceRooms.get(position));
            }
        });
        // editing an existing device: preload its building and room
        if (choosedRoomName != null) {
            // getChoosedRoom only starts the request. selectBuilding(null, 0) then shows the
            // building list, and the switch to the room tab comes later from the response, if the
            // device's room is among those returned.
            getChoosedRoom();
            selectBuilding(null, 0);

        }

    }

    /**
     * Reports the room object, then the building-plus-room text with index 1, then dismisses. Both
     * callbacks are skipped when no listener was given.
     */
    private void selectRoom(InDoorDeviceRoom inDoorDeviceRooms) {
        if (onItemClickListener != null) {
            onItemClickListener.onRoomClick(inDoorDeviceRooms);
        }
        chooseBuildingRoomSb.append(inDoorDeviceRooms.roomname);
        if (onItemClickListener != null) {
            onItemClickListener.onRightItemClick(chooseBuildingRoomSb.toString(), 1);
        }
        dismiss();
    }


    /**
     * Acts only while tab 0 is selected, which is when the right pane lists buildings. It resets
     * the accumulated text to the building name before fetching that building's rooms.
     */
    private void selectDetailInfo(View view, int position) {
        int pos = buildingInfoAdapter.getPosition();
        Log.d("TAG", "SelectDetailInfo " + pos);
        if (pos == 0) {
            chooseBuildingRoomSb.delete(0, chooseBuildingRoomSb.length());
            DistrictBean districtBean = mDistrictList.get(position);
            chooseBuildingRoomSb.append(districtBean.getName());
            getHome(districtBean);
        }

    }

    private void getChoosedRoom() {
        // Picks the device's building by floor name, or the first building when none matches.
        int positon = findBuildingPosition();
        DistrictBean districtBean = mDistrictList.get(positon);
        getHomeWithChoosedRoomName(districtBean);

    }


    private boolean isFound;

    /**
     * Posts the same availableRooms request as getHome, but shows the rooms only when one of them
     * has the device's room_id. The caller ignores the returned value; the work that matters
     * happens in the callback.
     */
    private synchronized boolean getHomeWithChoosedRoomName(DistrictBean districtBean) {
        // Reset so that a match from an earlier response cannot carry over.
        isFound = false;
        JSONObject obj = new JSONObject();
        try {
            // The body carries the group id saved in SharedPreferences, which is empty when none
            // is stored, plus the building's unit id and name.
            obj.put("groupid", SpUtil.getString(getContext(), SharepreferenceString.GROUPID, ""));
            obj.put("department_id", districtBean.getUnit_id());
            obj.put("department_name", districtBean.getName());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        EasyHttp.post("/facex/api/v2/district/availableRooms")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(obj.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            Log.d("TAG", "EditIndoor -> " + s + "   " + mDeviceDataBean.getDoors().get(0).getRoom_id());
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.optString("status");
                            // Cleared before the status check, so a status other than "0" leaves
                            // the room list with no rows.
                            inDoorDeviceRooms.clear();

                            if ("0".equals(status)) {
                                JSONArray data = jsonObject.getJSONObject("data").getJSONArray("rooms");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject roomDevice = data.getJSONObject(i);
                                    Log.d("TAG", "roomDevice " + roomDevice.toString());
                                    InDoorDeviceRoom inDoorDeviceRoom = new InDoorDeviceRoom();
                                    inDoorDeviceRoom.roomname = roomDevice.optString("roomname");
                                    inDoorDeviceRoom.limit_resident_num = roomDevice.optInt("limit_resident_num");
                                    inDoorDeviceRoom.already_live_num = roomDevice.optInt("already_live_num");
                                    inDoorDeviceRoom.has_indoor_machine = roomDevice.optBoolean("has_indoor_machine");
                                    inDoorDeviceRoom.room_id = roomDevice.optInt("room_id");
                                    inDoorDeviceRooms.add(inDoorDeviceRoom);

                                    // Compares the numeric room_id against the first door's.
                                    // Without a match the sheet stays on the building list.
                                    if ((inDoorDeviceRoom.room_id == mDeviceDataBean.getDoors().get(0).getRoom_id())) {
                                        isFound = true;
                                    }
                                }

                                if (isFound) showRooms();
                            }
                        } catch (Exception e) {

                        }

                    }

                    // Failures are ignored and leave the sheet as it was.
                    @Override
                    public void onError(ApiException e) {

                    }
                });

        if (isFound) {
            return true;

        } else {
            return false;
        }
    }



    /**
     * Moves the highlight to the given tab. For tab 0 it also loads the building list into the
     * right pane; for tab 1 it only changes the highlight, because setRooms swaps the adapter
     * itself. Either way the tab label and index go to onLeftItemClick.
     */
    private void selectBuilding(View view, int position) {
        String positionDesc = chooseRoomItem.get(position);
        Log.d("ChooseBuilding", positionDesc);

        if (position == 1) {
            buildingInfoAdapter.setPosition(1);
            buildingInfoAdapter.notifyDataSetChanged();

        } else if (position == 0) {
            buildingInfoAdapter.setPosition(0);
            buildingInfoAdapter.notifyDataSetChanged();
            showBuildingDetail();
        }

        if (onItemClickListener != null) {
            onItemClickListener.onLeftItemClick(positionDesc, position);
        }
    }


    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * Called when a building is picked. On a status of "0" it rebuilds inDoorDeviceRooms from
     * data.rooms, reading each field with opt calls so that missing keys become empty or zero, and
     * then hands off to showRooms.
     */
    public void getHome(DistrictBean districtBean) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("groupid", SpUtil.getString(getContext(), SharepreferenceString.GROUPID, ""));
            obj.put("department_id", districtBean.getUnit_id());
            obj.put("department_name", districtBean.getName());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        EasyHttp.post("/facex/api/v2/district/availableRooms")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(obj.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            Log.d("TAG", "EditIndoor -> " + s);
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.optString("status");
                            inDoorDeviceRooms.clear();

                            if ("0".equals(status)) {
                                JSONArray data = jsonObject.getJSONObject("data").getJSONArray("rooms");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject roomDevice = data.getJSONObject(i);
                                    Log.d("TAG", "roomDevice " + roomDevice.toString());
                                    InDoorDeviceRoom inDoorDeviceRoom = new InDoorDeviceRoom();
                                    inDoorDeviceRoom.roomname = roomDevice.optString("roomname");
                                    inDoorDeviceRoom.limit_resident_num = roomDevice.optInt("limit_resident_num");
                                    inDoorDeviceRoom.already_live_num = roomDevice.optInt("already_live_num");
                                    inDoorDeviceRoom.has_indoor_machine = roomDevice.optBoolean("has_indoor_machine");
                                    inDoorDeviceRoom.room_id = roomDevice.optInt("room_id");
                                    inDoorDeviceRooms.add(inDoorDeviceRoom);
                                }

                                // Called even when the rooms array is empty; showRooms decides
                                // whether that means a toast or an empty list.
                                showRooms();
                            }
                        } catch (Exception e) {

                        }

                    }

                    // Failures are ignored, so the right pane keeps showing the buildings.
                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    @Override
    protected void onDismiss() {
    }

    public interface OnItemClickListener {

        void onLeftItemClick(String d, int position);

        void onRightItemClick(String d, int position);

        void onBuildingClick(DistrictBean d);

        void onRoomClick(InDoorDeviceRoom inDoorDeviceRooms);
    }


    /**
     * Draws the two tab labels and keeps the selected one in position, which starts at 0 so the
     * building tab is highlighted first.
     */
    static class BuildingInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        int position;

        public BuildingInfoAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
            position = 0;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_choose_building_room, item);
            // Registers the row container for child clicks, which is what makes the popup's
            // setOnItemChildClickListener fire for the tabs.
            helper.addOnClickListener(R.id.rl_choose_building_room);

        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position1) {
            // Runs the base binding first, then paints the selected row white and every other row
            // light grey. Callers must call notifyDataSetChanged after setPosition for the colours
            // to follow.
            super.onBindViewHolder(holder, position1);

            // highlight the selected tab
            if (position == position1) {
                holder.setBackgroundColor(R.id.tv_choose_building_room, Color.parseColor("#ffffff"));
            } else {
                holder.setBackgroundColor(R.id.tv_choose_building_room, Color.parseColor("#F7F7F7"));
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return this.position;
        }
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet height at a size DensityUtils derives from 661 in its COMPLEX_UNIT_MM
        // unit.
        return (int) DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_MM, 661.0F, getContext());
    }

    private void showRooms() {
        // When editing, an empty room list shows a short toast and keeps the building list.
        // Otherwise the rooms are shown, even when there are none.
        if (inDoorDeviceRooms.size() == 0 && choosedRoomName != null) {
            Toast.makeText(getContext(), "无房间", Toast.LENGTH_SHORT).show();
        } else {
            setRooms(inDoorDeviceRooms);
        }
    }

}
