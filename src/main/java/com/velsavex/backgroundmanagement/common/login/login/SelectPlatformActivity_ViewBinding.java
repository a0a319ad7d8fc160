/*
 * Connects five clickable views of a SelectPlatformActivity layout to that activity's single
 * onClick handler, and later detaches them. The two-argument constructor looks up each view by ID
 * under the given root and stores it in a field. It then installs a debouncing listener on it.
 * unbind uses those stored fields to remove the listeners and may run only once.
 */
package com.velsavex.backgroundmanagement.common.login.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class SelectPlatformActivity_ViewBinding implements Unbinder {
  private SelectPlatformActivity target;

  private View ivBackView;

  private View addPlatformView;

  private View platformView;

  private View openDoorView;

  private View payMaintenanceView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or the required lookups below throw.
   */
  public SelectPlatformActivity_ViewBinding(SelectPlatformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectPlatformActivity_ViewBinding(final SelectPlatformActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is absent from source; the description string only names
    // the target method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a double tap calls onClick once; each view passes itself, letting onClick tell them apart
    // by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_addplatfrom, "method 'onClick'");
    addPlatformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_platform, "method 'onClick'");
    platformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_door, "method 'onClick'");
    openDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_maintenance, "method 'onClick'");
    payMaintenanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second call fail here instead of reaching the already-nulled
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    addPlatformView.setOnClickListener(null);
    addPlatformView = null;
    platformView.setOnClickListener(null);
    platformView = null;
    openDoorView.setOnClickListener(null);
    openDoorView = null;
    payMaintenanceView.setOnClickListener(null);
    payMaintenanceView = null;
  }
}
