/*
 * Binds one monthly payment bill per row. It picks an owed, paid or offline-paid look from the
 * bill's amounts and user_type, and exposes the pay button as a child click for the adapter's
 * owner.
 */
package com.velsavex.backgroundmanagement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.bean.LifePaymentBill;

import java.util.List;

public class LifePaymentBillAdapter extends BaseQuickAdapter<LifePaymentBill, BaseViewHolder> {
    public LifePaymentBillAdapter(int layoutResId, List<LifePaymentBill> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LifePaymentBill lifePaymentBill) {
        // generate_time is split on "-", with the first part used as the year and the second
        // parsed as an int so a leading zero drops, e.g. "07" becomes 7.
        String[] temp = lifePaymentBill.generate_time.split("-");
        holder.setText(R.id.tv_bill_name, temp[0] + "年" + Integer.parseInt(temp[1]) + "月账单");
        // unpay_price must be numeric text, since Double.valueOf throws on anything else.
        if (Double.valueOf(lifePaymentBill.unpay_price) > 0) {
            //欠费
            holder.setText(R.id.tv_owe, "欠费");
            holder.setText(R.id.tv_had_pay, "待缴纳费用：¥" + lifePaymentBill.unpay_price);
            holder.setVisible(R.id.tv_payment_bill_set_pay, true);
            holder.setBackgroundRes(R.id.tv_owe, R.drawable.bg_solid_red_owe);
        } else {
            //已缴费
            holder.setText(R.id.tv_owe, "已缴纳");
            holder.setText(R.id.tv_had_pay, "已缴纳：¥" + lifePaymentBill.pay_price + "  缴纳人：" + lifePaymentBill.name);//缴纳信息
            holder.setBackgroundRes(R.id.tv_owe, R.drawable.bg_solid_blue);
            holder.setVisible(R.id.tv_payment_bill_set_pay, false);
        }
        // Checked after the amount test, so user_type "100" overrides the labels and hides the pay
        // button even when unpay_price is above zero.
        if ("100".equals(lifePaymentBill.user_type)) {
            //线下已缴费
            holder.setText(R.id.tv_owe, "线下已缴费");
            holder.setText(R.id.tv_had_pay, "已缴纳：¥" + lifePaymentBill.pay_price + "  操作人：" + lifePaymentBill.name);//缴纳信息
            holder.setBackgroundRes(R.id.tv_owe, R.drawable.bg_solid_blue);
            holder.setVisible(R.id.tv_payment_bill_set_pay, false);
        }

        //为子项设置点击事件
        holder.addOnClickListener(R.id.tv_payment_bill_set_pay);
    }
}
