/*
 * Wires a PropertyRegisterFragment to its view: the constructor finds the required sw_audit view
 * in source and routes its clicks, through ButterKnife's debouncing listener, to target.OnClick,
 * and unbind removes that listener again.
 */
package com.velsavex.backgroundmanagement.property.funtion.visitor.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PropertyRegisterFragment_ViewBinding implements Unbinder {
  private PropertyRegisterFragment target;

  private View view;

  public PropertyRegisterFragment_ViewBinding(final PropertyRegisterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sw_audit, "method 'OnClick'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here, because the first one nulls target.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    this.view.setOnClickListener(null);
    this.view = null;
  }
}
