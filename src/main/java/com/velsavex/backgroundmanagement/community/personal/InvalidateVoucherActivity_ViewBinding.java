/*
 * Writes straight into the activity's own fields, so rc_voucher and srl_voucher must not be
 * private there; unbind nulls them again along with the back listener. Either constructor must run
 * only after the layout is inflated.
 */
package com.velsavex.backgroundmanagement.community.personal;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the voucher list and its refresh layout, and routes the back tap to onViewClick.
 */
public class InvalidateVoucherActivity_ViewBinding implements Unbinder {
  private InvalidateVoucherActivity target;

  private View viewIvBack;

  public InvalidateVoucherActivity_ViewBinding(InvalidateVoucherActivity target) {
    // The one-argument form searches the window's decor view, which holds the content only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public InvalidateVoucherActivity_ViewBinding(final InvalidateVoucherActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts, throwing if the view with that id is not a RecyclerView.
    target.rc_voucher = Utils.findRequiredViewAsType(source, R.id.rc_voucher, "field 'rc_voucher'", RecyclerView.class);
    target.srl_voucher = Utils.findRequiredViewAsType(source, R.id.srl_voucher, "field 'srl_voucher'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InvalidateVoucherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the views after unbind.
    target.rc_voucher = null;
    target.srl_voucher = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
