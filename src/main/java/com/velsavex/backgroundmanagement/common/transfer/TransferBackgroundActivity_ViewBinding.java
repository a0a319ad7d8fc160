/*
 * Connects TransferBackgroundActivity to its layout. It fills the et_transfer_account field and
 * routes clicks on the submit button and the back arrow to the single onViewClick method, which
 * switches on the view id. The two click views are kept so unbind can detach their listeners.
 */
package com.velsavex.backgroundmanagement.common.transfer;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class TransferBackgroundActivity_ViewBinding implements Unbinder {
  private TransferBackgroundActivity target;

  private View submitView;

  private View backView;

  public TransferBackgroundActivity_ViewBinding(TransferBackgroundActivity target) {
    // Views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TransferBackgroundActivity_ViewBinding(final TransferBackgroundActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_transfer_account = Utils.findRequiredViewAsType(source, R.id.et_transfer_account, "field 'et_transfer_account'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The view local is reused for the second lookup, while backView keeps its own reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TransferBackgroundActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_transfer_account = null;

    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
