/*
 * Binds EditDepartmentActivity's four view fields and sends clicks on the back and confirm views
 * to its onClick through ButterKnife's DebouncingOnClickListener. The constructor looks up each
 * view in the given root and fails if any one is missing. unbind clears the fields and listeners,
 * and a second call throws.
 */
package com.velsavex.backgroundmanagement.company.funtion.department;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EditDepartmentActivity_ViewBinding implements Unbinder {
  private EditDepartmentActivity target;

  private View view7f0801df;

  private View view7f08053d;

  public EditDepartmentActivity_ViewBinding(EditDepartmentActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditDepartmentActivity_ViewBinding(final EditDepartmentActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    target.ivClearName = Utils.findRequiredViewAsType(source, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
    // Each clickable view is kept in a field so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0801df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onClick'");
    view7f08053d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditDepartmentActivity target = this.target;
    // target is cleared on the first unbind, so a repeated call is reported instead of failing
    // later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.etInfo = null;
    target.ivClearName = null;

    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
    view7f08053d.setOnClickListener(null);
    view7f08053d = null;
  }
}
