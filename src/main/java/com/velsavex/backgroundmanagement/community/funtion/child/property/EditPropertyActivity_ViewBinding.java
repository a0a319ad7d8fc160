/*
 * Connects the edit screen's confirm text and back icon to EditPropertyActivity.onClick, looking
 * them up under the activity's decor view unless another root is given, and strips both listeners
 * on unbind.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.property;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EditPropertyActivity_ViewBinding implements Unbinder {
  private EditPropertyActivity target;

  private View viewPropertyConfirm;

  private View viewBack;

  public EditPropertyActivity_ViewBinding(EditPropertyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPropertyActivity_ViewBinding(final EditPropertyActivity target, View source) {
    this.target = target;

    View view;
    // Binding fails with an exception if tv_property_comfirm is not in the layout; the same holds
    // for iv_back below.
    view = Utils.findRequiredView(source, R.id.tv_property_comfirm, "method 'onClick'");
    viewPropertyConfirm = view;
    // Both taps pass through debouncing listeners before onClick switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a double unbind by throwing once target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewPropertyConfirm.setOnClickListener(null);
    viewPropertyConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
