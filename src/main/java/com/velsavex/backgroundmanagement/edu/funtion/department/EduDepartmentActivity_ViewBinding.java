/*
 * Connects EduDepartmentActivity's annotated fields and its OnCilck handler to views found by id,
 * and undoes that in unbind. The one-argument constructor searches the activity's window decor
 * view; the two-argument one searches any root it is given. Each required lookup throws if its id
 * is absent, and the text passed with it names the field or method in that error. The back and add
 * views both send clicks to OnCilck through a DebouncingOnClickListener, and unbind may run only
 * once.
 */
package com.velsavex.backgroundmanagement.edu.funtion.department;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EduDepartmentActivity_ViewBinding implements Unbinder {
  private EduDepartmentActivity target;

  private View ivBackView;

  /**
   * The add button has no field; this reference is kept only so unbind can remove its listener.
   */
  private View tvAddView;

  public EduDepartmentActivity_ViewBinding(EduDepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EduDepartmentActivity_ViewBinding(final EduDepartmentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnCilck'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCilck(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDepartmentname = Utils.findRequiredViewAsType(source, R.id.tv_departmentname, "field 'tvDepartmentname'", TextView.class);
    target.tvDepartmentnum = Utils.findRequiredViewAsType(source, R.id.tv_departmentnum, "field 'tvDepartmentnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnCilck'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCilck(v);
      }
    });
  }

  @Override
  public void unbind() {
    EduDepartmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvDepartmentname = null;
    target.tvDepartmentnum = null;

    // Listeners are cleared as well, so the views no longer call into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
