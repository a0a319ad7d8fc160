/*
 * Connects AddOfficeActivity to its layout. It finds the name field and registers debounced click
 * listeners on the back and confirm views, and both listeners call the activity's OnClick. unbind
 * reverses the wiring and can run only once.
 */
package com.velsavex.backgroundmanagement.school.funtion.office.deal;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddOfficeActivity_ViewBinding implements Unbinder {
  private AddOfficeActivity target;

  private View ivBackView;

  private View tvComfirmView;

  public AddOfficeActivity_ViewBinding(AddOfficeActivity target) {
    // Uses the activity's window decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public AddOfficeActivity_ViewBinding(final AddOfficeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView calls throw if the layout lacks the id; the description string names the
    // field or method in that error.
    target.etOffice = Utils.findRequiredViewAsType(source, R.id.et_office, "field 'etOffice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on confirm does not start
    // two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddOfficeActivity target = this.target;
    // A second unbind call throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOffice = null;

    // Clearing the listeners drops their references to the activity held by the views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
  }
}
