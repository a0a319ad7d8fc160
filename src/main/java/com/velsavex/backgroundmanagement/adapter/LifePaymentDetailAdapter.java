/*
 * Binds one room's payment detail per row. The room label joins unit_id and room_name with no
 * separator, then the amounts due, paid and still unpaid are shown. The whole rl_life_payment area
 * is registered for the adapter's child click callback.
 */
package com.velsavex.backgroundmanagement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.bean.LifePaymentDetail;

import java.util.List;

public class LifePaymentDetailAdapter extends BaseQuickAdapter<LifePaymentDetail, BaseViewHolder> {
    public LifePaymentDetailAdapter(int layoutResId, List<LifePaymentDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LifePaymentDetail lifePaymentDetail) {
        holder.setText(R.id.tv_room_name, lifePaymentDetail.unit_id + lifePaymentDetail.room_name);
        holder.setText(R.id.tv_should_pay, "应缴金额：¥" + lifePaymentDetail.price);
        holder.setText(R.id.tv_had_pay, "已缴金额：¥" + lifePaymentDetail.pay_price + "  待缴：¥" + lifePaymentDetail.unpay_price);
        holder.addOnClickListener(R.id.rl_life_payment);
    }
}
