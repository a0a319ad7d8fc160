/*
 * Connects PeopleOpenDoorPermissionActivity to its layout through ButterKnife. The constructor
 * looks up each view by id from a source view and stores the switches, image toggles and layout
 * containers in the activity's fields. It also wires nine clickable views to the single
 * target.OnClick method. unbind reverses this: it clears the activity's fields and detaches every
 * listener. The constructor must run before unbind, and unbind may run only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PeopleOpenDoorPermissionActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private PeopleOpenDoorPermissionActivity target;

  /**
   * Each clickable view is kept in its own field only so unbind can later remove its listener.
   */
  private View bothCanBindCardView;

  private View readCardView;

  private View scanCodeView;

  private View ivBackView;

  private View saveSettingsView;

  private View onlyReadCardView;

  private View bothCanBindCardLayoutView;

  private View onlyScanCodeView;

  private View openDoorVipView;

  /**
   * Binds against the activity's window decor view, so every id below must already be in the
   * activity's inflated window; otherwise the required lookups fail.
   */
  public PeopleOpenDoorPermissionActivity_ViewBinding(PeopleOpenDoorPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Finds each id inside source. A required lookup fails at once if the id is missing or the view
   * has the wrong type, and the quoted description names the field or method involved.
   */
  public PeopleOpenDoorPermissionActivity_ViewBinding(final PeopleOpenDoorPermissionActivity target,
      View source) {
    this.target = target;

    View view;
    target.switch_open_door_permission = Utils.findRequiredViewAsType(source, R.id.switch_open_door_permission, "field 'switch_open_door_permission'", Switch.class);
    // The three option image views are stored in the activity and also made clickable. Every
    // listener below forwards to the same target.OnClick, which therefore has to branch on the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.cb_both_can_bind_card, "field 'cb_both_can_bind_card' and method 'OnClick'");
    target.cb_both_can_bind_card = Utils.castView(view, R.id.cb_both_can_bind_card, "field 'cb_both_can_bind_card'", ImageView.class);
    bothCanBindCardView = view;
    // DebouncingOnClickListener drops a click that follows a handled one before the main thread
    // has re-enabled clicks, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_read_card, "field 'cb_read_card' and method 'OnClick'");
    target.cb_read_card = Utils.castView(view, R.id.cb_read_card, "field 'cb_read_card'", ImageView.class);
    readCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_scan_code, "field 'cb_scan_code' and method 'OnClick'");
    target.cb_scan_code = Utils.castView(view, R.id.cb_scan_code, "field 'cb_scan_code'", ImageView.class);
    scanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // These containers, the grid and the second switch are only stored for the activity to show,
    // hide or read; none of them gets a listener.
    target.ll_user_ic_bind = Utils.findRequiredViewAsType(source, R.id.ll_user_ic_bind, "field 'll_user_ic_bind'", LinearLayout.class);
    target.ll_user_ic_bind_note = Utils.findRequiredViewAsType(source, R.id.ll_user_ic_bind_note, "field 'll_user_ic_bind_note'", LinearLayout.class);
    target.switch_user_bindcard_permission = Utils.findRequiredViewAsType(source, R.id.switch_user_bindcard_permission, "field 'switch_user_bindcard_permission'", Switch.class);
    target.gl_read_ic_card_way = Utils.findRequiredViewAsType(source, R.id.gl_read_ic_card_way, "field 'gl_read_ic_card_way'", GridLayout.class);
    target.ll_read_ic_card_way = Utils.findRequiredViewAsType(source, R.id.ll_read_ic_card_way, "field 'll_read_ic_card_way'", LinearLayout.class);
    target.ll_people_open_door_permission = Utils.findRequiredViewAsType(source, R.id.ll_people_open_door_permission, "field 'll_people_open_door_permission'", LinearLayout.class);
    target.ll_people_open_door_permission_vip = Utils.findRequiredViewAsType(source, R.id.ll_people_open_door_permission_vip, "field 'll_people_open_door_permission_vip'", LinearLayout.class);
    // The clickable views from here on are not stored in the activity; only this binding holds
    // them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_settings, "method 'OnClick'");
    saveSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_only_read_card, "method 'OnClick'");
    onlyReadCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_both_can_bind_card, "method 'OnClick'");
    bothCanBindCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_only_scan_code, "method 'OnClick'");
    onlyScanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_door_vip, "method 'OnClick'");
    openDoorVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  /**
   * Must be called once, when the activity is done with its views. A second call throws because
   * target is already null.
   */
  @Override
  public void unbind() {
    PeopleOpenDoorPermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields removes the activity's references to the bound views.
    target.switch_open_door_permission = null;
    target.cb_both_can_bind_card = null;
    target.cb_read_card = null;
    target.cb_scan_code = null;
    target.ll_user_ic_bind = null;
    target.ll_user_ic_bind_note = null;
    target.switch_user_bindcard_permission = null;
    target.gl_read_ic_card_way = null;
    target.ll_read_ic_card_way = null;
    target.ll_people_open_door_permission = null;
    target.ll_people_open_door_permission_vip = null;

    // Each listener is removed before its field is cleared. The anonymous listeners capture
    // target, so while still attached they would keep the activity reachable from the views.
    bothCanBindCardView.setOnClickListener(null);
    bothCanBindCardView = null;
    readCardView.setOnClickListener(null);
    readCardView = null;
    scanCodeView.setOnClickListener(null);
    scanCodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    saveSettingsView.setOnClickListener(null);
    saveSettingsView = null;
    onlyReadCardView.setOnClickListener(null);
    onlyReadCardView = null;
    bothCanBindCardLayoutView.setOnClickListener(null);
    bothCanBindCardLayoutView = null;
    onlyScanCodeView.setOnClickListener(null);
    onlyScanCodeView = null;
    openDoorVipView.setOnClickListener(null);
    openDoorVipView = null;
  }
}
