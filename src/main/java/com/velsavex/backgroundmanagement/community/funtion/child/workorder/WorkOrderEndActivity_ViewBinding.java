/*
 * Connects WorkOrderEndActivity to its layout. The constructor fills the input and counter fields
 * and attaches debouncing click listeners to the back and end views, both forwarding to the
 * activity's onClick. unbind clears those fields and detaches both listeners, and it can run only
 * once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.workorder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkOrderEndActivity_ViewBinding implements Unbinder {
  private WorkOrderEndActivity target;

  private View viewBack;

  private View viewEndWorkOrder;

  /**
   * Searches from the window's decor view, so the activity's content view must be set first.
   */
  public WorkOrderEndActivity_ViewBinding(WorkOrderEndActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkOrderEndActivity_ViewBinding(final WorkOrderEndActivity target, View source) {
    this.target = target;

    View view;
    target.et_end_work_order_content = Utils.findRequiredViewAsType(source, R.id.et_end_work_order_content, "field 'et_end_work_order_content'", EditText.class);
    target.tv_text_remain = Utils.findRequiredViewAsType(source, R.id.tv_text_remain, "field 'tv_text_remain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_work_order, "method 'onClick'");
    viewEndWorkOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WorkOrderEndActivity target = this.target;
    // target is nulled just below, so a repeated unbind throws here instead of touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_end_work_order_content = null;
    target.tv_text_remain = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEndWorkOrder.setOnClickListener(null);
    viewEndWorkOrder = null;
  }
}
