/*
 * ButterKnife binding for BillDetailActivity. The constructor looks up each annotated view in the
 * source tree, assigns it to the activity's fields and routes back-arrow clicks to OnClick; unbind
 * reverses this. It must run before initData touches the fields. unbind can run once only, since
 * it clears target and a second call throws.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.bill;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
  private BillDetailActivity target;

  private View viewIvBack;

  public BillDetailActivity_ViewBinding(BillDetailActivity target) {
    // With only the activity given, the window's decor view is the tree that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field if the layout lacks that id or
    // the view has another type.
    target.tv_bill_detail_name = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_name, "field 'tv_bill_detail_name'", TextView.class);
    target.tv_bill_detail_money = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_money, "field 'tv_bill_detail_money'", TextView.class);
    target.tv_bill_detail_type = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_type, "field 'tv_bill_detail_type'", TextView.class);
    target.tv_bill_detail_man = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_man, "field 'tv_bill_detail_man'", TextView.class);
    target.tv_bill_detail_time = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_time, "field 'tv_bill_detail_time'", TextView.class);
    target.ll_bill_detail_object = Utils.findRequiredViewAsType(source, R.id.ll_bill_detail_object, "field 'll_bill_detail_object'", LinearLayout.class);
    target.tv_bill_detail_no = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_no, "field 'tv_bill_detail_no'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    // The back view is kept so unbind can detach its listener later.
    viewIvBack = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BillDetailActivity target = this.target;
    // Clearing target first makes any second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bill_detail_name = null;
    target.tv_bill_detail_money = null;
    target.tv_bill_detail_type = null;
    target.tv_bill_detail_man = null;
    target.tv_bill_detail_time = null;
    target.ll_bill_detail_object = null;
    target.tv_bill_detail_no = null;

    // Removing the listener drops the reference from the back view to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
