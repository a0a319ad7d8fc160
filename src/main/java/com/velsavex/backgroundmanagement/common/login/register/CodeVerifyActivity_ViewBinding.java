/*
 * ButterKnife binding for CodeVerifyActivity. It looks up the countdown and code views under the
 * given root and stores them in the activity's fields. It routes clicks on the countdown and back
 * views to onViewClicked, and unbind undoes all of this once.
 */
package com.velsavex.backgroundmanagement.common.login.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.irvingryan.VerifyCodeView;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.view.Countdown;

public class CodeVerifyActivity_ViewBinding implements Unbinder {
  private CodeVerifyActivity target;

  private View countdownView;

  /**
   * The back view has no field in the activity, so this reference is the only way unbind can
   * remove its listener.
   */
  private View ivBackView;

  public CodeVerifyActivity_ViewBinding(CodeVerifyActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CodeVerifyActivity_ViewBinding(final CodeVerifyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.countdown, "field 'countdown' and method 'onViewClicked'");
    target.countdown = Utils.castView(view, R.id.countdown, "field 'countdown'", Countdown.class);
    countdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", VerifyCodeView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CodeVerifyActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countdown = null;
    target.etCode = null;

    countdownView.setOnClickListener(null);
    countdownView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
