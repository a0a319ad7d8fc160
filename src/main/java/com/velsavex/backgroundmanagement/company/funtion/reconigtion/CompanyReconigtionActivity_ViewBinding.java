/*
 * Generated ButterKnife binding that sends iv_back and tv_search clicks to
 * CompanyReconigtionActivity.OnClick through debouncing listeners. It keeps the two views only so
 * unbind can remove those listeners. The one-argument constructor binds against the window's decor
 * view, so the layout must already be set.
 */
package com.velsavex.backgroundmanagement.company.funtion.reconigtion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CompanyReconigtionActivity_ViewBinding implements Unbinder {
  private CompanyReconigtionActivity target;

  private View ivBackClickView;

  private View tvSearchClickView;

  public CompanyReconigtionActivity_ViewBinding(CompanyReconigtionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyReconigtionActivity_ViewBinding(final CompanyReconigtionActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'OnClick'");
    tvSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvSearchClickView.setOnClickListener(null);
    tvSearchClickView = null;
  }
}
