/*
 * Binds the parent list screen's back arrow, found under the window's decor view, to
 * ParentActivity.OnClick through a debounced listener, and detaches that listener in unbind, which
 * may run only once.
 */
package com.velsavex.backgroundmanagement.school.funtion.student.parent;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class ParentActivity_ViewBinding implements Unbinder {
  private ParentActivity target;

  private View ivBackView;

  public ParentActivity_ViewBinding(ParentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParentActivity_ViewBinding(final ParentActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no iv_back view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ParentActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
