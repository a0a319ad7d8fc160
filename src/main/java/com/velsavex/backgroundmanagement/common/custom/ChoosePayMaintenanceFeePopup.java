/*
 * Shows a bottom sheet where the user picks a maintenance period (1, 2, 3, 4, 5 or 10 years) and a
 * payment channel, then pays for device maintenance. Each period choice recomputes the total
 * (price × devices × years) and the new expiry date from the current expiry. Submitting posts the
 * order to the server, whose reply starts either an Alipay payment on a worker thread or a WeChat
 * payment through the open SDK. Alipay results come back through mHandler, and WeChat results come
 * back through a "wx_pay_result" broadcast. On success either path saves order_no and opens
 * PayResultActivity. The receiver is registered in onCreate and unregistered in onDestroy, so it
 * only hears results while the popup is alive.
 */
package com.velsavex.backgroundmanagement.common.custom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.PayResult;
import com.velsavex.backgroundmanagement.common.pay.PayResultActivity;
import com.velsavex.backgroundmanagement.community.utils.DensityUtils;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BottomPopupView的子类
 */
public class ChoosePayMaintenanceFeePopup extends BottomPopupView {

    /**
     * Called from dismiss() on every dismissal; must be non-null.
     */
    private OnItemClickListener mOnItemClickListener;
    Context mContext;
    Activity activity;
    private TextView tv_maintenance_per_money;
    private TextView tv_maintenance_counts;
    private TextView tv_maintenance_time;
    private TextView tv_maintenance_1;
    private TextView tv_maintenance_2;
    private TextView tv_maintenance_3;
    private TextView tv_maintenance_4;
    private TextView tv_maintenance_5;
    private TextView tv_maintenance_10;
    private LinearLayout ll_ali_pay_type;
    private LinearLayout ll_wechat_pay_type;
    private TextView tv_ali_pay;
    private TextView tv_wechat_pay;
    private TextView tv_pay_submit;
    /**
     * WeChat API handle, created and registered in initView before WXPay can send a request
     * through it.
     */
    private IWXAPI mWXApi;
    /**
     * Two fixed decimals with an optional integer part, so amounts below 1 come out with a leading
     * "." that selectType patches.
     */
    DecimalFormat format = new DecimalFormat("#.00");
    /**
     * Per-device, per-year maintenance fee; it multiplies into the total and is shown unformatted
     * in the header.
     */
    double price;
    int deviceNum;
    //选择的时长
    int type = 1;
    //1:微信支付;  0:支付宝支付
    int payType = 1;
    /**
     * Identifier sent as "id" in the pay request body.
     */
    int id;
    /**
     * Holds the current expiry and is reused by selectType, which re-parses the base time before
     * adding years.
     */
    private Calendar calendar;
    /**
     * Pattern the incoming maintenanceTime string must match for the expiry calculation.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Display pattern for the computed expiry date.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
    String maintenanceTime;
    /**
     * Handler message code for an Alipay result; PAY_FAIL below must stay distinct from it.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Failure dialog, created by payFailDialogShow and closed later by the PAY_FAIL message.
     */
    private AlertDialog dia;
    /**
     * Order number from the server's pay response, stored again on a successful Alipay or WeChat
     * result.
     */
    private String order_no;
    private Intent payIntent;
    private static final int PAY_FAIL = 100;

    int maintenanceCount;
    double maintenancePerMoney;

    /**
     * context is used for resources and receiver registration, and activity is handed to PayTask
     * and checked for destruction. The Calendar is created before parsing, so it is non-null even
     * when maintenanceTime fails to parse. type is only stored here; initView applies it through
     * selectType(type).
     */
    public ChoosePayMaintenanceFeePopup(Context context, Activity activity, String maintenanceTime, int id, int deviceNum, double price, int type, OnItemClickListener mOnItemClickListener) {
        super(context);
        this.mContext = context;
        this.activity = activity;
        this.id = id;
        this.price = price;
        this.deviceNum = deviceNum;
        this.maintenanceTime = maintenanceTime;
        this.mOnItemClickListener = mOnItemClickListener;
        try {
            calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(this.maintenanceTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.type = type;
    }

    /**
     * Views are bound before the WeChat result receiver is registered.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initBroadcast();
    }

    /**
     * Balances the registerReceiver call in initBroadcast.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(broadcastReceiver);
    }

    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wx_pay_result");
        // RECEIVER_NOT_EXPORTED keeps the receiver from taking broadcasts sent by other apps.
        mContext.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void initView() {
        // The API object must be registered with the app id before sendReq is used in WXPay.
        mWXApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_maintenance_per_money = findViewById(R.id.tv_maintenance_per_money);
        tv_maintenance_counts = findViewById(R.id.tv_maintenance_counts);
        tv_maintenance_time = findViewById(R.id.tv_maintenance_time);
        tv_maintenance_1 = findViewById(R.id.tv_maintenance_1);
        tv_maintenance_2 = findViewById(R.id.tv_maintenance_2);
        tv_maintenance_3 = findViewById(R.id.tv_maintenance_3);
        tv_maintenance_4 = findViewById(R.id.tv_maintenance_4);
        tv_maintenance_5 = findViewById(R.id.tv_maintenance_5);
        tv_maintenance_10 = findViewById(R.id.tv_maintenance_10);
        // price is concatenated as a raw double, so 120 shows as "120.0" and 120.5 as "120.5", not
        // through format.
        tv_maintenance_per_money.setText("维护费用: ￥"+price+"/台/年");

        // Each period button passes its own year count; the 10-year button passes 10.
        tv_maintenance_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType(1);
            }
        });
        tv_maintenance_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType(2);
            }
        });
        tv_maintenance_3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType(3);
            }
        });
        tv_maintenance_4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType(4);
            }
        });
        tv_maintenance_5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType(5);
            }
        });
        tv_maintenance_10.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType(10);
            }
        });
        tv_maintenance_counts.setText("维护设备："+deviceNum);
        ll_wechat_pay_type = findViewById(R.id.ll_wechat_pay_type);
        ll_wechat_pay_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changPayType(1);
            }
        });
        ll_ali_pay_type = findViewById(R.id.ll_ali_pay_type);
        ll_ali_pay_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changPayType(0);
            }
        });
        tv_ali_pay = findViewById(R.id.tv_ali_pay);
        tv_wechat_pay = findViewById(R.id.tv_wechat_pay);
        tv_pay_submit = findViewById(R.id.tv_pay_submit);
        tv_pay_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent and the popup is dismissed at once; the callback still runs
                // afterwards and starts the payment.
                postPayMaintenance();
                dismiss();
            }
        });
        // WeChat is preselected, and the period passed to the constructor is applied so the price
        // and expiry are shown from the start.
        changPayType(1);
        selectType(type);
    }

    /**
     * 1 selects WeChat, 0 selects Alipay, and any other value leaves both unhighlighted while
     * still storing it in payType.
     */
    private void changPayType(int type) {
        this.payType = type;
        if (type == 1) {
            ll_ali_pay_type.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_eeeeee_6));
            ll_wechat_pay_type.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_326aff_6));
            tv_wechat_pay.setTextColor(Color.parseColor("#326AFF"));
            tv_ali_pay.setTextColor(Color.parseColor("#999999"));
        } else if (type == 0) {
            ll_ali_pay_type.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_326aff_6));
            ll_wechat_pay_type.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_eeeeee_6));
            tv_ali_pay.setTextColor(Color.parseColor("#326AFF"));
            tv_wechat_pay.setTextColor(Color.parseColor("#999999"));
        }else {
            ll_ali_pay_type.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_eeeeee_6));
            ll_wechat_pay_type.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_eeeeee_6));
            tv_wechat_pay.setTextColor(Color.parseColor("#999999"));
            tv_ali_pay.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * First resets all six buttons to the unselected style, then highlights one and updates the
     * total and expiry. A value outside 1–6 and 10 leaves every button unselected and the texts
     * unchanged.
     */
    private void selectType(int type) {
        this.type = type;
        tv_maintenance_1.setTextColor(Color.parseColor("#325aff"));
        tv_maintenance_1.setBackgroundResource(R.drawable.bg_stroke_325aff_8);
        tv_maintenance_2.setTextColor(Color.parseColor("#325aff"));
        tv_maintenance_2.setBackgroundResource(R.drawable.bg_stroke_325aff_8);
        tv_maintenance_3.setTextColor(Color.parseColor("#325aff"));
        tv_maintenance_3.setBackgroundResource(R.drawable.bg_stroke_325aff_8);
        tv_maintenance_4.setTextColor(Color.parseColor("#325aff"));
        tv_maintenance_4.setBackgroundResource(R.drawable.bg_stroke_325aff_8);
        tv_maintenance_5.setTextColor(Color.parseColor("#325aff"));
        tv_maintenance_5.setBackgroundResource(R.drawable.bg_stroke_325aff_8);
        tv_maintenance_10.setTextColor(Color.parseColor("#325aff"));
        tv_maintenance_10.setBackgroundResource(R.drawable.bg_stroke_325aff_8);

        if (type == 1) {
            tv_maintenance_1.setTextColor(Color.parseColor("#ffffff"));
            tv_maintenance_1.setBackgroundResource(R.drawable.bg_326aff_8);
            // Example: price 0.1 and one device gives 0.1, which format renders as ".10" and the
            // next lines turn into "0.10"; price 120.5 with 3 devices over 2 years gives "723.00".
            String string = format.format(price * deviceNum * 1.0);
            if (string.startsWith(".")){
                string = "0"+string;
            }
            tv_pay_submit.setText("点击支付￥" + string);
            try {
                // Re-parsing resets the base first, so picking 2 years and then 3 gives base + 3
                // years, not base + 5.
                calendar.setTime(sdf.parse(maintenanceTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            calendar.add(Calendar.YEAR, 1);
            tv_maintenance_time.setText("维护到期时间:"+sdf2.format(calendar.getTime()));
        } else if (type == 2) {
            tv_maintenance_2.setTextColor(Color.parseColor("#ffffff"));
            tv_maintenance_2.setBackgroundResource(R.drawable.bg_326aff_8);
            String string = format.format(price * deviceNum * 2.0);
            if (string.startsWith(".")){
                string = "0"+string;
            }
            tv_pay_submit.setText("点击支付￥" + string);
            try {
                calendar.setTime(sdf.parse(maintenanceTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            calendar.add(Calendar.YEAR, 2);
            tv_maintenance_time.setText("维护到期时间:"+sdf2.format(calendar.getTime()));
        } else if (type == 3) {
            tv_maintenance_3.setTextColor(Color.parseColor("#ffffff"));
            tv_maintenance_3.setBackgroundResource(R.drawable.bg_326aff_8);
            String string = format.format(price * deviceNum * 3.0);
            if (string.startsWith(".")){
                string = "0"+string;
            }
            tv_pay_submit.setText("点击支付￥" + string);
            try {
                calendar.setTime(sdf.parse(maintenanceTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            calendar.add(Calendar.YEAR, 3);
            tv_maintenance_time.setText("维护到期时间:"+sdf2.format(calendar.getTime()));
        } else if (type == 4) {
            tv_maintenance_4.setTextColor(Color.parseColor("#ffffff"));
            tv_maintenance_4.setBackgroundResource(R.drawable.bg_326aff_8);
            String string = format.format(price * deviceNum * 4.0);
            if (string.startsWith(".")){
                string = "0"+string;
            }
            tv_pay_submit.setText("点击支付￥" +string);
            try {
                calendar.setTime(sdf.parse(maintenanceTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            calendar.add(Calendar.YEAR, 4);
            tv_maintenance_time.setText("维护到期时间:"+sdf2.format(calendar.getTime()));
        } else if (type == 5) {
            tv_maintenance_5.setTextColor(Color.parseColor("#ffffff"));
            tv_maintenance_5.setBackgroundResource(R.drawable.bg_326aff_8);
            String string = format.format(price * deviceNum * 5.0);
            if (string.startsWith(".")){
                string = "0"+string;
            }
            tv_pay_submit.setText("点击支付￥" +string);
            try {
                calendar.setTime(sdf.parse(maintenanceTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            calendar.add(Calendar.YEAR, 5);
            tv_maintenance_time.setText("维护到期时间:"+sdf2.format(calendar.getTime()));
        } else if (type == 6|type == 10) {
            tv_maintenance_10.setTextColor(Color.parseColor("#ffffff"));
            tv_maintenance_10.setBackgroundResource(R.drawable.bg_326aff_8);
            String string = format.format(price * deviceNum * 10.0);
            if (string.startsWith(".")){
                string = "0"+string;
            }
            tv_pay_submit.setText("点击支付￥" +string);
            try {
                calendar.setTime(sdf.parse(maintenanceTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            calendar.add(Calendar.YEAR, 10);
            tv_maintenance_time.setText("维护到期时间:"+sdf2.format(calendar.getTime()));
        }
    }


    //返回自定义弹窗的布局
    @Override
    protected int getImplLayoutId() {
        return R.layout.community_maintenance_fee_pay_choose;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    //自定义弹窗完整显示时，占据软件界面的最大高度
    @Override
    protected int getMaxHeight() {
        // Caps the sheet height at 1062 millimetre units as converted by DensityUtils.
        return (int) (DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_MM, 1062.0F, getContext()));
    }

    /**
     * Left empty; the listener is notified from the dismiss() override instead.
     */
    @Override
    protected void onDismiss() {
    }

    /**
     * Every dismissal path, including the close icon and submit, reaches onDismiss on the
     * listener.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mOnItemClickListener.onDismiss();
    }

    //设置点击事件回调
    public interface OnItemClickListener {
        void onDismiss();

        void onItemClick(View view, int type);
    }

    /**
     * 维护费用支付
     */
    private void postPayMaintenance() {

        // A JSONException while building the body is only printed, so the request is still sent
        // with whatever fields were set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            // pay_type is sent as a string, "1" or "0".
            jsonObject.put("pay_type", payType+"");
            // Maps the 6 alias to 10 so the server receives the real year count.
            jsonObject.put("maintenance_yeas", type == 6?10:type);
            jsonObject.put("email", SpUtil.getString(mContext, SharepreferenceString.EMAIL,""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The POST is authorized with the bearer token held in UserInfo.token.
        PostRequest<String> request = OkGo.<String>post(App.BASE_URL + "/facex/api/v1/device_management/work/pay")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response.body());
                    // status is compared as the string "0"; any other value shows the server's
                    // message as a toast.
                    if (jsonObject1.getString("status").equals("0")) {
                        JSONObject jsonObject2 = jsonObject1.optJSONObject("data");
                        order_no = jsonObject2.optString("order_no");
                        // order_no is saved to preferences before paying, and the result handlers
                        // save it again on success.
                        SpUtil.putString(mContext,"order_no",order_no);
                        JSONObject jsonObject3 = jsonObject2.optJSONObject("params");
                        if (payType==0) {
                            // Alipay needs only the prepared order string under
                            // data.params.alipay_param.
                            aliPay(jsonObject3.getString("alipay_param"));
                        } else {
                            // WeChat gets the whole response body, which WXPay parses again.
                            WXPay(response.body());
                        }
                    }else{
                        ToastUtils.show(jsonObject1.optString("message"));
                    }
                } catch (Exception e) {
                }
            }

            // Only the base error handling runs, so a failed request shows nothing from this
            // popup.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }
    /**
     * Shows the failure layout with a transparent window background and closes it automatically
     * 2000 ms later through PAY_FAIL.
     */
    public void payFailDialogShow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.dialog_payfail, null);
        builder.setView(view);
        dia = builder.show();
        dia.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mHandler.sendEmptyMessageDelayed(PAY_FAIL, 2000);
    }
    /**
     * PayTask.payV2 blocks until the user finishes in Alipay, so it runs on a new thread and hands
     * its result map to mHandler as SDK_PAY_FLAG.
     */
    public void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // The true argument lets the SDK show its own loading UI while the call is in
                // progress.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Builds a PayReq from the server's signed parameters. mch_id is read from data itself, and
     * the other fields come from data.params. A missing key throws JSONException, which is
     * printed, and no request is sent.
     */
    public void WXPay(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            JSONObject jsonObject2 = jsonObject1.getJSONObject("params");
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = jsonObject1.getString("mch_id");
            request.prepayId = jsonObject2.getString("prepayid");
            request.packageValue = jsonObject2.getString("package");
            request.nonceStr = jsonObject2.getString("nonceStr");
            request.timeStamp = jsonObject2.getString("timeStamp");
            request.sign = jsonObject2.getString("paySign");
            // sendReq returns whether the request was handed to WeChat, and that result is only
            // logged; the outcome arrives later through the broadcast.
            Log.d("TAG", "aaa -- sendReq > " + mWXApi.sendReq(request));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the popup, so
     * Alipay results posted from the worker thread are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // The Alipay SDK's result map is wrapped to read its status and result fields.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        SpUtil.putBoolean(App.getInstance(), "ISFIRT", true);
                        Intent intent = new Intent(mContext, PayResultActivity.class);
                        SpUtil.putString(App.getInstance(),"order_no",order_no);
                        ActivityUtils.startActivity(intent);
                    } else {
                        payFailDialogShow();
                    }
                    break;
                case PAY_FAIL:
                    // Skips touching the dialog once the host activity is destroyed.
                    if (!activity.isDestroyed()) {
                        if (dia.isShowing())
                            dia.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the app-internal "wx_pay_result" broadcast; an intent with no action is ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "wx_pay_result":
                    // A missing status reads as -1, and only 0 opens the result page; other values
                    // are ignored without feedback.
                    int extra = intent.getIntExtra("status", -1);
                    if(extra == 0) {
                        SpUtil.putString(context,"order_no",order_no);
                        payIntent = new Intent(context, PayResultActivity.class);
                        ActivityUtils.startActivity(payIntent);
                        SpUtil.putBoolean(App.getInstance(), "ISFIRT", true);
                    }
                    break;
            }
        }
    };

}
