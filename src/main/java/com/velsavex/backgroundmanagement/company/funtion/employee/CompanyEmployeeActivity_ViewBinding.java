/*
 * Binds CompanyEmployeeActivity's search field and default layout, and sends clicks on the back
 * and add views to its OnClick through DebouncingOnClickListener. Views are looked up in the given
 * root, and the constructor fails if any is missing. unbind clears the fields and listeners once
 * and throws if called again.
 */
package com.velsavex.backgroundmanagement.company.funtion.employee;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CompanyEmployeeActivity_ViewBinding implements Unbinder {
  private CompanyEmployeeActivity target;

  private View view7f0801df;

  private View view7f0804fd;

  public CompanyEmployeeActivity_ViewBinding(CompanyEmployeeActivity target) {
    // Uses the window's decor view as the lookup root, which requires the content view to be set.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyEmployeeActivity_ViewBinding(final CompanyEmployeeActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
    // The view is stored so that unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view7f0801df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnClick'");
    view7f0804fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyEmployeeActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.layoutDefault = null;

    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
    view7f0804fd.setOnClickListener(null);
    view7f0804fd = null;
  }
}
