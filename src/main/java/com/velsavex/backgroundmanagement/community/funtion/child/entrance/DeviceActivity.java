/*
 * Lists the community's access-control devices and lets the user add, edit, bind cards to, or
 * refresh base images on them. A pull-to-refresh, also triggered from initView and onResume, first
 * requests the department list; only its success stores an id-to-name map and then requests the
 * device list, so the two loads run in a chain, not in parallel. The device response refills the
 * shared deviceList, which each new DeviceAdapter displays and which every row click handler
 * indexes by adapter position. Rows of certain device types offer a base-image update that posts
 * the serial number and turns the server's status into a toast.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.entrance;

import com.velsavex.backgroundmanagement.App;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseEntranceDeviceStringPopup;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.DepartmentBean;
import com.velsavex.backgroundmanagement.community.bean.DeviceBean;
import com.velsavex.backgroundmanagement.community.bean.DeviceDataBean;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.JsonUtils;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceActivity extends BaseActivity {

    private static final int SET_DATA = 100;
    private static String TAG = "DeviceActivityV2";
    /**
     * One interceptor instance is shared by every EasyHttp request built in this activity.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private RecyclerView rvEmployee;
    private SmartRefreshLayout srlEmployee;
    private DeviceAdapter mAdapter;
    private DeviceBean deviceBean = new DeviceBean();
    /**
     * Backing list handed to each new DeviceAdapter; setDeviceBean refills it in place, and the
     * row click handlers index it by adapter position, so its order must match the displayed rows.
     */
    private List<DeviceDataBean> deviceList = new ArrayList<>();
    /**
     * Department id to name, replaced by setDepartmentBeanMap on each successful department
     * response.
     */
    private Map<String, String> departmentBeanMap;
    /**
     * Unit id to name, rebuilt by getAddress only when the response status is 0.
     */
    private Map<String, String> addressMap;
    private String indoorDeviceAddress1;
    private String indoorDeviceAddress;
    private Disposable mGetDepartmentMap;

    private Disposable mGetDeviceDisposable;
    private Disposable mGetAddressDisposable;
    private List<String> addTypeList;
    /**
     * Serial numbers of devices reported online, appended to by setDeviceBean.
     */
    private List<String> online_list = new ArrayList<>();

    /**
     * Shown while a base-image update is in flight and dismissed on response, on error or in
     * onDestroy.
     */
    private LoadingPopupView mLoadingPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding connects the back and add views to OnClick through the generated binding class.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        rvEmployee = findViewById(R.id.rv_employee);
        srlEmployee = findViewById(R.id.srl_employee);
        // autoRefresh fires the refresh listener, which starts the department-then-device load
        // chain.
        srlEmployee.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume reloads the list after returning from the add, edit or card-binding
        // screens this activity starts.
        srlEmployee.autoRefresh();
    }


    @Override
    protected void initData() {
        setRefresher();
    }

    /**
     * Back closes the screen; add offers a popup with two device kinds, each opening its own add
     * screen.
     */
    @OnClick({R.id.iv_back, R.id.tv_add})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                // The choice list is rebuilt on every tap, and the item click compares the tapped
                // entry's text to pick the screen, so these strings and the ones compared below
                // must match exactly.
                addTypeList = new ArrayList<>();
                addTypeList.add("普通门禁机");
                addTypeList.add("住户室内机");
                new XPopup.Builder(this)
                        .asCustom(new ChooseEntranceDeviceStringPopup(this, addTypeList, new ChooseEntranceDeviceStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                if (addTypeList.get(position).equals("普通门禁机")) {
                                    Intent intent = new Intent(DeviceActivity.this, AddCommunityDeviceActivity.class);
                                    startActivity(intent);
                                } else if (addTypeList.get(position).equals("住户室内机")) {
                                    Intent intent = new Intent(DeviceActivity.this, AddCommunityIndoorDeviceActivity.class);
                                    startActivity(intent);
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
        srlEmployee.setEnableRefresh(true);
        // Only pull-to-refresh is enabled; the whole device list comes back in one response, with
        // no paging.
        srlEmployee.setEnableLoadMore(false);
        srlEmployee.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every refresh starts with the department request; the device request follows
                // only from its success.
                getDepartmentMap(DeviceActivity.this);
            }
        });
    }

    /**
     * Creates a fresh vertical layout manager and adapter over deviceList on each call;
     * setDeviceBean calls it after every load.
     */
    public void initAdapter() {
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new DeviceAdapter(R.layout.community_item_devicev2, deviceList);
        rvEmployee.setAdapter(mAdapter);
    }

    /**
     * Requests departments for the stored email with the stored bearer token. On error it shows
     * the message and ends the spinner, and no device request follows; on success it builds the
     * id-to-name map and hands it to setDepartmentBeanMap, which continues the chain.
     */
    public void getDepartmentMap(Context context) {
        GetRequest request = EasyHttp.get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + SpUtil.getString(context, "token", ""))
                .addInterceptor(mti)
                .params("email", SpUtil.getString(context, "email", ""));
        mGetDepartmentMap = request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showShort(e.getMessage());
                srlEmployee.finishRefresh();
            }

            @Override
            public void onSuccess(String response) {
                DepartmentBean departmentBean = JsonUtils.fromJson(response, DepartmentBean.class);
                Map<String, String> departmentMap = new HashMap<String, String>();
                // A null data list gives an empty map, and the device load still goes ahead.
                if (departmentBean.getData() != null) {
                    for (int i = 0; i < departmentBean.getData().size(); i++) {
                        // A duplicate id keeps the last name seen, because HashMap.put replaces
                        // the earlier value.
                        departmentMap.put(departmentBean.getData().get(i).getId(), departmentBean.getData().get(i).getName());
                    }
                }
                setDepartmentBeanMap(departmentMap);
            }
        });
    }

    /**
     * Loads devices with the same token, interceptor and email parameter. Errors toast the message
     * and end the spinner; a success maps the body into the deviceBean field and passes it to
     * setDeviceBean.
     */
    public void getDevice(Context context) {
        GetRequest request = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + SpUtil.getString(context, "token", ""))
                .addInterceptor(mti)
                .params("email", SpUtil.getString(context, "email", ""));
        mGetDeviceDisposable = request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showShort(e.getMessage());
                srlEmployee.finishRefresh();
            }

            @Override
            public void onSuccess(String response) {
                Log.d("TAG", "DeviceActivity --> " + response);
                // If the body is not JSON or lacks an integer total, the exception skips the
                // mapping, and setDeviceBean receives the deviceBean from the previous load, or
                // the initial empty bean.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int total = jsonObject.getInt("total");
                    // The body is mapped into DeviceBean whatever the total, so a list emptied
                    // elsewhere shows empty.
                    deviceBean = JsonUtils.fromJson(response, DeviceBean.class);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                setDeviceBean(deviceBean);
            }
        });
    }

    /**
     * Stores the map, then starts the device request, so devices are always fetched after
     * departments.
     */
    public void setDepartmentBeanMap(Map<String, String> departmentBeanMap) {
        this.departmentBeanMap = departmentBeanMap;
        getDevice(DeviceActivity.this);
    }

    /**
     * Clears and refills deviceList in place; a null bean or null data leaves it empty, and the
     * no-data view shows instead.
     */
    public void setDeviceBean(DeviceBean deviceBean) {
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }

        deviceList.clear();
        if (deviceBean != null && deviceBean.getData() != null) {
            deviceList.addAll(deviceBean.getData());
        }
        // A new adapter is attached on every load, and the empty view is set on that adapter
        // afterwards.
        initAdapter();
        View view = getLayoutInflater().inflate(R.layout.nodata, null);
        mAdapter.setEmptyView(view);
        // Ends the spinner on the success path; the error callbacks end it on failure.
        srlEmployee.finishRefresh();
        if (deviceBean != null && deviceBean.getData() != null) {
            // Each online device's serial number is added to online_list.
            for (int i = 0; i < deviceBean.getData().size(); i++) {
                if (deviceBean.getData().get(i).getOnline()) {
                    online_list.add(deviceBean.getData().get(i).getSerialnum());
                }
            }
        }
    }


    /**
     * Binds one DeviceDataBean to a row: name, serial number, online state, a type label with
     * district text, and click handlers. The handlers fetch the device from deviceList by adapter
     * position instead of capturing item.
     */
    public class DeviceAdapter extends BaseQuickAdapter<DeviceDataBean, BaseViewHolder> {

        public DeviceAdapter(int layoutResId, List<DeviceDataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceDataBean item) {
            Log.d("TAG", "DeviceActivity ->  convert" + item.toString());
            helper.setText(R.id.tv_address, item.getName());
            // setGone with true hides the card-binding layout, so it shows for every type except
            // "29".
            helper.setGone(R.id.lay_device_bind_card, item.getType().equalsIgnoreCase("29"));
            // Hidden first because a recycled view keeps the visibility from its previous row; the
            // types matched below turn it back on.
            helper.setVisible(R.id.tv_update_img, false);
            if (item.getType().equals("4") || item.getType().equals("16") || item.getType().equals("17") || item.getType().equals("19")
                    || item.getType().equals("20") || item.getType().equals("21") || item.getType().equals("22")
                    || item.getType().equals("体温门禁机") || item.getType().equals("27") || item.getType().equals("29")
            ) {
                helper.setVisible(R.id.tv_update_img, true);
                helper.setOnClickListener(R.id.tv_update_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, so the device matches the
                        // row's current place in deviceList.
                        int position = helper.getAdapterPosition();
                        DeviceDataBean deviceDataBean = deviceList.get(position);
                        if (deviceDataBean.getOnline()) {
                            String serialnum = deviceDataBean.getSerialnum();
                            requestUpdateImg(serialnum);
                        } else {
                            // Offline devices are not sent an update; only a toast is shown.
                            com.hjq.toast.ToastUtils.show("请保持设备在线才可更新");
                        }

                    }
                });
            }
            // Rows with no departments get a label only when they are type "30" indoor units.
            // Other types have the label, district and background cleared.
            if (item.getDepartments() == null || item.getDepartments().size() == 0) {
                // Indoor unit: show its floor and room
                if (item.getType().equals("30")) {
                    helper.setText(R.id.tv_type, "室内");
                    helper.setTextColor(R.id.tv_type, Color.parseColor("#ffffff"));
                    // Uses only the first door entry; indoorDeviceAddress is overwritten by each
                    // indoor row that is bound.
                    indoorDeviceAddress = item.getDoors().get(0).getFloor_name() + item.getDoors().get(0).getRoom_name();
                    helper.setText(R.id.tv_district, item.getDoors().get(0).getFloor_name() + item.getDoors().get(0).getRoom_name());
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.border_shape_black);
                } else {
                    helper.setText(R.id.tv_type, "");
                    helper.setText(R.id.tv_district, "");
                    // Resource id 0 removes the background left by a recycled row.
                    helper.setBackgroundRes(R.id.tv_type, 0);
                }
            } else {
                try {
                    // A department list containing the common-area id gets the public label and
                    // green border; any other non-empty list gets the building label and blue
                    // border.
                    if (item.getDepartments().contains("common_area_department_id")) {
                        StringBuffer stringBuffer = new StringBuffer();
                        helper.setText(R.id.tv_type, "公共");
                        // Floor names are joined with "、" between entries and none after the last:
                        // floors A, B, C give "A、B、C", and one floor A gives just "A".
                        for (int i = 0; i < item.getDoors().size(); i++) {
                            if (i == (item.getDoors().size() - 1)) {
                                stringBuffer.append(item.getDoors().get(i).getFloor_name());
                            } else {
                                stringBuffer.append(item.getDoors().get(i).getFloor_name() + "、");
                            }
                        }
                        helper.setText(R.id.tv_district, stringBuffer);
                        helper.setBackgroundRes(R.id.tv_type, R.drawable.border_shape_46e02e);
                    } else {
                        StringBuffer stringBuffer = new StringBuffer();
                        helper.setText(R.id.tv_type, "楼房");
                        for (int i = 0; i < item.getDoors().size(); i++) {
                            if (i == (item.getDoors().size() - 1)) {
                                stringBuffer.append(item.getDoors().get(i).getFloor_name());
                            } else {
                                stringBuffer.append(item.getDoors().get(i).getFloor_name() + "、");
                            }
                        }
                        helper.setText(R.id.tv_district, stringBuffer);
                        helper.setBackgroundRes(R.id.tv_type, R.drawable.border_shape_3d73dd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            helper.setText(R.id.tv_serlianum, item.getSerialnum());
            // Online rows get green text and a green dot; offline rows get red for both.
            if (item.getOnline()) {
                helper.setText(R.id.tv_status, "在线");
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.green_status));
                helper.setImageResource(R.id.iv_status, R.drawable.boeder_circle_46e02e);
            } else {
                helper.setText(R.id.tv_status, "离线");
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.red));
                helper.setImageResource(R.id.iv_status, R.drawable.boeder_circle_red);
            }
            // Type "30" rows open the indoor-unit editor and all others open the entrance editor;
            // both pass the device as a Serializable extra under "devices".
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getType().equals("30")) {
                        Intent intent = new Intent(DeviceActivity.this, CommunityEditIndoorDeviceActivity.class);
                        DeviceDataBean devices = deviceList.get(helper.getAdapterPosition());
                        intent.putExtra("devices", (Serializable) devices);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DeviceActivity.this, EditCommunityEntranceActivity.class);
                        DeviceDataBean devices = deviceList.get(helper.getAdapterPosition());
                        intent.putExtra("devices", (Serializable) devices);
                        startActivity(intent);
                    }

                }
            });
            // The card-binding screen receives the device under the key "device", not "devices".
            helper.setOnClickListener(R.id.lay_device_bind_card, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DeviceActivity.this, BindCardQrActivity.class);
                    DeviceDataBean devices = deviceList.get(helper.getAdapterPosition());
                    intent.putExtra("device", (Serializable) devices);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Fetches all units for the stored group with q_detail=1, using the token held in UserInfo
     * rather than the one in shared preferences. Status 0 rebuilds addressMap from unit_id and
     * name; any other status leaves it as it was; a failed request shows a fixed toast.
     */
    public void getAddress() {
        GetRequest request = EasyHttp.get("/facex/api/v2/district/new_unit/all")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""))
                .params("q_detail", "1");
        mGetAddressDisposable = request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showLong("获取信息失败");
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status", -1);
                    if (status == 0) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        if (data != null) {
                            addressMap = new HashMap<>();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject object = data.getJSONObject(i);
                                addressMap.put(object.getString("unit_id"), object.getString("name"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a loading popup, posts the stored email, group id and the given serial number as JSON
     * through OkGo to App.BASE_URL, and turns the response status into a toast.
     */
    private void requestUpdateImg(String serialnum) {
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(DeviceActivity.this)
                .asLoading("正在更新底图").show();
        JSONObject object = new JSONObject();
        // A failed put leaves that key out, and the request is still sent.
        try {
            object.put("email", SpUtil.getString(DeviceActivity.this, "email", ""));
            object.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            object.put("serialnum", serialnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> updateDevice = OkGo.<String>post(App.BASE_URL + "/facex/api/v1/copconfig/device/updateimg")
                .upJson(object.toString())
                .headers("Authorization", "Bearer " + UserInfo.token);
        updateDevice.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    String message = object.optString("message");
                    // optString turns a numeric status into text, so a numeric 0 matches "0"
                    // below.
                    String status = object.optString("status");
                    if (mLoadingPopup != null) {
                        mLoadingPopup.dismiss();
                    }
                    if ("143114".equals(status)) {
                        com.hjq.toast.ToastUtils.show("设备不在线");
                    } else if ("100442".equals(status)) {
                        com.hjq.toast.ToastUtils.show("推送失败");
                    } else if ("0".equals(status)) {
                        com.hjq.toast.ToastUtils.show("发送成功，设备正在更新底图");
                    } else {
                        com.hjq.toast.ToastUtils.show(message);
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request only dismisses the popup; no toast is shown.
                if (mLoadingPopup != null) {
                    mLoadingPopup.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup still showing when the activity is destroyed.
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
    }
}
