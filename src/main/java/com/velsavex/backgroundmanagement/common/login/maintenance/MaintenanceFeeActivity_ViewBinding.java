/*
 * Binds the list and refresh-layout fields of a MaintenanceFeeActivity and routes debounced clicks
 * on the back and detail views to its onViewClick; unbind undoes all of it. The constructors need
 * the activity's layout already set, because every lookup is required and throws when an ID is
 * missing.
 */
package com.velsavex.backgroundmanagement.common.login.maintenance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MaintenanceFeeActivity_ViewBinding implements Unbinder {
  private MaintenanceFeeActivity target;

  private View ivBackView;

  private View maintenanceDetailView;

  public MaintenanceFeeActivity_ViewBinding(MaintenanceFeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaintenanceFeeActivity_ViewBinding(final MaintenanceFeeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's class, so a layout where this ID is not a
    // RecyclerView fails here rather than at first use.
    target.rc_maintenance_fee = Utils.findRequiredViewAsType(source, R.id.rc_maintenance_fee, "field 'rc_maintenance_fee'", RecyclerView.class);
    target.srl_maintenance_fee = Utils.findRequiredViewAsType(source, R.id.srl_maintenance_fee, "field 'srl_maintenance_fee'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_maintenance_detail, "method 'onViewClick'");
    maintenanceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the activity's fields still be cleared after this.target is nulled; a
    // second unbind throws.
    MaintenanceFeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_maintenance_fee = null;
    target.srl_maintenance_fee = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    maintenanceDetailView.setOnClickListener(null);
    maintenanceDetailView = null;
  }
}
