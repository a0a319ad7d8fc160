/*
 * Binds a PersonalOpenDoorPermissionActivity's fields to views in its layout and routes two
 * buttons to that activity's single OnClick method. The constructor fills eight view fields: a
 * Switch, a RelativeLayout, three LinearLayouts and three TextViews. It then attaches click
 * listeners to the back and save views. unbind reverses this by nulling the same fields and
 * detaching both listeners. It must run at most once per binding.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PersonalOpenDoorPermissionActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: unbind sets it to null, and a second call then fails the
   * null check.
   */
  private PersonalOpenDoorPermissionActivity target;

  /**
   * Kept only so unbind can remove the listener set in the constructor.
   */
  private View viewBack;

  private View viewSaveSettings;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  public PersonalOpenDoorPermissionActivity_ViewBinding(PersonalOpenDoorPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalOpenDoorPermissionActivity_ViewBinding(final PersonalOpenDoorPermissionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.switch_open_door_permission = Utils.findRequiredViewAsType(source, R.id.switch_person_open_door_permission, "field 'switch_open_door_permission'", Switch.class);
    target.rl_open_door_empty = Utils.findRequiredViewAsType(source, R.id.rl_open_door_empty, "field 'rl_open_door_empty'", RelativeLayout.class);
    target.ll_open_door = Utils.findRequiredViewAsType(source, R.id.ll_open_door, "field 'll_open_door'", LinearLayout.class);
    target.ll_open_door_free = Utils.findRequiredViewAsType(source, R.id.ll_open_door_free, "field 'll_open_door_free'", LinearLayout.class);
    target.ll_open_door_vip = Utils.findRequiredViewAsType(source, R.id.ll_open_door_vip, "field 'll_open_door_vip'", LinearLayout.class);
    target.tv_open_door_hint = Utils.findRequiredViewAsType(source, R.id.tv_open_door_hint, "field 'tv_open_door_hint'", TextView.class);
    target.tv_open_door_outdate = Utils.findRequiredViewAsType(source, R.id.tv_open_door_outdate, "field 'tv_open_door_outdate'", TextView.class);
    target.tv_open_open_door_vip = Utils.findRequiredViewAsType(source, R.id.tv_open_open_door_vip, "field 'tv_open_open_door_vip'", TextView.class);
    // Back and save both call the same OnClick, so the activity must tell them apart by the id of
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewBack = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches OnClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_settings, "method 'OnClick'");
    viewSaveSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalOpenDoorPermissionActivity target = this.target;
    // Calling unbind twice throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switch_open_door_permission = null;
    target.rl_open_door_empty = null;
    target.ll_open_door = null;
    target.ll_open_door_free = null;
    target.ll_open_door_vip = null;
    target.tv_open_door_hint = null;
    target.tv_open_door_outdate = null;
    target.tv_open_open_door_vip = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity once the binding
    // is cleared.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSaveSettings.setOnClickListener(null);
    viewSaveSettings = null;
  }
}
