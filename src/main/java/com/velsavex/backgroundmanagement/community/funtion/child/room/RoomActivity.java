/*
 * Shows a community's buildings in a vertical list and the doors of its first common area in a
 * horizontal strip. The data comes from one server call, which runs on pull, on each resume and
 * after a door is deleted. getDistrict parses the response into DistrictBean objects with door
 * lists, and getDistrictSuccess splits them into mDistrictList and mCommonList, the lists the
 * adapters read. Taps open other screens with extras taken from those lists, and deleting a door
 * runs deleteDialogShow, deleteFloor, then deleteSuccess, which reloads. Only element 0 of
 * mCommonList is ever shown or acted on.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.CommonDoorAdapter;
import com.velsavex.backgroundmanagement.adapter.RoomAdapter;
import com.velsavex.backgroundmanagement.bean.DistrictBean;
import com.velsavex.backgroundmanagement.bean.DistrictFloorBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.funtion.child.room.add.AddBlockDoorActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.add.AddCommDoorActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.add.AddDistrictActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.device.DistrictDeviceActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.edit.EditCommonDoorActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.edit.EditDistrictActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.manager.DistrictManagerActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区楼房详情页
 */
public class RoomActivity extends BaseActivity {
    private static String TAG = "RoomActivityV3";
    private SmartRefreshLayout slDistrict;
    private RecyclerView rvDistrict, rvCommon;
    /**
     * Holds the parsed result of the latest successful load before it is split; a new list
     * replaces it on each load.
     */
    private List<DistrictBean> mDistrictBeanList;
    private DistrictBean mDistrictBean;
    private RoomAdapter mRoomAdapter;
    private CommonDoorAdapter commonDoorAdapter;
    /**
     * Entries the server marks is_common; only the first element's doors are shown, edited or
     * deleted.
     */
    private List<DistrictBean> mCommonList = new ArrayList<>();
    /**
     * Non-common buildings; RoomAdapter keeps this exact list instance, so loads must clear and
     * refill it rather than reassign it.
     */
    private List<DistrictBean> mDistrictList = new ArrayList<>();
    private Disposable mGetRoomDisosable, mDeleteDisposable, mDepartmentDisposable;
    /**
     * commonDoorname holds the door names of the first common entry and goes to the edit screen;
     * it is rebuilt only when that entry has at least one door.
     */
    private List<String> addTypeList, commonDoorname;
    /**
     * Added to the list request only; the delete request goes out without it.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private LinearLayout ly_nodata;

    /**
     * Set by deleteFloor and dismissed by deleteFail or deleteSuccess, so it must exist before
     * either callback runs.
     */
    private LoadingPopupView mLoadingPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_district;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates RoomActivity_ViewBinding, which routes taps on iv_back and iv_add to OnClick.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With nothing loaded yet, autoRefresh shows the refresh animation and fires the listener
        // set in setRefresher, which calls getDistrict. Once data exists, the reload runs without
        // the animation, so returning from the add, edit or device screens shows current data.
        // slDistrict must already be assigned by initView.
        if (mCommonList.isEmpty() && mDistrictList.isEmpty()) {
            slDistrict.autoRefresh();
        } else {
            getDistrict();
        }

    }

    @Override
    protected void initView() {
        slDistrict = findViewById(R.id.sl_district);
        rvDistrict = findViewById(R.id.rv_district);
        rvCommon = findViewById(R.id.rv_common);
        ly_nodata = findViewById(R.id.ly_nodata);

        // Needs the recycler views found above.
        initAdapter();
    }

    @Override
    protected void initData() {
        setRefresher();
    }


    @OnClick({R.id.iv_back, R.id.iv_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_add:

                // When both shared preference flags are false, both options are offered; if ISDG
                // or IS_RENTAL is true, only the common door option is listed.
                if (!SpUtil.getBoolean(getApplication(), SharepreferenceString.ISDG, false) &&
                        !SpUtil.getBoolean(getApplication(), SharepreferenceString.IS_RENTAL, false)) {
                    addTypeList = new ArrayList<>();
                    addTypeList.add("添加楼房");
                    addTypeList.add("添加公共门");
                } else {
                    addTypeList = new ArrayList<>();
                    addTypeList.add("添加公共门");
                }

                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(this,
                                addTypeList,
                                new ChooseStringPopup.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                                        // Options are matched by label text, so this label must
                                        // equal the one added above.
                                        if (addTypeList.get(pos).equals("添加楼房")) {
                                            startActivity(new Intent(RoomActivity.this, AddDistrictActivity.class));
                                        } else {
                                            // With no common entry loaded, choosing to add a
                                            // common door does nothing.
                                            if (mCommonList.size() == 0) return;
                                            Intent mIntent = new Intent(RoomActivity.this, AddCommDoorActivity.class);
                                            // The "id" extra is this literal string, not an id
                                            // from the loaded data; the building list goes along
                                            // with it.
                                            mIntent.putExtra("id", "common_area_department_id");
                                            mIntent.putExtra("DistrictBean", (Serializable) mDistrictList);
                                            startActivity(mIntent);

                                        }
                                    }

                                    @Override
                                    public void onDismiss() {

                                    }
                                }))
                        .show();

                break;
        }
    }

    private void setRefresher() {
        slDistrict.setEnableRefresh(true);
        // Only pull-to-refresh is used; getDistrict fetches everything in one request without
        // paging parameters.
        slDistrict.setEnableLoadMore(false);
        slDistrict.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        slDistrict.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getDistrictSuccess or getFail ends the refresh animation started here.
                getDistrict();
            }
        });
    }


    private void initAdapter() {
        rvDistrict.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter keeps mDistrictList itself, so later notifyDataSetChanged calls see the
        // refilled list.
        mRoomAdapter = new RoomAdapter(this, mDistrictList);
        rvDistrict.setAdapter(mRoomAdapter);
        mRoomAdapter.setItemClickListener(new RoomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, View view) {
                switch (view.getId()) {
                    case R.id.rl_unit:
                        Intent mIntent = new Intent(RoomActivity.this, DistrictManagerActivity.class);
                        // Positions from RoomAdapter index mDistrictList, the list it renders.
                        mIntent.putExtra("unit_id", mDistrictList.get(pos).getUnit_id());
                        startActivity(mIntent);
                        break;

                    case R.id.tv_addblock:
                        Intent mIntent1 = new Intent(RoomActivity.this, AddBlockDoorActivity.class);
                        // The add-door screen receives the building's unit id under the key "id".
                        mIntent1.putExtra("id", mDistrictList.get(pos).getUnit_id());
                        startActivity(mIntent1);
                        break;
                    case R.id.tv_edit:
                        Intent mIntent2 = new Intent(RoomActivity.this, EditDistrictActivity.class);
                        mIntent2.putExtra("districtBean", mDistrictList.get(pos));
                        startActivity(mIntent2);
                        break;
                }
            }
        });

        rvCommon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Both lists are still empty here, so the strip starts with an empty list; real doors
        // arrive through setNewData in getDistrictSuccess.
        commonDoorAdapter = new CommonDoorAdapter(R.layout.community_item_common_door, mCommonList.isEmpty() ? new ArrayList<>() : mCommonList.get(0).getDistrictFloorBeanList());
        rvCommon.setAdapter(commonDoorAdapter);
        commonDoorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int positon) {
                // Anchors a three-item menu to the tapped door. positon is the door's index in the
                // first common entry's door list. The menu's own position argument is ignored in
                // favour of the label.
                new XPopup.Builder(RoomActivity.this)
                        .atView(view)
                        .asAttachList(new String[]{"编辑", "设备", "删除"},
                                new int[]{},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String s) {
                                        if (s.equals("编辑")) {
                                            Intent intent = new Intent(RoomActivity.this, EditCommonDoorActivity.class);
                                            // Passes the door's id and name, every common door
                                            // name, the building list and the door bean itself.
                                            intent.putExtra("id", mCommonList.get(0).getDistrictFloorBeanList().get(positon).getFloor_id());
                                            intent.putExtra("name", mCommonList.get(0).getDistrictFloorBeanList().get(positon).getFloor_name());
                                            intent.putExtra("names", (Serializable) commonDoorname);
                                            intent.putExtra("DistrictBean", (Serializable) mDistrictList);
                                            intent.putExtra("commonDistrictBean", (Serializable) mCommonList.get(0).getDistrictFloorBeanList().get(positon));
                                            startActivity(intent);
                                        } else if (s.equals("设备")) {
                                            Intent intent = new Intent(RoomActivity.this, DistrictDeviceActivity.class);
                                            intent.putExtra("floor_id", mCommonList.get(0).getDistrictFloorBeanList().get(positon).getFloor_id());
                                            // The unit id is the common entry's own, while the
                                            // floor id and name are the door's.
                                            intent.putExtra("unit_id", mCommonList.get(0).getUnit_id());
                                            intent.putExtra("name", mCommonList.get(0).getDistrictFloorBeanList().get(positon).getFloor_name());
                                            intent.putExtra("isCommonDoor", true);
                                            startActivity(intent);
                                        } else {
                                            // Any label other than the two above means delete,
                                            // which asks for confirmation first and is skipped
                                            // when no common entry is loaded.
                                            if (mCommonList.size() != 0) deleteDialogShow(positon);
                                        }

                                    }
                                })
                        .show();
            }
        });

        // The adapter shows this view whenever the door strip has no items.
        View view = LayoutInflater.from(this).inflate(R.layout.nodata_commondoor, null);
        commonDoorAdapter.setEmptyView(view);
    }


    /**
     * Requests every unit of the stored group with q_detail=1 and the saved token, then parses the
     * JSON. Status 0 goes to getDistrictSuccess and any other status goes to getFail. A parse
     * error is only printed, so neither handler runs and the lists keep their previous contents.
     */
    public void getDistrict() {
        Log.d("TAG", "RoomActivity getDistrict --> " + SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
        mGetRoomDisosable = EasyHttp.get("/facex/api/v3/district/new_unit/all")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""))
                .params("q_detail", "1")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject mJsonObject = new JSONObject(s);
                            // A missing status reads as -1, which takes the failure path and
                            // reaches getFail as "-1".
                            int status = mJsonObject.optInt("status", -1);
                            if (status == 0) {
                                JSONArray mJsonArray = mJsonObject.getJSONArray("data");
                                mDistrictBeanList = new ArrayList<>();

                                if (mJsonArray != null) {
                                    for (int jsonArrayPosition = 0; jsonArrayPosition < mJsonArray.length(); jsonArrayPosition++) {
                                        // Each element of data becomes one DistrictBean carrying
                                        // its detail, address and door list.
                                        DistrictBean mDistrictBean = new DistrictBean();
                                        JSONObject floorObject = mJsonArray.getJSONObject(jsonArrayPosition);
                                        mDistrictBean.setName(floorObject.optString("name"));
                                        mDistrictBean.setIs_common(floorObject.optBoolean("is_common"));
                                        mDistrictBean.setUnit_id(floorObject.optString("unit_id"));

                                        // detail_info and its floor_no are required: if either is
                                        // missing, the JSONException abandons the whole load. The
                                        // other fields fall back to empty strings or 0.
                                        JSONObject mJsonObject1 = floorObject.getJSONObject("detail_info");
                                        mDistrictBean.setFloor_no(mJsonObject1.getString("floor_no"));
                                        mDistrictBean.setTotal_users(mJsonObject1.optString("total_users"));
                                        mDistrictBean.setTotal_rooms(mJsonObject1.optString("total_rooms"));
                                        mDistrictBean.setNegative_floor_no(mJsonObject1.optInt("negative_floor_num", 0));
                                        /**地址信息*/
                                        JSONObject addressObject = mJsonObject1.optJSONObject("address");
                                        // A missing address becomes an empty object, so every
                                        // address field below is an empty string instead of
                                        // throwing.
                                        if (addressObject == null) addressObject = new JSONObject();
                                        mDistrictBean.setProvince(addressObject.optString("province"));
                                        mDistrictBean.setCity(addressObject.optString("city"));
                                        mDistrictBean.setCity_code(addressObject.optString("city_code"));
                                        mDistrictBean.setDistrict(addressObject.optString("district"));
                                        mDistrictBean.setStreet(addressObject.optString("street"));
                                        mDistrictBean.setSimple_address(addressObject.optString("simple_address"));
                                        mDistrictBean.setStreet_number(addressObject.optString("street_number"));
                                        mDistrictBean.setAddress(addressObject.optString("address"));
                                        mDistrictBean.setLongitude(addressObject.optString("longitude"));
                                        mDistrictBean.setLatitude(addressObject.optString("latitude"));
                                        /**门的数组类*/
                                        JSONArray mJsonArray1 = mJsonObject1.optJSONArray("door_info");
                                        // Stays empty when door_info is absent, so a building with
                                        // no doors still gets a non-null list.
                                        List<DistrictFloorBean> floorBeanList = new ArrayList<>();
                                        if (mJsonArray1 != null) {
                                            for (int i = 0; i < mJsonArray1.length(); i++) {
                                                DistrictFloorBean floorBean = new DistrictFloorBean();

                                                JSONObject roomObject = mJsonArray1.getJSONObject(i);
                                                floorBean.setFloor_id(roomObject.optString("floor_id"));
                                                floorBean.setDevices_count(roomObject.optString("devices_count"));
                                                floorBean.setFloor_name(roomObject.optString("floor_name"));
                                                List<String> selectedDs = new ArrayList<>();
                                                // Department ids arrive as one comma-separated
                                                // string; for example, "3,7" becomes ["3","7"].
                                                // Without the key the list stays empty.
                                                if (roomObject.has("department_id")) {
                                                    String sid = roomObject.getString("department_id");
                                                    String[] did;
                                                    did = sid.split(",");
                                                    for (int j = 0; j < did.length; j++) {
                                                        selectedDs.add(did[j]);
                                                    }
                                                }
                                                // These two flags are set only when the key is
                                                // present, otherwise the bean keeps its own
                                                // defaults. The fallback values apply only when the
                                                // key exists with a value that cannot be converted.
                                                if (roomObject.has("is_common_door")) {
                                                    floorBean.setIs_common_door(roomObject.optBoolean("is_common_door", false));
                                                }
                                                if (roomObject.has("part_person")) {
                                                    floorBean.setPart_person(roomObject.optInt("part_person", 1));
                                                }
                                                floorBean.setDepartment_id(selectedDs);
                                                floorBeanList.add(floorBean);
                                            }
                                        }
                                        // Every building starts unselected after a load.
                                        mDistrictBean.setSelected(false);
                                        mDistrictBean.setDistrictFloorBeanList(floorBeanList);
                                        mDistrictBeanList.add(mDistrictBean);
                                    }
                                }
                                getDistrictSuccess(mDistrictBeanList);
                            } else {
                                getFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Rebuilds both lists in place from the parsed beans, so the list held by RoomAdapter stays
     * valid. For example, three beans with is_common true, false, false give one common entry and
     * two buildings, and the door strip shows that common entry's doors.
     */
    private void getDistrictSuccess(List<DistrictBean> mDistrictBeanList) {
        if (mCommonList.size() != 0) mCommonList.clear();
        if (mDistrictList.size() != 0) mDistrictList.clear();

        // Ends the refresh animation before the lists are refilled.
        slDistrict.finishRefresh();
        for (int i = 0; i < mDistrictBeanList.size(); i++) {
            if (mDistrictBeanList.get(i).isIs_common()) {
                mCommonList.add(mDistrictBeanList.get(i));
            } else {
                mDistrictList.add(mDistrictBeanList.get(i));
            }

        }

        // With no common entry, or one without doors, commonDoorname keeps its value from an
        // earlier load, or stays null before any.
        if (mCommonList.size() != 0) {
            if (mCommonList.get(0).getDistrictFloorBeanList().size() != 0) {
                commonDoorname = new ArrayList<>();
                for (int j = 0; j < mCommonList.get(0).getDistrictFloorBeanList().size(); j++) {
                    commonDoorname.add(mCommonList.get(0).getDistrictFloorBeanList().get(j).getFloor_name());
                }
            }
        }

        // The no-data panel depends on buildings only; common doors have their own empty view.
        ly_nodata.setVisibility((mDistrictList == null || mDistrictList.size() == 0) ? View.VISIBLE : View.GONE);

        mRoomAdapter.notifyDataSetChanged();
        // setNewData is needed because the door list object belongs to a bean created in this
        // load, not to the adapter's previous list.
        commonDoorAdapter.setNewData(mCommonList.isEmpty() ? new ArrayList<>() : mCommonList.get(0).getDistrictFloorBeanList());
        commonDoorAdapter.notifyDataSetChanged();
    }

    /**
     * Waits 2000 ms before ending the refresh animation, then shows a message looked up from the
     * numeric status, so errorStatus must hold an integer string.
     */
    private void getFail(String errorStatus) {
        slDistrict.finishRefresh(2000);
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorStatus)));
    }

    /**
     * On confirm, closes the dialog and deletes the door at position; cancel only closes it.
     */
    public void dialogShow(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_delete, null);
        TextView tvCancel = view.findViewById(R.id.btn_cancel);
        TextView tvComfirm = view.findViewById(R.id.btn_confirm);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        tvCancel.setOnClickListener((v) -> dialog.dismiss());
        tvComfirm.setOnClickListener((v) -> {
            dialog.dismiss();
            deleteFloor(position);
        });
    }

    /**
     * 删除公共门时的确认dialog
     */
    public void deleteDialogShow(int position) {
        // Back presses and outside touches do not close it, so only the two buttons do. Confirm
        // passes the door's position in the first common entry to deleteFloor.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_community_delete, null);
        TextView tvConfirm = view.findViewById(R.id.tv_comfirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvMessage = view.findViewById(R.id.tv_message);

        tvMessage.setText("确定删除该公共门？");
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        tvConfirm.setOnClickListener((v) -> {
            deleteFloor(position);
            dialog.dismiss();
        });
        tvCancel.setOnClickListener((v) -> dialog.dismiss());
    }

    /**
     * id is a position in the first common entry's door list, not a floor id. That door's floor id
     * is converted to an Integer and sent in a PUT body with the stored group id and email. Status
     * 0 leads to deleteSuccess; any other status or a network error leads to deleteFail.
     */
    public void deleteFloor(int id) {
        // Kept in a field so the asynchronous callbacks can dismiss it.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("正在删除")
                .show();
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            requestParams.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
            requestParams.put("floorid", Integer.valueOf(mCommonList.get(0).getDistrictFloorBeanList().get(id).getFloor_id()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mDeleteDisposable = EasyHttp.put("/facex/api/v2/district/unit/delDoor")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(requestParams.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        deleteFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject mJsonObject = new JSONObject(s);
                            // Unlike the list call, status is required here, so a missing status
                            // throws and is only printed.
                            int status = mJsonObject.getInt("status");
                            if (status == 0) {
                                deleteSuccess();
                            } else {
                                deleteFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Closes the loading popup opened by deleteFloor and reports failure with a fixed message.
     */
    private void deleteFail(String s) {
        mLoadingPopup.dismiss();
        ToastUtils.show("删除失败");
    }

    /**
     * Reloads through getDistrict so the door strip drops the deleted door; the lists are not
     * empty, so no refresh animation shows.
     */
    private void deleteSuccess() {
        mLoadingPopup.dismiss();
        getDistrict();
        ToastUtils.show("删除成功");
    }
}
