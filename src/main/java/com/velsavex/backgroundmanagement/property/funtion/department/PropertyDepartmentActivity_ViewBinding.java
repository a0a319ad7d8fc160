/*
 * Connects PropertyDepartmentActivity to its views: the constructor looks up the back icon and
 * title by id under the given root, which is the window's decor view when only the activity is
 * passed, and stores them in the activity's fields. Clicks on the back icon and the add text both
 * go to OnCilck through debouncing listeners. unbind reverses this by clearing the fields and
 * listeners, and a second call throws because target is already null.
 */
package com.velsavex.backgroundmanagement.property.funtion.department;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PropertyDepartmentActivity_ViewBinding implements Unbinder {
  private PropertyDepartmentActivity target;

  private View ivBackView;

  private View tvAddView;

  public PropertyDepartmentActivity_ViewBinding(PropertyDepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PropertyDepartmentActivity_ViewBinding(final PropertyDepartmentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text names the field and method for that
    // error message.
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
    // tv_add has no field, only a click handler, so the view is kept in tvAddView just to detach
    // its listener in unbind.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnCilck'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnCilck(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PropertyDepartmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at once rather than touch views that are
    // already released.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
