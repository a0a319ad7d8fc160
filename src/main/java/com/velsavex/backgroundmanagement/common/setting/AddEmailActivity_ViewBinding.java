/*
 * Connects an AddEmailActivity to its layout. The constructor finds the two edit fields and the
 * code button by id and stores them in the activity. It then sends clicks on the code, back and
 * confirm views to the activity's OnClick method. Those three clicked views are kept here so
 * unbind can remove their listeners, and unbind may run only once.
 */
package com.velsavex.backgroundmanagement.common.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddEmailActivity_ViewBinding implements Unbinder {
  private AddEmailActivity target;

  private View tvCodeView;
  private View ivBackView;
  private View tvComfirmView;

  /**
   * Searches from the window's decor view, so any id in the activity's content view can be found.
   */
  public AddEmailActivity_ViewBinding(AddEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddEmailActivity_ViewBinding(final AddEmailActivity target, View source) {
    this.target = target;

    View view;
    target.etNewemail = Utils.findRequiredViewAsType(source, R.id.et_newemail, "field 'etNewemail'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // tv_code is both a field and a click target, so it is found once and then cast; the
    // description string names both in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'OnClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to the activity.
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
    AddEmailActivity target = this.target;
    // A second unbind finds target already cleared and throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewemail = null;
    target.etCode = null;
    target.tvCode = null;

    // Listeners are detached so the views no longer hold callbacks into the activity.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
  }
}
