/*
 * Shows a withdrawal form that loads the user's bank cards from the server, checks the typed
 * amount against a balance read from preferences, and submits a withdrawal after a confirmation
 * dialog. initData reads the balance and this month's withdrawal counts through SpUtil and starts
 * getBankCard. getBankCard's callback fills two parallel lists, the cards and their display
 * labels, and preselects the first card into bankCard and bankInfo. A text watcher keeps
 * isOutOfAmount current, and withdrawDialogShow checks that flag and the card state before showing
 * a fee preview whose confirm button alone calls withdraw. Returning from the add-card screen with
 * request code 1 reloads the card list.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.withdraw;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.community.bean.BankCard;
import com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.bankcard.AddBankCardActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.et_withdraw_card)
    EditText et_withdraw_card;
    @BindView(R.id.et_withdraw_amount)
    EditText et_withdraw_amount;
    @BindView(R.id.tv_withdraw_balance)
    TextView tv_withdraw_balance;
    @BindView(R.id.et_withdraw_note)
    EditText et_withdraw_note;
    @BindView(R.id.tv_out_of_amount)
    TextView tv_out_of_amount;
    @BindView(R.id.tv_withdraw_add_bank_card)
    TextView tv_withdraw_add_bank_card;
    @BindView(R.id.iv_arrow_down)
    ImageView iv_arrow_down;
    @BindView(R.id.tv_withdraw_submit)
    TextView tv_withdraw_submit;

    /**
     * Balance text from preferences, defaulting to "0.0"; it is shown in the balance label and
     * parsed with Double.valueOf on every amount change for the over-balance comparison.
     */
    private String account_balance;
    /**
     * bankCardList and bankcardShowList are filled in the same loop, so index i in one matches
     * index i in the other; showBankCard relies on this to map a picked label back to its card.
     */
    private List<BankCard> bankCardList = new ArrayList<>();
    private List<String> bankcardShowList = new ArrayList<>();
    /**
     * Selected card, null until a non-empty card list loads or the user picks one; its id is sent
     * as service_bank_card_id.
     */
    private BankCard bankCard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        getBankCard();
        account_balance = SpUtil.getString(App.getInstance(), "account_balance","0.0");
        String withdraw_success_count = SpUtil.getString(App.getInstance(), "withdraw_success_count", "0");
        String withdraw_process_count = SpUtil.getString(App.getInstance(), "withdraw_process_count", "0");

        try {
            // The submit button is disabled when completed plus in-progress withdrawals total two
            // or more, e.g. 1 + 1 = 2; a non-numeric stored count throws NumberFormatException,
            // which is caught and leaves the button enabled.
            if (Integer.parseInt(withdraw_success_count) + Integer.parseInt(withdraw_process_count) >= 2) {
                tv_withdraw_submit.setText("本月已达提现上限两次");
                tv_withdraw_submit.setEnabled(false);
                tv_withdraw_submit.setClickable(false);
                tv_withdraw_submit.setBackgroundResource(R.drawable.bg_payment_gray);
            }
        } catch (Exception e) {
        }

        tv_withdraw_balance.setText("余额:¥" + account_balance);
        et_withdraw_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text and a lone "." are skipped because Double.valueOf would throw on
                // them, so the previous isOutOfAmount value is kept.
                if (!TextUtils.isEmpty(s) && !".".equals(s.toString())){
                    Double money = Double.valueOf(s.toString());
                    // Example: with balance "100.0", typing 150 sets the flag, shows the warning
                    // and turns the text red, while 80 clears the flag and hides the warning.
                    if (money > Double.valueOf(account_balance)){
                        isOutOfAmount = true;
                        tv_out_of_amount.setVisibility(View.VISIBLE);
                        et_withdraw_amount.setTextColor(Color.parseColor("#FF5E5E"));
                    }else {
                        isOutOfAmount = false;
                        tv_out_of_amount.setVisibility(View.GONE);
                        et_withdraw_amount.setTextColor(Color.parseColor("#333333"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getBankCard() {
        // Asks for the cards of the group id stored in preferences, authorised with the bearer
        // token from UserInfo.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v2/fbankcards?groupid=" + SpUtil.getString(getApplication(), SharepreferenceString.GROUPID,""))
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("TAG", "LifePayment -> " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            // Only status "0" rebuilds the lists; any other status shows the
                            // server message and leaves the earlier lists and selection as they
                            // were.
                            if ("0".equals(status)) {
                                // Clearing first matters because this runs again after returning
                                // from the add-card screen, and without it every card would be
                                // listed twice.
                                bankCardList.clear();
                                bankcardShowList.clear();
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject item = jsonArray.getJSONObject(i);
                                        BankCard bankcard = new BankCard();
                                        bankcard.bank_name = item.optString("bank_name");
                                        bankcard.bank_card_id = item.optString("bank_card_id");
                                        bankcard.id = item.optInt("id");

                                        bankCardList.add(bankcard);

                                        String number = bankcard.bank_card_id;
                                        // Labels keep only the last four characters of longer ids,
                                        // so bank name X with an id ending in 1234 shows as
                                        // "X(1234)"; ids of four or fewer characters are shown
                                        // whole.
                                        if (bankcard.bank_card_id.length() > 4) {
                                            number = bankcard.bank_card_id.substring(bankcard.bank_card_id.length() - 4);
                                        }
                                        String bank = bankcard.bank_name + "(" + number + ")";
                                        bankcardShowList.add(bank);
                                    }
                                    if (bankcardShowList.size() > 0) {
                                        String defaultText = bankcardShowList.get(0);
                                        et_withdraw_card.setText(defaultText);
                                        et_withdraw_card.setTextColor(Color.parseColor("#333333"));
                                        tv_withdraw_add_bank_card.setVisibility(View.GONE);
                                        iv_arrow_down.setVisibility(View.VISIBLE);

                                        // The first card becomes the default, keeping bankCard and
                                        // bankInfo in step with the text shown in
                                        // et_withdraw_card.
                                        bankCard = bankCardList.get(0);
                                        bankInfo = defaultText;


                                    } else {
                                        et_withdraw_card.setText("暂无银行卡");
                                        et_withdraw_card.setTextColor(Color.parseColor("#999999"));
                                        tv_withdraw_add_bank_card.setVisibility(View.VISIBLE);
                                        iv_arrow_down.setVisibility(View.GONE);
                                    }
                                } else {
                                    et_withdraw_card.setText("暂无银行卡");
                                    et_withdraw_card.setTextColor(Color.parseColor("#999999"));
                                    tv_withdraw_add_bank_card.setVisibility(View.VISIBLE);
                                    iv_arrow_down.setVisibility(View.GONE);
                                }

                            } else {
                                ToastUtils.show(message);
                            }
                        } catch (Exception e) {
                            // Parse failures, such as a missing "data" array, which makes
                            // getJSONArray throw, fall back to the no-card display; bankCard keeps
                            // whatever it held before.
                            et_withdraw_card.setText("暂无银行卡");
                            et_withdraw_card.setTextColor(Color.parseColor("#999999"));
                            tv_withdraw_add_bank_card.setVisibility(View.VISIBLE);
                            iv_arrow_down.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_withdraw_submit, R.id.tv_phone, R.id.tv_withdraw_add_bank_card, R.id.et_withdraw_card})
    public void OnClick(View view) {
        // All five ids reach this method through the listeners set in
        // WithdrawActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_withdraw_submit:
                withdrawDialogShow();
                break;
            case R.id.tv_phone:
                call();
                break;
            case R.id.tv_withdraw_add_bank_card:
                // onActivityResult checks request code 1 to reload the cards; the result code is
                // not checked, so the list reloads even when no card was added.
                startActivityForResult(new Intent(WithdrawActivity.this, AddBankCardActivity.class), 1);
                break;
            case R.id.et_withdraw_card:
                showBankCard();
                break;
        }
    }

    /**
     * Reached only from the dialog's confirm button, after withdrawDialogShow has made sure
     * bankCard is set; on status "0" it opens WithdrawRecordsActivity and finishes this screen.
     */
    private void withdraw() {
        String remark = et_withdraw_note.getText().toString();
        double amount = Double.valueOf(et_withdraw_amount.getText().toString());
        amount = StringUtils.getAmountDouble(amount);
        double based_rate = 0.006;
        // Charge is 0.6% of the rounded amount, e.g. 100.00 gives 0.6; here it has no below-0.01
        // cutoff like the one the dialog preview applies.
        double charge = amount * based_rate;
        int service_bank_card_id = bankCard.id;
        JSONObject params = new JSONObject();
        try {
            params.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID,""));
            params.put("amount", amount);
            params.put("charge", StringUtils.getAmountDouble(charge));
            params.put("remark", remark);
            params.put("service_bank_card_id", service_bank_card_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> post = OkGo.<String>post(App.BASE_URL + "/facex/api/v2/account/balance/f_withdraw")
                .headers("Authorization", "Bearer " + UserInfo.token);
        post.upJson(params.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("TAG", "BankCard addBankCard -> " + response.body());
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            // On any other status the server message is shown and the screen stays
                            // open; parse errors are ignored.
                            if ("0".equals(status)) {
                                ToastUtils.show("已提交申请");
                                Intent intent = new Intent(WithdrawActivity.this, WithdrawRecordsActivity.class);
                                startActivity(intent);
                                finish();

                            } else {
                                ToastUtils.show(message);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Written only by the amount watcher in initData and read by withdrawDialogShow to block
     * submission.
     */
    boolean isOutOfAmount = false;
    /**
     * Label of the selected card as shown in the list, used for the account line of the
     * confirmation dialog.
     */
    String bankInfo;

    /**
     * Checks run in this order: the text "0", no cards loaded, then an empty or "." amount or no
     * selected card, then over-balance; the dialog appears only when all of them pass.
     */
    public void withdrawDialogShow() {
        String amount = et_withdraw_amount.getText().toString();

        if ("0".equals(amount)) {
            ToastUtils.show("金额不能为0");
            return;
        }

        if (bankcardShowList.size() == 0) {
            ToastUtils.show("请添加银行卡");
            return;
        }

        if (!TextUtils.isEmpty(amount) && !".".equals(amount) && bankCard != null) {
            if (isOutOfAmount) {
                ToastUtils.show("超出余额");
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.dailog_withdraw, null);
            TextView tv_comfirm = view.findViewById(R.id.tv_comfirm);
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            //提现账户
            TextView tv_withdraw_account = view.findViewById(R.id.tv_withdraw_account);
            //手续费
            TextView tv_withdraw_fee = view.findViewById(R.id.tv_withdraw_fee);
            //提现金额
            TextView tv_withdraw_amount = view.findViewById(R.id.tv_withdraw_amount);

            tv_withdraw_account.setText("提现账户：" + bankInfo);

            double withdrawAmount = Double.valueOf(amount);
            withdrawAmount = StringUtils.getAmountDouble(withdrawAmount);
            double based_rate = 0.006;
            // Fee preview: 0.6% of the rounded amount, set to zero below 0.01; e.g. 1.00 gives
            // 0.006 and is shown as no fee, while 100.00 gives 0.6.
            double charge = withdrawAmount * based_rate;
            if (charge < 0.01) {
                charge = 0.0;
            }
            if (charge == 0.0) {
                tv_withdraw_fee.setText("不收取手续费");
            } else {
                tv_withdraw_fee.setText("服务费：   ¥" + StringUtils.getAmountDouble(charge) + "(服务费0.6%)");
            }
            // The amount shown is the amount minus the fee, e.g. 100.00 - 0.6 = 99.4.
            tv_withdraw_amount.setText("提现金额：¥" + StringUtils.getAmountDouble(withdrawAmount - charge));

            builder.setView(view);
            AlertDialog dialog = builder.show();
            // A transparent window background lets the inflated layout's own background show, and
            // with cancelling turned off only the two buttons close the dialog.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            //确定按钮监听
            tv_comfirm.setOnClickListener(view1 -> {
                // The request starts and the dialog closes at once; the result arrives later in
                // withdraw's callback.
                withdraw();
                dialog.dismiss();
            });
            //取消按钮监听
            tv_cancel.setOnClickListener(view12 -> dialog.dismiss());
        } else {
            ToastUtils.show("请完善信息");
        }
    }

    private void showBankCard() {
        // The popup gets the label list, and the clicked position indexes both lists, updating
        // bankCard, the shown text and bankInfo together.
        ChooseStringPopup chooseStringPopup = new ChooseStringPopup(this, bankcardShowList, new ChooseStringPopup.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                bankCard = bankCardList.get(position);
                et_withdraw_card.setText(bankcardShowList.get(position));
                bankInfo = bankcardShowList.get(position);
            }

            @Override
            public void onDismiss() {

            }
        });
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.asCustom(chooseStringPopup).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            getBankCard();
        }
    }

    private void call() {
        // ACTION_DIAL opens the dialer with a fixed number filled in and leaves placing the call
        // to the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
