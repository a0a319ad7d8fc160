/*
 * Connects PropertyGrantActivity's back button and guest toggle to its onClick handler, and undoes
 * that link on unbind. Both views are looked up in a root view and each gets a
 * DebouncingOnClickListener, so a rapid second tap is ignored and reaches onClick once.
 */
package com.velsavex.backgroundmanagement.property.funtion.employee;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PropertyGrantActivity_ViewBinding implements Unbinder {
  private PropertyGrantActivity target;

  private View ivBackGrantView;

  private View tbSwitchGuestView;

  public PropertyGrantActivity_ViewBinding(PropertyGrantActivity target) {
    // With only the activity given, the window's decor view is the root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PropertyGrantActivity_ViewBinding(final PropertyGrantActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text names the bound method for that error.
    view = Utils.findRequiredView(source, R.id.iv_back_grant, "method 'onClick'");
    ivBackGrantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_switch_guest, "method 'onClick'");
    tbSwitchGuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners and dropping the view references stops the views from calling into
    // the activity.
    ivBackGrantView.setOnClickListener(null);
    ivBackGrantView = null;
    tbSwitchGuestView.setOnClickListener(null);
    tbSwitchGuestView = null;
  }
}
