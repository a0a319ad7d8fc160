/*
 * Runs a bottom-sheet purchase of door-opening coupons: the user picks a quantity (1 to 10000) and
 * a payment channel, the server creates an order, and Alipay or WeChat Pay completes it. onCreate
 * calls initView, which wires the controls and the price label, then initBroadcast, which listens
 * for the WeChat result. The submit tap calls buy(). Alipay results come back from a worker thread
 * through mHandler, and WeChat results arrive through broadcastReceiver. Both success paths add to
 * the static UserInfo.coupon_num. When payAndOpen is set they then call openDoor; otherwise they
 * open PayResultActivity. openDoorNum, payType and order_no are shared by all of these steps.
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
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.velsavex.backgroundmanagement.bean.BuyOpenDoorEvent;
import com.velsavex.backgroundmanagement.bean.BuyPropertyOpenDoor;
import com.velsavex.backgroundmanagement.bean.PayResult;
import com.velsavex.backgroundmanagement.common.pay.PayResultActivity;
import com.velsavex.backgroundmanagement.community.utils.DensityUtils;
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

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoosePayOpenDoorFeePopup extends BottomPopupView {
    /**
     * Quantity to buy. It is changed by the +/- buttons and by the text watcher, which parses the
     * input field, and it is read by buy() and both success handlers.
     */
    int openDoorNum = 1;//开门券数量
    /**
     * -1 means nothing is chosen. initView ends with changPayType(1), so WeChat is preselected.
     * The value is sent to the server as the string "pay_type".
     */
    int payType = -1;// 0支付宝 1微信
    private TextView tv_pay_submit;
    /**
     * Only the two constructors that take a quantity set this. It decides whether a successful
     * payment opens a door or only shows PayResultActivity.
     */
    boolean payAndOpen = false;//是购买了之后开门 还是只单纯购买
    /**
     * "#.00" prints no leading zero below 1, so 0.5 becomes ".50". That is why both label builders
     * prefix "0".
     */
    DecimalFormat format = new DecimalFormat("#.00");//格式化小数。
    Context mContext;
    Activity activity;
    private TextView tv_ali_pay;
    private TextView tv_wechat_pay;
    private LinearLayout ll_wechat_pay_type;
    private LinearLayout ll_ali_pay_type;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Filled from the order response in buy() and written again to SpUtil under "order_no" when
     * the payment succeeds.
     */
    private String order_no;
    private EditText et_open_door_num;
    private Intent payIntent;
    /**
     * The payment-failure dialog. It is closed by the delayed PAY_FAIL message.
     */
    private AlertDialog dia;
    /**
     * Set only by the second constructor. When personid is non-null, openDoor spends one coupon
     * for that person, and the event it posts depends on userType.
     */
    private String personid,userType;

    /**
     * Message codes for mHandler. SDK_PAY_FLAG carries the Alipay result map, and PAY_FAIL closes
     * the failure dialog 2000 ms after it appears.
     */
    private static final int SDK_PAY_FLAG = 1; // 支付宝返回消息
    private static final int PAY_FAIL = 100; // 关闭支付失败提示框
    /**
     * Buy-then-open mode with num as the starting quantity. openDoor later uses the global coupon
     * total because personid stays null.
     */
    public ChoosePayOpenDoorFeePopup(Context context, Activity activity, int num, OnItemClickListener listener) {
        super(context);
        payAndOpen = true;
        mContext = context;
        this.activity = activity;
        this.mOnItemClickListener = listener;
        openDoorNum = num;
    }

    /**
     * Buy-then-open mode for one person: openDoor sends coupon_num 1 together with personid and,
     * if given, user_type.
     */
    public ChoosePayOpenDoorFeePopup(Context context, Activity activity, int num,String personid, String userType,  OnItemClickListener listener) {
        super(context);
        payAndOpen = true;
        mContext = context;
        this.activity = activity;
        this.mOnItemClickListener = listener;
        openDoorNum = num;
        this.personid = personid;
        this.userType = userType;
    }

    /**
     * Purchase-only mode: payAndOpen stays false and the quantity starts at 1.
     */
    public ChoosePayOpenDoorFeePopup(Context context, Activity activity,OnItemClickListener listener) {
        super(context);
        mContext = context;
        this.activity = activity;
        this.mOnItemClickListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initBroadcast();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver may already have been unregistered by a failure path.
        // Context.unregisterReceiver then throws IllegalArgumentException, which this catch
        // absorbs.
        try {
            mContext.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    public void doDismissAnimation() {
        super.doDismissAnimation();
    }

    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wx_pay_result");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching the receiver.
        mContext.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * WeChat reports its result as a "wx_pay_result" broadcast with an int extra "status". 0
     * counts as success; a missing extra reads as -1 and is handled like any failure.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            if (data.getAction() == null) {
                return;
            }
            switch (data.getAction()) {
                case "wx_pay_result":
                    int code = data.getIntExtra("status", -1);
                    if(code == 0){
                        // The purchase is added before openDoor, which receives the new total. For
                        // example, 2 held plus 3 bought calls openDoor(5).
                        UserInfo.coupon_num += openDoorNum;
                        SpUtil.putString( context,"order_no", order_no);
                        ToastUtils.show("购买成功");
                        if(payAndOpen){
                            openDoor(UserInfo.coupon_num);
                        } else {
                            payIntent = new Intent(context, PayResultActivity.class);
                            ActivityUtils.startActivity(payIntent);
                        }
                        SpUtil.putBoolean(App.getInstance(), "ISFIRT",true);//用户购买后便不再是第一次通行了。

                    } else {
                        // After a failure the popup stops listening, so a later broadcast for a
                        // retried payment would not reach this instance.
                        mContext.unregisterReceiver(broadcastReceiver);
                    }
                    break;
            }
        }
    };

    private void initView() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mWXApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        // 将该app注册到微信
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");

        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        et_open_door_num = findViewById(R.id.et_open_door_num);
        // Tapping the field opens the digits-only dialog instead of typing in place.
        et_open_door_num.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditRemarkDialog();
            }
        });
        et_open_door_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text leaves openDoorNum unchanged. Text that Integer.parseInt rejects
                // falls into the catch, so the previous quantity and label stay. Example: price
                // 0.5 and quantity 3 give 1.5, shown as "1.50".
                if(!TextUtils.isEmpty(s)){
                    try {
                        openDoorNum = Integer.parseInt(s.toString());
                        double v = UserInfo.opendoor_price * openDoorNum;
                        String reslut = format.format(v);
                        if (reslut.startsWith(".")) {
                            reslut = "0" + reslut;
                        }
                        tv_pay_submit.setText("点击支付￥" + reslut);
                    } catch (Exception e){

                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_open_door_num.setText(openDoorNum + "");
        View tv_sub = findViewById(R.id.tv_sub);
        tv_sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower bound 1. The minus button does nothing at 1.
                if (openDoorNum > 1) {
                    openDoorNum -=  1;
                    et_open_door_num.setText(openDoorNum + "");
                }
            }
        });
        View tv_add = findViewById(R.id.tv_add);
        tv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper bound 10000, the same cap the numeric dialog applies.
                if(openDoorNum < 10000){
                    openDoorNum += 1;
                    et_open_door_num.setText(openDoorNum + "");
                }
            }
        });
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
                // The listener is notified on every tap, before the payment type or quantity is
                // checked.
                mOnItemClickListener.onItemClick(v);
                if (payType == -1) {
                    ToastUtils.show("请选择支付方式");
                    return ;
                }
                // The quantity can reach 0 by entering "0" in the numeric dialog, which clamps
                // only the upper end. The tap then returns without a message.
                if (openDoorNum < 1) {
                    return;
                } else {
                    // buy() only starts an asynchronous request. The popup closes right away, and
                    // the callbacks later run against this instance's fields.
                    buy();
                    dismiss();
                }
            }
        });

        // Computes the starting label directly from the price and the constructor's quantity.
        double v = UserInfo.opendoor_price * openDoorNum;
        String reslut = format.format(v);
        if (reslut.startsWith(".")) {
            reslut = "0" + reslut;
        }
        tv_pay_submit.setText("点击支付￥" + reslut);
        changPayType(1);
    }

    /**
     * Opens a digits-only input dialog. Confirm clamps values above 10000 to 10000 and writes them
     * into et_open_door_num, whose text watcher then updates openDoorNum and the label. Entering
     * 25000, for example, yields 10000.
     */
    private void showEditRemarkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View contentView = View.inflate(mContext,
                R.layout.dialog_bind_card, null);
        TextView txt_confirm_bind_card = contentView.findViewById(R.id.txt_confirm_bind_card);
        TextView txt_cancel_bind_card = contentView.findViewById(R.id.txt_cancel_bind_card);
        EditText et_remark = contentView.findViewById(R.id.et_remark);
        //数字输入框
        et_remark.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars = "0123456789".toCharArray();//设置只能输入数字
                return numberChars;
            }

            @Override
            public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
                return super.onKeyDown(view, content, keyCode, event);
            }

            @Override
            public boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
                return super.onKeyUp(view, content, keyCode, event);
            }

            //定义键盘输入的类型
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

        });
        builder.setView(contentView);
        final AlertDialog dialog = builder.show();
        // ColorDrawable(0) is transparent, so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back and outside taps do not close the dialog; only its two buttons do.
        dialog.setCancelable(false);
        txt_confirm_bind_card.setOnClickListener(v -> {
            String num = et_remark.getText().toString();
            if (TextUtils.isEmpty(num)) {
                ToastUtils.show("请输入内容");
                return;
            }
            dialog.dismiss();
            int optionsNum = Integer.parseInt(num);
            if (optionsNum > 10000){
                optionsNum = 10000;
            }
            et_open_door_num.setText(optionsNum + "");
        });
        txt_cancel_bind_card.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 切换支付方式
     */
    private void changPayType(int type) {
        // 1 highlights WeChat and 0 highlights Alipay; any other value greys out both options.
        payType = type;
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

        } else {

            ll_ali_pay_type.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_eeeeee_6));
            ll_wechat_pay_type.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_eeeeee_6));

            tv_wechat_pay.setTextColor(Color.parseColor("#999999"));
            tv_ali_pay.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.community_open_door_pay_choose;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet height by converting a fixed millimetre size to pixels through
        // DensityUtils.
        return (int) DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_MM, 1062.0F, getContext());
    }

    /**
     * onItemClick fires on each submit tap. onDismiss fires after every dismiss(), whether from
     * the close icon or the submit button.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);

        void onDismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss(), so the listener sees the popup already closing.
        mOnItemClickListener.onDismiss();
    }


    /**
     * Posts pay_type, groupid, num and amount with the bearer token. On status "0" it stores
     * order_no and hands off to the chosen SDK; any other status shows the server message. Parse
     * failures are swallowed, so nothing is shown.
     */
    private void buy() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pay_type",  payType + "");
            jsonObject.put("groupid", UserInfo.groupId);
            jsonObject.put("num", openDoorNum);
            double amount = openDoorNum * UserInfo.opendoor_price;
            // Rounds the total half-up to two decimals. For example, 3 × 0.333 = 0.999 is sent as
            // 1.0.
            jsonObject.put("amount", new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = OkGo.post(App.BASE_URL + "/api/v2/district/openroot/coupon/pay")
                .headers("Authorization", "Bearer " + UserInfo.token);
        String requestInfo = jsonObject.toString();
        request.upJson(requestInfo).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject re = new JSONObject(response.body());
                    if (re.getString("status").equals("0")) {
                        JSONObject data = re.optJSONObject("data");
                        order_no = data.optString("order_no");
                        SpUtil.putString( mContext,"order_no", order_no);
                        JSONObject params = data.optJSONObject("params");
                        // Only 0 means Alipay. Every other payType goes to WeChat.
                        if (payType == 0) {
                            aliPay(params.getString("alipay_param"));
                        } else {
                            // WXPay receives the whole body because it reads mch_id from data and
                            // the signing fields from data.params.
                            WXPay(response.body());
                        }
                    } else {
                        ToastUtils.show(re.optString("message"));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }
    /**
     * Shows the failure layout, then schedules PAY_FAIL to close it and stop the WeChat listener
     * two seconds later.
     */
    public void payFailDialogShow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View contentView = View.inflate(mContext,
                R.layout.dialog_payfail, null);
        builder.setView(contentView);
        dia = builder.show();
        dia.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        //发送一个延迟的消息
        mHandler.sendEmptyMessageDelayed(PAY_FAIL, 2000);
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the popup. Alipay
     * results posted from the worker thread are therefore handled on that thread, where the UI
     * calls below must run.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Mirrors the WeChat success path: adds the coupons, marks that the user
                        // has bought, and then opens the door or the result page.
                        UserInfo.coupon_num += openDoorNum;
                        SpUtil.putBoolean(App.getInstance(), "ISFIRT",true);//用户购买后便不再是第一次通行了。
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.show("购买成功");
                        SpUtil.putString(App.getInstance(),"order_no", order_no);
                        if (payAndOpen) {
                            openDoor(UserInfo.coupon_num);
                        } else {
                            ActivityUtils.startActivity(new Intent(mContext, PayResultActivity.class));
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        payFailDialogShow();

                    }
                    break;
                }
                case PAY_FAIL:
                    // Skips the dismiss when the host activity is already destroyed or the dialog
                    // was closed another way.
                    if (!activity.isDestroyed() && dia.isShowing()) {
                        dia.dismiss();
                    }
                    // A later onDestroy unregisters again; its catch absorbs the resulting
                    // exception.
                    mContext.unregisterReceiver(broadcastReceiver);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 支付宝支付业务
     */
    public void aliPay(String orderInfo) {

        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The true
        // argument asks the SDK to show its loading indicator.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result map back to mHandler, where SDK_PAY_FLAG routes it to the
                // status check.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private IWXAPI mWXApi;

    /**
     * Builds a PayReq from data.mch_id and the data.params fields and logs whether sendReq
     * accepted it. The actual outcome arrives later through broadcastReceiver.
     */
    public void WXPay(String data) {
        try {
            JSONObject re = new JSONObject(data);
            JSONObject jsonObject = re.optJSONObject("data");
            JSONObject payParam = jsonObject.getJSONObject("params");
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = jsonObject.optString("mch_id");
            req.prepayId = payParam.optString("prepayid");
            req.packageValue = payParam.optString("package");
            req.nonceStr = payParam.optString("nonceStr");
            req.timeStamp = payParam.optString("timeStamp");
            req.sign = payParam.optString("paySign");
            Log.d("TAG", "aaa -- sendReq > " + mWXApi.sendReq(req));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 购买后立即调开门接口，直接开门
     */
    private void openDoor(int num) {
        JSONObject object = new JSONObject();
        try {
            object.put("groupid", UserInfo.groupId);
            object.put("coupon_num", num);
            if(personid != null) {
                object.put("coupon_num", 1);
                object.put("personid", personid);
                if(userType!=null)
                object.put("user_type", userType);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post(App.BASE_URL + "/api/v2/district/openroot/set")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(object.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if ("0".equals(jsonObject.optString("status"))) {
                                UserInfo.coupon_num -= personid != null ? 1 : num;
                                ToastUtils.show("开启成功");
                                // BuyOpenDoorEvent is posted only when personid is set and
                                // userType is null. BuyPropertyOpenDoor below is posted only when
                                // both are set, so at most one event fires.
                                if(userType == null){
                                    if(personid != null){

                                        BuyOpenDoorEvent buyOpenDoorEvent = new BuyOpenDoorEvent();
                                        buyOpenDoorEvent.person_id = personid;
                                        EventBus.getDefault().post(buyOpenDoorEvent);
                                    }
                                }

                                if(userType != null && personid != null){

                                    BuyPropertyOpenDoor buyOpenDoorEvent = new BuyPropertyOpenDoor();
                                    buyOpenDoorEvent.personid = personid;
                                    EventBus.getDefault().post(buyOpenDoorEvent);
                                    }


                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                            // Reached on both success and error status, as long as the body
                            // parsed, so the result page opens either way.
                            payIntent = new Intent(mContext, PayResultActivity.class);
                            ActivityUtils.startActivity(payIntent);
                        } catch (Exception e) {
                        }
                    }
                });
    }

}
