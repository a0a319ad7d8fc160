/*
 * Binds DepartmentActivity's back arrow and title to its fields and sends clicks on the back and
 * add views to OnCilck. unbind clears those fields and listeners.
 */
package com.velsavex.backgroundmanagement.company.funtion.department;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class DepartmentActivity_ViewBinding implements Unbinder {
  private DepartmentActivity target;

  private View ivBackView;

  private View tvAddView;

  public DepartmentActivity_ViewBinding(DepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DepartmentActivity_ViewBinding(final DepartmentActivity target, View source) {
    this.target = target;

    View view;
    // iv_back is looked up once, then both cast into the ivBack field and given a click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnCilck'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnCilck(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnCilck'");
    tvAddView = view;
    // tv_add has no field. It is kept only so that unbind can remove its listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnCilck(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DepartmentActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
