/*
 * Handles the result of an open-door coupon purchase query for the activity it was given. Only a
 * status of "0" with a trade_status of "success" counts as a purchase: it adds one coupon to the
 * cached count, spends it through openDoor(1) and opens the payment result screen. Any other
 * reply, or a body that fails to parse, is ignored without a message.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.content.Intent;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.common.pay.PayResultActivity;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

class OpenDoorPurchaseCallback extends StringCallback {
    final OpenDoorPermissionActivity activity;

    OpenDoorPurchaseCallback(OpenDoorPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {

        try {
            JSONObject jsonObject = new JSONObject(response.body());
            String state = jsonObject.optString("status");
            if ("0".equals(state)) {
                // A success reply without a data object throws here, and the empty catch swallows
                // it.
                JSONObject jsonData = jsonObject.optJSONObject("data");
                String qurey_status = jsonData.optString("trade_status");
                if ("success".equals(qurey_status)) {
                    ToastUtils.show("购买成功");
                    // Adding before openDoor keeps the count balanced: openDoor's success takes
                    // one off again, so 0 becomes 1 and then 0.
                    UserInfo.coupon_num = UserInfo.coupon_num + 1;
                    activity.openDoor(1);
                    Intent intent = new Intent(activity, PayResultActivity.class);
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {

        }

    }
}
