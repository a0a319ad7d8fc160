/*
 * Connects WorkHouseEditDeviceActivity's @BindView fields and @OnClick handler to the views in a
 * layout, following the ButterKnife binding pattern. The constructor looks up every required id
 * under the source view and assigns the typed fields. For each of the eight clickable ids it
 * installs a DebouncingOnClickListener that forwards to target.onClick, keeping each clickable
 * view in a field for later. unbind reverses this: it nulls the activity's view fields, detaches
 * every stored listener, and refuses a second call.
 */
package com.velsavex.backgroundmanagement.workhouse.funtion.device;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkHouseEditDeviceActivity_ViewBinding implements Unbinder {
  private WorkHouseEditDeviceActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener; the ids for back, edit,
   * permission, unbind and type have no activity field, so these references are the only hold on
   * them.
   */
  private View saveEditView;

  private View backEditView;

  private View editView;

  private View permissionView;

  private View unbindView;

  private View typeView;

  private View imgTempSwitchView;

  private View imgMaskSwitchView;

  public WorkHouseEditDeviceActivity_ViewBinding(WorkHouseEditDeviceActivity target) {
    // With only the activity given, lookups start from the window's decor view, which covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public WorkHouseEditDeviceActivity_ViewBinding(final WorkHouseEditDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names the field and method
    // for the error message.
    view = Utils.findRequiredView(source, R.id.tv_save_edit, "field 'tv_save_edit' and method 'onClick'");
    target.tv_save_edit = Utils.castView(view, R.id.tv_save_edit, "field 'tv_save_edit'", LinearLayout.class);
    saveEditView = view;
    // DebouncingOnClickListener calls doClick, which passes the clicked view on to target.onClick,
    // where a switch on its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are bound but not clicked are found and cast in one step; a missing view or the
    // wrong type throws.
    target.et_device_name_edit = Utils.findRequiredViewAsType(source, R.id.et_device_name_edit, "field 'et_device_name_edit'", EditText.class);
    target.ivDoor = Utils.findRequiredViewAsType(source, R.id.iv_door, "field 'ivDoor'", ImageView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    target.ivTypeDoor = Utils.findRequiredViewAsType(source, R.id.iv_type_door, "field 'ivTypeDoor'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.layTemp = Utils.findRequiredViewAsType(source, R.id.lay_temp, "field 'layTemp'", LinearLayout.class);
    target.layMask = Utils.findRequiredViewAsType(source, R.id.lay_mask, "field 'layMask'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_temp_switch, "field 'imgTempSwitch' and method 'onClick'");
    target.imgTempSwitch = Utils.castView(view, R.id.img_temp_switch, "field 'imgTempSwitch'", ImageView.class);
    imgTempSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mask_switch, "field 'imgMaskSwitch' and method 'onClick'");
    target.imgMaskSwitch = Utils.castView(view, R.id.img_mask_switch, "field 'imgMaskSwitch'", ImageView.class);
    imgMaskSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for the click handler, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_back_edit, "method 'onClick'");
    backEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permision, "method 'onClick'");
    permissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind, "method 'onClick'");
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onClick'");
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkHouseEditDeviceActivity target = this.target;
    // target is nulled first, so a second unbind call reaches the throw above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_save_edit = null;
    target.et_device_name_edit = null;
    target.ivDoor = null;
    target.tvPermission = null;
    target.ivTypeDoor = null;
    target.tvType = null;
    target.layTemp = null;
    target.layMask = null;
    target.imgTempSwitch = null;
    target.imgMaskSwitch = null;

    // Removing listeners drops the anonymous classes that hold the activity before the view
    // references are cleared.
    saveEditView.setOnClickListener(null);
    saveEditView = null;
    backEditView.setOnClickListener(null);
    backEditView = null;
    editView.setOnClickListener(null);
    editView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    imgTempSwitchView.setOnClickListener(null);
    imgTempSwitchView = null;
    imgMaskSwitchView.setOnClickListener(null);
    imgMaskSwitchView = null;
  }
}
