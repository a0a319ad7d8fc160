/*
 * Shows each WithdrawRecord as the bank name with a shortened card number, the amount after a yuan
 * sign, and a status label with its own text color; the whole record row is a child-click target.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.bean.WithdrawRecord;

import java.util.List;

public class WithdrawRecordsAdapter extends BaseQuickAdapter<WithdrawRecord, BaseViewHolder> {

    public WithdrawRecordsAdapter(int layoutResId, List<WithdrawRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRecord item) {
        String backNum;

        // Keeps only the last four characters: a 16-character id shows its final four, while an id
        // of four or fewer characters shows in full.
        if (item.bank_card_id.length() > 4) {
            backNum = item.bank_card_id.substring(item.bank_card_id.length() - 4);
        }else {
            backNum = item.bank_card_id;
        }
        helper.setText(R.id.tv_withdraw_record_bankcard, item.bank_name + "(" + backNum + ")");
        helper.setText(R.id.tv_withdraw_record_amount,"提现金额：\u00a5"+item.amount);
        // Calling equals on the constant keeps a null status from throwing; null falls through to
        // the final branch.
        if ("pend".equals(item.status)) {
            helper.setTextColor(R.id.tv_withdraw_record_status, Color.parseColor("#333333"));
            helper.setText(R.id.tv_withdraw_record_status,"待打款");
        }else if ("fail".equals(item.status)) {
            helper.setTextColor(R.id.tv_withdraw_record_status, Color.parseColor("#FF8484"));
            helper.setText(R.id.tv_withdraw_record_status,"已打回");
        }else if ("success".equals(item.status)) {
            helper.setTextColor(R.id.tv_withdraw_record_status, Color.parseColor("#326AFF"));
            helper.setText(R.id.tv_withdraw_record_status,"已打款");
        }else {
            helper.setTextColor(R.id.tv_withdraw_record_status, Color.parseColor("#333333"));
            helper.setText(R.id.tv_withdraw_record_status,"已取消");
        }
        // Lets the adapter's child-click listener handle taps on the record row.
        helper.addOnClickListener(R.id.ll_withdraw_record);
    }
}
