/*
 * Connects ResetPasswordActivity's annotated fields and its click handler to the inflated layout.
 * The constructor finds each view by id under source, stores the typed views in the activity's
 * fields, and gives the five clickable views a debouncing listener that forwards to onClick. It
 * keeps references to those clickable views so unbind can detach their listeners and clear the
 * activity's fields. unbind works once; a second call throws.
 */
package com.velsavex.backgroundmanagement.common.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ResetPasswordActivity target;

  /**
   * This field and the four below it exist only so unbind can remove the click listeners.
   */
  private View ivClearBeforeView;

  private View ivClearNowView;

  private View ivClearAgainView;

  private View backView;

  private View confirmView;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // When given only the activity, it searches the window's decor view, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.etBefore = Utils.findRequiredViewAsType(source, R.id.et_before, "field 'etBefore'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_before, "field 'ivClearBefore' and method 'onClick'");
    target.ivClearBefore = Utils.castView(view, R.id.iv_clear_before, "field 'ivClearBefore'", ImageView.class);
    ivClearBeforeView = view;
    // DebouncingOnClickListener drops a tap that comes while an earlier tap is still being
    // debounced, so a double tap on confirm sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etNewpasswork = Utils.findRequiredViewAsType(source, R.id.et_newpasswork, "field 'etNewpasswork'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_now, "field 'ivClearNow' and method 'onClick'");
    target.ivClearNow = Utils.castView(view, R.id.iv_clear_now, "field 'ivClearNow'", ImageView.class);
    ivClearNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_agagin, "field 'ivClearAgagin' and method 'onClick'");
    target.ivClearAgagin = Utils.castView(view, R.id.iv_clear_agagin, "field 'ivClearAgagin'", ImageView.class);
    ivClearAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Back and confirm have click handlers but no activity field, so only the view reference is
    // kept.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBefore = null;
    target.ivClearBefore = null;
    target.etNewpasswork = null;
    target.ivClearNow = null;
    target.etPasswordAgain = null;
    target.ivClearAgagin = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    ivClearBeforeView.setOnClickListener(null);
    ivClearBeforeView = null;
    ivClearNowView.setOnClickListener(null);
    ivClearNowView = null;
    ivClearAgainView.setOnClickListener(null);
    ivClearAgainView = null;
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
