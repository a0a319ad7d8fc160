/*
 * Handles a payment-status response for a MaintenanceFeeActivity: when status is "0" and
 * trade_status is "success", it shows a toast and starts PayResultActivity from that activity.
 */
package com.velsavex.backgroundmanagement.common.login.maintenance;

import android.content.Intent;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.common.pay.PayResultActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

class PayStatusCallback extends StringCallback{
    /**
     * Used to build the Intent and start the result screen, so this callback keeps the activity
     * reachable until the request completes.
     */
    final MaintenanceFeeActivity activity;
    PayStatusCallback(MaintenanceFeeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(Response<String> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            String status = jsonObject.optString("status");
            // Any other status or trade_status, or a body that fails to parse, ends without any
            // toast or navigation.
            if ("0".equals(status)) {
                JSONObject data = jsonObject.optJSONObject("data");
                String trade_status = data.optString("trade_status");
                if ("success".equals(trade_status)) {
                    ToastUtils.show("缴纳成功");
                    Intent intent = new Intent(activity, PayResultActivity.class);
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {

        }
    }
}
