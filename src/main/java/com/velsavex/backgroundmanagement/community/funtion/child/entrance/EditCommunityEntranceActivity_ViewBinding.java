/*
 * Connects the edit-entrance screen's layout to EditCommunityEntranceActivity. The constructor
 * finds each required view under the source root and stores it in the activity's fields. It also
 * attaches click listeners that forward taps on eight views to the activity's single
 * onClick(View). Those eight views are kept here so unbind() can detach their listeners. unbind()
 * nulls the fields and listeners, and a second call throws.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.entrance;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EditCommunityEntranceActivity_ViewBinding implements Unbinder {
  private EditCommunityEntranceActivity target;

  /**
   * These fields exist only so unbind() can remove the listeners. Three of the views (llPermision
   * and the two switches) are also activity fields; the other five are bound for their clicks
   * alone.
   */
  private View llPermisionView;
  private View imgTempSwitchView;
  private View imgMaskSwitchView;
  private View ivBackEditView;
  private View tvEditView;
  private View tvUnbindView;
  private View tvSerialnumCopyView;
  private View tvSimCopyView;

  /**
   * Uses the window's decor view as the search root, so every id below must already be in the
   * activity's content when this runs, that is, after its layout has been set.
   */
  public EditCommunityEntranceActivity_ViewBinding(EditCommunityEntranceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditCommunityEntranceActivity_ViewBinding(final EditCommunityEntranceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class. The quoted text names the field in that message, so a layout change that
    // drops or retypes a view fails here instead of later as a null.
    target.etDeviceNameEdit = Utils.findRequiredViewAsType(source, R.id.et_device_name_edit, "field 'etDeviceNameEdit'", EditText.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast
    // to its field type. That same instance then gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_permision, "field 'llPermision' and method 'onClick'");
    target.llPermision = Utils.castView(view, R.id.ll_permision, "field 'llPermision'", LinearLayout.class);
    llPermisionView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread, so a quick double tap reaches onClick once. The anonymous class captures the
    // final target, which is why unbind() must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onClick with the tapped view, so that view's id is the
        // only thing that tells the controls apart.
        target.onClick(v);
      }
    });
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
    target.layPass = Utils.findRequiredViewAsType(source, R.id.lay_pass, "field 'layPass'", LinearLayout.class);
    target.cbEntranceMachine = Utils.findRequiredViewAsType(source, R.id.cb_entrance_machine, "field 'cbEntranceMachine'", CheckBox.class);
    target.cbPropertyMachine = Utils.findRequiredViewAsType(source, R.id.cb_property_machine, "field 'cbPropertyMachine'", CheckBox.class);
    target.ll_visitor = Utils.findRequiredViewAsType(source, R.id.ll_visitor, "field 'll_visitor'", RelativeLayout.class);
    target.ll_edit_device_mac = Utils.findRequiredViewAsType(source, R.id.ll_edit_device_mac, "field 'll_edit_device_mac'", LinearLayout.class);
    target.tv_device_mac = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'tv_device_mac'", TextView.class);
    target.ll_edit_device_name = Utils.findRequiredViewAsType(source, R.id.ll_edit_device_name, "field 'll_edit_device_name'", LinearLayout.class);
    // The field ll_entrance_machine is filled from R.id.lay_entrance_type. The field name and the
    // id differ, so renaming either side must keep this pairing.
    target.ll_entrance_machine = Utils.findRequiredViewAsType(source, R.id.lay_entrance_type, "field 'll_entrance_machine'", LinearLayout.class);
    target.tv_device_serialnum = Utils.findRequiredViewAsType(source, R.id.tv_device_serialnum, "field 'tv_device_serialnum'", TextView.class);
    // The back, edit, unbind and copy controls have no activity field and are bound only for their
    // click. A missing id still throws here.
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
    view = Utils.findRequiredView(source, R.id.tv_serialnum_copy, "method 'onClick'");
    tvSerialnumCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sim_copy, "method 'onClick'");
    tvSimCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditCommunityEntranceActivity target = this.target;
    // Because target is cleared right after this check, the check also rejects a second unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields sees null. An async callback must
    // check for that.
    target.etDeviceNameEdit = null;
    target.tvPermission = null;
    target.llPermision = null;
    target.layTemp = null;
    target.layMask = null;
    target.imgTempSwitch = null;
    target.imgMaskSwitch = null;
    target.layPass = null;
    target.cbEntranceMachine = null;
    target.cbPropertyMachine = null;
    target.ll_visitor = null;
    target.ll_edit_device_mac = null;
    target.tv_device_mac = null;
    target.ll_edit_device_name = null;
    target.ll_entrance_machine = null;
    target.tv_device_serialnum = null;

    // Removing each listener breaks the reference the view holds to the activity through the
    // captured target. The local reference is then dropped too.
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
    tvSerialnumCopyView.setOnClickListener(null);
    tvSerialnumCopyView = null;
    tvSimCopyView.setOnClickListener(null);
    tvSimCopyView = null;
  }
}
