/*
 * Connects WorkOrderDetailActivity's annotated view fields and its onClick method to views found
 * by id under a source view. Each lookup fails with an exception if the id is missing or the view
 * has the wrong type, so the layout must contain every bound id. The iv_back and tv_copy views are
 * kept in fields so unbind can detach their listeners and null every field that was set.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.workorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkOrderDetailActivity_ViewBinding implements Unbinder {
  private WorkOrderDetailActivity target;

  private View view7f0801df;

  private View view7f080549;

  /**
   * With no source given, lookups search the activity window's decor view.
   */
  public WorkOrderDetailActivity_ViewBinding(WorkOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkOrderDetailActivity_ViewBinding(final WorkOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ll_deal_order = Utils.findRequiredViewAsType(source, R.id.ll_deal_order, "field 'll_deal_order'", LinearLayout.class);
    target.tv_repair_time = Utils.findRequiredViewAsType(source, R.id.tv_repair_time, "field 'tv_repair_time'", TextView.class);
    target.tv_deal_content = Utils.findRequiredViewAsType(source, R.id.tv_deal_content, "field 'tv_deal_content'", TextView.class);
    target.rc_deal_pic = Utils.findRequiredViewAsType(source, R.id.rc_deal_pic, "field 'rc_deal_pic'", RecyclerView.class);
    target.rc_dispatch_order = Utils.findRequiredViewAsType(source, R.id.rc_dispatch_order, "field 'rc_dispatch_order'", RecyclerView.class);
    target.ll_order = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'll_order'", LinearLayout.class);
    target.tv_order_time_submit = Utils.findRequiredViewAsType(source, R.id.tv_order_time_submit, "field 'tv_order_time_submit'", TextView.class);
    target.tv_expert_time = Utils.findRequiredViewAsType(source, R.id.tv_expert_time, "field 'tv_expert_time'", TextView.class);
    target.tv_problem = Utils.findRequiredViewAsType(source, R.id.tv_problem, "field 'tv_problem'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.rc_problem_pic = Utils.findRequiredViewAsType(source, R.id.rc_problem_pic, "field 'rc_problem_pic'", RecyclerView.class);
    target.tv_expert_time_title = Utils.findRequiredViewAsType(source, R.id.tv_expert_time_title, "field 'tv_expert_time_title'", TextView.class);
    target.tv_work_order_status_top = Utils.findRequiredViewAsType(source, R.id.tv_work_order_status_top, "field 'tv_work_order_status_top'", TextView.class);
    target.tv_work_order_status_top_detail = Utils.findRequiredViewAsType(source, R.id.tv_work_order_status_top_detail, "field 'tv_work_order_status_top_detail'", TextView.class);
    // Both click views forward to target.onClick through DebouncingOnClickListener, which drops a
    // second click that arrives before the first has been handled.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0801df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    view7f080549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * unbind clears the target's view fields and both listeners so the views no longer reach the
   * activity.
   */
  @Override
  public void unbind() {
    WorkOrderDetailActivity target = this.target;
    // A second call to unbind throws because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_deal_order = null;
    target.tv_repair_time = null;
    target.tv_deal_content = null;
    target.rc_deal_pic = null;
    target.rc_dispatch_order = null;
    target.ll_order = null;
    target.tv_order_time_submit = null;
    target.tv_expert_time = null;
    target.tv_problem = null;
    target.tv_order_no = null;
    target.rc_problem_pic = null;
    target.tv_expert_time_title = null;
    target.tv_work_order_status_top = null;
    target.tv_work_order_status_top_detail = null;

    // Removes each listener before dropping the stored view, so a later click does not call the
    // unbound activity.
    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
    view7f080549.setOnClickListener(null);
    view7f080549 = null;
  }
}
