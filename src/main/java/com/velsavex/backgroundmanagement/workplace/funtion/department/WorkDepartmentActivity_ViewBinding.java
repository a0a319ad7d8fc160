/*
 * Connects WorkDepartmentActivity to its layout. It stores the back view in ivBack and sends its
 * clicks to OnClick, and it sends clicks on the add view to OnCilck. unbind clears the field and
 * both listeners and may run only once.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.department;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkDepartmentActivity_ViewBinding implements Unbinder {
  private WorkDepartmentActivity target;

  private View viewIvBack;

  private View viewTvAdd;

  public WorkDepartmentActivity_ViewBinding(WorkDepartmentActivity target) {
    // The decor view is the root, so both ids are searched in the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public WorkDepartmentActivity_ViewBinding(final WorkDepartmentActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView throws if that view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnCilck'");
    viewTvAdd = view;
    // The debouncing listener drops repeat taps, which limits opening the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCilck(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkDepartmentActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
