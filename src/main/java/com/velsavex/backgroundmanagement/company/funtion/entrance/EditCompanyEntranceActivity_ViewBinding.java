/*
 * Wires EditCompanyEntranceActivity's layout to its fields in two phases. The constructor looks up
 * each required view in the given root, casts it and stores it on the target; for the nine
 * clickable views it also keeps a private reference and installs a debouncing listener. unbind
 * later undoes all of that and may run only once per instance. A missing id or a view of the wrong
 * type fails during construction, with the field name in the message.
 */
package com.velsavex.backgroundmanagement.company.funtion.entrance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

/**
 * Connects the layout views of EditCompanyEntranceActivity to its fields and sends nine different
 * clicks to its single onClick(View) method, which has to tell them apart by view id.
 */
public class EditCompanyEntranceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private EditCompanyEntranceActivity target;

  /**
   * Click views from here down are held only so unbind can detach their listeners after the
   * target's fields are already cleared. Four of them (permission row, temperature switch, mask
   * switch, choose-all row) are also stored on the target. The other five (back, edit, unbind,
   * serial-number copy, SIM copy) exist only here.
   */
  private View llPermisionClickView;

  private View imgTempSwitchClickView;

  private View imgMaskSwitchClickView;

  private View layChooseAllClickView;

  private View ivBackEditClickView;

  private View tvEditClickView;

  private View tvUnbindClickView;

  private View tvSerialnumCopyClickView;

  private View tvSimCopyClickView;

  /**
   * Binds against the whole window's decor view, so every id below must exist somewhere in the
   * activity's content; the layout has to be set before this runs.
   */
  public EditCompanyEntranceActivity_ViewBinding(EditCompanyEntranceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditCompanyEntranceActivity_ViewBinding(final EditCompanyEntranceActivity target,
      View source) {
    this.target = target;

    View view;
    // Plain fields are looked up and cast in one step; the string only labels the failure message
    // when the id is missing or the view has another type.
    target.etDeviceNameEdit = Utils.findRequiredViewAsType(source, R.id.et_device_name_edit, "field 'etDeviceNameEdit'", EditText.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    // Views that are both fields and click sources are fetched once as View and then cast
    // separately, so the same instance gets the listener and sits in the field.
    view = Utils.findRequiredView(source, R.id.ll_permision, "field 'llPermision' and method 'onClick'");
    target.llPermision = Utils.castView(view, R.id.ll_permision, "field 'llPermision'", LinearLayout.class);
    llPermisionClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has run
    // again after the first one, so a fast double tap reaches onClick once. Every listener passes
    // the clicked view along, leaving onClick to branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layTemp = Utils.findRequiredViewAsType(source, R.id.lay_temp, "field 'layTemp'", RelativeLayout.class);
    target.layMask = Utils.findRequiredViewAsType(source, R.id.lay_mask, "field 'layMask'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_temp_switch, "field 'imgTempSwitch' and method 'onClick'");
    target.imgTempSwitch = Utils.castView(view, R.id.img_temp_switch, "field 'imgTempSwitch'", ImageView.class);
    imgTempSwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mask_switch, "field 'imgMaskSwitch' and method 'onClick'");
    target.imgMaskSwitch = Utils.castView(view, R.id.img_mask_switch, "field 'imgMaskSwitch'", ImageView.class);
    imgMaskSwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_choose_all, "field 'layChooseAll' and method 'onClick'");
    target.layChooseAll = Utils.castView(view, R.id.lay_choose_all, "field 'layChooseAll'", LinearLayout.class);
    layChooseAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.switchVisitor = Utils.findRequiredViewAsType(source, R.id.switch_visitor, "field 'switchVisitor'", Switch.class);
    target.tv_device_serialnum = Utils.findRequiredViewAsType(source, R.id.tv_device_serialnum, "field 'tv_device_serialnum'", TextView.class);
    target.ll_edit_device_mac = Utils.findRequiredViewAsType(source, R.id.ll_edit_device_mac, "field 'll_edit_device_mac'", LinearLayout.class);
    target.tv_device_mac = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'tv_device_mac'", TextView.class);
    target.ll_edit_device_name = Utils.findRequiredViewAsType(source, R.id.ll_edit_device_name, "field 'll_edit_device_name'", LinearLayout.class);
    // The field name and the layout id differ here: ll_entrance_machine is bound to
    // lay_entrance_type.
    target.ll_entrance_machine = Utils.findRequiredViewAsType(source, R.id.lay_entrance_type, "field 'll_entrance_machine'", LinearLayout.class);
    // The remaining five views are click-only. They are not stored on the activity, which can
    // reach them only through the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.iv_back_edit, "method 'onClick'");
    ivBackEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    tvEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind, "method 'onClick'");
    tvUnbindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_serialnum_copy, "method 'onClick'");
    tvSerialnumCopyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sim_copy, "method 'onClick'");
    tvSimCopyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before nulling the field, so the activity's fields can still be
    // cleared below after this binding has dropped its own reference.
    EditCompanyEntranceActivity target = this.target;
    // A second call throws instead of doing nothing, because target is already null at that point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the view tree be collected while the activity
    // object lives on. Any code touching these fields after unbind sees null.
    target.etDeviceNameEdit = null;
    target.tvPermission = null;
    target.llPermision = null;
    target.layTemp = null;
    target.layMask = null;
    target.imgTempSwitch = null;
    target.imgMaskSwitch = null;
    target.layChooseAll = null;
    target.switchVisitor = null;
    target.tv_device_serialnum = null;
    target.ll_edit_device_mac = null;
    target.tv_device_mac = null;
    target.ll_edit_device_name = null;
    target.ll_entrance_machine = null;

    // Removing each listener drops the anonymous object that holds the activity, so the views no
    // longer keep it reachable; each reference is then released.
    llPermisionClickView.setOnClickListener(null);
    llPermisionClickView = null;
    imgTempSwitchClickView.setOnClickListener(null);
    imgTempSwitchClickView = null;
    imgMaskSwitchClickView.setOnClickListener(null);
    imgMaskSwitchClickView = null;
    layChooseAllClickView.setOnClickListener(null);
    layChooseAllClickView = null;
    ivBackEditClickView.setOnClickListener(null);
    ivBackEditClickView = null;
    tvEditClickView.setOnClickListener(null);
    tvEditClickView = null;
    tvUnbindClickView.setOnClickListener(null);
    tvUnbindClickView = null;
    tvSerialnumCopyClickView.setOnClickListener(null);
    tvSerialnumCopyClickView = null;
    tvSimCopyClickView.setOnClickListener(null);
    tvSimCopyClickView = null;
  }
}
