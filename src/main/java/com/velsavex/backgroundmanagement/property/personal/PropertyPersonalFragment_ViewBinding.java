/*
 * Connects PropertyPersonalFragment to its inflated layout: the constructor fills the two
 * RelativeLayout fields and puts click listeners on four views, and unbind undoes both. Every
 * listener forwards to the fragment's single OnClick(View), which switches on the view id. unbind
 * may run only once.
 */
package com.velsavex.backgroundmanagement.property.personal;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PropertyPersonalFragment_ViewBinding implements Unbinder {
  private PropertyPersonalFragment target;

  private View rvChoosePlatfromView;
  private View rvResetView;
  private View rvPlatformView;

  private View ly_loginoutView;

  public PropertyPersonalFragment_ViewBinding(final PropertyPersonalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the description names the field
    // and method that need it.
    view = Utils.findRequiredView(source, R.id.rv_choosePlatfrom, "field 'rvChoosePlatfrom' and method 'OnClick'");
    target.rvChoosePlatfrom = Utils.castView(view, R.id.rv_choosePlatfrom, "field 'rvChoosePlatfrom'", RelativeLayout.class);
    rvChoosePlatfromView = view;
    // The debouncing listener ignores a repeated tap that comes before the first one has been
    // handled, so OnClick does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_reset, "field 'rvReset' and method 'OnClick'");
    target.rvReset = Utils.castView(view, R.id.rv_reset, "field 'rvReset'", RelativeLayout.class);
    rvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The logout and platform rows get only a listener, because the fragment has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.ly_loginout, "method 'OnClick'");
    ly_loginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_platform, "method 'OnClick'");
    rvPlatformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PropertyPersonalFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChoosePlatfrom = null;
    target.rvReset = null;

    // Removing the listeners ends the views' reference to the old fragment after unbinding.
    rvChoosePlatfromView.setOnClickListener(null);
    rvChoosePlatfromView = null;
    rvResetView.setOnClickListener(null);
    rvResetView = null;
    ly_loginoutView.setOnClickListener(null);
    ly_loginoutView = null;
    rvPlatformView.setOnClickListener(null);
    rvPlatformView = null;
  }
}
