/*
 * Shows one unit's floors and their rooms in an expandable list, and lets the user select rooms
 * and then transfer, edit, delete or configure them in bulk. Each onResume hides the action bar
 * (rl_manager), fetches the unit over HTTP and rebuilds districtManagerBeans in place, which the
 * adapter also holds. Selection lives on the beans as isSelectedOr flags. Each action button first
 * runs a collector (dealRoom, tranferRoom, editRoom or editMoreManager) that scans those flags
 * into a field, then checks that the result is not empty before opening another screen or the
 * delete dialog. setManagerSize keeps the list's bottom margin in step with whether the bar is
 * visible.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.manager;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.DistrictManagerAdapter;
import com.velsavex.backgroundmanagement.bean.DealRoomBean;
import com.velsavex.backgroundmanagement.bean.DistrictManagerBean;
import com.velsavex.backgroundmanagement.bean.DistrictManagerDataBean;
import com.velsavex.backgroundmanagement.bean.EditRoomDateBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.view.MyExpandableListView;
import com.velsavex.backgroundmanagement.community.funtion.child.room.add.AddRoomActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @Desc 区域管理
 */
public class DistrictManagerActivity extends BaseActivity {

    @BindView(R.id.cb_all_select)
    CheckBox cbAllSelect;

    @BindView(R.id.tv_delete)
    TextView tv_delete;

    @BindView(R.id.tv_edit)
    TextView tv_edit;

    @BindView(R.id.tv_transfer)
    TextView tv_transfer;

    /**
     * Bar holding the bulk actions; it is visible only while at least one floor or room is
     * selected.
     */
    private RelativeLayout rl_manager;
    private LinearLayout ly_title;

    private TextView tv_floor, tv_count;
    private ImageView iv_add;
    private LinearLayout ly_manager;

    private MyExpandableListView rv_district;
    /**
     * Interceptor added to both the fetch and the delete request.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private DistrictManagerAdapter districtManagerAdapter;

    /**
     * Final because the adapter keeps this same list; it is cleared and refilled in place, never
     * replaced.
     */
    private final List<DistrictManagerBean> districtManagerBeans = new ArrayList<>();


    private Disposable getDistrictInfoDisposable, deleteDisposable;
    /**
     * Outputs of the collector methods, rebuilt on each button click before they are read.
     */
    private List<DealRoomBean> dealRoomBeans;
    private DealRoomBean dealRoomBean;
    private List<Integer> room_num;
    private List<String> roomname;
    /**
     * Filled by both editRoom and editMoreManager, and each clears it first, so it holds whatever
     * the last collector produced.
     */
    private final List<EditRoomDateBean> editRoomDateBeans = new ArrayList<>();
    /**
     * Size of rl_manager from its layout params, captured once in initData; only the height is
     * used, as a bottom margin.
     */
    private int manager_width, manager_height;

    /**
     * Recomputed on every item click: true when any floor or room is selected.
     */
    private boolean isHide = false;
    /**
     * Number of selected rooms found by the last dealRoom; used both for the empty check and in
     * the delete message.
     */
    private int count = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_districtmanager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler; those fields stay null until this
        // runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tv_floor = findViewById(R.id.tv_floor);
        tv_count = findViewById(R.id.tv_count);
        rv_district = findViewById(R.id.rv_district);
        rl_manager = findViewById(R.id.rl_manager);
        ly_title = findViewById(R.id.ly_title);
        iv_add = findViewById(R.id.iv_add);
        ly_manager = findViewById(R.id.ly_manager);
        // Must follow the findViewById calls, because initAdapter uses rv_district.
        initAdapter();
    }

    @Override
    protected void initData() {
        // If either preference flag is set, the screen becomes partly read-only: edit, delete and
        // add are hidden, while transfer, "more" and selection stay available.
        if (SpUtil.getBoolean(getApplication(), SharepreferenceString.ISDG, false) ||
                SpUtil.getBoolean(getApplication(), SharepreferenceString.IS_RENTAL, false)) {
            tv_edit.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
            iv_add.setVisibility(View.GONE);
        }
        // The raw width and height from the layout are stored, so a fixed size in the XML arrives
        // here as pixels.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_manager.getLayoutParams();
        manager_width = params.width;
        manager_height = params.height;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return from a child screen, so the list is reloaded
        // and the bar hidden; selections are lost because the beans are rebuilt.
        rl_manager.setVisibility(View.GONE);
        setManagerSize();
        getDistrictInfo();
    }

    @OnClick({R.id.tv_more, R.id.iv_back, R.id.tv_transfer,R.id.tv_delete, R.id.tv_edit, R.id.iv_add, R.id.cb_all_select})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                // The unit id this screen was opened with is passed on unchanged.
                Intent intent = new Intent(this, AddRoomActivity.class);
                intent.putExtra("unit_id", getIntent().getStringExtra("unit_id"));
                startActivity(intent);
                break;
            case R.id.cb_all_select: //全选
                // Checking "select all" shows the bar; unchecking clears every selection and
                // hides it.
                if (cbAllSelect.isChecked()) {
                    districtManagerAdapter.selectAll();
                    rl_manager.setVisibility(View.VISIBLE);
                    setManagerSize();
                } else {
                    districtManagerAdapter.unSelectAll();
                    rl_manager.setVisibility(View.GONE);
                    setManagerSize();
                }
                break;
            case R.id.tv_transfer:
                // tranferRoom must run first so roomname reflects the current selection; only room
                // names are passed on, as a Serializable list.
                tranferRoom();
                if (roomname.size() == 0) {
                    ToastUtils.show("请勾选房间");
                    return;
                }
                Intent intent2 = new Intent(this, TransferRoomActivity.class);
                intent2.putExtra("transfer", (Serializable) roomname);
                intent2.putExtra("unit_id", getIntent().getStringExtra("unit_id"));
                startActivity(intent2);
                break;
            case R.id.tv_edit:
                // editRoom refills editRoomDateBeans with floor number and old name for each
                // selected room.
                editRoom();
                if (editRoomDateBeans.size() == 0) {
                    ToastUtils.show("请勾选房间");
                    return;
                }
                Intent intent1 = new Intent(this, EditRoomActivity.class);
                intent1.putExtra("edit", (Serializable) editRoomDateBeans);
                intent1.putExtra("unit_id", getIntent().getStringExtra("unit_id"));
                startActivity(intent1);
                break;
            case R.id.tv_delete:
                // dealRoom sets count and dealRoomBeans, and deleteRoom later reads dealRoomBeans
                // after the dialog is confirmed.
                dealRoom();
                if (count == 0) {
                    ToastUtils.show("请勾选房间");
                    return;
                }
                deleteDialogShow(getIntent().getStringExtra("unit_id"));
                break;
            case R.id.tv_more:
                // editMoreManager fills the richer per-room data; the popup listener reads
                // editRoomDateBeans when an entry is picked, not when the popup opens.
                editMoreManager();
                if (editRoomDateBeans.size() == 0) {
                    ToastUtils.show("请勾选房间");
                    return;
                }
                // Attach list anchored to the tapped view, without a background shadow and with an
                // empty icon array; the two entries are matched by their text.
                new XPopup.Builder(this)
                        .atView(v)
                        .hasShadowBg(false)
                        .asAttachList(new String[]{"限制房间人数", "配置房间信息"},
                                new int[]{}, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        if ("限制房间人数".equals(text)) {
                                            Intent intent = new Intent(DistrictManagerActivity.this, LimitCountActivity.class);
                                            intent.putExtra("edit", (Serializable) editRoomDateBeans);
                                            intent.putExtra("unit_name", tv_floor.getText().toString());
                                            startActivity(intent);
                                        } else if ("配置房间信息".equals(text)) {
                                            Intent intent = new Intent(DistrictManagerActivity.this, RoomSettingsActivity.class);
                                            intent.putExtra("edit", (Serializable) editRoomDateBeans);
                                            intent.putExtra("unit_name", tv_floor.getText().toString());
                                            startActivity(intent);
                                        }
                                    }
                                })
                        .show();
                break;

        }
    }

    /**
     * Fetches the unit with the group id from preferences and the unit id from the intent. Only a
     * status of 0 passes "data" on to getinfoSuccess; other statuses and request errors leave the
     * current list unchanged.
     */
    public void getDistrictInfo() {
        getDistrictInfoDisposable = EasyHttp.get("/facex/api/v2/district/new_unit")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""))
                .params("unit_id", getIntent().getStringExtra("unit_id"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                jsonObject = jsonObject.getJSONObject("data");
                                getinfoSuccess(jsonObject);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Fills the header and rebuilds the floor list. For example, floor_no 12 and
     * negative_floor_num 2 give "12层+负楼2层", and a missing negative_floor_num shows 0. A
     * JSONException partway through leaves the floors added so far in the list.
     */
    private void getinfoSuccess(JSONObject jsonObject) {
        try {
            tv_floor.setText(jsonObject.getString("unit_name"));
            tv_count.setText(jsonObject.getString("floor_no") + "层+负楼" + jsonObject.optInt("negative_floor_num",0) + "层");
            districtManagerBeans.clear();

            JSONArray floorArray = jsonObject.getJSONArray("floor_info");
            if (floorArray != null) {
                // floor_info is walked from last to first; the sort below sets the final order
                // anyway.
                for (int i = (floorArray.length() - 1); i >= 0; i--) {
                    JSONObject floorObject = floorArray.getJSONObject(i);
                    DistrictManagerBean districtManagerBean = new DistrictManagerBean();
                    districtManagerBean.setFloor_name(floorObject.getString("floor_name"));
                    districtManagerBean.setId(floorObject.getInt("id"));
                    districtManagerBean.setFloor_no(floorObject.getInt("floor_no"));
                    districtManagerBean.setRooms_count(floorObject.getInt("rooms_count"));
                    // room_infos is read as text and parsed again. Only a JSON array yields rooms;
                    // any other value, such as null, gives the floor an empty room list.
                    JSONTokener jsonTokener = new JSONTokener(floorObject.getString("room_infos"));
                    Object nextValue = jsonTokener.nextValue();
                    List<DistrictManagerDataBean> districtManagerDataBeans = new ArrayList<>();
                    if (nextValue instanceof JSONArray) {
                        JSONArray roomArray = (JSONArray) nextValue;
                        if (roomArray != null) {
                            for (int j = 0; j < roomArray.length(); j++) {
                                JSONObject roomObject = roomArray.getJSONObject(j);
                                DistrictManagerDataBean districtManagerDataBean = new DistrictManagerDataBean();
                                // Room id is required, and getInt throws without it; the other
                                // fields fall back to optX defaults: "" for the name, 0 for the
                                // counts, NaN for the areas.
                                districtManagerDataBean.setId(roomObject.getInt("id"));
                                districtManagerDataBean.setRoomname(roomObject.optString("roomname"));
                                districtManagerDataBean.setAlready_live_num(roomObject.optInt("already_live_num"));
                                districtManagerDataBean.setLimit_resident_num(roomObject.optInt("limit_resident_num"));
                                districtManagerDataBean.setShared_area(roomObject.optDouble("shared_area"));
                                districtManagerDataBean.setTotal_area(roomObject.optDouble("total_area"));
                                Log.d("TAG", "DistrictManage  " + districtManagerDataBean.toString());
                                districtManagerDataBeans.add(districtManagerDataBean);
                            }
                        }
                    }
                    districtManagerBean.setDistrictManagerDataBeans(districtManagerDataBeans);
                    districtManagerBeans.add(districtManagerBean);
                    // Sorted and the adapter notified after each floor is added, so the list ends
                    // in ascending floor_no order, for example -2, -1, 1, 2.
                    Collections.sort(districtManagerBeans, comparator);
                    districtManagerAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Orders floors by floor_no ascending through subtraction; for example, floors 3 and -1 give
     * 4, so -1 comes first. Equal floor numbers return -1.
     */
    Comparator<DistrictManagerBean> comparator = new Comparator<DistrictManagerBean>() {
        @Override
        public int compare(DistrictManagerBean o1, DistrictManagerBean o2) {
            if (o1.getFloor_no() != o2.getFloor_no()) {
                return o1.getFloor_no() - o2.getFloor_no();
            } else {
                return -1;
            }
        }
    };



    /**
     * Puts the shared list into the expandable view with no group indicator or dividers. The click
     * listener recomputes bar visibility by checking every floor-level and room-level selection
     * flag; a single selected item anywhere shows the bar.
     */
    public void initAdapter() {
        districtManagerAdapter = new DistrictManagerAdapter(this, districtManagerBeans);
        rv_district.setAdapter(districtManagerAdapter);
        rv_district.setGroupIndicator(null);
        rv_district.setDivider(null);
        districtManagerAdapter.setItemClickListener(new DistrictManagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                isHide = false;
                for (int i = 0; i < districtManagerBeans.size(); i++) {
                    if (districtManagerBeans.get(i).isSelectedOr())
                        isHide = true;
                    for (int j = 0; j < districtManagerBeans.get(i).getDistrictManagerDataBeans().size(); j++) {
                        DistrictManagerDataBean districtManagerDataBean = districtManagerBeans.get(i).getDistrictManagerDataBeans().get(j);
                        if (districtManagerDataBean.isSelectedOr())
                            isHide = true;
                    }
                }
                if (isHide)
                    rl_manager.setVisibility(View.VISIBLE);
                else rl_manager.setVisibility(View.GONE);
                // Called after any visibility change so the list's bottom margin follows the bar.
                setManagerSize();
            }
        });

    }

    /**
     * Builds {group_id, unit_id, room_infos:[{floor_no, room_ids:[...]}]} from dealRoomBeans, so
     * dealRoom must have run first; the tv_delete branch ensures this. Floors with no selected
     * rooms still appear, with an empty room_ids. On a JSONException the trace is printed and the
     * request is still sent with the partly built body.
     */
    public void deleteRoom(String unit_id) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            jobj.put("unit_id", unit_id);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dealRoomBeans.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("floor_no", dealRoomBeans.get(i).getFloor_no());
                JSONArray room_num = new JSONArray();
                for (int j = 0; j < dealRoomBeans.get(i).getRoom_ids().size(); j++) {
                    room_num.put(j, dealRoomBeans.get(i).getRoom_ids().get(j));
                }
                jsonObject.put("room_ids", room_num);
                jsonArray.put(i, jsonObject);
            }
            jobj.put("room_infos", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // DELETE request with a JSON body. On status 0 the bar is hidden and the unit is fetched
        // again; a request error only shows a toast.
        deleteDisposable = EasyHttp.delete("/facex/api/v2/district/new_room/batch_del")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jobj.toString())
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("删除失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                ToastUtils.show("删除成功");
                                rl_manager.setVisibility(View.GONE);
                                setManagerSize();
                                getDistrictInfo();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Produces one DealRoomBean per floor, including floors with nothing selected, and counts the
     * selected rooms. For example, floor 1 with room 12 selected and floor 2 with nothing selected
     * give [{1,[12]},{2,[]}] and count 1. dealRoomBean and room_num are fields reused here as
     * temporaries.
     */
    public void dealRoom() {
        count = 0;
        dealRoomBeans = new ArrayList<>();
        for (int i = 0; i < districtManagerBeans.size(); i++) {
            dealRoomBean = new DealRoomBean();
            dealRoomBean.setFloor_no(districtManagerBeans.get(i).getFloor_no());
            room_num = new ArrayList<>();
            for (int j = 0; j < districtManagerBeans.get(i).getDistrictManagerDataBeans().size(); j++) {
                if (districtManagerBeans.get(i).getDistrictManagerDataBeans().get(j).isSelectedOr()) {
                    room_num.add(districtManagerBeans.get(i).getDistrictManagerDataBeans().get(j).getId());
                    count++;
                }
            }
            dealRoomBean.setRoom_ids(room_num);
            dealRoomBeans.add(dealRoomBean);
        }
    }

    /**
     * Collects the names of selected rooms, floor by floor in list order and then room by room.
     */
    public void tranferRoom() {
        roomname = new ArrayList<>();
        for (int i = 0; i < districtManagerBeans.size(); i++) {
            for (int j = 0; j < districtManagerBeans.get(i).getDistrictManagerDataBeans().size(); j++) {
                if (districtManagerBeans.get(i).getDistrictManagerDataBeans().get(j).isSelectedOr()) {
                    roomname.add(districtManagerBeans.get(i).getDistrictManagerDataBeans().get(j).getRoomname());
                }
            }
        }
    }

    /**
     * One entry per selected room, holding its floor's floor_no and its current name, with the
     * error flag cleared.
     */
    public void editRoom() {
        editRoomDateBeans.clear();
        for (int i = 0; i < districtManagerBeans.size(); i++) {
            for (int j = 0; j < districtManagerBeans.get(i).getDistrictManagerDataBeans().size(); j++) {
                if (districtManagerBeans.get(i).getDistrictManagerDataBeans().get(j).isSelectedOr()) {
                    EditRoomDateBean editRoomDateBean = new EditRoomDateBean();
                    editRoomDateBean.setFloor_no(districtManagerBeans.get(i).getFloor_no());
                    editRoomDateBean.setOld_room_name(districtManagerBeans.get(i).getDistrictManagerDataBeans().get(j).getRoomname());
                    editRoomDateBean.setError(false);
                    editRoomDateBeans.add(editRoomDateBean);
                }
            }
        }
    }

    /**
     * Like editRoom but carries more data: the room's id is stored through setFloor_no and the
     * floor's id through setId, together with the resident limit, total_area as area, shared_area
     * as public_area, and need_display false.
     */
    public void editMoreManager() {
        editRoomDateBeans.clear();
        for (int i = 0; i < districtManagerBeans.size(); i++) {
            for (int j = 0; j < districtManagerBeans.get(i).getDistrictManagerDataBeans().size(); j++) {
                if (districtManagerBeans.get(i).getDistrictManagerDataBeans().get(j).isSelectedOr()) {
                    EditRoomDateBean editRoomDateBean = new EditRoomDateBean();
                    editRoomDateBean.setFloor_no(districtManagerBeans.get(i).getDistrictManagerDataBeans().get(j).getId());
                    editRoomDateBean.setOld_room_name(districtManagerBeans.get(i).getDistrictManagerDataBeans().get(j).getRoomname());
                    editRoomDateBean.setLimit_resident_num(districtManagerBeans.get(i).getDistrictManagerDataBeans().get(j).getLimit_resident_num());
                    editRoomDateBean.setId(districtManagerBeans.get(i).getId());
                    editRoomDateBean.setArea(districtManagerBeans.get(i).getDistrictManagerDataBeans().get(j).getTotal_area());
                    editRoomDateBean.setPublic_area(districtManagerBeans.get(i).getDistrictManagerDataBeans().get(j).getShared_area());
                    editRoomDateBean.setError(false);
                    editRoomDateBean.setNeed_display(false);
                    editRoomDateBeans.add(editRoomDateBean);
                }
            }
        }
    }

    /**
     * Confirmation dialog with a custom layout whose message includes count. The transparent
     * window background lets the layout draw its own shape. Because the dialog is not cancelable,
     * only the two buttons close it.
     */
    public void deleteDialogShow(String unit_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_community_delete, null);

        TextView tv_comfirm = view.findViewById(R.id.tv_comfirm);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText("确定删除选中的" + count + "个房间");
        builder.setView(view);

        AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.setCancelable(false);

        // Starts the delete and dismisses at once; the result comes later through deleteRoom's
        // callback.
        tv_comfirm.setOnClickListener(v -> {
            deleteRoom(unit_id);
            dialog.dismiss();
        });
        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Reserves space under the list for the bar: a bottom margin of manager_height while
     * rl_manager is shown, and 0 otherwise. isShown also checks the ancestors' visibility, not
     * just rl_manager's own.
     */
    public void setManagerSize(){
        if (rl_manager.isShown()) {
            ((ViewGroup.MarginLayoutParams) ly_manager.getLayoutParams()).setMargins(0, 0, 0, manager_height);
            // The params were changed in place, which does not trigger a new layout by itself, so
            // one is requested.
            ly_manager.requestLayout();
        }
        else {
            ((ViewGroup.MarginLayoutParams) ly_manager.getLayoutParams()).setMargins(0, 0, 0, 0);
            ly_manager.requestLayout();
        }
    }
}
