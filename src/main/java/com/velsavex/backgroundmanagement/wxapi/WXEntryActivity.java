/*
 * Receives WeChat SDK callbacks: onCreate passes the launching intent to the SDK, which then calls
 * onReq for requests coming from WeChat or onResp for results of login or share calls. Results are
 * relayed to the rest of the app as broadcasts carrying the error code, plus the authorization
 * code for login, after which the activity finishes.
 */
package com.velsavex.backgroundmanagement.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Must run after the api is created, since the SDK reads the intent here and dispatches to
        // onReq or onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Type 4: WeChat asks the app to show a message
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) baseReq;
            WXMediaMessage wxMsg = showReq.message;
            // messageExt is the extra text WeChat attached to the message, shown directly as a
            // toast.
            String str = wxMsg.messageExt;
            ToastUtils.show(str);
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // The SDK reports success as errCode 0, so receivers check the status before using other
        // fields.
        Log.d(TAG, "onFinish, errCode = " + resp.errCode);
        if (resp instanceof SendAuth.Resp) { //授权
            Intent intent = new Intent("wx_get_message_result");
            // Restricting the broadcast to this app's package keeps the authorization code within
            // its own receivers.
            intent.setPackage(getPackageName());
            intent.putExtra("get_message_status", resp.errCode);
            intent.putExtra("get_message_code", ((SendAuth.Resp) resp).code);
            sendBroadcast(intent);
            finish();
        } else if (resp instanceof SendMessageToWX.Resp) {
            Intent intent = new Intent("wx_share_result");
            // Only the status code is sent, because a share response carries no payload the app
            // needs.
            intent.putExtra("share_status", resp.errCode);
            sendBroadcast(intent);
            finish();
        }
    }
}
