/*
 * Wires the activity's iv_back and iv_add views to GradeActivity.OnClick through debouncing
 * listeners and keeps both views so that unbind can detach them. The two-argument constructor
 * looks up each view as required and throws if it is missing; the one-argument form uses the
 * activity's decor view as the root. unbind may run only once, because a second call finds target
 * null and throws IllegalStateException.
 */
package com.velsavex.backgroundmanagement.school.funtion.grade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class GradeActivity_ViewBinding implements Unbinder {
  private GradeActivity target;

  private View view2131231199;

  private View view2131231191;

  public GradeActivity_ViewBinding(GradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GradeActivity_ViewBinding(final GradeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view2131231199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'OnClick'");
    view2131231191 = view;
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
    view2131231191.setOnClickListener(null);
    view2131231191 = null;
  }
}
