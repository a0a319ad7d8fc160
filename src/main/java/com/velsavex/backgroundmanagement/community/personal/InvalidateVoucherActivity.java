package com.velsavex.backgroundmanagement.community.personal;

import com.velsavex.backgroundmanagement.R;

/**
 * Expired one-key-open vouchers, opened from CardVoucherActivity's tv_outdate_voucher. Same list and
 * paging as that screen (20 a page), asking the coupon endpoint for status 2 instead of 1.
 */
public class InvalidateVoucherActivity extends CardVoucherActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invalidate_voucher;
    }

    @Override
    protected int couponStatus() {
        return 2;
    }
}
