/*
 * Connects an AddCompanyDeviceActivity to its views: the constructor finds six required views by
 * id, stores them in the activity's fields and wires five clickable views to the activity's
 * onClick through debouncing listeners. Those clickable views are kept so unbind can remove their
 * listeners and null the activity's fields, and unbind may run only once per instance.
 */
package com.velsavex.backgroundmanagement.company.funtion.entrance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddCompanyDeviceActivity_ViewBinding implements Unbinder {
  private AddCompanyDeviceActivity target;

  private View ivHideView;

  private View tvEmployeeSubmitView;

  private View ivBackView;

  private View ivQrView;

  private View llPermisionView;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public AddCompanyDeviceActivity_ViewBinding(AddCompanyDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCompanyDeviceActivity_ViewBinding(final AddCompanyDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_device_serialnum = Utils.findRequiredViewAsType(source, R.id.et_device_serialnum, "field 'et_device_serialnum'", EditText.class);
    target.et_device_password = Utils.findRequiredViewAsType(source, R.id.et_device_password, "field 'et_device_password'", EditText.class);
    target.et_device_name = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'et_device_name'", EditText.class);
    target.ivDoor = Utils.findRequiredViewAsType(source, R.id.iv_door, "field 'ivDoor'", ImageView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    // iv_hide is both a bound field and a click source, so it is found once and then cast to
    // ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'ivHide' and method 'onClick'");
    target.ivHide = Utils.castView(view, R.id.iv_hide, "field 'ivHide'", ImageView.class);
    ivHideView = view;
    // Each listener filters rapid repeated taps before forwarding to onClick, which keeps a double
    // tap from, for example, submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_employee_submit, "method 'onClick'");
    tvEmployeeSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onClick'");
    ivQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permision, "method 'onClick'");
    llPermisionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCompanyDeviceActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_device_serialnum = null;
    target.et_device_password = null;
    target.et_device_name = null;
    target.ivDoor = null;
    target.tvPermission = null;
    target.ivHide = null;

    // Detaches every listener so the views no longer call back into the activity.
    ivHideView.setOnClickListener(null);
    ivHideView = null;
    tvEmployeeSubmitView.setOnClickListener(null);
    tvEmployeeSubmitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivQrView.setOnClickListener(null);
    ivQrView = null;
    llPermisionView.setOnClickListener(null);
    llPermisionView = null;
  }
}
