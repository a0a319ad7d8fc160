/*
 * ButterKnife binding for BillFragment. The constructor finds the list and the refresh layout in
 * the fragment's inflated view and stores them in its fields. unbind clears both and can run once
 * only; a second call throws.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.bill;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BillFragment_ViewBinding implements Unbinder {
  private BillFragment target;

  public BillFragment_ViewBinding(BillFragment target, View source) {
    this.target = target;

    target.rc_bills = Utils.findRequiredViewAsType(source, R.id.rc_bills, "field 'rc_bills'", RecyclerView.class);
    // The view with id srl_bills is stored in the field named src_bills.
    target.src_bills = Utils.findRequiredViewAsType(source, R.id.srl_bills, "field 'src_bills'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_bills = null;
    target.src_bills = null;
  }
}
