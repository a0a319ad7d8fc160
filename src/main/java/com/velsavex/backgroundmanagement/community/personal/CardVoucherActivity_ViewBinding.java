/*
 * Connects CardVoucherActivity's views to its fields and click handler. The constructor looks up
 * the list and the refresh layout, then routes taps on the back and expired-voucher buttons
 * through debounced listeners to onViewClick. unbind reverses this by clearing the fields and
 * listeners, and it may be called only once.
 */
package com.velsavex.backgroundmanagement.community.personal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CardVoucherActivity_ViewBinding implements Unbinder {
  private CardVoucherActivity target;

  private View view;

  private View view2;

  public CardVoucherActivity_ViewBinding(CardVoucherActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CardVoucherActivity_ViewBinding(final CardVoucherActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is absent from the layout, naming the field in the
    // message.
    target.rc_voucher = Utils.findRequiredViewAsType(source, R.id.rc_voucher, "field 'rc_voucher'", RecyclerView.class);
    target.srl_voucher = Utils.findRequiredViewAsType(source, R.id.srl_voucher, "field 'srl_voucher'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_outdate_voucher, "method 'onViewClick'");
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CardVoucherActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_voucher = null;
    target.srl_voucher = null;

    // Removing the listeners drops their references to the activity.
    this.view.setOnClickListener(null);
    this.view = null;
    this.view2.setOnClickListener(null);
    this.view2 = null;
  }
}
