/*
 * Connects WorkOrderActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view by id, stores it in the matching activity field, and
 * routes clicks on six views to the activity's onClick through debouncing listeners. unbind
 * reverses this once, clearing the fields and detaching the listeners.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.workorder;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;

public class WorkOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null so that a second call can be detected.
   */
  private WorkOrderActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the activity
   * fields are cleared.
   */
  private View viewIvBack;

  private View viewLyAll;

  private View viewLyWaitDeal;

  private View viewLyProcessing;

  private View viewLyComplete;

  private View viewTvServiceOrderSettings;

  public WorkOrderActivity_ViewBinding(WorkOrderActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public WorkOrderActivity_ViewBinding(final WorkOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.tv_wait_deal = Utils.findRequiredViewAsType(source, R.id.tv_wait_deal, "field 'tv_wait_deal'", TextView.class);
    target.tv_processing = Utils.findRequiredViewAsType(source, R.id.tv_processing, "field 'tv_processing'", TextView.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.vp_service_order = Utils.findRequiredViewAsType(source, R.id.vp_service_order, "field 'vp_service_order'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tv_service_wait_order_count = Utils.findRequiredViewAsType(source, R.id.tv_service_wait_order_count, "field 'tv_service_wait_order_count'", TextView.class);
    target.tv_service_processing_order_count = Utils.findRequiredViewAsType(source, R.id.tv_service_processing_order_count, "field 'tv_service_processing_order_count'", TextView.class);
    // All six click targets share one onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has handled, so a
    // quick double tap on settings opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_all, "method 'onClick'");
    viewLyAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_wait_deal, "method 'onClick'");
    viewLyWaitDeal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_processing, "method 'onClick'");
    viewLyProcessing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_complete, "method 'onClick'");
    viewLyComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_order_settings, "method 'onClick'");
    viewTvServiceOrderSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkOrderActivity target = this.target;
    // A second call to unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_all = null;
    target.tv_wait_deal = null;
    target.tv_processing = null;
    target.tv_complete = null;
    target.vp_service_order = null;
    target.tabLayout = null;
    target.tv_service_wait_order_count = null;
    target.tv_service_processing_order_count = null;

    // Removing the listeners drops the references to target held by the anonymous listener
    // classes.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLyAll.setOnClickListener(null);
    viewLyAll = null;
    viewLyWaitDeal.setOnClickListener(null);
    viewLyWaitDeal = null;
    viewLyProcessing.setOnClickListener(null);
    viewLyProcessing = null;
    viewLyComplete.setOnClickListener(null);
    viewLyComplete = null;
    viewTvServiceOrderSettings.setOnClickListener(null);
    viewTvServiceOrderSettings = null;
  }
}
