/*
 * Connects the back and search views of EduReconigtionActivity to its OnClick method and releases
 * them again on unbind. Both views are required, and their clicks pass through a debouncing
 * listener.
 */
package com.velsavex.backgroundmanagement.edu.funtion.reconigtion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EduReconigtionActivity_ViewBinding implements Unbinder {
  private EduReconigtionActivity target;

  private View ivBackView;

  private View tvSearchView;

  /**
   * Looks up views under the window's decor view, so the activity's layout must already be set.
   */
  public EduReconigtionActivity_ViewBinding(EduReconigtionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EduReconigtionActivity_ViewBinding(final EduReconigtionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found; the string names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'OnClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EduReconigtionActivity target = this.target;
    // A second unbind throws; clearing the listeners keeps the views from calling back into the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
