/*
 * Connects DeviceActivity's back and add views to its OnClick method through debouncing click
 * listeners, and removes those listeners on unbind.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.entrance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class DeviceActivity_ViewBinding implements Unbinder {
  private DeviceActivity target;

  private View ivBackView;

  private View tvAddView;

  public DeviceActivity_ViewBinding(DeviceActivity target) {
    // Uses the window's decor view as the root for finding the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceActivity_ViewBinding(final DeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is missing, and the message names the method that needed
    // it.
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
  public void unbind() {
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
