/*
 * Looks up the fragment's refresh layout and list view by id in the inflated view and assigns them
 * to its fields; unbind clears both fields and drops the target.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.visitor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VisitorCommunityFragment_ViewBinding implements Unbinder {
  private VisitorCommunityFragment target;

  public VisitorCommunityFragment_ViewBinding(VisitorCommunityFragment target, View source) {
    this.target = target;

    target.srl_employee = Utils.findRequiredViewAsType(source, R.id.srl_employee, "field 'srl_employee'", SmartRefreshLayout.class);
    target.rv_employee = Utils.findRequiredViewAsType(source, R.id.rv_employee, "field 'rv_employee'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VisitorCommunityFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_employee = null;
    target.rv_employee = null;
  }
}
