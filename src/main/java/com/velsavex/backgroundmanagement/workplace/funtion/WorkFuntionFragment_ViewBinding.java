/*
 * Connects the menu fragment's six card views to its click handler and detaches them again. The
 * constructor looks up each view in the inflated layout and keeps a reference to it. It then
 * installs a debouncing listener that forwards the clicked view to the fragment's handler.
 * `unbind` must run once, after the views are no longer needed. It drops the fragment reference
 * and removes every listener so that the views stop pointing back at the fragment.
 */
package com.velsavex.backgroundmanagement.workplace.funtion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkFuntionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active. `unbind` sets it to null, which is how a second `unbind`
   * is detected.
   */
  private WorkFuntionFragment target;

  /**
   * Each view is stored only so that `unbind` can remove the listener it received here.
   */
  private View viewCvEmployee;

  private View viewCvRecognition;

  private View viewCvAttendance;

  private View viewCvEntrance;

  private View viewCvApartment;

  private View viewLyWarning;

  /**
   * `source` is the root of the fragment's inflated layout. All six ids are searched inside it.
   */
  public WorkFuntionFragment_ViewBinding(final WorkFuntionFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout. The description string only names the binding
    // target in that error message.
    view = Utils.findRequiredView(source, R.id.cv_employee, "method 'OnClick'");
    viewCvEmployee = view;
    // Butter Knife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been handled, so a quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_recognition, "method 'OnClick'");
    viewCvRecognition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_attendance, "method 'OnClick'");
    viewCvAttendance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_entrance, "method 'OnClick'");
    viewCvEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_apartment, "method 'OnClick'");
    viewCvApartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_warning, "method 'OnClick'");
    viewLyWarning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second `unbind` fails loudly rather than silently dereferencing the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener breaks the view-to-fragment reference held by the anonymous listener.
    // The field is cleared right after each removal.
    viewCvEmployee.setOnClickListener(null);
    viewCvEmployee = null;
    viewCvRecognition.setOnClickListener(null);
    viewCvRecognition = null;
    viewCvAttendance.setOnClickListener(null);
    viewCvAttendance = null;
    viewCvEntrance.setOnClickListener(null);
    viewCvEntrance = null;
    viewCvApartment.setOnClickListener(null);
    viewCvApartment = null;
    viewLyWarning.setOnClickListener(null);
    viewLyWarning = null;
  }
}
