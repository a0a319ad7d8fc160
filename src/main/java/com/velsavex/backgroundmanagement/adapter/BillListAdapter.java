/*
 * Renders one flow record per row with its transaction date, a signed amount and a label chosen
 * from payment_type. The whole row is a child click target.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.bean.FlowRecords;

import java.util.List;

public class BillListAdapter extends BaseQuickAdapter<FlowRecords, BaseViewHolder> {


    public BillListAdapter(int layoutResId, @Nullable List<FlowRecords> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlowRecords item) {

        helper.setText(R.id.tv_bill_time,item.transaction_date);
        // Property fees are income, shown in blue with a plus sign. Door-opening service and
        // withdrawals are outgoings, shown in dark grey with a minus sign. Comparing on the
        // literal keeps a null type from throwing. A type matching none of the three sets neither
        // amount nor label, so those views keep what the layout or a recycled row held.
        if ("property_order".equals(item.payment_type)){
            helper.setTextColor(R.id.tv_bill_money, Color.parseColor("#326AFF"));
            helper.setText(R.id.tv_bill_money,"+"+item.price);
            helper.setText(R.id.tv_bill_item,"物业管理费");
        }else if ("open_door_type".equals(item.payment_type)){
            helper.setTextColor(R.id.tv_bill_money, Color.parseColor("#333333"));
            helper.setText(R.id.tv_bill_money,"-"+item.price);
            helper.setText(R.id.tv_bill_item,"增值服务（一键开门）");
        }else if ("withdraw_type".equals(item.payment_type)){
            helper.setTextColor(R.id.tv_bill_money, Color.parseColor("#333333"));
            helper.setText(R.id.tv_bill_money,"-"+item.price);
            helper.setText(R.id.tv_bill_item,"提现");
        }
        helper.addOnClickListener(R.id.ll_bill);
    }
}
