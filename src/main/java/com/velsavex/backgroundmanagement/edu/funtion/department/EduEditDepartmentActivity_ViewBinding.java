/*
 * Looks up EduEditDepartmentActivity's title, label, input field and clear icon by id and assigns
 * them to its fields, and sends back and confirm clicks to its onClick through
 * DebouncingOnClickListener. Lookups search the window's decor view unless another root is passed.
 * Each throws if its id is missing, with the given text naming the field or method. unbind clears
 * the fields and click listeners once; a second call throws IllegalStateException.
 */
package com.velsavex.backgroundmanagement.edu.funtion.department;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EduEditDepartmentActivity_ViewBinding implements Unbinder {
  private EduEditDepartmentActivity target;

  /**
   * The back and confirm views have no fields of their own; these references exist so unbind can
   * clear their listeners.
   */
  private View ivBackView;

  private View tvComfirmView;

  public EduEditDepartmentActivity_ViewBinding(EduEditDepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EduEditDepartmentActivity_ViewBinding(final EduEditDepartmentActivity target,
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
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onClick'");
    tvComfirmView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled
    // on the main thread, so one quick double press does not start two edits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EduEditDepartmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.etInfo = null;
    target.ivClearName = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
  }
}
