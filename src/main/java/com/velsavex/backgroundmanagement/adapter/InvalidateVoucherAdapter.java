/*
 * Binds expired or used coupons. Status 2 shows the used icon and any other status the outdated
 * one. The time row shows start and end with the last three characters of each cut off, so a
 * 19-character value keeps its first 16.
 */
package com.velsavex.backgroundmanagement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Coupon;

import java.util.List;

public class InvalidateVoucherAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {
    public InvalidateVoucherAdapter(int layoutResId, List<Coupon> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Coupon coupon) {
        if (coupon.status == 2){
            holder.setImageResource(R.id.iv_outdate_voucher_icon,R.drawable.icon_used_voucher);
        }else {
            holder.setImageResource(R.id.iv_outdate_voucher_icon,R.drawable.icon_outdate_voucher);
        }
        try {
            // A null or too-short time throws inside the try and is swallowed, leaving
            // tv_voucher_time unchanged.
            holder.setText(R.id.tv_voucher_time, coupon.start_time.substring(0,coupon.start_time.length()-3) + " - " + coupon.end_time.substring(0,coupon.end_time.length()-3));
        } catch (Exception e) {
        }
    }
}
