/*
 * Binds WithdrawActivity's view fields and click handling to the views of a layout. The
 * constructor looks up each required view by id and assigns eight fields. It sets a
 * DebouncingOnClickListener on five views, each forwarding to target.OnClick, and keeps those five
 * views so unbind can detach them. unbind nulls the target's fields, removes the listeners and may
 * be called only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.withdraw;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View viewEtWithdrawCard;

  private View viewTvWithdrawAddBankCard;

  private View viewTvWithdrawSubmit;

  private View viewIvBack;

  private View viewTvPhone;

  /**
   * Uses the activity's window decor view as the root for every lookup.
   */
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.et_withdraw_card, "field 'et_withdraw_card' and method 'OnClick'");
    target.et_withdraw_card = Utils.castView(view, R.id.et_withdraw_card, "field 'et_withdraw_card'", EditText.class);
    viewEtWithdrawCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.et_withdraw_amount = Utils.findRequiredViewAsType(source, R.id.et_withdraw_amount, "field 'et_withdraw_amount'", EditText.class);
    target.tv_withdraw_balance = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_balance, "field 'tv_withdraw_balance'", TextView.class);
    target.et_withdraw_note = Utils.findRequiredViewAsType(source, R.id.et_withdraw_note, "field 'et_withdraw_note'", EditText.class);
    target.tv_out_of_amount = Utils.findRequiredViewAsType(source, R.id.tv_out_of_amount, "field 'tv_out_of_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_add_bank_card, "field 'tv_withdraw_add_bank_card' and method 'OnClick'");
    target.tv_withdraw_add_bank_card = Utils.castView(view, R.id.tv_withdraw_add_bank_card, "field 'tv_withdraw_add_bank_card'", TextView.class);
    viewTvWithdrawAddBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.iv_arrow_down = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'iv_arrow_down'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_submit, "field 'tv_withdraw_submit' and method 'OnClick'");
    target.tv_withdraw_submit = Utils.castView(view, R.id.tv_withdraw_submit, "field 'tv_withdraw_submit'", TextView.class);
    viewTvWithdrawSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // iv_back and tv_phone have no matching field in the activity, so only a listener is set and
    // the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'OnClick'");
    viewTvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second call throws because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_withdraw_card = null;
    target.et_withdraw_amount = null;
    target.tv_withdraw_balance = null;
    target.et_withdraw_note = null;
    target.tv_out_of_amount = null;
    target.tv_withdraw_add_bank_card = null;
    target.iv_arrow_down = null;
    target.tv_withdraw_submit = null;

    // Removing the listeners stops these views from holding callbacks that reference the activity.
    viewEtWithdrawCard.setOnClickListener(null);
    viewEtWithdrawCard = null;
    viewTvWithdrawAddBankCard.setOnClickListener(null);
    viewTvWithdrawAddBankCard = null;
    viewTvWithdrawSubmit.setOnClickListener(null);
    viewTvWithdrawSubmit = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
  }
}
