/*
 * Binds the list and refresh-layout fields of a MaintenanceFeeDetailActivity and sends debounced
 * back-button clicks to its onViewClick; unbind clears the fields and the listener. Both
 * constructors need the layout already set, since each lookup is required.
 */
package com.velsavex.backgroundmanagement.common.login.maintenance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MaintenanceFeeDetailActivity_ViewBinding implements Unbinder {
  private MaintenanceFeeDetailActivity target;

  private View ivBackView;

  public MaintenanceFeeDetailActivity_ViewBinding(MaintenanceFeeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaintenanceFeeDetailActivity_ViewBinding(final MaintenanceFeeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Typed lookups throw when the ID is missing or when the view is not of the given class.
    target.rc_maintenance_detail = Utils.findRequiredViewAsType(source, R.id.rc_maintenance_detail, "field 'rc_maintenance_detail'", RecyclerView.class);
    target.srl_maintenance_fee_detail = Utils.findRequiredViewAsType(source, R.id.srl_maintenance_fee_detail, "field 'srl_maintenance_fee_detail'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields be nulled after this.target is cleared; calling
    // unbind twice throws.
    MaintenanceFeeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_maintenance_detail = null;
    target.srl_maintenance_fee_detail = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
