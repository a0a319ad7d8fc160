/*
 * Attaches the add-device activity's form views to its fields and its six tappable views to its
 * onClick method, and removes both links again. The one-argument constructor searches from the
 * activity's decor view. The two-argument constructor fills each field, gives every click view a
 * listener that forwards to target.onClick, and keeps those views. unbind later nulls the target's
 * fields and clears the kept views' listeners.
 */
package com.velsavex.backgroundmanagement.workhouse.funtion.device;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkHouseAddDeviceActivity_ViewBinding implements Unbinder {
  private WorkHouseAddDeviceActivity target;

  private View ivHideView;
  private View submitView;
  private View backView;
  private View qrView;
  private View permissionView;
  private View typeView;

  public WorkHouseAddDeviceActivity_ViewBinding(WorkHouseAddDeviceActivity target) {
    // The decor view is the window's top-level view, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WorkHouseAddDeviceActivity_ViewBinding(final WorkHouseAddDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.et_device_serialnum = Utils.findRequiredViewAsType(source, R.id.et_device_serialnum, "field 'et_device_serialnum'", EditText.class);
    target.et_device_password = Utils.findRequiredViewAsType(source, R.id.et_device_password, "field 'et_device_password'", EditText.class);
    target.et_device_name = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'et_device_name'", EditText.class);
    target.ivDoor = Utils.findRequiredViewAsType(source, R.id.iv_door, "field 'ivDoor'", ImageView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    target.ivTypeDoor = Utils.findRequiredViewAsType(source, R.id.iv_type_door, "field 'ivTypeDoor'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // iv_hide is both a field and a click target, so it is looked up once; that one view is cast
    // for the field and also kept for its listener.
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'ivHide' and method 'onClick'");
    target.ivHide = Utils.castView(view, R.id.iv_hide, "field 'ivHide'", ImageView.class);
    ivHideView = view;
    // Each listener is a DebouncingOnClickListener, so a tap on any of these views that arrives
    // before the previous click has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_employee_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onClick'");
    qrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permision, "method 'onClick'");
    permissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onClick'");
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local so its fields can still be nulled after this.target is
    // cleared; a second call finds this.target null and throws.
    WorkHouseAddDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_device_serialnum = null;
    target.et_device_password = null;
    target.et_device_name = null;
    target.ivDoor = null;
    target.tvPermission = null;
    target.ivTypeDoor = null;
    target.tvType = null;
    target.ivHide = null;

    // Removing the listeners ends the views' references back to the activity, which the anonymous
    // listeners held through the captured target.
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
