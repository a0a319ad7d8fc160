/*
 * Connects a PropertyDeviceActivity to its layout. It finds the title text view and sends clicks
 * on the back and add views to the activity's OnClick, and unbind undoes all of it.
 */
package com.velsavex.backgroundmanagement.property.funtion.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PropertyDeviceActivity_ViewBinding implements Unbinder {
  private PropertyDeviceActivity target;

  private View ivBackView;

  private View tvAddView;

  /**
   * Looks the views up under the decor view of the activity's window.
   */
  public PropertyDeviceActivity_ViewBinding(PropertyDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PropertyDeviceActivity_ViewBinding(final PropertyDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Both clicks go through DebouncingOnClickListener, so a burst of taps does not call OnClick
    // several times. OnClick gets the tapped view and has to tell back from add itself.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnClick'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PropertyDeviceActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
