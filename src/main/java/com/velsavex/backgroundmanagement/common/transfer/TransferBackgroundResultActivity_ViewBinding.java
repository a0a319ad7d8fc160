/*
 * Connects TransferBackgroundResultActivity to its layout. The constructor looks up the two text
 * views and attaches listeners to the cancel and back views that forward to onViewClick. unbind
 * undoes all of it.
 */
package com.velsavex.backgroundmanagement.common.transfer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class TransferBackgroundResultActivity_ViewBinding implements Unbinder {
  private TransferBackgroundResultActivity target;

  private View viewBack;

  private View viewCancel;

  public TransferBackgroundResultActivity_ViewBinding(TransferBackgroundResultActivity target) {
    // Without an explicit root, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TransferBackgroundResultActivity_ViewBinding(final TransferBackgroundResultActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or has the wrong type, so a layout without
    // these views fails at bind time.
    target.tv_transfer_account = Utils.findRequiredViewAsType(source, R.id.tv_transfer_account, "field 'tv_transfer_account'", TextView.class);
    target.tv_apply_transfer_date = Utils.findRequiredViewAsType(source, R.id.tv_apply_transfer_date, "field 'tv_apply_transfer_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    viewCancel = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TransferBackgroundResultActivity target = this.target;
    // Unbinding twice is an error; target is nulled first so a second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_transfer_account = null;
    target.tv_apply_transfer_date = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
