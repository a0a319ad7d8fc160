/*
 * Binds WorkOrderSettingActivity's switch field and routes taps on the back and save views to its
 * onClick. The one-argument constructor uses the window's decor view as the search root. Both
 * listeners are DebouncingOnClickListener instances, which drop rapid repeat taps. backView and
 * saveView are kept so that unbind can detach the listeners; unbind then nulls every reference and
 * throws IllegalStateException if called twice.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.workorder;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkOrderSettingActivity_ViewBinding implements Unbinder {
  private WorkOrderSettingActivity target;

  private View backView;

  private View saveView;

  public WorkOrderSettingActivity_ViewBinding(WorkOrderSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkOrderSettingActivity_ViewBinding(final WorkOrderSettingActivity target, View source) {
    this.target = target;

    View view;
    target.switcher_work_order_status = Utils.findRequiredViewAsType(source, R.id.switcher_work_order_status, "field 'switcher_work_order_status'", Switch.class);
    // findRequiredView throws if the id is not in the layout, so both the back and save views must
    // exist.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_order_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkOrderSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switcher_work_order_status = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
