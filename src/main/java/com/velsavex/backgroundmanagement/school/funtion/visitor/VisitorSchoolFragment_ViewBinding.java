/*
 * Looks up the fragment's refresh layout and list by id and assigns them to its fields, then
 * clears those fields on unbind. A missing view or a view of the wrong type fails during binding.
 */
package com.velsavex.backgroundmanagement.school.funtion.visitor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VisitorSchoolFragment_ViewBinding implements Unbinder {
  private VisitorSchoolFragment target;

  public VisitorSchoolFragment_ViewBinding(VisitorSchoolFragment target, View source) {
    this.target = target;

    target.srl_employee = Utils.findRequiredViewAsType(source, R.id.srl_employee, "field 'srl_employee'", SmartRefreshLayout.class);
    target.rv_employee = Utils.findRequiredViewAsType(source, R.id.rv_employee, "field 'rv_employee'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VisitorSchoolFragment target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_employee = null;
    target.rv_employee = null;
  }
}
