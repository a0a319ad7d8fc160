/*
 * Looks up the views of an activity's layout by resource id, stores them in the activity's fields,
 * and routes clicks on eight of them to the activity's single onClick method through debounced
 * listeners. The two-argument constructor does all the work. The one-argument form searches from
 * the window's decor view, so the layout must already be set. Each clickable view is also kept in
 * a private field so unbind can later detach its listener. unbind clears the target first and
 * throws if it is called a second time.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.entrance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddCommunityDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Receives the views; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private AddCommunityDeviceActivity target;
  /**
   * Clickable views are kept here only so unbind can remove the listeners installed in the
   * constructor. The last three of these fields (submit, QR, permission row) have no matching
   * field on the target.
   */
  private View ivBackClick;
  private View ivHideClick;
  private View ivInstallClick;
  private View ivDeleteClick;
  private View tvPropertyCradtypeClick;
  private View tvEmployeeSubmitClick;
  private View ivQrClick;
  private View llPermisionClick;

  public AddCommunityDeviceActivity_ViewBinding(AddCommunityDeviceActivity target) {
    // Uses the decor view as the search root, so call this only after the content view is set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AddCommunityDeviceActivity_ViewBinding(AddCommunityDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.et_device_serialnum = Utils.findRequiredViewAsType(source, R.id.et_device_serialnum, "field 'et_device_serialnum'", EditText.class);
    target.et_device_password = Utils.findRequiredViewAsType(source, R.id.et_device_password, "field 'et_device_password'", EditText.class);
    target.et_device_name = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'et_device_name'", EditText.class);
    // Looks the view up once and casts it separately, because the same instance both fills the
    // field and receives the listener. The description string is what the exception reports if the
    // id is absent or of another type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackClick = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after the
    // previous one, so a quick double tap reaches onClick once. onClick is shared by all these
    // views and tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivDoor = Utils.findRequiredViewAsType(source, R.id.iv_door, "field 'ivDoor'", ImageView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'ivHide' and method 'onClick'");
    target.ivHide = Utils.castView(view, R.id.iv_hide, "field 'ivHide'", ImageView.class);
    ivHideClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_install, "field 'ivInstall' and method 'onClick'");
    target.ivInstall = Utils.castView(view, R.id.iv_install, "field 'ivInstall'", ImageView.class);
    ivInstallClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_property_name = Utils.findRequiredViewAsType(source, R.id.et_property_name, "field 'et_property_name'", EditText.class);
    target.et_property_cardnum = Utils.findRequiredViewAsType(source, R.id.et_property_cardnum, "field 'et_property_cardnum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_property_cradtype, "field 'tv_property_cradtype' and method 'onClick'");
    target.tv_property_cradtype = Utils.castView(view, R.id.tv_property_cradtype, "field 'tv_property_cradtype'", TextView.class);
    tvPropertyCradtypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_property_cradtype = Utils.findRequiredViewAsType(source, R.id.iv_property_cradtype, "field 'iv_property_cradtype'", ImageView.class);
    target.lyImag = Utils.findRequiredViewAsType(source, R.id.ly_imag, "field 'lyImag'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.lyInfo = Utils.findRequiredViewAsType(source, R.id.ly_info, "field 'lyInfo'", LinearLayout.class);
    // Bound only for its click. The target has no field for this view, which is why the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_employee_submit, "method 'onClick'");
    tvEmployeeSubmitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onClick'");
    ivQrClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permision, "method 'onClick'");
    llPermisionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCommunityDeviceActivity target = this.target;
    // target is nulled before anything else is cleared, so a second call fails here instead of
    // reaching the already nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_device_serialnum = null;
    target.et_device_password = null;
    target.et_device_name = null;
    target.iv_back = null;
    target.ivDoor = null;
    target.tvPermission = null;
    target.ivHide = null;
    target.ivInstall = null;
    target.ivDelete = null;
    target.et_property_name = null;
    target.et_property_cardnum = null;
    target.tv_property_cradtype = null;
    target.iv_property_cradtype = null;
    target.lyImag = null;
    target.tvError = null;
    target.lyInfo = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls back
    // into the activity.
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    ivHideClick.setOnClickListener(null);
    ivHideClick = null;
    ivInstallClick.setOnClickListener(null);
    ivInstallClick = null;
    ivDeleteClick.setOnClickListener(null);
    ivDeleteClick = null;
    tvPropertyCradtypeClick.setOnClickListener(null);
    tvPropertyCradtypeClick = null;
    tvEmployeeSubmitClick.setOnClickListener(null);
    tvEmployeeSubmitClick = null;
    ivQrClick.setOnClickListener(null);
    ivQrClick = null;
    llPermisionClick.setOnClickListener(null);
    llPermisionClick = null;
  }
}
