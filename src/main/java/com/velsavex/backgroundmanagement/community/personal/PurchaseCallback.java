/*
 * Handles a purchase reply for ValueAddActivity. When status is "0" and data.trade_status is
 * "success", it shows a success toast and opens PayResultActivity from that activity; no other
 * reply triggers any action.
 */
package com.velsavex.backgroundmanagement.community.personal;

import android.content.Intent;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.common.pay.PayResultActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

class PurchaseCallback extends StringCallback {

    final ValueAddActivity activity;

    PurchaseCallback(ValueAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            JSONObject object = new JSONObject(response.body());
            // optString turns a numeric 0 into "0" as well, so both string and number forms pass,
            // while a missing status yields "" and does not pass.
            if ("0".equals(object.optString("status"))) {
                JSONObject data = object.optJSONObject("data");
                if ("success".equals(data.optString("trade_status"))) {
                    ToastUtils.show("购买成功");
                    Intent intent = new Intent(activity, PayResultActivity.class);
                    activity.startActivity(intent);

                }



            }

        } catch (Exception e){
        }

    }

}
