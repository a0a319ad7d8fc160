/*
 * Connects an AddPhoneActivity to its layout. It stores the phone and code edit fields and the
 * code button in the activity, and forwards clicks on the code, back and confirm views to the
 * activity's OnClick. References to the three clicked views are held so unbind can clear their
 * listeners. After unbind the activity's bound fields are null, and a second call throws.
 */
package com.velsavex.backgroundmanagement.common.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddPhoneActivity_ViewBinding implements Unbinder {
  private AddPhoneActivity target;

  private View tvCodeView;
  private View ivBackView;
  private View tvComfirmView;

  public AddPhoneActivity_ViewBinding(AddPhoneActivity target) {
    // Uses the decor view as the search root, so the whole content layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  public AddPhoneActivity_ViewBinding(final AddPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etNewphone = Utils.findRequiredViewAsType(source, R.id.et_newphone, "field 'etNewphone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The description string appears in the error raised when tv_code is missing. This view is
    // then cast to TextView so it can also fill the tvCode field.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'OnClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap does not start two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddPhoneActivity target = this.target;
    // target doubles as an already-unbound flag: null means the cleanup has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewphone = null;
    target.etCode = null;
    target.tvCode = null;

    // Each listener is cleared before the reference is dropped, which stops clicks from reaching a
    // finished activity.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
  }
}
