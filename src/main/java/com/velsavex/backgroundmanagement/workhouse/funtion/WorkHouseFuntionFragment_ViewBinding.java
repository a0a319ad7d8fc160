/*
 * Connects the five cards in the fragment's layout to its OnClick method and later disconnects
 * them. The constructor finds each card in the given root view, keeps it in a field, and gives it
 * a listener that passes the tapped view to target.OnClick. unbind may run only once; it clears
 * the target and every listener so the views no longer reach the fragment.
 */
package com.velsavex.backgroundmanagement.workhouse.funtion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkHouseFuntionFragment_ViewBinding implements Unbinder {
  private WorkHouseFuntionFragment target;

  private View employeeView;
  private View recognitionView;
  private View attendanceView;
  private View entranceView;
  private View apartmentView;

  /**
   * source must be the fragment's inflated root. findRequiredView throws if any of the five ids is
   * absent, so a layout that drops a card fails here at bind time rather than on a tap.
   */
  public WorkHouseFuntionFragment_ViewBinding(final WorkHouseFuntionFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cv_employee, "method 'OnClick'");
    employeeView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous click has been
    // handled, so a double tap opens one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_recognition, "method 'OnClick'");
    recognitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_attendance, "method 'OnClick'");
    attendanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_entrance, "method 'OnClick'");
    entranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_apartment, "method 'OnClick'");
    apartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here instead of calling setOnClickListener on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    employeeView.setOnClickListener(null);
    employeeView = null;
    recognitionView.setOnClickListener(null);
    recognitionView = null;
    attendanceView.setOnClickListener(null);
    attendanceView = null;
    entranceView.setOnClickListener(null);
    entranceView = null;
    apartmentView.setOnClickListener(null);
    apartmentView = null;
  }
}
