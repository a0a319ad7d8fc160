/*
 * Connects WorkOrderFragment's two view fields to the inflated layout and later releases them. The
 * constructor finds the list and the refresh layout by id under source and assigns them to the
 * target. unbind nulls both fields and this object's target, so a second unbind throws
 * IllegalStateException.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.workorder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

public class WorkOrderFragment_ViewBinding implements Unbinder {
  private WorkOrderFragment target;

  public WorkOrderFragment_ViewBinding(WorkOrderFragment target, View source) {
    this.target = target;

    target.rc_word_order = Utils.findRequiredViewAsType(source, R.id.rc_word_order, "field 'rc_word_order'", SwipeMenuRecyclerView.class);
    target.srl_work_order = Utils.findRequiredViewAsType(source, R.id.srl_work_order, "field 'srl_work_order'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WorkOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_word_order = null;
    target.srl_work_order = null;
  }
}
