/*
 * Looks up the back and search views in the activity's decor view and forwards their clicks,
 * through debouncing listeners, to WorkReconigtionActivity.OnClick. The views are kept so unbind
 * can detach their listeners. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.reconigtion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkReconigtionActivity_ViewBinding implements Unbinder {
  private WorkReconigtionActivity target;

  private View view2131231199;

  private View view2131232339;

  public WorkReconigtionActivity_ViewBinding(WorkReconigtionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkReconigtionActivity_ViewBinding(final WorkReconigtionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source lacks the id, and the string is placed into that error
    // text.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view2131231199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'OnClick'");
    view2131232339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231199.setOnClickListener(null);
    view2131231199 = null;
    view2131232339.setOnClickListener(null);
    view2131232339 = null;
  }
}
