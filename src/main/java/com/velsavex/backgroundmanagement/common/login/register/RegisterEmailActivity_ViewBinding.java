/*
 * ButterKnife binding for RegisterEmailActivity. The constructor finds each required view under
 * the root and assigns etName, ivClearName, tvError and cb_agree to the activity. It attaches
 * click listeners to the clear icon and the five text links, all forwarding to onViewClicked. Each
 * clickable view is also kept in a field here, so unbind can detach its listener after the
 * activity's references are nulled.
 */
package com.velsavex.backgroundmanagement.common.login.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class RegisterEmailActivity_ViewBinding implements Unbinder {
  private RegisterEmailActivity target;

  private View ivClearNameView;

  /**
   * tv_phone, tv_confirm, tv_login, tv_law and tv_server have no activity fields; these references
   * exist only so unbind can reach them.
   */
  private View tvPhoneView;

  private View tvConfirmView;

  private View tvLoginView;

  private View tvLawView;

  private View tvServerView;

  public RegisterEmailActivity_ViewBinding(RegisterEmailActivity target) {
    // One-argument form for activities: lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterEmailActivity_ViewBinding(final RegisterEmailActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // iv_clear_name is both a field and a click target, so it is fetched once with
    // findRequiredView and then cast, instead of going through findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.iv_clear_name, "field 'ivClearName' and method 'onViewClicked'");
    target.ivClearName = Utils.castView(view, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
    ivClearNameView = view;
    // The debouncing listener ignores further clicks until a re-enable it posts runs on the main
    // thread, so two taps within the same frame dispatch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // findRequiredView and findRequiredViewAsType throw when an id is missing from the layout, so
    // every id bound here must exist in activity_register_email.
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onViewClicked'");
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_law, "method 'onViewClicked'");
    tvLawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_server, "method 'onViewClicked'");
    tvServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterEmailActivity target = this.target;
    // The first call nulls target to mark the bindings cleared, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.ivClearName = null;
    target.tvError = null;
    target.cb_agree = null;

    // Removing the listeners drops their captured reference to the activity from the views.
    ivClearNameView.setOnClickListener(null);
    ivClearNameView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvLawView.setOnClickListener(null);
    tvLawView = null;
    tvServerView.setOnClickListener(null);
    tvServerView = null;
  }
}
