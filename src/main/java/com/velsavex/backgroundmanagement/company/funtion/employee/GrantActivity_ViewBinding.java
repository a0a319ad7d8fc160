/*
 * Fills four view fields of GrantActivity from a root view and sends clicks on the back view to
 * its onClick method. All fields are assigned in the constructor. unbind clears them and detaches
 * the listener, and throws if it is called a second time.
 */
package com.velsavex.backgroundmanagement.company.funtion.employee;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GrantActivity_ViewBinding implements Unbinder {
  private GrantActivity target;

  private View ivBackGrantView;

  public GrantActivity_ViewBinding(GrantActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public GrantActivity_ViewBinding(final GrantActivity target, View source) {
    this.target = target;

    View view;
    target.tbSwitchGuest = Utils.findRequiredViewAsType(source, R.id.tb_switch_guest, "field 'tbSwitchGuest'", ToggleButton.class);
    // One lookup serves both the field and the click binding; castView throws if that view is not
    // a LinearLayout.
    view = Utils.findRequiredView(source, R.id.iv_back_grant, "field 'iv_back_grant' and method 'onClick'");
    target.iv_back_grant = Utils.castView(view, R.id.iv_back_grant, "field 'iv_back_grant'", LinearLayout.class);
    ivBackGrantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tb_switch_message = Utils.findRequiredViewAsType(source, R.id.tb_switch_message, "field 'tb_switch_message'", ToggleButton.class);
    target.tfl_device = Utils.findRequiredViewAsType(source, R.id.tfl_device, "field 'tfl_device'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has been set to null.
    GrantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbSwitchGuest = null;
    target.iv_back_grant = null;
    target.tb_switch_message = null;
    target.tfl_device = null;

    ivBackGrantView.setOnClickListener(null);
    ivBackGrantView = null;
  }
}
