/*
 * Links LifePaymentBillActivity's annotated fields to the views with matching IDs under a source
 * view, and sends clicks on iv_back to the activity's OnClick through a debouncing listener.
 * unbind drops these references, and a second call throws.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LifePaymentBillActivity_ViewBinding implements Unbinder {
  private LifePaymentBillActivity target;

  private View ivBackView;

  public LifePaymentBillActivity_ViewBinding(LifePaymentBillActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LifePaymentBillActivity_ViewBinding(final LifePaymentBillActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent or the view has another type, and the
    // string names the field in that error.
    target.rc_life_payment_bill = Utils.findRequiredViewAsType(source, R.id.rc_life_payment_bill, "field 'rc_life_payment_bill'", RecyclerView.class);
    target.tv_bill_room_name = Utils.findRequiredViewAsType(source, R.id.tv_bill_room_name, "field 'tv_bill_room_name'", TextView.class);
    target.srl_payment_bill = Utils.findRequiredViewAsType(source, R.id.srl_payment_bill, "field 'srl_payment_bill'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    // The reference is kept so that unbind can remove the click listener later.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LifePaymentBillActivity target = this.target;
    // target is cleared below, so calling unbind a second time reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_life_payment_bill = null;
    target.tv_bill_room_name = null;
    target.srl_payment_bill = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
