/*
 * Binds the edit-device screen's views to fields of PropertyEditDeviceActivity and routes clicks
 * from seven views to its single onClick method, which tells them apart by the clicked view's id.
 * The constructor looks up each view by id under a root view, fills the activity's fields and
 * attaches listeners. unbind reverses this by nulling those fields and detaching the listeners.
 * The private View fields exist so unbind can reach every view it gave a listener, including the
 * four that have no activity field.
 */
package com.velsavex.backgroundmanagement.property.funtion.device;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PropertyEditDeviceActivity_ViewBinding implements Unbinder {
  private PropertyEditDeviceActivity target;

  private View llPermisionView;

  private View imgTempSwitchView;

  private View imgMaskSwitchView;

  private View ivBackEditView;

  private View tvEditView;

  private View tvUnbindView;

  private View llTypeView;

  /**
   * With only the activity given, its window's decor view is the root searched, so every id must
   * be in the activity's inflated layout.
   */
  public PropertyEditDeviceActivity_ViewBinding(PropertyEditDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PropertyEditDeviceActivity_ViewBinding(final PropertyEditDeviceActivity target,
                                                View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view has another type,
    // with the quoted text naming the field or method in the message. Binding stops at the first
    // missing view.
    target.etDeviceNameEdit = Utils.findRequiredViewAsType(source, R.id.et_device_name_edit, "field 'etDeviceNameEdit'", EditText.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    // A view with both a field and a click handler is found once as a plain View and then cast, so
    // the same instance gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_permision, "field 'llPermision' and method 'onClick'");
    target.llPermision = Utils.castView(view, R.id.ll_permision, "field 'llPermision'", LinearLayout.class);
    llPermisionView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its posted re-enable step, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.layTemp = Utils.findRequiredViewAsType(source, R.id.lay_temp, "field 'layTemp'", RelativeLayout.class);
    target.layMask = Utils.findRequiredViewAsType(source, R.id.lay_mask, "field 'layMask'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_temp_switch, "field 'imgTempSwitch' and method 'onClick'");
    target.imgTempSwitch = Utils.castView(view, R.id.img_temp_switch, "field 'imgTempSwitch'", ImageView.class);
    imgTempSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mask_switch, "field 'imgMaskSwitch' and method 'onClick'");
    target.imgMaskSwitch = Utils.castView(view, R.id.img_mask_switch, "field 'imgMaskSwitch'", ImageView.class);
    imgMaskSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back, edit, unbind and type views have no activity field, so only the listener is
    // attached and the view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back_edit, "method 'onClick'");
    ivBackEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind, "method 'onClick'");
    tvUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onClick'");
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PropertyEditDeviceActivity target = this.target;
    // A second unbind fails here because the first one already cleared target, so callers must
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDeviceNameEdit = null;
    target.tvPermission = null;
    target.llPermision = null;
    target.tvType = null;
    target.layTemp = null;
    target.layMask = null;
    target.imgTempSwitch = null;
    target.imgMaskSwitch = null;

    // Listeners are detached before the stored views are dropped, so the views no longer hold the
    // anonymous listeners that reference the activity.
    llPermisionView.setOnClickListener(null);
    llPermisionView = null;
    imgTempSwitchView.setOnClickListener(null);
    imgTempSwitchView = null;
    imgMaskSwitchView.setOnClickListener(null);
    imgMaskSwitchView = null;
    ivBackEditView.setOnClickListener(null);
    ivBackEditView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvUnbindView.setOnClickListener(null);
    tvUnbindView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
  }
}
