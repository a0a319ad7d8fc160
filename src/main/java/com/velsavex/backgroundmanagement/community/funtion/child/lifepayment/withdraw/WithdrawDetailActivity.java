/*
 * Shows the details of one withdrawal, fetched by the id passed in the launching Intent. initData
 * shows a loading popup and starts an asynchronous GET. The success callback closes the popup and
 * fills the bound views from the JSON "data" object. The status field picks the status text and
 * which optional rows are shown. The popup is shared by initData, both network callbacks and
 * onDestroy, which closes it if it is still showing when the screen is destroyed.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.withdraw;

import com.velsavex.backgroundmanagement.App;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public class WithdrawDetailActivity extends BaseActivity {
    @BindView(R.id.tv_withdraw_detail_status)
    TextView tv_withdraw_detail_status;
    @BindView(R.id.tv_withdraw_detail_amount)
    TextView tv_withdraw_detail_amount;
    @BindView(R.id.tv_withdraw_detail_no)
    TextView tv_withdraw_detail_no;
    @BindView(R.id.tv_withdraw_detail_bankcard)
    TextView tv_withdraw_detail_bankcard;
    @BindView(R.id.tv_withdraw_detail_bank_branch)
    TextView tv_withdraw_detail_bank_branch;
    @BindView(R.id.tv_withdraw_detail_account)
    TextView tv_withdraw_detail_account;
    @BindView(R.id.tv_withdraw_detail_withdraw_time)
    TextView tv_withdraw_detail_withdraw_time;
    @BindView(R.id.tv_withdraw_detail_pay_time)
    TextView tv_withdraw_detail_pay_time;
    @BindView(R.id.tv_withdraw_detail_remark)
    TextView tv_withdraw_detail_remark;
    @BindView(R.id.ll_withdraw_pay_time)
    LinearLayout ll_withdraw_pay_time;
    @BindView(R.id.ll_withdraw_detail_remark)
    LinearLayout ll_withdraw_detail_remark;
    @BindView(R.id.tv_withdraw_detail_actually)
    TextView tv_withdraw_detail_actually;
    @BindView(R.id.tv_withdraw_detail_charge)
    TextView tv_withdraw_detail_charge;

    /**
     * Created and shown in initData, so it is null only if the screen is destroyed before initData
     * runs; onDestroy checks for that.
     */
    private LoadingPopupView mLoadingPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // A missing extra gives 0, so the request then goes to ".../withdraws/0".
        int withdraw_id = getIntent().getIntExtra("withdraw_id", 0);
        Log.d("TAG", "WithdrawDetailActivity withdraw_id : " + withdraw_id);
        // Shown before the request starts; each callback dismisses it.
        mLoadingPopup = new XPopup.Builder(this).asLoading("正在加载");
        mLoadingPopup.show();
        getWithdrawDetail(withdraw_id);
    }

    @OnClick({R.id.iv_back,})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getWithdrawDetail(int withdraw_id) {
        // The withdrawal id is part of the path. The email comes from shared preferences and
        // defaults to an empty string, and the bearer token is read from UserInfo when the request
        // is built.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v2/account/balance/withdraws/" + withdraw_id)
                .params("email", SpUtil.getString(WithdrawDetailActivity.this, SharepreferenceString.EMAIL, ""))
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Dismissed before parsing, so the popup closes even if the parsing below
                        // throws.
                        mLoadingPopup.dismiss();
                        Log.d("TAG", "WithdrawDetailActivity getWithdrawDetail -> " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            // Only a top-level status of "0" fills the screen; any other value
                            // just shows the server's message as a toast.
                            if ("0".equals(status)) {
                                // getJSONObject throws when "data" is missing. Control then jumps
                                // to the outer catch and every view keeps its layout text.
                                JSONObject data = jsonObject.getJSONObject("data");
                                try {
                                    // optString gives "" for a missing amount, and
                                    // Double.valueOf("") throws, so the catch below shows the
                                    // formatted value of 0 instead.
                                    tv_withdraw_detail_amount.setText(StringUtils.getAmountDouble(Double.valueOf(data.optString("amount"))) + "");
                                } catch (Exception e) {
                                    tv_withdraw_detail_amount.setText(StringUtils.getAmountDouble(Double.valueOf(0)) + "");
                                }

                                tv_withdraw_detail_account.setText(data.optString("name"));
                                tv_withdraw_detail_bank_branch.setText(data.optString("sub_bank_name"));
                                tv_withdraw_detail_no.setText(data.optString("current_no"));
                                tv_withdraw_detail_withdraw_time.setText(data.optString("created_at"));
                                tv_withdraw_detail_pay_time.setText(data.optString("trade_at"));

                                tv_withdraw_detail_charge.setText(data.optString("charge"));
                                // The actual payout is amount minus charge, as the withdraw
                                // dialog tells. For example, charge "2" and amount "100" give
                                // getAmountDouble(98.0). If either value fails to parse, this view
                                // keeps its previous text.
                                try {
                                    double charge = Double.valueOf(data.optString("charge"));
                                    double amount = Double.valueOf(data.optString("amount"));
                                    tv_withdraw_detail_actually.setText(StringUtils.getAmountDouble(amount - charge) + "");
                                } catch (Exception e) {
                                }


                                String bank_name = data.optString("bank_name");
                                String bank_card_id = data.optString("bank_card_id");
                                String cardID = bank_card_id;
                                // Only the last four characters are kept, so "6222001234" becomes
                                // "1234" and the label reads "bank_name(1234)". Ids of four
                                // characters or fewer, including "", are shown whole.
                                if (bank_card_id.length() > 4) {
                                    cardID = bank_card_id.substring(bank_card_id.length() - 4);
                                }
                                tv_withdraw_detail_bankcard.setText(bank_name + "(" + cardID + ")");
                                tv_withdraw_detail_remark.setText(data.optString("audit_remark"));
                                // This "status" is the withdrawal's own state inside "data", not
                                // the response status checked above.
                                String status1 = data.optString("status");
                                // The four branches set the same text color and differ only in the
                                // label and in which rows they show.
                                if ("pend".equals(status1)) {
                                    tv_withdraw_detail_status.setTextColor(Color.parseColor("#333333"));
                                    tv_withdraw_detail_status.setText("待打款");
                                    // For a pending withdrawal, the pay-time row is hidden.
                                    ll_withdraw_pay_time.setVisibility(View.GONE);
                                } else if ("fail".equals(status1)) {
                                    tv_withdraw_detail_status.setTextColor(Color.parseColor("#333333"));
                                    tv_withdraw_detail_status.setText("已打回");
                                    // Only a failed withdrawal makes the audit remark row visible;
                                    // the other branches leave it as the layout defines it.
                                    ll_withdraw_detail_remark.setVisibility(View.VISIBLE);
                                } else if ("success".equals(status1)) {
                                    tv_withdraw_detail_status.setTextColor(Color.parseColor("#333333"));
                                    tv_withdraw_detail_status.setText("已打款");
                                } else {
                                    tv_withdraw_detail_status.setTextColor(Color.parseColor("#333333"));
                                    tv_withdraw_detail_status.setText("已取消");
                                }
                            } else {
                                ToastUtils.show(message);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network error only the popup is closed; no message is shown and the
                        // views stay unfilled.
                        mLoadingPopup.dismiss();
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen destroyed before initData ran. isShow avoids dismissing a
        // popup that a callback has already closed.
        if (mLoadingPopup != null && mLoadingPopup.isShow()) {
            mLoadingPopup.dismiss();
        }
    }
}
