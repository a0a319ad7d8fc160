/*
 * Connects PropertyAddDeviceActivity to its layout: it looks up each annotated view by id, stores
 * it in the activity's fields, and sends clicks from six views to the activity's single onClick.
 * Each clickable view is also kept here so that unbind can detach its listener and clear the
 * activity's fields.
 */
package com.velsavex.backgroundmanagement.property.funtion.device;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PropertyAddDeviceActivity_ViewBinding implements Unbinder {
  private PropertyAddDeviceActivity target;

  /**
   * Kept only so that unbind can remove the click listeners later.
   */
  private View ivHideView;

  private View submitView;

  private View backView;

  private View qrView;

  private View permissionView;

  private View typeView;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the activity's whole
   * layout.
   */
  public PropertyAddDeviceActivity_ViewBinding(PropertyAddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PropertyAddDeviceActivity_ViewBinding(final PropertyAddDeviceActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or has the wrong type, so a layout change
    // shows up at bind time rather than as a later null field.
    target.et_device_serialnum = Utils.findRequiredViewAsType(source, R.id.et_device_serialnum, "field 'et_device_serialnum'", EditText.class);
    target.et_device_password = Utils.findRequiredViewAsType(source, R.id.et_device_password, "field 'et_device_password'", EditText.class);
    target.et_device_name = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'et_device_name'", EditText.class);
    target.ivDoor = Utils.findRequiredViewAsType(source, R.id.iv_door, "field 'ivDoor'", ImageView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    // iv_hide is both a bound field and a click target, so one lookup serves both: castView gives
    // the field and the raw view gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'ivHide' and method 'onClick'");
    target.ivHide = Utils.castView(view, R.id.iv_hide, "field 'ivHide'", ImageView.class);
    ivHideView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick, which keeps a
    // double tap on submit from sending two add requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // Submit, back, QR, direction row and type row are click targets only, with no activity field.
    view = Utils.findRequiredView(source, R.id.tv_employee_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onClick'");
    qrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permision, "method 'onClick'");
    permissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onClick'");
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PropertyAddDeviceActivity target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_device_serialnum = null;
    target.et_device_password = null;
    target.et_device_name = null;
    target.ivDoor = null;
    target.tvPermission = null;
    target.ivHide = null;
    target.tvType = null;

    // Detaching each listener drops the anonymous classes that hold the activity.
    ivHideView.setOnClickListener(null);
    ivHideView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
    qrView.setOnClickListener(null);
    qrView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
    typeView.setOnClickListener(null);
    typeView = null;
  }
}
