/*
 * Lets the user view and save residents' one-tap door-open permission and the card-binding
 * setting, and spend or buy open-door coupons. initView shows a shared loading popup and loads the
 * open-root config, which picks the free or paid panel, sets the switch and marks a card-reading
 * mode. initData shows the mode grid in rental builds, or otherwise the bind-card switch loaded
 * from the server. Saving sends the settings as PUTs and closes the screen once the config PUT
 * succeeds. The paid button re-reads the config and, through a confirm dialog, either spends
 * coupons with openDoor or opens a payment popup for the shortfall.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChoosePayOpenDoorFeePopup;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PeopleOpenDoorPermissionActivity extends BaseActivity {
    @BindView(R.id.gl_read_ic_card_way)
    GridLayout gl_read_ic_card_way;
    @BindView(R.id.ll_user_ic_bind)
    LinearLayout ll_user_ic_bind;
    @BindView(R.id.ll_user_ic_bind_note)
    LinearLayout ll_user_ic_bind_note;
    @BindView(R.id.switch_user_bindcard_permission)
    Switch switch_user_bindcard_permission;
    @BindView(R.id.ll_people_open_door_permission)
    LinearLayout ll_people_open_door_permission;
    @BindView(R.id.ll_people_open_door_permission_vip)
    LinearLayout ll_people_open_door_permission_vip;
    @BindView(R.id.switch_open_door_permission)
    Switch switch_open_door_permission;
    @BindView(R.id.ll_read_ic_card_way)
    LinearLayout ll_read_ic_card_way;
    @BindView(R.id.cb_both_can_bind_card)
    ImageView cb_both_can_bind_card;
    @BindView(R.id.cb_read_card)
    ImageView cb_read_card;
    @BindView(R.id.cb_scan_code)
    ImageView cb_scan_code;
    /**
     * Card reading mode: 0 allows both reading and scanning, 1 reads only, 2 scans only. It is
     * sent only in rental builds and set by the loaded mode and by a tapped option.
     */
    int mIc_type = 1;
    /**
     * One loading popup, created in initView, is shared by several request callbacks; whichever of
     * them runs first dismisses it, and onDestroy dismisses it again.
     */
    private LoadingPopupView mLoadingPopup;

    /**
     * Number of coupons the server reports as needed to enable one-tap opening. It is written by
     * getPermissionSetting and tryToOpenDoor, and PayCallback reads it after a successful payment.
     */
    int opendoorNum;

    @Override
    protected void initView() {
        // The null check keeps a repeated initView from building a second popup, and the isShow
        // check avoids showing it twice.
        if(null == mLoadingPopup){
            mLoadingPopup = new XPopup.Builder(this).asLoading("正在加载");
        }
        if(!mLoadingPopup.isShow()){
            mLoadingPopup.show();
        }
        // The popup stays up until this request, or another one that dismisses it, returns.
        getPermissionSetting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here closes the popup if the screen is destroyed while a request is still
        // pending.
        if(mLoadingPopup != null){
            mLoadingPopup.dismiss();
        }
    }

    @Override
    protected void initData() {
        // The rental flag comes from shared preferences and defaults to false. It is checked again
        // when saving, so the visible layout and the fields that are sent stay in step.
        if (SpUtil.getBoolean(getApplication(), SharepreferenceString.IS_RENTAL, false)) {
            //如果是租赁版
            ll_user_ic_bind.setVisibility(View.GONE);
            ll_user_ic_bind_note.setVisibility(View.GONE);
            ll_read_ic_card_way.setVisibility(View.VISIBLE);
            gl_read_ic_card_way.setVisibility(View.VISIBLE);
        } else {
            //如果不是租赁版
            ll_read_ic_card_way.setVisibility(View.GONE);
            gl_read_ic_card_way.setVisibility(View.GONE);
            ll_user_ic_bind.setVisibility(View.VISIBLE);
            ll_user_ic_bind_note.setVisibility(View.VISIBLE);
            // Only non-rental builds load the bind-card switch state; rental builds never request
            // it.
            getGlobalNormalUserBindCardSetting();
        }
    }

    private void getGlobalNormalUserBindCardSetting() {
        // Sends a GET for the global bind-card setting of the group stored in preferences, using
        // an empty groupid if none is stored, authorized with the current user token.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v2/district/card/global")
                .params("groupid", SpUtil.getString(App.getInstance(), SharepreferenceString.GROUPID, ""))
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The popup is dismissed before parsing, so it closes even when the reply
                        // is an error or cannot be parsed.
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            // Status "0" means success, and any other status shows the server
                            // message. A reply without data throws inside the try block and is
                            // dropped silently.
                            if ("0".equals(status)) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                boolean open_bind_card = data.optBoolean("open_bind_card");
                                setGlobalNormalUserBindCard(open_bind_card);
                            } else {
                                ToastUtils.show(message);

                            }
                        } catch (Exception e) {


                        }
                    }
                });
    }

    /**
     * Sends the bind-card switch state as a JSON body by PUT. The reply produces a toast only on
     * failure and has no visible effect on success.
     */
    private void putGlobalNormalUserBindCardSetting(boolean check) {
        org.json.JSONObject par = new org.json.JSONObject();
        try {
            par.put("groupid", SpUtil.getString(App.getInstance(), SharepreferenceString.GROUPID, ""));
            par.put("open_bind_card", check);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>put(App.BASE_URL + "/facex/api/v2/district/card/global")
                .headers("Content-Type", "application/json")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(par.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            if ("0".equals(status)) {
                                org.json.JSONObject data = jsonObject.optJSONObject("data");
                                boolean globalSetting = data.optBoolean("open_bind_card");
                            } else {
                                ToastUtils.show(message);

                            }
                        } catch (Exception e) {


                        }
                    }
                });
    }

    private void setGlobalNormalUserBindCard(boolean open_bind_card) {
        switch_user_bindcard_permission.setChecked(open_bind_card);
    }

    /**
     * Each card-reading mode has two ids, the check image and its row, so tapping either one
     * selects the mode.
     */
    @OnClick({R.id.cb_read_card, R.id.ll_only_read_card, R.id.ll_both_can_bind_card, R.id.cb_both_can_bind_card, R.id.cb_scan_code,
            R.id.ll_only_scan_code, R.id.tv_save_settings, R.id.tv_open_door_vip, R.id.iv_back,
    })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.cb_both_can_bind_card:
            case R.id.ll_both_can_bind_card:
                // Clearing all three images first leaves exactly one option marked, which matches
                // mIc_type.
                unCheckAll();
                mIc_type = 0;
                cb_both_can_bind_card.setImageResource(R.drawable.sel_check);
                break;
            case R.id.cb_read_card:
            case R.id.ll_only_read_card:
                unCheckAll();
                mIc_type = 1;
                cb_read_card.setImageResource(R.drawable.sel_check);
                break;
            case R.id.cb_scan_code:
            case R.id.ll_only_scan_code:
                unCheckAll();
                mIc_type = 2;
                cb_scan_code.setImageResource(R.drawable.sel_check);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save_settings:
                // Non-rental builds also save the bind-card switch. Rental builds send only the
                // config PUT, which carries mIc_type instead.
                if (!SpUtil.getBoolean(getApplication(), SharepreferenceString.IS_RENTAL, false)) {
                    //不是租赁版才需要在这个页面设置这个东西
                    putGlobalNormalUserBindCardSetting(switch_user_bindcard_permission.isChecked());
                }
                // This PUT is sent right after the bind-card PUT without waiting for it, and its
                // reply alone decides whether the screen closes.
                putGlobalPermission(switch_open_door_permission.isChecked());

                break;

            case R.id.tv_open_door_vip:
                //高级版的开门
                tryToOpenDoor();
                break;
        }
    }

    /**
     * Fetches the same config as getPermissionSetting, so the coupon count reflects the server at
     * tap time rather than the value loaded on entry.
     */
    private void tryToOpenDoor() {


        OkGo.<String>get(App.BASE_URL + "/facex/api/v2/district/openroot/globalconf")
                .params("groupid", SpUtil.getString(App.getInstance(), SharepreferenceString.GROUPID, ""))
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            if ("0".equals(status)) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                boolean customer_open_root = data.optBoolean("customer_open_root");
                                boolean free_open_door = data.optBoolean("free_open_door");
                                // The count is stored in the field rather than a local variable
                                // because PayCallback reads it to credit the purchased coupons.
                                opendoorNum = data.optInt("opendoorNum");
                                // A count of zero shows the toast that all residents already have
                                // one-tap opening; any other count opens the confirm dialog.
                                if (opendoorNum == 0) {
                                    ToastUtils.show("全部住户已开启一键开门");
                                } else {
                                    dialogShow(opendoorNum);
                                }

                            } else {
                                ToastUtils.show(message);

                            }
                        } catch (Exception e) {


                        }
                    }
                });
    }

    /**
     * The parameter shadows the field of the same name, so the dialog uses the count passed in by
     * tryToOpenDoor.
     */
    public void dialogShow(int opendoorNum) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dailog_confrim, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confrim = view.findViewById(R.id.tv_comfirm);
        tv_confrim.setTextColor(Color.parseColor("#326AFF"));
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText("本次开启需要使用" + opendoorNum + "张一键开门券，请确定是否使用？");
        // When the balance is short, the message is replaced with the shortfall. For example,
        // needing 5 coupons with 2 in stock asks for 3 more.
        if (UserInfo.coupon_num < opendoorNum) {
            tv_message.setText("当前一键开门券不足，还需" + (opendoorNum - UserInfo.coupon_num) + "张才可开启一键开门，是否立即购买并使用？");
        }
        builder.setView(view);
        AlertDialog dialog = builder.show();
        // A transparent window background leaves only the inflated layout's own background visible
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // The button label follows the same balance test as the message.
        if (UserInfo.coupon_num < opendoorNum) {
            tv_confrim.setText("立即购买并使用");
        } else {
            tv_confrim.setText("确定开启");
        }
        tv_confrim.setOnClickListener(v -> {
            dialog.dismiss();
            // The balance is read again on click, so a change between showing the dialog and
            // tapping the button changes which branch is taken.
            if(UserInfo.coupon_num >= opendoorNum) {
                openDoor(opendoorNum);
            } else {
                // Only the shortfall goes to the payment popup. For example, needing 4 coupons
                // with a balance of 1 passes 3.
                showPayPop(opendoorNum - UserInfo.coupon_num);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        String orderNo = SpUtil.getString(PeopleOpenDoorPermissionActivity.this, "order_no", "");
        if (TextUtils.isEmpty(orderNo)) {

        }
    }

    /**
     * Opens the coupon purchase popup for needNum coupons, passing this activity twice. Both
     * listener methods are empty.
     */
    private void showPayPop(int needNum) {
        new XPopup.Builder(this)
                .asCustom(new ChoosePayOpenDoorFeePopup(this, this, needNum,  new ChoosePayOpenDoorFeePopup.OnItemClickListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onItemClick(View v) {

                    }
                }))
                .show();
    }


    /**
     * Package-private so that PayCallback can call it. It POSTs the groupid from UserInfo.groupId,
     * not the preferences value used by the other requests, together with the number of coupons to
     * spend.
     */
    final void openDoor(int needNum) {

        JSONObject par = new JSONObject();
        try {
            par.put("groupid", UserInfo.groupId);
            par.put("coupon_num", needNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post(App.BASE_URL + "/facex/api/v2/district/openroot/set")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(par.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            if ("0".equals(status)) {
                                // The balance drops only after status "0". For example, a balance
                                // of 5 spending 3 leaves 2. Failures toast the server message and
                                // keep the balance unchanged.
                                UserInfo.coupon_num = UserInfo.coupon_num - needNum;
                                ToastUtils.show("开启成功");
                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Resets all three mode images to unselected; callers then mark the chosen one.
     */
    private void unCheckAll() {
        cb_both_can_bind_card.setImageResource(R.drawable.sel_nor);
        cb_read_card.setImageResource(R.drawable.sel_nor);
        cb_scan_code.setImageResource(R.drawable.sel_nor);
    }

    /**
     * Loads the open-root config on entry. The reply drives the panel choice, the permission
     * switch and the card-reading mode.
     */
    private void getPermissionSetting() {
        OkGo.<String>get(App.BASE_URL + "/facex/api/v2/district/openroot/globalconf")
                .params("groupid", SpUtil.getString(App.getInstance(), SharepreferenceString.GROUPID, ""))
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            if ("0".equals(status)) {
                                org.json.JSONObject data = jsonObject.optJSONObject("data");
                                boolean customer_open_root = data.optBoolean("customer_open_root");
                                boolean free_open_door = data.optBoolean("free_open_door");
                                opendoorNum = data.optInt("opendoorNum");
                                // When free_open_door is true, the plain permission panel is shown
                                // and the paid one hidden; when false, the reverse. Either way,
                                // exactly one of the two is visible after this reply.
                                if (free_open_door) {
                                    ll_people_open_door_permission_vip.setVisibility(View.GONE);
                                    ll_people_open_door_permission.setVisibility(View.VISIBLE);
                                } else {
                                    ll_people_open_door_permission_vip.setVisibility(View.VISIBLE);
                                    ll_people_open_door_permission.setVisibility(View.GONE);
                                }
                                // optInt returns 0 when ic_type is absent, and setBindCardWay
                                // turns that into the read-and-scan mode.
                                int ic_type = data.optInt("ic_type");
                                setPermissionCheck(customer_open_root);
                                setBindCardWay(ic_type);
                            } else {
                                ToastUtils.show(message);

                            }
                        } catch (Exception e) {


                        }
                    }
                });
    }

    private void setPermissionCheck(boolean customer_open_root) {
        switch_open_door_permission.setChecked(customer_open_root);
    }

    /**
     * Any value other than 0 or 1 selects scan-only. The mode that a save sends follows the check
     * image.
     */
    private void setBindCardWay(int ic_type) {
        unCheckAll();
        if (ic_type == 0) {
            mIc_type = 0;
            cb_both_can_bind_card.setImageResource(R.drawable.sel_check);
        } else if (ic_type == 1) {
            mIc_type = 1;
            cb_read_card.setImageResource(R.drawable.sel_check);
        } else {
            mIc_type = 2;
            cb_scan_code.setImageResource(R.drawable.sel_check);
        }
    }

    /**
     * Saves the permission switch and, in rental builds only, the card-reading mode. Success shows
     * a toast and closes the screen; failure shows the server message and keeps the screen open.
     */
    private void putGlobalPermission(boolean check) {
        JSONObject par = new JSONObject();
        try {
            par.put("groupid", SpUtil.getString(App.getInstance(), SharepreferenceString.GROUPID, ""));
            par.put("customer_open_root", check);
            // Without the rental flag, ic_type is left out of the body entirely.
            if (SpUtil.getBoolean(getApplication(), SharepreferenceString.IS_RENTAL, false)) {
                par.put("ic_type", mIc_type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>put(App.BASE_URL + "/facex/api/v2/district/openroot/globalconf")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Content-Type", "application/json")
                .upJson(par.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            if ("0".equals(status)) {
                                ToastUtils.show("设置成功");
                                finish();
                            } else {
                                ToastUtils.show(message);

                            }
                        } catch (Exception e) {


                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_people_open_door_permission;
    }

    /**
     * 获取一键开门的显示状态
     */
    public void getOpenDoorPermissionShown() {
        // Fetches display_permission for UserInfo.groupId. Unlike the other requests here, it also
        // handles network errors by closing the popup and showing an error toast.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v2/district/displayPermission")
                .params("groupid", UserInfo.groupId)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            if (mLoadingPopup != null) {
                                mLoadingPopup.dismiss();
                            }
                            JSONObject jsonObject = new JSONObject(response.body());

                            String status = jsonObject.optString("status");
                            if ("0".equals(status)) {
                                JSONObject data = jsonObject.optJSONObject("data");

                                // A missing display_permission defaults to 2, which showLayout
                                // treats as hidden.
                                int value = data.optInt("display_permission", 2);
                                showLayout(value);
                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }

                        } catch (Exception e) {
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
     * 根据显示状态显示布局
     */
    public void showLayout(int value) {
        // Only the value 1 shows the plain permission panel; 0, 2 or any other value hides it.
        if (value == 1) {
            ll_people_open_door_permission.setVisibility(View.VISIBLE);
        } else {
            ll_people_open_door_permission.setVisibility(View.GONE);
        }
    }
}
