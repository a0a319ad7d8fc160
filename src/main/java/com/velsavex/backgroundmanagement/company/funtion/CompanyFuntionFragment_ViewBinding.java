/*
 * Binding for CompanyFuntionFragment. The constructor looks up eight clickable views in the given
 * source view, stores the VIP layout in the fragment's field, and sends clicks on all eight
 * through debouncing listeners to the fragment's OnClick. Each view is also kept here so unbind
 * can detach its listener. unbind clears the field and every reference, and throws if called a
 * second time.
 */
package com.velsavex.backgroundmanagement.company.funtion;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CompanyFuntionFragment_ViewBinding implements Unbinder {
  private CompanyFuntionFragment target;

  /**
   * One retained view per click target; they are kept only so unbind can remove the listeners.
   */
  private View viewVip;

  private View viewEmployee;

  private View viewVisitor;

  private View viewGuest;

  private View viewRecognition;

  private View viewAttendance;

  private View viewEntrance;

  private View viewApartment;

  /**
   * This is the only constructor, so the caller supplies the root to search as source; a missing
   * id throws with the quoted description.
   */
  public CompanyFuntionFragment_ViewBinding(final CompanyFuntionFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lay_company_vip, "field 'layVip' and method 'OnClick'");
    // The VIP layout is both a field and a click target, so the single lookup is cast and stored
    // in both places.
    target.layVip = Utils.castView(view, R.id.lay_company_vip, "field 'layVip'", LinearLayout.class);
    viewVip = view;
    // Debouncing drops repeated clicks until the re-enable it posts to the main thread has run, so
    // a quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_employee, "method 'OnClick'");
    viewEmployee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_visitor, "method 'OnClick'");
    viewVisitor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_guest, "method 'OnClick'");
    viewGuest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_recognition, "method 'OnClick'");
    viewRecognition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_attendance, "method 'OnClick'");
    viewAttendance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_entrance, "method 'OnClick'");
    viewEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_apartment, "method 'OnClick'");
    viewApartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyFuntionFragment target = this.target;
    // Guards against a second unbind, after which the view references below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only layVip is a fragment field; the other seven views were never assigned to the fragment.
    target.layVip = null;

    viewVip.setOnClickListener(null);
    viewVip = null;
    viewEmployee.setOnClickListener(null);
    viewEmployee = null;
    viewVisitor.setOnClickListener(null);
    viewVisitor = null;
    viewGuest.setOnClickListener(null);
    viewGuest = null;
    viewRecognition.setOnClickListener(null);
    viewRecognition = null;
    viewAttendance.setOnClickListener(null);
    viewAttendance = null;
    viewEntrance.setOnClickListener(null);
    viewEntrance = null;
    viewApartment.setOnClickListener(null);
    viewApartment = null;
  }
}
