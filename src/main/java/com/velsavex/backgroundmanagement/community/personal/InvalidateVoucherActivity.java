package com.velsavex.backgroundmanagement.community.personal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.InvalidateVoucherAdapter;
import com.velsavex.backgroundmanagement.bean.Coupon;

/**
 * Expired one-key-open vouchers, opened from CardVoucherActivity's tv_outdate_voucher. Same list and
 * paging as that screen (20 a page), asking the coupon endpoint for status 2 instead of 1; each row
 * shows whether its coupon was used or outdated.
 */
public class InvalidateVoucherActivity extends CardVoucherActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invalidate_voucher;
    }

    @Override
    protected BaseQuickAdapter<Coupon, BaseViewHolder> newAdapter() {
        return new InvalidateVoucherAdapter(R.layout.item_invalidate_voucher, couponList);
    }

    @Override
    protected int couponStatus() {
        return 2;
    }
}
