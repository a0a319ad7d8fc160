/*
 * Connects AddBankCardActivity's layout to its fields and click handler. The constructor finds
 * each required view and stores the six edit texts into the activity's fields. It sets debouncing
 * click listeners on six views, and each listener calls the activity's OnClick, which switches on
 * the view id. Each clicked view is also kept in a field here so unbind can remove its listener.
 * unbind clears the activity's fields and those listeners, and a second call throws.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.bankcard;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  private View view7f0801df;

  private View view7f080141;

  private View view7f080143;

  private View view7f0804fe;

  private View view7f0803df;

  private View view7f0803de;

  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this is constructed.
    this(target, target.getWindow().getDecorView());
  }

  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from the layout or the view has another
    // type, so a layout change that drops one of these ids breaks binding.
    target.et_add_bank_card_account = Utils.findRequiredViewAsType(source, R.id.et_add_bank_card_account, "field 'et_add_bank_card_account'", EditText.class);
    target.et_add_bank_card_bank = Utils.findRequiredViewAsType(source, R.id.et_add_bank_card_bank, "field 'et_add_bank_card_bank'", EditText.class);
    target.et_add_bank_card_branch = Utils.findRequiredViewAsType(source, R.id.et_add_bank_card_branch, "field 'et_add_bank_card_branch'", EditText.class);
    target.et_add_bank_card_name = Utils.findRequiredViewAsType(source, R.id.et_add_bank_card_name, "field 'et_add_bank_card_name'", EditText.class);
    // The city and province fields are both stored in the activity and clickable, so each is
    // looked up once and the same view is used for the cast and the listener.
    view = Utils.findRequiredView(source, R.id.et_add_bank_card_city, "field 'et_add_bank_card_city' and method 'OnClick'");
    target.et_add_bank_card_city = Utils.castView(view, R.id.et_add_bank_card_city, "field 'et_add_bank_card_city'", EditText.class);
    view7f080141 = view;
    // DebouncingOnClickListener drops clicks that follow too closely, which keeps a double tap
    // from running OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_add_bank_card_province, "field 'et_add_bank_card_province' and method 'OnClick'");
    target.et_add_bank_card_province = Utils.castView(view, R.id.et_add_bank_card_province, "field 'et_add_bank_card_province'", EditText.class);
    view7f080143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view7f0801df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_bank_card_submit, "method 'OnClick'");
    view7f0804fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_province, "method 'OnClick'");
    view7f0803df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_city, "method 'OnClick'");
    view7f0803de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddBankCardActivity target = this.target;
    // target is nulled just below, so a repeated unbind finds null here and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_add_bank_card_account = null;
    target.et_add_bank_card_bank = null;
    target.et_add_bank_card_branch = null;
    target.et_add_bank_card_name = null;
    target.et_add_bank_card_city = null;
    target.et_add_bank_card_province = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listener classes.
    view7f080141.setOnClickListener(null);
    view7f080141 = null;
    view7f080143.setOnClickListener(null);
    view7f080143 = null;
    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
    view7f0804fe.setOnClickListener(null);
    view7f0804fe = null;
    view7f0803df.setOnClickListener(null);
    view7f0803df = null;
    view7f0803de.setOnClickListener(null);
    view7f0803de = null;
  }
}
