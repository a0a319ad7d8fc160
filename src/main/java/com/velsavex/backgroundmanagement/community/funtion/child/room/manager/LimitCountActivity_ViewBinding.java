/*
 * Connects the back, confirm and clear-limit views of LimitCountActivity's layout to its OnClick
 * method, and removes those listeners on unbind. No views are assigned to the activity's own
 * fields.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.manager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class LimitCountActivity_ViewBinding implements Unbinder {
  private LimitCountActivity target;

  private View ivBackView;

  private View tvLimitComfirmView;

  private View tvLimintCloseView;

  /**
   * The decor view is the lookup root, so the activity's layout must be set before this runs.
   */
  public LimitCountActivity_ViewBinding(LimitCountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LimitCountActivity_ViewBinding(final LimitCountActivity target, View source) {
    this.target = target;

    View view;
    // When the id is missing, findRequiredView throws IllegalStateException carrying this
    // description.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    // The debounced listener drops a second tap that comes before the main thread handles the
    // first, so a quick double tap opens one dialog or sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_limit_comfirm, "method 'OnClick'");
    tvLimitComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_limint_close, "method 'OnClick'");
    tvLimintCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LimitCountActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLimitComfirmView.setOnClickListener(null);
    tvLimitComfirmView = null;
    tvLimintCloseView.setOnClickListener(null);
    tvLimintCloseView = null;
  }
}
