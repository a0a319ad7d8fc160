/*
 * Connects WorkEditDepartmentActivity to its layout. The constructor looks up four required views
 * into the activity's fields and sends clicks on the back and confirm views to onClick through
 * debouncing listeners. unbind reverses all of this.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.department;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkEditDepartmentActivity_ViewBinding implements Unbinder {
  private WorkEditDepartmentActivity target;

  private View viewIvBack;

  private View viewTvComfirm;

  public WorkEditDepartmentActivity_ViewBinding(WorkEditDepartmentActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public WorkEditDepartmentActivity_ViewBinding(final WorkEditDepartmentActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not of the given type, so layout changes show up at bind
    // time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    target.ivClearName = Utils.findRequiredViewAsType(source, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // The debouncing listener ignores a click that comes right after one it has just handled,
    // which guards against double submits on confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onClick'");
    viewTvComfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkEditDepartmentActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.etInfo = null;
    target.ivClearName = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvComfirm.setOnClickListener(null);
    viewTvComfirm = null;
  }
}
