/*
 * Shows each Coupon with its count and a start-to-end time range in the given row layout.
 */
package com.velsavex.backgroundmanagement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Coupon;

import java.util.List;

public class VoucherAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {


    public VoucherAdapter(int layoutResId, List<Coupon> coupons) {
        super(layoutResId, coupons);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
        helper.setText(R.id.tv_coupon_num, item.num + "张");
        // setGone shows the view when passed true and removes it when passed false, so the count
        // appears only above one coupon: num 3 shows 3张, num 1 shows nothing.
        if (item.num > 1) {
            helper.setGone(R.id.tv_coupon_num, true);
        } else {
            helper.setGone(R.id.tv_coupon_num, false);
        }

        try {
            // Drops the last three characters of each time string; a null or shorter-than-three
            // value throws, and the catch then leaves tv_card_time as it was.
            String startTime = item.start_time.substring(0, item.start_time.length() - 3);
            String endTime = item.end_time.substring(0, item.end_time.length() - 3);

            String time = startTime + " - " + endTime;
            helper.setText(R.id.tv_card_time, time);
        } catch (Exception ignore) {

        }

    }
}
