/*
 * Connects the back and add views in OfficeActivity's layout to its OnClick method and detaches
 * them on unbind. Both views are looked up as required, so a layout missing either id fails when
 * binding, and clicks pass through DebouncingOnClickListener before reaching OnClick.
 */
package com.velsavex.backgroundmanagement.school.funtion.office;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class OfficeActivity_ViewBinding implements Unbinder {
  private OfficeActivity target;

  private View ivBackView;

  private View tvAddView;

  @UiThread
  public OfficeActivity_ViewBinding(OfficeActivity target) {
    // The window's decor view serves as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficeActivity_ViewBinding(final OfficeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnClick'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficeActivity target = this.target;
    // Bindings can be cleared only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
