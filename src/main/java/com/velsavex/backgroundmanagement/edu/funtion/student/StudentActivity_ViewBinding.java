/*
 * Connects the student list screen to its layout. It fills the search box and default-layout
 * fields, and it routes taps on back and add through debounced listeners to OnClick. Those two
 * views are kept only so unbind can remove their listeners; unbind then clears the fields and
 * throws if called twice.
 */
package com.velsavex.backgroundmanagement.edu.funtion.student;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class StudentActivity_ViewBinding implements Unbinder {
  private StudentActivity target;

  private View viewIvBack;

  private View viewTvAdd;

  public StudentActivity_ViewBinding(StudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentActivity_ViewBinding(StudentActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
    // Back and add are stored only here, not in the activity, because the activity declares no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnClick'");
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.layoutDefault = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
