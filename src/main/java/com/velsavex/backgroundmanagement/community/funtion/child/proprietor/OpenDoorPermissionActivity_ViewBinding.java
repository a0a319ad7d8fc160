/*
 * Links the activity's annotated fields and click handler to its layout. The constructor looks up
 * seven views by id, each of which must exist with the declared type, and hooks the save, back and
 * one-key-open views to onClickView through debouncing listeners. unbind reverses this by clearing
 * the activity's view fields and detaching the three click listeners; it may be called only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class OpenDoorPermissionActivity_ViewBinding implements Unbinder {
  private OpenDoorPermissionActivity target;

  private View viewSave;

  private View viewBack;

  private View viewOpenDoorVip;

  public OpenDoorPermissionActivity_ViewBinding(OpenDoorPermissionActivity target) {
    // Uses the window's decor view as the root to search, so ids anywhere in the content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public OpenDoorPermissionActivity_ViewBinding(final OpenDoorPermissionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in the message, so a layout mismatch fails while the screen is being built.
    target.ll_permission_empty = Utils.findRequiredViewAsType(source, R.id.ll_permission_empty, "field 'll_permission_empty'", LinearLayout.class);
    target.rc_open_door_permission = Utils.findRequiredViewAsType(source, R.id.rc_open_door_permission, "field 'rc_open_door_permission'", RecyclerView.class);
    target.switch_invite_visitor_permission = Utils.findRequiredViewAsType(source, R.id.switch_invite_visitor_permission, "field 'switch_invite_visitor_permission'", Switch.class);
    target.cb_check_all = Utils.findRequiredViewAsType(source, R.id.cb_check_all, "field 'cb_check_all'", CheckBox.class);
    target.tv_open_door_outdate = Utils.findRequiredViewAsType(source, R.id.tv_open_door_outdate, "field 'tv_open_door_outdate'", TextView.class);
    target.ll_open_door_vip = Utils.findRequiredViewAsType(source, R.id.ll_open_door_vip, "field 'll_open_door_vip'", LinearLayout.class);
    target.ll_open_door = Utils.findRequiredViewAsType(source, R.id.ll_open_door, "field 'll_open_door'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_open_door_save, "method 'onClickView'");
    // Each click view is kept so unbind can remove its listener later.
    viewSave = view;
    // The debouncing listener drops repeated clicks that arrive before the first one is handled,
    // so one double tap on save sends a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_open_door_vip, "method 'onClickView'");
    viewOpenDoorVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OpenDoorPermissionActivity target = this.target;
    // A second unbind finds the target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_permission_empty = null;
    target.rc_open_door_permission = null;
    target.switch_invite_visitor_permission = null;
    target.cb_check_all = null;
    target.tv_open_door_outdate = null;
    target.ll_open_door_vip = null;
    target.ll_open_door = null;

    // Removing the listeners drops their references to the activity, since each anonymous listener
    // holds the target.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOpenDoorVip.setOnClickListener(null);
    viewOpenDoorVip = null;
  }
}
