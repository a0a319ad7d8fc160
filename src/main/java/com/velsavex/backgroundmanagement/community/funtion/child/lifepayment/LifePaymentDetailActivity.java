/*
 * Shows a paged list of payment orders for the current group, filterable first by building unit
 * and then by room, and lets the user send a payment reminder. initView wires the list adapter,
 * pull-to-refresh and the adapter's load-more callback, and initData fetches the unit list and
 * starts the first refresh. Every refresh, filter change or load-more goes through
 * getLifePaymentDetail, which reads the shared pageNo, chooseUnit and roomName fields and either
 * rebuilds lifePaymentDetailList on page 1 or appends to it. A room can be chosen only after a
 * unit, because getHome needs chooseDistrictBean, which only showUnits sets.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.LifePaymentDetailAdapter;
import com.velsavex.backgroundmanagement.bean.DistrictBean;
import com.velsavex.backgroundmanagement.bean.InDoorDeviceRoom;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.LifePaymentDetail;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifePaymentDetailActivity extends BaseActivity {
    @BindView(R.id.rc_life_payment_detail)
    RecyclerView rc_life_payment_detail;
    @BindView(R.id.tv_life_payment_detail_unit)
    TextView tv_life_payment_detail_unit;
    @BindView(R.id.tv_life_payment_detail_room)
    TextView tv_life_payment_detail_room;
    @BindView(R.id.srl_life_payment)
    SmartRefreshLayout srl_life_payment;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * Passed to the adapter in initView and changed in place by getLifePaymentDetail before
     * notifyDataSetChanged. Item clicks also index into it by adapter position.
     */
    List<LifePaymentDetail> lifePaymentDetailList = new ArrayList<>();
    private LifePaymentDetailAdapter adapter;
    /**
     * Name of the chosen unit, taken from units; null means no unit filter. getLifePaymentDetail
     * sends it in the unit_id field.
     */
    private String chooseUnit;
    /**
     * Chosen room name, or null for all rooms. It is sent only when chooseUnit is also set.
     */
    private String roomName;
    /**
     * Current page, starting at 1. Pull-to-refresh resets it to 1, load-more increments it, and
     * onError rolls it back when a later page fails.
     */
    private int pageNo = 1;
    /**
     * Total record count from the last successful order query. The load-more check in initView
     * compares pageNo against total / 20.
     */
    private int total;
    /**
     * Units from the last getDistrict response, minus any named "公共区域". getDistrictBean searches
     * this list to find the chosen unit.
     */
    private List<DistrictBean> mDistrictBeanList = new ArrayList<>();
    /**
     * Units flagged is_common, split off by getDistrictSuccess.
     */
    private List<DistrictBean> mCommonList = new ArrayList<>();
    /**
     * Non-common units, in the same order as units after its first entry.
     */
    private List<DistrictBean> mDistrictList = new ArrayList<>();
    /**
     * Rooms of the chosen unit from the last getHome response, in the same order as roomList after
     * its first entry.
     */
    List<InDoorDeviceRoom> inDoorDeviceRooms = new ArrayList<>();
    MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Labels for the unit popup: "全部" at index 0, then the name of each entry of mDistrictList.
     */
    List<String> units = new ArrayList<>();
    /**
     * Labels for the room popup: "全部" at index 0, then each room name from the last getHome
     * response.
     */
    List<String> roomList = new ArrayList<>();
    /**
     * Unit object matching chooseUnit, or null. getHome refuses to run without it.
     */
    private DistrictBean chooseDistrictBean;

    @Override
    protected void initView() {
        adapter = new LifePaymentDetailAdapter(R.layout.item_life_payment, lifePaymentDetailList);
        rc_life_payment_detail.setLayoutManager(new LinearLayoutManager(this));
        rc_life_payment_detail.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's LifePaymentDetail travels as an Intent extra, so it must be
                // Serializable or Parcelable.
                Intent intent = new Intent(LifePaymentDetailActivity.this, LifePaymentBillActivity.class);
                intent.putExtra("lifePaymentDetail", lifePaymentDetailList.get(position));
                startActivity(intent);

            }
        });
        // Load-more is handled by the adapter's listener below, so the refresh layout only does
        // pull-to-refresh.
        srl_life_payment.setEnableLoadMore(false);
        srl_life_payment.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the success handler clear the list before filling it.
                pageNo = 1;
                getLifePaymentDetail(chooseUnit, roomName);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting defers the page check to the RecyclerView's message queue instead of
                // running it inside the adapter callback.
                rc_life_payment_detail.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: total = 45 gives 45 / 20 = 2 by integer division. At pageNo 1
                        // and 2 the code fetches pages 2 and 3, and at pageNo 3 loading ends.
                        if (pageNo > total / 20) {
                            adapter.loadMoreEnd();
                        } else {
                            pageNo++;
                            getLifePaymentDetail(chooseUnit, roomName);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // Until this request succeeds, units is empty and the unit popup has no entries.
        getDistrict();//获取楼栋
        // autoRefresh fires the OnRefreshListener set in initView, which loads page 1 with no unit
        // or room filter yet.
        srl_life_payment.autoRefresh();
    }

    @OnClick({R.id.iv_back, R.id.iv_life_payment_detail_room, R.id.tv_life_payment_detail_room, R.id.iv_life_payment_detail_unit, R.id.tv_life_payment_detail_unit, R.id.tv_ask_to_pay})
    public void OnClick(View view) {
        // The icon and the label of each filter share one branch. Choosing a room goes through
        // getHome, which fetches the rooms of chooseDistrictBean before any popup appears.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_life_payment_detail_room:
            case R.id.tv_life_payment_detail_room:
                getHome(chooseDistrictBean);
                break;
            case R.id.iv_life_payment_detail_unit:
            case R.id.tv_life_payment_detail_unit:
                showUnits();
                break;
            case R.id.tv_ask_to_pay:
                askToPay();
                break;
        }

    }

    /**
     * 获取欠费列表
     */
    private void getLifePaymentDetail(String unitId, String roomName) {
        // Builds the query body from the shared pageNo and the group id saved in preferences.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageno", pageNo);
            jsonObject.put("pagesize", 30);
            jsonObject.put("groupid", SpUtil.getString(App.getInstance(), SharepreferenceString.GROUPID, ""));
            // room_name is nested under the unit check, so a room filter is never sent without a
            // unit.
            if (!TextUtils.isEmpty(unitId)) {
                jsonObject.put("unit_id", unitId);
                if (!TextUtils.isEmpty(roomName)) {
                    jsonObject.put("room_name", roomName);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TAG", "BillFragment getLifePaymentDetail post - >   " + jsonObject.toString());
        OkGo.<String>post(App.BASE_URL + "/facex/api/v3/propertyservice/order/list")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("TAG", "BillFragment getLifePaymentDetail ->   " + response.body());
                        // Refresh and load-more indicators are closed before parsing, so they stop
                        // even if the body fails to parse.
                        srl_life_payment.finishRefresh();
                        adapter.loadMoreComplete();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            if ("0".equals(status)) {
                                // Only page 1 replaces the list; later pages append to what
                                // earlier pages loaded.
                                if (pageNo == 1) {
                                    lifePaymentDetailList.clear();
                                }
                                JSONObject data = jsonObject.optJSONObject("data");
                                // Stores the server total that the load-more check in initView
                                // reads.
                                total = data.optInt("Total");
                                JSONArray array = data.getJSONArray("property_order_list");
                                // An empty array on page 1 leaves the list cleared, so the empty
                                // view below is shown.
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject propertyOrderDetail = array.getJSONObject(i);
                                        LifePaymentDetail lifePaymentDetail = new LifePaymentDetail();
                                        lifePaymentDetail.CreatedAt = propertyOrderDetail.optString("CreatedAt");
                                        // optDouble yields NaN when an amount is missing or not
                                        // numeric.
                                        lifePaymentDetail.price = propertyOrderDetail.optDouble("price");
                                        lifePaymentDetail.unpay_price = propertyOrderDetail.optDouble("unpay_price");
                                        lifePaymentDetail.pay_price = propertyOrderDetail.optDouble("pay_price");
                                        lifePaymentDetail.room_name = propertyOrderDetail.optString("room_name");
                                        lifePaymentDetail.unit_id = propertyOrderDetail.optString("unit_id");
                                        lifePaymentDetail.companyName = propertyOrderDetail.optString("companyName");
                                        lifePaymentDetailList.add(lifePaymentDetail);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.show(message);
                            }
                            // Runs for both success and error statuses, so the empty view always
                            // reflects what the list currently holds.
                            if (lifePaymentDetailList.size() == 0) {
                                ll_empty.setVisibility(View.VISIBLE);
                            } else {
                                ll_empty.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        srl_life_payment.finishRefresh();
                        // A failed later page undoes the load-more increment, so the next attempt
                        // asks for the same page. A failed first page keeps pageNo at 1.
                        if (pageNo > 1) {
                            pageNo--;
                            adapter.loadMoreFail();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        ToastUtils.show("网络请求失败");
                    }
                });

    }

    /**
     * 获取楼栋信息
     */
    public void getDistrict() {
        // Fetches all units of the group with the shared token interceptor mti attached.
        EasyHttp.get("/facex/api/v2/district/new_unit/all")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""))
                .params("q_detail", "0")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Turns the error into a numeric status and shows the message that
                        // StringUtils maps to it.
                        int errorStatus = Integer.valueOf(StringUtils.getErrorStatus(e));
                        ToastUtils.show(StringUtils.getErrorString(errorStatus));
                    }

                    @Override
                    public void onSuccess(String response) {

                        try {
                            Log.d("TAG", "LifePayment -> getDistrict " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing status defaults to -1, so only an explicit 0 counts as
                            // success.
                            int status = jsonObject.optInt("status", -1);
                            if (status == 0) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                mDistrictBeanList.clear();
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        DistrictBean districtBean = new DistrictBean();
                                        JSONObject data = array.getJSONObject(i);
                                        districtBean.setName(data.optString("name"));
                                        districtBean.setIs_common(data.optBoolean("is_common"));
                                        districtBean.setUnit_id(data.optString("unit_id"));
                                        districtBean.setSelected(false);
                                        // Units named "公共区域" are dropped here, before
                                        // getDistrictSuccess sees the list.
                                        if (!districtBean.getName().equals("公共区域")) {
                                            mDistrictBeanList.add(districtBean);
                                        }
                                    }
                                }
                                getDistrictSuccess(mDistrictBeanList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Splits units into common and non-common and rebuilds the popup labels. Example: units A
     * (common), B and C give mCommonList [A], mDistrictList [B, C] and units ["全部", B, C].
     */
    private void getDistrictSuccess(List<DistrictBean> list) {
        if (mCommonList.size() != 0) {
            mCommonList.clear();
        }
        if (mDistrictList.size() != 0) {
            mDistrictList.clear();
        }
        units.clear();
        units.add("全部");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isIs_common()) {
                mCommonList.add(list.get(i));
            } else {
                if (!list.get(i).getName().equals("公共区域")) {
                    mDistrictList.add(list.get(i));
                    units.add(list.get(i).getName());
                }
            }
        }
    }

    /**
     * 获取房间信息
     */
    public void getHome(DistrictBean districtBean) {
        // chooseDistrictBean is null until a unit other than "全部" is picked, and also when
        // getDistrictBean finds no unit with the picked name.
        if (districtBean == null) {
            ToastUtils.show("请先选择楼房");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", SpUtil.getString(this, SharepreferenceString.GROUPID, ""));
            // The room query identifies the unit by both its unit_id and its name.
            jsonObject.put("department_id", districtBean.getUnit_id());
            jsonObject.put("department_name", districtBean.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TAG", "LifePayment EditIndoor  post -> " + jsonObject.toString());
        EasyHttp.post("/facex/api/v2/district/availableRooms")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.d("TAG", "LifePayment EditIndoor -> " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            // The lists are reset before the status check, so a non-zero status
                            // leaves roomList holding only "全部" and shows no popup.
                            inDoorDeviceRooms.clear();
                            roomList.clear();
                            roomList.add("全部");
                            if ("0".equals(status)) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray rooms = data.getJSONArray("rooms");
                                for (int i = 0; i < rooms.length(); i++) {
                                    JSONObject roomDevice = rooms.getJSONObject(i);
                                    Log.d("TAG", "roomDevice " + roomDevice.toString());
                                    InDoorDeviceRoom inDoorDeviceRoom = new InDoorDeviceRoom();
                                    inDoorDeviceRoom.roomname = roomDevice.optString("roomname");
                                    inDoorDeviceRoom.limit_resident_num = roomDevice.optInt("limit_resident_num");
                                    inDoorDeviceRoom.already_live_num = roomDevice.optInt("already_live_num");
                                    inDoorDeviceRoom.has_indoor_machine = roomDevice.optBoolean("has_indoor_machine");
                                    inDoorDeviceRoom.room_id = roomDevice.optInt("room_id");
                                    inDoorDeviceRooms.add(inDoorDeviceRoom);
                                    roomList.add(inDoorDeviceRoom.roomname);
                                }
                                // The room popup opens only after the rooms arrive, so its list
                                // always matches the chosen unit.
                                showRooms();
                            }

                        } catch (Exception e) {
                        }
                    }

                });
    }

    private void showUnits() {
        new XPopup.Builder(this).asCustom(new ChooseStringPopup(this, units, new ChooseStringPopup.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Index 0 is the "全部" entry. Choosing it clears both the unit and room filters and
                // resets both labels.
                String unit = units.get(position);
                if (!"全部".equals(unit)) {
                    tv_life_payment_detail_unit.setText(unit);
                    Log.d("TAG", "showUnits LifePaymentDetail -> " + position);
                    chooseUnit = unit;
                    // Resolves the unit object by name so that getHome can later send its unit_id.
                    chooseDistrictBean = getDistrictBean(chooseUnit);
                    // Reloads from page 1 through the refresh listener, using the new filter.
                    srl_life_payment.autoRefresh();
                } else {
                    chooseUnit = null;
                    chooseDistrictBean = null;
                    roomName = null;
                    tv_life_payment_detail_unit.setText("楼房");
                    tv_life_payment_detail_room.setText("房间");
                    srl_life_payment.autoRefresh();
                }

            }

            @Override
            public void onDismiss() {

            }
        })).show();
    }

    /**
     * Returns the first unit in mDistrictBeanList whose name equals chooseUnit, or null if none
     * matches. With duplicate names, only the first is ever used.
     */
    private DistrictBean getDistrictBean(String chooseUnit) {
        for (int i = 0; i < mDistrictBeanList.size(); i++) {
            if (mDistrictBeanList.get(i).getName().equals(chooseUnit)) {
                return mDistrictBeanList.get(i);
            }
        }
        return null;
    }

    private void showRooms() {
        new XPopup.Builder(this).asCustom(new ChooseStringPopup(this, roomList, new ChooseStringPopup.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String room = roomList.get(position);
                // Picking a specific room keeps the unit filter and adds room_name to the next
                // query.
                if (!"全部".equals(room)) {
                    tv_life_payment_detail_room.setText(room);
                    roomName = room;
                    srl_life_payment.autoRefresh();
                } else {
                    // all rooms of the chosen unit
                    roomName = null;
                    tv_life_payment_detail_room.setText("房间");
                    srl_life_payment.autoRefresh();
                }

            }

            @Override
            public void onDismiss() {

            }
        })).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_life_payment_detail;
    }

    /**
     * 催缴
     */
    private void askToPay() {
        // The reminder request carries only the group id, so the current unit and room filters do
        // not limit it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post(App.BASE_URL + "/facex/api/v3/propertyservice/order/push")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("TAG", "getLifePaymentBill -> " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            // A status of "0" shows a fixed success toast; any other status shows
                            // the server's message.
                            if ("0".equals(status)) {
                                ToastUtils.show("催缴成功");
                            } else {
                                ToastUtils.show(message);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
