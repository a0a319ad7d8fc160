/*
 * Looks up PropertyAddDepartmentActivity's title, label, input and clear-icon views, and sends
 * clicks on the back icon and confirm text to its onClick. The one-argument constructor searches
 * the window's decor view, so the content view must be set first. Each field lookup throws if the
 * id is missing or the view is not of the expected class.
 */
package com.velsavex.backgroundmanagement.property.funtion.department;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PropertyAddDepartmentActivity_ViewBinding implements Unbinder {
  private PropertyAddDepartmentActivity target;

  private View ivBackView;

  private View tvConfirmView;

  public PropertyAddDepartmentActivity_ViewBinding(PropertyAddDepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PropertyAddDepartmentActivity_ViewBinding(final PropertyAddDepartmentActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    target.ivClearName = Utils.findRequiredViewAsType(source, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both click targets call the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the activity's fields be cleared after this.target is nulled. Calling
    // unbind again throws.
    PropertyAddDepartmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any use of these activity fields throws NullPointerException rather than
    // reaching views that are no longer bound.
    target.tvTitle = null;
    target.tvType = null;
    target.etInfo = null;
    target.ivClearName = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
