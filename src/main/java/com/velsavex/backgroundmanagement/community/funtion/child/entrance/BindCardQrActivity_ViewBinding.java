/*
 * Wires the back button and the two save buttons of BindCardQrActivity to its OnClick method, and
 * undoes that wiring on unbind. Each view is found by id in the source view, kept in a field and
 * given a debouncing listener. The listener forwards the clicked view, so OnClick can switch on
 * its id.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.entrance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class BindCardQrActivity_ViewBinding implements Unbinder {
  private BindCardQrActivity target;

  private View ivBackView;

  private View txtSaveWxCodeView;

  private View txtSaveAppCodeView;

  public BindCardQrActivity_ViewBinding(BindCardQrActivity target) {
    // With no explicit source, the views are searched for in the window's decor view, which
    // contains the whole content.
    this(target, target.getWindow().getDecorView());
  }

  public BindCardQrActivity_ViewBinding(final BindCardQrActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in source. The text names the bound method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_save_wx_code, "method 'OnClick'");
    txtSaveWxCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_save_app_code, "method 'OnClick'");
    txtSaveAppCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. Clearing the listeners and fields releases the activity and its
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    txtSaveWxCodeView.setOnClickListener(null);
    txtSaveWxCodeView = null;
    txtSaveAppCodeView.setOnClickListener(null);
    txtSaveAppCodeView = null;
  }
}
