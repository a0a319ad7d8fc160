/*
 * Wires the 7-day and 30-day buttons of PropertyHomeFragment to its OnClick and removes those
 * listeners in unbind. No fields are bound here, because the fragment finds its views itself in
 * initView. This class only keeps the two clickable views so that unbind can clear their
 * listeners.
 */
package com.velsavex.backgroundmanagement.property.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PropertyHomeFragment_ViewBinding implements Unbinder {
  private PropertyHomeFragment target;

  private View viewTvSeven;

  private View viewTvThirty;

  public PropertyHomeFragment_ViewBinding(final PropertyHomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_seven, "method 'OnClick'");
    viewTvSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thirty, "method 'OnClick'");
    viewTvThirty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvSeven.setOnClickListener(null);
    viewTvSeven = null;
    viewTvThirty.setOnClickListener(null);
    viewTvThirty = null;
  }
}
