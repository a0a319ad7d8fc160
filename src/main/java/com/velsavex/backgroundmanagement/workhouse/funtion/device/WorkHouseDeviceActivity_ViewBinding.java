/*
 * Connects the activity's back and add views to its OnClick handler through debouncing listeners,
 * and removes them again in unbind. The single-argument constructor searches the window's decor
 * view for the views. findRequiredView is used, so both ids must exist in the layout.
 */
package com.velsavex.backgroundmanagement.workhouse.funtion.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkHouseDeviceActivity_ViewBinding implements Unbinder {
  private WorkHouseDeviceActivity target;

  private View view7f0801df;

  private View view7f0804fd;

  public WorkHouseDeviceActivity_ViewBinding(WorkHouseDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkHouseDeviceActivity_ViewBinding(final WorkHouseDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view7f0801df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnClick'");
    view7f0804fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
    view7f0804fd.setOnClickListener(null);
    view7f0804fd = null;
  }
}
