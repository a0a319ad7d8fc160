/*
 * Hooks the add-staff screen's back icon and submit text to AddPropertyActivity.onClick, which
 * tells them apart by view id, and removes both listeners on unbind.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.property;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddPropertyActivity_ViewBinding implements Unbinder {
  private AddPropertyActivity target;

  private View viewBack;

  private View viewEmployeeSubmit;

  public AddPropertyActivity_ViewBinding(AddPropertyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPropertyActivity_ViewBinding(final AddPropertyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout, so binding fails unless both views
    // exist.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    // The debouncing wrapper filters rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_employee_submit, "method 'onClick'");
    viewEmployeeSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Once target is cleared, a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEmployeeSubmit.setOnClickListener(null);
    viewEmployeeSubmit = null;
  }
}
