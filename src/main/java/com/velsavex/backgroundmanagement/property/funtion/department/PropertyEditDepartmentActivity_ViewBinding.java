/*
 * Connects PropertyEditDepartmentActivity to its layout: the constructor finds the title, label,
 * input and clear icon by id under the given root, which is the window's decor view when only the
 * activity is passed, and casts them into the activity's fields. The back icon and confirm text
 * are not stored in fields. Both get debouncing listeners that call the activity's onClick, which
 * tells them apart by view id. unbind nulls the fields and detaches both listeners, and a second
 * call throws because target is already cleared.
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

public class PropertyEditDepartmentActivity_ViewBinding implements Unbinder {
  private PropertyEditDepartmentActivity target;

  private View ivBackView;

  private View tvComfirmView;

  public PropertyEditDepartmentActivity_ViewBinding(PropertyEditDepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PropertyEditDepartmentActivity_ViewBinding(final PropertyEditDepartmentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or of another class, so the layout must
    // hold each id as the matching widget type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    target.ivClearName = Utils.findRequiredViewAsType(source, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Confirm shares onClick with back; the view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onClick'");
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PropertyEditDepartmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at once instead of touching released views.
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
