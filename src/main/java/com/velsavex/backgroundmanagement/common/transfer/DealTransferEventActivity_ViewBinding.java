/*
 * Connects DealTransferEventActivity to its layout. The constructor looks up the list and refresh
 * views by id, stores them in the activity's fields, and routes clicks on the back arrow to
 * onViewClick. unbind undoes all of this and may run only once.
 */
package com.velsavex.backgroundmanagement.common.transfer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DealTransferEventActivity_ViewBinding implements Unbinder {
  private DealTransferEventActivity target;

  private View backView;

  public DealTransferEventActivity_ViewBinding(DealTransferEventActivity target) {
    // With only the activity given, views are searched from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DealTransferEventActivity_ViewBinding(final DealTransferEventActivity target,
      View source) {
    this.target = target;

    View view;
    target.rc_transfer_event = Utils.findRequiredViewAsType(source, R.id.rc_transfer_event, "field 'rc_transfer_event'", RecyclerView.class);
    target.srl_transfer_event = Utils.findRequiredViewAsType(source, R.id.srl_transfer_event, "field 'srl_transfer_event'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    // The debouncing listener filters out a second tap that arrives right after the first, so
    // onViewClick is not run twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DealTransferEventActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_transfer_event = null;
    target.srl_transfer_event = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
