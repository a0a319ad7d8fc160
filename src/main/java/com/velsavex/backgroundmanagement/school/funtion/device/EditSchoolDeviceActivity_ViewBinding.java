/*
 * Binds views of the edit-device layout to fields of EditSchoolDeviceActivity and sends clicks on
 * eight views to its single onClick method. The constructor looks up each view and assigns the
 * fields, then attaches debouncing listeners. unbind undoes this by clearing the fields and
 * detaching every listener, and it works once per binding.
 */
package com.velsavex.backgroundmanagement.school.funtion.device;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EditSchoolDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  private EditSchoolDeviceActivity target;

  /**
   * These view references are kept only so unbind can detach their click listeners later.
   */
  private View llPermisionView;

  private View imgTempSwitchView;

  private View imgMaskSwitchView;

  private View ivBackEditView;

  private View tvEditView;

  private View tvUnbindView;

  private View swPermissionView;

  private View cbAllSelectView;

  public EditSchoolDeviceActivity_ViewBinding(EditSchoolDeviceActivity target) {
    // Without an explicit root, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EditSchoolDeviceActivity_ViewBinding(final EditSchoolDeviceActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has the wrong
    // type; the quoted text names the field in that error.
    target.etDeviceNameEdit = Utils.findRequiredViewAsType(source, R.id.et_device_name_edit, "field 'etDeviceNameEdit'", EditText.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    // This view is both assigned to a field and routed to onClick, so it is looked up once and
    // cast separately.
    view = Utils.findRequiredView(source, R.id.ll_permision, "field 'llPermision' and method 'onClick'");
    target.llPermision = Utils.castView(view, R.id.ll_permision, "field 'llPermision'", LinearLayout.class);
    llPermisionView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until it re-enables itself on
    // the next main-thread post, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layTemp = Utils.findRequiredViewAsType(source, R.id.lay_temp, "field 'layTemp'", LinearLayout.class);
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
    // From here on the views are bound for clicks only; the activity finds sw_permission and
    // cb_all_select itself in initView.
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
    view = Utils.findRequiredView(source, R.id.sw_permission, "method 'onClick'");
    swPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_all_select, "method 'onClick'");
    cbAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditSchoolDeviceActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping views alive after unbinding.
    target.etDeviceNameEdit = null;
    target.tvPermission = null;
    target.llPermision = null;
    target.layTemp = null;
    target.layMask = null;
    target.imgTempSwitch = null;
    target.imgMaskSwitch = null;

    // Detaching each listener drops the views' reference back to the activity before the view
    // references are cleared.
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
    swPermissionView.setOnClickListener(null);
    swPermissionView = null;
    cbAllSelectView.setOnClickListener(null);
    cbAllSelectView = null;
  }
}
