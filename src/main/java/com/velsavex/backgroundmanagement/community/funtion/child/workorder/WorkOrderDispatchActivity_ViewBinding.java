/*
 * Connects WorkOrderDispatchActivity to its layout. The constructor looks up the two text views
 * into the activity's fields and attaches debouncing click listeners to the back, save and choose
 * views, all forwarding to the activity's single onClick, which switches on the view id. The
 * clicked views are kept so unbind can detach their listeners and drop every reference.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.workorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkOrderDispatchActivity_ViewBinding implements Unbinder {
  private WorkOrderDispatchActivity target;

  private View viewBack;

  private View viewDispatchSave;

  private View viewChooseProperty;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set before
   * this constructor runs.
   */
  public WorkOrderDispatchActivity_ViewBinding(WorkOrderDispatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkOrderDispatchActivity_ViewBinding(final WorkOrderDispatchActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_property_name = Utils.findRequiredViewAsType(source, R.id.tv_property_name, "field 'tv_property_name'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dispatch_save, "method 'onClick'");
    viewDispatchSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_property, "method 'onClick'");
    viewChooseProperty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WorkOrderDispatchActivity target = this.target;
    // target works as the bound flag: the first unbind nulls it, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_property_name = null;
    target.tv_title = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDispatchSave.setOnClickListener(null);
    viewDispatchSave = null;
    viewChooseProperty.setOnClickListener(null);
    viewChooseProperty = null;
  }
}
