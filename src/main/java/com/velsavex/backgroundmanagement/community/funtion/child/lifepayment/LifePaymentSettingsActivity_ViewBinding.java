/*
 * Attaches the views LifePaymentSettingsActivity needs. Each bound field is looked up by id in a
 * source view and cast to its type, and the back and submit views get debounced listeners that
 * forward to the activity's OnClick. unbind reverses this by clearing the fields and listeners,
 * and it may be called only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class LifePaymentSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  private LifePaymentSettingsActivity target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  private View ivBackView;

  private View tvSubmitView;

  public LifePaymentSettingsActivity_ViewBinding(LifePaymentSettingsActivity target) {
    // Without a given source view, the window's decor view is the root that is searched for the
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  public LifePaymentSettingsActivity_ViewBinding(final LifePaymentSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id or a view of another type ends binding with an exception
    // that names the field.
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.etDate = Utils.findRequiredViewAsType(source, R.id.et_date, "field 'etDate'", EditText.class);
    target.cb_notice_owner = Utils.findRequiredViewAsType(source, R.id.cb_notice_owner, "field 'cb_notice_owner'", CheckBox.class);
    target.cb_notice_resident = Utils.findRequiredViewAsType(source, R.id.cb_notice_resident, "field 'cb_notice_resident'", CheckBox.class);
    target.cb_notice_family = Utils.findRequiredViewAsType(source, R.id.cb_notice_family, "field 'cb_notice_family'", CheckBox.class);
    target.cb_notice_friend = Utils.findRequiredViewAsType(source, R.id.cb_notice_friend, "field 'cb_notice_friend'", CheckBox.class);
    target.cb_notice_renter = Utils.findRequiredViewAsType(source, R.id.cb_notice_renter, "field 'cb_notice_renter'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    // The debouncing listener drops a click that arrives before the reset posted by the previous
    // click has run, so a rapid double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LifePaymentSettingsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoney = null;
    target.etDate = null;
    target.cb_notice_owner = null;
    target.cb_notice_resident = null;
    target.cb_notice_family = null;
    target.cb_notice_friend = null;
    target.cb_notice_renter = null;

    // Removing the listeners drops the views' references back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
