/*
 * Screen for a resident's one-tap door-opening permission, driven by the ProprietorDataBean that
 * the launching intent carries under "person". initData picks one of two modes from
 * UserInfo.opendoor_price. In the free mode it loads the resident's current on/off flag into a
 * switch, and tv_save_settings sends the switch state back with a PUT. In the paid mode a button
 * opens a confirmation dialog that either spends a coupon through openDoor or opens a purchase
 * popup. The activity registers on EventBus in onCreate and unregisters in onDestroy, so a
 * BuyOpenDoorEvent can switch the paid panel to its enabled state.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.BuyOpenDoorEvent;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChoosePayOpenDoorFeePopup;
import com.velsavex.backgroundmanagement.community.bean.ProprietorDataBean;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人一键开门权限设置
 */
public class PersonalOpenDoorPermissionActivity extends BaseActivity {
    /**
     * Created lazily in initData, dismissed when a request's response arrives, and dismissed again
     * in onDestroy.
     */
    private LoadingPopupView mLoadingPopup;
    @BindView(R.id.switch_person_open_door_permission)
    Switch switch_open_door_permission;
    @BindView(R.id.tv_open_door_hint)
   TextView tv_open_door_hint;
    @BindView(R.id.ll_open_door_free)
   LinearLayout ll_open_door_free;
    @BindView(R.id.ll_open_door_vip)
    LinearLayout ll_open_door_vip;
    @BindView(R.id.tv_open_door_outdate)
TextView tv_open_door_outdate;
    @BindView(R.id.tv_open_open_door_vip)
    TextView tv_open_open_door_vip;
    @BindView(R.id.rl_open_door_empty)
    RelativeLayout rl_open_door_empty;
    @BindView(R.id.ll_open_door)
    LinearLayout ll_open_door;
    /**
     * Formats the locally computed expiry date shown after activation, for example as 2025.03.05.
     */
    SimpleDateFormat  sdf=new  SimpleDateFormat("yyyy.MM.dd");
    ProprietorDataBean personData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_open_door_permission;
    }

    @Override
    protected void initView() {
        // The launching intent must carry the resident under "person". A missing extra leaves
        // personData null, and initData and every request dereference it.
        personData = (ProprietorDataBean) getIntent().getSerializableExtra("person");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without this registration onGetMessage never
        // receives a BuyOpenDoorEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        //区域是否有开启一键开门收费
        if (UserInfo.opendoor_price <= 0.00) {
            //没有
            if (mLoadingPopup == null) {
                mLoadingPopup = new XPopup.Builder(this).asLoading("正在加载");
            }
            // The isShow check keeps a repeated initData from showing the same popup twice.
            // getPermissionSetting dismisses it when its response arrives.
            if (!mLoadingPopup.isShow()) {
                mLoadingPopup.show();
            }
            ll_open_door_free.setVisibility(View.VISIBLE);
            ll_open_door_vip.setVisibility(View.GONE);
            tv_open_door_hint.setVisibility(View.VISIBLE);
            getPermissionSetting();
        } else {
            //有
            ll_open_door_free.setVisibility(View.GONE);
            ll_open_door_vip.setVisibility(View.VISIBLE);
            tv_open_door_hint.setVisibility(View.GONE);
            // An empty end time means paid opening was never enabled for this resident. A
            // non-empty one is displayed unchanged, followed by the expiry suffix.
            if(TextUtils.isEmpty(personData.getOpendoor_end_time())){
                //未开启一键开门

                tv_open_door_outdate.setVisibility(View.GONE);
                tv_open_open_door_vip.setTextColor(Color.parseColor("#ffffff"));
                tv_open_open_door_vip.setBackgroundResource(R.drawable.bg_326aff_8);
                tv_open_open_door_vip.setText("开启");
                tv_open_open_door_vip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // One coupon is requested per activation.
                        dialogShow(1);
                    }
                });
            }else{
                //已开启一键开门
                tv_open_open_door_vip.setText("已开启");
                tv_open_open_door_vip.setTextColor(Color.parseColor("#326AFF"));
                tv_open_open_door_vip.setBackgroundResource(R.drawable.bg_stroke_325aff_8);
                tv_open_door_outdate.setVisibility(View.VISIBLE);
                tv_open_door_outdate.setText(personData.getOpendoor_end_time()+"过期");
            }

        }
    }
/**
 * Builds a confirmation dialog for spending count coupons. If the stored balance is short, the
 * message and button switch to buy-and-use, and confirming opens the payment popup; otherwise
 * confirming calls openDoor directly. Example: coupon_num 0 and count 1 give a shortfall of 1 - 0
 * = 1, which leads to the purchase path.
 */
public void  dialogShow(int count){
    AlertDialog.Builder builder=new AlertDialog.Builder(this);
    View view=View.inflate(this,R.layout.dailog_confrim,null);
    TextView cancleTV=view.findViewById(R.id.tv_cancel);
    TextView comfirmTV=view.findViewById(R.id.tv_comfirm);
    comfirmTV.setTextColor(Color.parseColor("#326AFF"));
    TextView messageTV=view.findViewById(R.id.tv_message);
    messageTV.setText("本次开启需要使用" + count + "张一键开门券，请确定是否使用？");
    if(UserInfo.coupon_num<count){
        messageTV.setText("当前一键开门券不足，还需"+(count-UserInfo.coupon_num)+"张才可开启一键开门，是否立即购买并使用？");
    }
    builder.setView(view);
    AlertDialog ad=builder.show();
    // Makes the window background transparent, so only the custom layout's own background shows.
    ad.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    cancleTV.setOnClickListener(view1 -> {
        ad.dismiss();
    });
    if (UserInfo.coupon_num < count) {
        comfirmTV.setText("立即购买并使用");
    } else {
        comfirmTV.setText("确定开启");
    }
    // The balance is checked again at click time with the same test used for the text, so the
    // action always matches the wording the user saw.
    comfirmTV.setOnClickListener(view1 -> {
        ad.dismiss();
        if (UserInfo.coupon_num < count) {
            showPayPop(1);
        } else {
            openDoor(1);
        }
    });
}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending request may still hold the loading popup, so it is dismissed before the window
        // goes away.
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

        // 购买一键开门券后刷新开通状态
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onGetMessage(BuyOpenDoorEvent event) {
            Log.d("Personal", "onGetMessage: "+event.person_id);
            tv_open_open_door_vip.setText("已开启");
            tv_open_open_door_vip.setTextColor(Color.parseColor("#326AFF"));
            tv_open_open_door_vip.setBackgroundResource(R.drawable.bg_stroke_325aff_8);
            tv_open_door_outdate.setVisibility(View.VISIBLE);
            tv_open_open_door_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            //一年后
            Calendar calendar= Calendar.getInstance();
            calendar.add(Calendar.YEAR,1);
            tv_open_door_outdate.setText(sdf.format(calendar.getTime())+"过期");
        }

    @OnClick({R.id.iv_back,
              R.id.tv_save_settings
    })
    public void OnClick(View view){
        // Only back and save are handled. Save sends the switch's current state, so if the user
        // never touched it, the value loaded by getPermissionSetting is sent back unchanged.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save_settings:
                putPersonPermission(switch_open_door_permission.isChecked());
                break;
            default:
                break;

        }
    }
    //获取住户一键开门权限设置
    private void getPermissionSetting(){
        OkGo.<String>get(App.BASE_URL + "/facex/api/v2/district/openroot/conf")
                .params("groupid", SpUtil.getString(App.getInstance(), SharepreferenceString.GROUPID,""))
                .params("uniq_id", personData.getUniq_id())
                .headers("Authorization","Bearer "+ UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String code = jsonObject.optString("status");
                            String msg = jsonObject.optString("message");
                            if ("0".equals(code)) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                boolean value = data.optBoolean("customer_open_root");
                                setPermissionCheck(value);
                            } else {
                                ToastUtils.show(msg);
                            }
                        } catch (Exception ex) {

                        }

                    }
                });

    }
    private void setPermissionCheck(boolean value){
        switch_open_door_permission.setChecked(value);
    }

    /**
     * Sends the switch state as JSON with a PUT to the same path that getPermissionSetting reads.
     * The screen closes only when the server answers with status "0".
     */
    private void putPersonPermission(boolean customer_open_root) {
       JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", SpUtil.getString(App.getInstance(), SharepreferenceString.GROUPID,""));
            jsonObject.put("customer_open_root", customer_open_root);
            jsonObject.put("uniq_id", personData.getUniq_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>put(App.BASE_URL + "/facex/api/v2/district/openroot/conf")
                .headers("Authorization","Bearer "+ UserInfo.token)
                .headers("Content-Type","application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String code = jsonObject.optString("status");
                            String msg = jsonObject.optString("message");
                            if ("0".equals(code)) {
                                ToastUtils.show("设置成功");
                               finish();
                            } else {
                                ToastUtils.show(msg);
                            }
                        } catch (Exception ex) {

                        }

                    }
                });
}
    /**
     * Asks the server whether the permission section should be shown for UserInfo.groupId. A
     * missing display_permission defaults to 2, which showLayout treats as hidden. This request
     * also handles onError, dismissing the popup and showing a toast.
     */
    public void getOpenDoorPermissionShown(){
        OkGo.<String>get(App.BASE_URL + "/facex/api/v2/district/displayPermission")
                .params("groupid",UserInfo.groupId)
                .headers("Authorization","Bearer "+ UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {

                            if (mLoadingPopup != null) {
                                mLoadingPopup.dismiss();
                            }
                            JSONObject jsonObject = new JSONObject(response.body());
                            String code = jsonObject.optString("status");
                            if ("0".equals(code)) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                int state = data.optInt("display_permission", 2);
                                showLayout(state);
                            } else {
                                String message = jsonObject.optString("message");
                                ToastUtils.show(message);
                            }
                        } catch (Exception ex) {

                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        ToastUtils.show("请求出错");
                    }

                });
    }
    /**
     * Only state 1 shows the section and then loads its current value; every other value shows the
     * empty placeholder.
     */
    public void showLayout(int state) {
        if (state == 1) {
            rl_open_door_empty.setVisibility(View.GONE);
            ll_open_door.setVisibility(View.VISIBLE);
            getPermissionSetting();
        } else {
            rl_open_door_empty.setVisibility(View.VISIBLE);
            ll_open_door.setVisibility(View.GONE);
        }
    }
    /**
     * Package-private so that the purchase callback in this package can trigger activation after a
     * payment. It posts the group, the coupon count and the person id. On status "0" it updates
     * the panel the same way onGetMessage does.
     */
    final void openDoor(int couponNum) {
    JSONObject jsonObject = new JSONObject();
    try {
        jsonObject.put("groupid", UserInfo.groupId);
        jsonObject.put("coupon_num", couponNum);
        jsonObject.put("personid", personData.getPersonid());
    } catch (JSONException e) {
        e.printStackTrace();
    }
    OkGo.<String>post(App.BASE_URL + "/facex/api/v2/district/openroot/set")
            .headers("Authorization", "Bearer " + UserInfo.token)
            .upJson(jsonObject.toString())
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String code = jsonObject.optString("status");
                        if ("0".equals(code)) {
                           //成功
                            UserInfo.coupon_num--;
                            ToastUtils.show("开启成功");
                            tv_open_open_door_vip.setText("已开启");
                            tv_open_open_door_vip.setTextColor(Color.parseColor("#326AFF"));
                            tv_open_open_door_vip.setBackgroundResource(R.drawable.bg_stroke_325aff_8);
                            tv_open_door_outdate.setVisibility(View.VISIBLE);
                            // An empty listener replaces the one that opened the dialog, so the
                            // enabled button does nothing when tapped.
                            tv_open_open_door_vip.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                            //一年后
                            Calendar calendar= Calendar.getInstance();
                            calendar.add(Calendar.YEAR,1);
                            tv_open_door_outdate.setText(sdf.format(calendar.getTime())+"过期");
                        } else {
                            String msg = jsonObject.optString("message");
                            ToastUtils.show(msg);
                        }
                    } catch (Exception ex) {

                    }
                }
            });
}


    @Override
    protected void onResume() {
        super.onResume();
        String orderNo = SpUtil.getString(this, "order_no", "");
        TextUtils.isEmpty(orderNo);
    }
/**
 * Opens the fee popup for couponNum coupons for this resident. Its item-click and dismiss
 * callbacks are empty, so nothing on this screen changes when the popup closes.
 */
private void showPayPop(int couponNum) {
    new XPopup.Builder(this).asCustom(new ChoosePayOpenDoorFeePopup(this, this, couponNum, personData.getPersonid(), null, new ChoosePayOpenDoorFeePopup.OnItemClickListener() {
        @Override
        public void onItemClick(View tag) {
        }

        @Override
        public void onDismiss() {

        }


    }))
            .show();
}
}
