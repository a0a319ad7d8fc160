/*
 * Handles a payment-result response for PersonalOpenDoorPermissionActivity. When status is "0" and
 * data.trade_status is "success", it credits one coupon, spends it at once through
 * activity.openDoor(1), and opens PayResultActivity. Example: a balance of 0 becomes 1 here and
 * returns to 0 once openDoor succeeds.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.content.Intent;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.common.pay.PayResultActivity;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

class PurchaseResultCallback extends StringCallback {
    final PersonalOpenDoorPermissionActivity activity;

     PurchaseResultCallback(PersonalOpenDoorPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            String code = jsonObject.optString("status");
            // Any other status or trade state, and any parse failure, is silently ignored.
            if ("0".equals(code)) {
                if ("success".equals(jsonObject.optJSONObject("data").optString("trade_status"))) {
                    ToastUtils.show("购买成功");
                    UserInfo.coupon_num = UserInfo.coupon_num + 1;
                    //开门
                    activity.openDoor(1);
                    Intent intent=new Intent(activity, PayResultActivity.class);
                    activity.startActivity(intent);
                }
            }
        } catch (Exception ex) {

        }
    }
}
