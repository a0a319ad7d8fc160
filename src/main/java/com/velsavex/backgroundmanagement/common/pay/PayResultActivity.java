/*
 * Shows the result of a payment. initData reads the stored order number and posts it, with the
 * stored email, to the payment query endpoint through OkGo. When the reply's status is 0,
 * getResultSuccess fills the amount, pay time, order number, method and title views from the
 * reply's data object. getResultSuccess writes straight to the TextView fields looked up in
 * initView, so those lookups must have run before a reply arrives. Both clickable views only close
 * the screen, and onDestroy disposes payResultDisposable if it was set.
 */
package com.velsavex.backgroundmanagement.common.pay;

import com.velsavex.backgroundmanagement.App;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultActivity extends BaseActivity {
    private TextView tv_paytime;
    private TextView tv_order_no;
    private TextView tv_methon;
    private TextView tv_amount;
    private TextView tv_title;
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private Disposable payResultDisposable;
    private Intent payIntent;
    private String order_no;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payresult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.iv_back, R.id.tv_comfirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payResultDisposable != null) {
            payResultDisposable.dispose();
        }
    }

    @Override
    protected void initData() {
        // A missing stored order number gives the empty string, which is still sent to the server
        // as order_no.
        order_no = SpUtil.getString(getApplication(), "order_no", "");
        getResult();
    }

    @Override
    protected void initView() {
        tv_paytime = findViewById(R.id.tv_paytime);
        tv_order_no = findViewById(R.id.tv_order_no);
        tv_methon = findViewById(R.id.tv_methon);
        tv_amount = findViewById(R.id.tv_amount);
        tv_title = findViewById(R.id.tv_title);
    }

    public void getResult() {
        // Builds the body {order_no, email}. A JSONException from put is only printed, and the
        // request is still sent with whatever keys were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_no", order_no);
            jsonObject.put("email", SpUtil.getString(PayResultActivity.this, "email", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token goes in directly as a bearer header, with no interceptor on this OkGo call.
        // The reply body arrives as text and is parsed in onSuccess.
        OkGo.<String>post(App.BASE_URL + "/facex/api/v2/customer/payment/query")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // getInt throws when status is missing or not numeric. That
                            // JSONException is caught below, so a malformed reply leaves the views
                            // unchanged, and any non-zero status is ignored with no message.
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                getResultSuccess(object);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getResultSuccess(JSONObject object) {
        // optString returns an empty string for a missing key, so a missing amount shows only the
        // currency sign.
        tv_amount.setText("¥" + object.optString("amount"));
        tv_paytime.setText(object.optString("pay_time"));
        tv_order_no.setText(object.optString("order_no"));
        // Only the method keys alipay and wechatApp set a label; any other value leaves tv_methon
        // with its layout text.
        switch (object.optString("method")) {
            case "alipay":
                tv_methon.setText("支付宝支付");
                break;
            case "wechatApp":
                tv_methon.setText("微信支付");
                break;
        }
        // Each known pay_able key picks a fixed title. Anything else, including a missing key read
        // as the empty string, falls through to the default title.
        switch (object.optString("pay_able")) {
            case "property_order":
                tv_title.setText("物业管理费");
                break;
            case "coupon":
                tv_title.setText("一键开门券");
                break;
            case "video_pay_order":
                tv_title.setText("增值服务-视屏对讲");
                break;
            case "work_install_payment":
                tv_title.setText("维护费缴纳");
                break;
            default:
                tv_title.setText("脸名智能支付");
                break;
        }
    }
}
