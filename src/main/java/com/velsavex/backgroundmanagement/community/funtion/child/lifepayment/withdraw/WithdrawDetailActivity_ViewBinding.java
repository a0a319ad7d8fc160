/*
 * Connects WithdrawDetailActivity to its layout. The constructor looks up each annotated view by
 * id and stores it in the matching field. It also attaches a click listener to the back button
 * that forwards to the activity's OnClick. unbind reverses this: it nulls the fields and detaches
 * the listener, and it may be called only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.withdraw;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WithdrawDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind can be detected.
     */
    private WithdrawDetailActivity target;

    /**
     * Kept so that unbind can remove the listener it attached to the back button.
     */
    private View ivBackView;

    public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target) {
        // Uses the window's decor view as the root for every lookup, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawDetailActivity_ViewBinding(final WithdrawDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class. The quoted text names the field in that error.
        target.tv_withdraw_detail_status = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_detail_status, "field 'tv_withdraw_detail_status'", TextView.class);
        target.tv_withdraw_detail_amount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_detail_amount, "field 'tv_withdraw_detail_amount'", TextView.class);
        target.tv_withdraw_detail_no = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_detail_no, "field 'tv_withdraw_detail_no'", TextView.class);
        target.tv_withdraw_detail_bankcard = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_detail_bankcard, "field 'tv_withdraw_detail_bankcard'", TextView.class);
        target.tv_withdraw_detail_bank_branch = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_detail_bank_branch, "field 'tv_withdraw_detail_bank_branch'", TextView.class);
        target.tv_withdraw_detail_account = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_detail_account, "field 'tv_withdraw_detail_account'", TextView.class);
        target.tv_withdraw_detail_withdraw_time = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_detail_withdraw_time, "field 'tv_withdraw_detail_withdraw_time'", TextView.class);
        target.tv_withdraw_detail_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_detail_pay_time, "field 'tv_withdraw_detail_pay_time'", TextView.class);
        target.tv_withdraw_detail_remark = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_detail_remark, "field 'tv_withdraw_detail_remark'", TextView.class);
        target.ll_withdraw_pay_time = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_pay_time, "field 'll_withdraw_pay_time'", LinearLayout.class);
        target.ll_withdraw_detail_remark = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_detail_remark, "field 'll_withdraw_detail_remark'", LinearLayout.class);
        target.tv_withdraw_detail_actually = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_detail_actually, "field 'tv_withdraw_detail_actually'", TextView.class);
        target.tv_withdraw_detail_charge = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_detail_charge, "field 'tv_withdraw_detail_charge'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        ivBackView = view;
        // The debouncing listener ignores a click that comes too quickly after the previous one,
        // then passes the view to the activity's OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        WithdrawDetailActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_withdraw_detail_status = null;
        target.tv_withdraw_detail_amount = null;
        target.tv_withdraw_detail_no = null;
        target.tv_withdraw_detail_bankcard = null;
        target.tv_withdraw_detail_bank_branch = null;
        target.tv_withdraw_detail_account = null;
        target.tv_withdraw_detail_withdraw_time = null;
        target.tv_withdraw_detail_pay_time = null;
        target.tv_withdraw_detail_remark = null;
        target.ll_withdraw_pay_time = null;
        target.ll_withdraw_detail_remark = null;
        target.tv_withdraw_detail_actually = null;
        target.tv_withdraw_detail_charge = null;

        // Detaching the listener stops it from keeping a reference to the activity after
        // unbinding.
        ivBackView.setOnClickListener(null);
        ivBackView = null;


    }
}
