/*
 * Connects the back arrow and the two date labels of CompanyAttendanceDetailActivity to its
 * OnClick method, and later detaches them. The constructor finds each view by id under the given
 * root; unbind clears the listeners and references and may run only once.
 */
package com.velsavex.backgroundmanagement.company.funtion.attendance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CompanyAttendanceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it the marker for whether the bindings were already
   * cleared.
   */
  private CompanyAttendanceDetailActivity target;

  private View backView;

  private View endTimeView;

  private View startTimeView;

  public CompanyAttendanceDetailActivity_ViewBinding(CompanyAttendanceDetailActivity target) {
    // Uses the window's decor view as the root, so every id must be inside the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyAttendanceDetailActivity_ViewBinding(final CompanyAttendanceDetailActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backView = view;
    // The debouncing wrapper drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endtime, "method 'OnClick'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_starttime, "method 'OnClick'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
  }
}
