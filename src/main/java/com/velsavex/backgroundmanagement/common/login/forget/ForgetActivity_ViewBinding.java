/*
 * Connects ForgetActivity's annotated fields and click handler to the views of a layout. The
 * constructor finds each id under source, assigns the EditText, ImageView and TextView fields on
 * the target, and routes clicks on five views to target.onViewClicked through debouncing
 * listeners. unbind reverses all of it and may run only once.
 */
package com.velsavex.backgroundmanagement.common.login.forget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null afterwards marks the bindings as cleared.
   */
  private ForgetActivity target;

  /**
   * Each kept view exists only so unbind can remove its click listener.
   */
  private View clearNameView;

  private View sendCodeView;

  private View loginView;

  private View backView;

  private View confirmView;

  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Uses the activity's decor view as the lookup root, so the content layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    // The find fails with an exception naming this description if the id is missing or the view
    // has a different type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // This view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_clear_name, "field 'ivClearName' and method 'onViewClicked'");
    target.ivClearName = Utils.castView(view, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
    clearNameView = view;
    // The debouncing listener ignores a click that arrives right after another one, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sendCode, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_sendCode, "field 'tvSendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'tvPhoneError'", TextView.class);
    target.tvCodeError = Utils.findRequiredViewAsType(source, R.id.tv_code_error, "field 'tvCodeError'", TextView.class);
    // Back, login and confirm have no fields; they only get click listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.ivClearName = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.tvPhoneError = null;
    target.tvCodeError = null;

    // Removing the listeners drops the views' references to the activity through the handlers.
    clearNameView.setOnClickListener(null);
    clearNameView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
