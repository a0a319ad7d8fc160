/*
 * Binds PropertyActivity's views by resource id: it assigns etSearch and routes taps on the add
 * and back views to target.onClick through debouncing listeners. unbind clears that field and
 * detaches both listeners, and may run only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.property;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PropertyActivity_ViewBinding implements Unbinder {
  private PropertyActivity target;

  private View view7f080501;

  private View view7f0801df;

  public PropertyActivity_ViewBinding(PropertyActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PropertyActivity_ViewBinding(final PropertyActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_property_search_name, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_property, "method 'onClick'");
    view7f080501 = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0801df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PropertyActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;

    view7f080501.setOnClickListener(null);
    view7f080501 = null;
    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
  }
}
