/*
 * Routes clicks on the tv_seven and tv_thirty views to EduHomeFragment.OnClick through debouncing
 * listeners, and removes those listeners in unbind.
 */
package com.velsavex.backgroundmanagement.edu.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EduHomeFragment_ViewBinding implements Unbinder {
  private EduHomeFragment target;

  private View tvSevenView;

  private View tvThirtyView;

  public EduHomeFragment_ViewBinding(final EduHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the OnClick method if the id is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.tv_seven, "method 'OnClick'");
    tvSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thirty, "method 'OnClick'");
    tvThirtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means the bindings are already cleared, so a second unbind throws. The two
    // views are kept only so their listeners can be removed here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvSevenView.setOnClickListener(null);
    tvSevenView = null;
    tvThirtyView.setOnClickListener(null);
    tvThirtyView = null;
  }
}
