/*
 * Connects WorkAddDepartmentActivity to its layout. It looks up four views by id and stores them
 * in the activity's fields, and routes clicks on the back and confirm views to the activity's
 * onClick. unbind reverses this by clearing the fields and listeners, and it may run only once.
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

public class WorkAddDepartmentActivity_ViewBinding implements Unbinder {
  private WorkAddDepartmentActivity target;

  private View viewIvBack;

  private View viewTvComfirm;

  public WorkAddDepartmentActivity_ViewBinding(WorkAddDepartmentActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public WorkAddDepartmentActivity_ViewBinding(final WorkAddDepartmentActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has another type, so the layout and the
    // fields must match.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    target.ivClearName = Utils.findRequiredViewAsType(source, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // A debouncing listener drops repeat clicks that arrive before the previous click is handled,
    // which limits double submits from the confirm view.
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
    WorkAddDepartmentActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.etInfo = null;
    target.ivClearName = null;

    // Removing the listeners means the views no longer hold references to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvComfirm.setOnClickListener(null);
    viewTvComfirm = null;
  }
}
