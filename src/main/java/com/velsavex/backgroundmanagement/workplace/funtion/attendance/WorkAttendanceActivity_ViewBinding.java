/*
 * Connects the attendance screen's views to its `tvTime` field and click handler, and later
 * detaches them. The single-argument constructor uses the activity's decor view as the search root
 * and delegates to the two-argument one. That constructor finds four views, assigns `tv_time` into
 * the activity, and gives each view a debouncing listener that forwards to `OnClick`. `unbind` may
 * run once. It clears the activity field and every listener.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.attendance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkAttendanceActivity_ViewBinding implements Unbinder {
  private WorkAttendanceActivity target;

  private View viewTvTime;

  private View viewIvBack;

  private View viewTvSearch;

  private View viewTvSet;

  public WorkAttendanceActivity_ViewBinding(WorkAttendanceActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public WorkAttendanceActivity_ViewBinding(final WorkAttendanceActivity target, View source) {
    this.target = target;

    View view;
    // `tv_time` serves both as a bound field and as a click target. One lookup feeds both uses.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'OnClick'");
    // Fails with an exception if the view with this id is not a `TextView`.
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'OnClick'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'OnClick'");
    viewTvSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is kept because the field is nulled before the activity's `tvTime` is cleared
    // through it.
    WorkAttendanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity must not touch `tvTime` after unbinding, because the field is now null.
    target.tvTime = null;

    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewTvSet.setOnClickListener(null);
    viewTvSet = null;
  }
}
