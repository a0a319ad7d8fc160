/*
 * Binds EditPhoneActivity's three input fields and its code label to the layout views, and sends
 * clicks on the code label, back icon and confirm button to the activity's single OnClick(View).
 * The views that carry listeners are kept in fields so unbind can detach them later.
 */
package com.velsavex.backgroundmanagement.common.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EditPhoneActivity_ViewBinding implements Unbinder {
  private EditPhoneActivity target;

  private View tvCodeView;

  private View ivBackView;

  private View tvComfirmView;

  /**
   * Uses the window's decor view as the root, so all lookups search the activity's whole view
   * tree.
   */
  public EditPhoneActivity_ViewBinding(EditPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and its variants throw when an id is missing from the layout, so a missing
   * view fails here rather than later as a null field.
   */
  public EditPhoneActivity_ViewBinding(final EditPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etOldphone = Utils.findRequiredViewAsType(source, R.id.et_oldphone, "field 'etOldphone'", EditText.class);
    target.etNewphone = Utils.findRequiredViewAsType(source, R.id.et_newphone, "field 'etNewphone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // tv_code is both a bound field and a click source, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'OnClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, which stops double taps from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EditPhoneActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldphone = null;
    target.etNewphone = null;
    target.etCode = null;
    target.tvCode = null;

    // Removing the listeners releases their references to the target activity.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
  }
}
