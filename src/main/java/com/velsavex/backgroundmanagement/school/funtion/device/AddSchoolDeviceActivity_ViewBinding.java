/*
 * Binds AddSchoolDeviceActivity's annotated fields to their views and routes six clickable views
 * to its single onClick, which dispatches by view id. The constructor finds each view by id within
 * the source view, or within the window's decor view when only the activity is passed.
 * ButterKnife's Utils reports a missing view or a view of the wrong type with the quoted field
 * name. unbind reverses all of this once, clearing the fields and the listeners.
 */
package com.velsavex.backgroundmanagement.school.funtion.device;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddSchoolDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already released.
   */
  private AddSchoolDeviceActivity target;

  /**
   * These view references are kept only so unbind can detach their click listeners.
   */
  private View ivHideView;

  private View swAuditView;

  private View submitView;

  private View ivBackView;

  private View ivQrView;

  private View permissionView;

  public AddSchoolDeviceActivity_ViewBinding(AddSchoolDeviceActivity target) {
    // The decor view covers the whole window, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AddSchoolDeviceActivity_ViewBinding(final AddSchoolDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with a message naming the field when the id is absent or the view has
    // another type.
    target.et_device_serialnum = Utils.findRequiredViewAsType(source, R.id.et_device_serialnum, "field 'et_device_serialnum'", EditText.class);
    target.et_device_password = Utils.findRequiredViewAsType(source, R.id.et_device_password, "field 'et_device_password'", EditText.class);
    target.et_device_name = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'et_device_name'", EditText.class);
    target.ivDoor = Utils.findRequiredViewAsType(source, R.id.iv_door, "field 'ivDoor'", ImageView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    // iv_hide is both a bound field and a click source, so it is found once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'ivHide' and method 'onClick'");
    target.ivHide = Utils.castView(view, R.id.iv_hide, "field 'ivHide'", ImageView.class);
    ivHideView = view;
    // The debouncing listener filters rapid repeat taps before forwarding the clicked view to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_audit, "field 'swAudit' and method 'onClick'");
    target.swAudit = Utils.castView(view, R.id.sw_audit, "field 'swAudit'", Switch.class);
    swAuditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Click-only views are not assigned to activity fields; only the listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_employee_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onClick'");
    ivQrView = view;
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
  }

  @Override
  public void unbind() {
    AddSchoolDeviceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping its views after unbinding.
    target.et_device_serialnum = null;
    target.et_device_password = null;
    target.et_device_name = null;
    target.ivDoor = null;
    target.tvPermission = null;
    target.ivHide = null;
    target.swAudit = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    ivHideView.setOnClickListener(null);
    ivHideView = null;
    swAuditView.setOnClickListener(null);
    swAuditView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivQrView.setOnClickListener(null);
    ivQrView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
  }
}
