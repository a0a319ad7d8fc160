/*
 * Shows one resident's door-device permissions and invite-visitor flag, lets the user edit them
 * and saves them, and also handles turning on one-key door opening with coupons. initData reads
 * the resident bean from the "proprietor" extra, sets the switch, picks which open-door panel to
 * show and starts the device request. The device list is shared in place with the adapter: row
 * checkboxes write into its items, and checkAllStatus keeps the select-all box in step. Saving
 * posts the list split into enabled and disabled serials and then closes the screen. Enabling door
 * opening goes dialogShow, then openDoor or the pay popup; a successful openDoor or a
 * BuyPropertyOpenDoor event shows an expiry one year from today.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import com.velsavex.backgroundmanagement.App;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.BuyPropertyOpenDoor;
import com.velsavex.backgroundmanagement.bean.PropertyOpenDoorDevice;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChoosePayOpenDoorFeePopup;
import com.velsavex.backgroundmanagement.community.bean.ProprietorDataBean;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenDoorPermissionActivity extends BaseActivity {
    private final String TAG = OpenDoorPermissionActivity.class.getSimpleName();
    @BindView(R.id.ll_permission_empty)
    LinearLayout ll_permission_empty;
    @BindView(R.id.rc_open_door_permission)
    RecyclerView rc_open_door_permission;
    @BindView(R.id.switch_invite_visitor_permission)
    Switch switch_invite_visitor_permission;
    @BindView(R.id.cb_check_all)
    CheckBox cb_check_all;
    @BindView(R.id.tv_open_door_outdate)
    TextView tv_open_door_outdate;
    @BindView(R.id.ll_open_door_vip)
    LinearLayout ll_open_door_vip;
    @BindView(R.id.ll_open_door)
    LinearLayout ll_open_door;
    private ProprietorDataBean proprietorDataBean;
    private OpenDoorPermissionAdapter adapter;
    private boolean checkClick;
    /**
     * The adapter is built on this exact list, so refreshes must clear and refill it rather than
     * assign a new list, or the adapter would keep showing the old rows.
     */
    List<PropertyOpenDoorDevice> propertyOpenDoorDeviceList = new ArrayList<>();
    /**
     * Formats the expiry labels; adding one year to today gives the same month and day of next
     * year, shown as year-month-day.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void initView() {
        adapter = new OpenDoorPermissionAdapter(R.layout.item_open_door_permission, propertyOpenDoorDeviceList);
        rc_open_door_permission.setLayoutManager(new LinearLayoutManager(this));
        rc_open_door_permission.setAdapter(adapter);
        // Checking select-all marks every device as permitted. Unchecking clears every device only
        // when the box is pressed by the user. checkAllStatus unchecks it in code whenever any row
        // is off, and without the isPressed test that would wipe every row the moment one row was
        // cleared.
        cb_check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    for (PropertyOpenDoorDevice deviceBean : propertyOpenDoorDeviceList) {
                        deviceBean.has_permission = true;
                    }
                    adapter.notifyDataSetChanged();
                } else if (buttonView.isPressed()) {
                    for (PropertyOpenDoorDevice deviceBean : propertyOpenDoorDeviceList) {
                        deviceBean.has_permission = false;
                    }
                    adapter.notifyDataSetChanged();
                    checkClick = false;
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_door_permission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onGetMessage receive events while this screen exists; onDestroy undoes
        // it so the bus stops holding the destroyed activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because it changes views. It ignores the event's contents apart from
     * logging, and sets the expiry to today plus one year, then swaps the purchase panel for the
     * open-door panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(BuyPropertyOpenDoor openDoor) {
        Log.d("OpenDoorPer", "onGetMessage: " + openDoor.personid);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        tv_open_door_outdate.setText(sdf.format(calendar.getTime()) + "到期");
        tv_open_door_outdate.setVisibility(View.VISIBLE);
        ll_open_door_vip.setVisibility(View.GONE);
        ll_open_door.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // The extra must be present and serializable as ProprietorDataBean; every later request
        // reads its ids, so a missing extra fails here.
        proprietorDataBean = (ProprietorDataBean) getIntent().getSerializableExtra("proprietor");
        // Only the exact string "1" turns the switch on; any other value, including "0" or an
        // empty string, leaves it off.
        if (proprietorDataBean.getInvite_permission().equals("1")) {
            switch_invite_visitor_permission.setChecked(true);
        } else {
            switch_invite_visitor_permission.setChecked(false);
        }
        // The request is asynchronous, so the expiry and panel setup below runs before the device
        // rows arrive.
        getDeviceList();
        if (TextUtils.isEmpty(proprietorDataBean.getOpendoor_end_time())) {
            tv_open_door_outdate.setVisibility(View.GONE);
        } else {
            tv_open_door_outdate.setVisibility(View.VISIBLE);
            tv_open_door_outdate.setText(proprietorDataBean.getOpendoor_end_time() + "到期");
        }
        // Free access or a price of zero or less shows the open-door panel directly. Otherwise the
        // end time decides: for example, not free, price 10 and an empty end time shows the
        // purchase panel; the same with any end time shows the open-door panel.
        if (proprietorDataBean.isFree_opendoor() || UserInfo.opendoor_price <= 0) {
            ll_open_door_vip.setVisibility(View.GONE);
            ll_open_door.setVisibility(View.VISIBLE);

        } else {
            if (TextUtils.isEmpty(proprietorDataBean.getOpendoor_end_time())) {
                ll_open_door_vip.setVisibility(View.VISIBLE);
                ll_open_door.setVisibility(View.GONE);
            } else {
                ll_open_door_vip.setVisibility(View.GONE);
                ll_open_door.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getDeviceList() {
        // GETs this resident's devices, identified by uniq_id, with the stored email and the
        // bearer token.
        String url = App.BASE_URL + "/facex/api/v1/cloud/permission/device";
        OkGo.<String>get(url)
                .params("uniq_id", proprietorDataBean.getUniq_id())
                .params("email", SpUtil.getString(getApplication(), "email", ""))
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d(TAG, "getDeviceList " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            // Only status "0" counts as success; any other status shows the
                            // server's message and leaves the current rows unchanged.
                            if ("0".equals(status)) {
                                // Clearing first keeps a repeat load from duplicating rows.
                                propertyOpenDoorDeviceList.clear();
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        PropertyOpenDoorDevice deviceBean = new PropertyOpenDoorDevice();
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        deviceBean.serialnum = object.optString("serialnum");
                                        deviceBean.device_type = object.optString("device_type");
                                        // optBoolean yields false when the field is missing, so
                                        // such a device starts unchecked.
                                        deviceBean.has_permission = object.optBoolean("has_permission");
                                        deviceBean.device_name = object.optString("device_name");
                                        propertyOpenDoorDeviceList.add(deviceBean);
                                    }
                                } else {
                                    emptyDevice();
                                }
                                // Also runs for an empty array; getDeviceSuccess then sees size 0
                                // and shows the empty state again, which does no harm.
                                getDeviceSuccess();
                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        try {
                            // Only HTTP 500 produces a toast; other failures, or a response
                            // without a raw response, pass silently through the catch.
                            if (response.getRawResponse().code() == 500) {
                                ToastUtils.show("服务器开小差");
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void getDeviceSuccess() {

        if (propertyOpenDoorDeviceList.size() == 0) {
            emptyDevice();
        } else {
            ll_permission_empty.setVisibility(View.GONE);
            rc_open_door_permission.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            // Syncs select-all with the loaded flags, e.g. all devices permitted checks it.
            checkAllStatus();
        }
    }

    private void emptyDevice() {
        ll_permission_empty.setVisibility(View.VISIBLE);
        rc_open_door_permission.setVisibility(View.GONE);
    }


    @OnClick({R.id.tv_open_door_save, R.id.iv_back, R.id.tv_open_open_door_vip})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_open_door_save:
                saveOpenDoorPermission();
                break;
            case R.id.tv_open_open_door_vip:
                dialogShow(1);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextUtils.isEmpty(SpUtil.getString(this, "order_no", ""));
    }

    /**
     * reward is the number of coupons needed; the only caller passes 1. The message and confirm
     * label switch to a buy prompt when the cached coupon count is below it.
     */
    public void dialogShow(int reward) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = View.inflate(this, R.layout.dailog_confrim, null);
        TextView cancle_pay = v.findViewById(R.id.tv_cancel);
        TextView pay_ti = v.findViewById(R.id.tv_comfirm);
        pay_ti.setTextColor(Color.parseColor("#326AFF"));
        TextView tv_message = v.findViewById(R.id.tv_message);
        tv_message.setText("本次开启需要使用" + reward + "张一键开门券，请确定是否使用？");

        // Clamps a negative cached count so the shortfall is not overstated: with -1 coupons and
        // reward 1 it would say 2 more are needed; after clamping it says 1.
        if (UserInfo.coupon_num < 0) {
            UserInfo.coupon_num = 0;
        }
        if (UserInfo.coupon_num < reward) {
            tv_message.setText("当前一键开门券不足，还需" + (reward - UserInfo.coupon_num) + "张才可开启一键开门，是否立即购买并使用？");
        }
        builder.setView(v);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        // Transparent window background so the custom layout's own shape shows instead of the
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancle_pay.setOnClickListener(v12 -> dialog.dismiss());

        if (UserInfo.coupon_num < reward) {
            pay_ti.setText("立即购买并使用");
        } else {
            pay_ti.setText("确定开启");
        }
        pay_ti.setOnClickListener(v1 -> {
            dialog.dismiss();
            // With no coupons the user goes to the purchase popup for one coupon; otherwise the
            // coupon is spent at once through openDoor.
            if (UserInfo.coupon_num < 1) {
                showPayPop(1);
            } else {
                openDoor(reward);
            }
        });
    }

    /**
     * Package-private so OpenDoorPurchaseCallback can call it after a purchase. It posts the
     * group, coupon count, person and user type to enable door opening for this resident.
     */
    final void openDoor(int num) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", UserInfo.groupId);
            jsonObject.put("coupon_num", num);
            jsonObject.put("personid", proprietorDataBean.getPersonid());
            jsonObject.put("user_type", proprietorDataBean.getUsertype());
            jsonObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = App.BASE_URL + "/facex/api/v2/district/openroot/set";
        OkGo.<String>post(url)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            if ("0".equals(status)) {
                                // The cached count drops by one whatever num was; after a purchase
                                // the callback's increment and this decrement cancel out.
                                UserInfo.coupon_num--;
                                ToastUtils.show("开启成功");
                                // Same one-year expiry display as onGetMessage, shown only after
                                // the server confirms.
                                Calendar calendar = Calendar.getInstance();
                                calendar.add(Calendar.YEAR, 1);
                                tv_open_door_outdate.setText(sdf.format(calendar.getTime()) + "到期");
                                tv_open_door_outdate.setVisibility(View.VISIBLE);
                                ll_open_door_vip.setVisibility(View.GONE);
                                ll_open_door.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private void saveOpenDoorPermission() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray openArray = new JSONArray();
            JSONArray disableArray = new JSONArray();
            // Every device lands in exactly one list: devices A on, B off, C on give enable [A, C]
            // and disable [B]. An empty list sends two empty arrays.
            for (PropertyOpenDoorDevice doorDevice : propertyOpenDoorDeviceList) {
                if (doorDevice.has_permission) {
                    openArray.put(doorDevice.serialnum);
                } else {
                    disableArray.put(doorDevice.serialnum);
                }
            }
            jsonObject.put("enable_serialnums", openArray);
            jsonObject.put("disable_serialnums", disableArray);
            jsonObject.put("uniq_id", proprietorDataBean.getUniq_id());
            // Sent back in the same "1"/"0" form that initData reads.
            jsonObject.put("invite_permission", switch_invite_visitor_permission.isChecked() ? "1" : "0");
            jsonObject.put("email", SpUtil.getString(getApplication(), "email", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = App.BASE_URL + "/facex/api/v1/cloud/permdistrict";
        OkGo.<String>post(url)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            // Success closes the screen; on failure the screen stays open with the
                            // edits intact so the user can retry.
                            if ("0".equals(status)) {
                                ToastUtils.show("保存成功");
                                finish();
                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Inner class so row listeners can call checkAllStatus on the activity.
     */
    class OpenDoorPermissionAdapter extends BaseQuickAdapter<PropertyOpenDoorDevice, BaseViewHolder> {


        public OpenDoorPermissionAdapter(int layoutResId, List<PropertyOpenDoorDevice> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, PropertyOpenDoorDevice item) {
            holder.setText(R.id.tv_open_permission_door_name, item.device_name);
            CheckBox checkBox = holder.getView(R.id.cb_open_permission);
            // drop the listener of a recycled row so setChecked does not write into its old item
            checkBox.setOnCheckedChangeListener(null);
            holder.setChecked(R.id.cb_open_permission, item.has_permission);
            // Writes straight into the row's item, so saving reads the latest state without a
            // separate copy, then resyncs select-all.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkView, boolean isChecked) {
                    item.has_permission = isChecked;
                    checkAllStatus();
                }
            });

        }
    }

    /**
     * 全选时状态
     */
    private void checkAllStatus() {
        checkClick = false;
        // Starts true and turns false at the first unchecked device, so an empty list leaves
        // select-all checked.
        boolean isCheckAll = true;
        for (PropertyOpenDoorDevice deviceBean : propertyOpenDoorDeviceList) {
            if (!deviceBean.has_permission) {
                isCheckAll = false;
                break;
            }
        }
        if (isCheckAll) {
            cb_check_all.setChecked(true);
        } else {
            // Unchecking here does not clear the rows, because the select-all listener only clears
            // them on a user press.
            cb_check_all.setChecked(false);

        }
    }

    /**
     * Opens the fee popup for the given coupon count with this resident's person id and user type;
     * both listener callbacks are empty, so closing or tapping in the popup changes nothing on
     * this screen.
     */
    private void showPayPop(int coupon_num) {
        new XPopup.Builder(this).asCustom(
                new ChoosePayOpenDoorFeePopup(this, this, coupon_num, proprietorDataBean.getPersonid(), proprietorDataBean.getUsertype(), new ChoosePayOpenDoorFeePopup.OnItemClickListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onItemClick(View view) {
                    }
                })).show();
    }


}
