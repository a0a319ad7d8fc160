/*
 * Handles a payment-status reply for PeopleOpenDoorPermissionActivity. When status is "0" and
 * trade_status is "success", it credits the activity's opendoorNum to the shared coupon balance,
 * calls the activity's openDoor with the new balance, and opens PayResultActivity. Other replies
 * and parse errors, including a missing data object, are ignored without any message.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.content.Intent;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.common.pay.PayResultActivity;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

class PayCallback extends StringCallback {
    final PeopleOpenDoorPermissionActivity activity;

    PayCallback(PeopleOpenDoorPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            String status = jsonObject.optString("status");
            if ("0".equals(status)) {
                JSONObject data = jsonObject.optJSONObject("data");
                //获取订单支付状态
                String trade_status = data.optString("trade_status");
                if ("success".equals(trade_status)) {
                    ToastUtils.show("购买成功");
                    // Example: a balance of 2 plus an opendoorNum of 3 gives 5, so openDoor(5) is
                    // sent, and a server success then subtracts 5 from the balance.
                    UserInfo.coupon_num = UserInfo.coupon_num + activity.opendoorNum;
                    activity.openDoor(UserInfo.coupon_num);

                    Intent intent = new Intent(activity, PayResultActivity.class);
                    activity.startActivity(intent);
                }


            }

        } catch (Exception e) {
        }

    }
}
