/*
 * Wires the platform-type screen's views to its click handler and later detaches them. The
 * constructor looks up each of the eight required views in the source tree, keeps a reference to
 * it and installs a debouncing listener that forwards to target.OnClick. unbind clears the target
 * and removes each listener in turn, and may be called only once per binding.
 */
package com.velsavex.backgroundmanagement.common.login.paltform;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PlatformTypeActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private PlatformTypeActivity target;

  private View communityView;

  private View companyView;

  private View schoolView;

  private View workView;

  private View backView;

  private View warehouseView;

  private View mpeduView;

  private View propertyView;

  public PlatformTypeActivity_ViewBinding(PlatformTypeActivity target) {
    // Without an explicit source, views are searched from the activity's window decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PlatformTypeActivity_ViewBinding(final PlatformTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks the id, so a renamed or
    // removed card breaks binding at screen start rather than at click time.
    view = Utils.findRequiredView(source, R.id.cv_community, "method 'OnClick'");
    communityView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has finished its
    // turn on the main thread, so a fast double tap does not open the info screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_company, "method 'OnClick'");
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_school, "method 'OnClick'");
    schoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_work, "method 'OnClick'");
    workView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_warehouse, "method 'OnClick'");
    warehouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_mpedu, "method 'OnClick'");
    mpeduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_property, "method 'OnClick'");
    propertyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of quietly succeeding, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    communityView.setOnClickListener(null);
    communityView = null;
    companyView.setOnClickListener(null);
    companyView = null;
    schoolView.setOnClickListener(null);
    schoolView = null;
    workView.setOnClickListener(null);
    workView = null;
    backView.setOnClickListener(null);
    backView = null;
    warehouseView.setOnClickListener(null);
    warehouseView = null;
    mpeduView.setOnClickListener(null);
    mpeduView = null;
    propertyView.setOnClickListener(null);
    propertyView = null;
  }
}
