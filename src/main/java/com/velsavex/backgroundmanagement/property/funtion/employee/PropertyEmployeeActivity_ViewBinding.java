/*
 * Binds the employee list screen's search box and empty-state layout to PropertyEmployeeActivity
 * fields, and routes clicks on the back and add views to its OnClick method, which separates them
 * by view id. The constructor does the lookups and attaches the listeners. unbind nulls the
 * fields, detaches both listeners, and throws if it is called a second time.
 */
package com.velsavex.backgroundmanagement.property.funtion.employee;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PropertyEmployeeActivity_ViewBinding implements Unbinder {
  private PropertyEmployeeActivity target;

  private View backIconView;

  private View addView;

  /**
   * Searches from the window's decor view, so all four ids must be in the activity's inflated
   * layout.
   */
  public PropertyEmployeeActivity_ViewBinding(PropertyEmployeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PropertyEmployeeActivity_ViewBinding(final PropertyEmployeeActivity target,
                                              View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
    // The back and add views have no activity field. They are kept only so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PropertyEmployeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.layoutDefault = null;

    backIconView.setOnClickListener(null);
    backIconView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
