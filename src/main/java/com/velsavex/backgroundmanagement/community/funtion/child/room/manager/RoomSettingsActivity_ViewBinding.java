/*
 * Connects RoomSettingsActivity to its layout. It fills rcAreaSettings and routes clicks on the
 * back and confirm views to the activity's OnClick through debouncing listeners. unbind reverses
 * all of this and may run only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.manager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class RoomSettingsActivity_ViewBinding implements Unbinder {
  private RoomSettingsActivity target;

  /**
   * Kept so unbind can detach the listener from the back view.
   */
  private View view7f0801df;

  private View view7f08053d;

  @UiThread
  public RoomSettingsActivity_ViewBinding(RoomSettingsActivity target) {
    // With no explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomSettingsActivity_ViewBinding(final RoomSettingsActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw IllegalStateException naming the field or method when the id is
    // missing from the layout or the view has the wrong type.
    target.rcAreaSettings = Utils.findRequiredViewAsType(source, R.id.rc_area_setting, "field 'rcAreaSettings'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view7f0801df = view;
    // The debouncing listener ignores a click arriving within the debounce window of the previous
    // one, so a double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    view7f08053d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomSettingsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcAreaSettings = null;

    // Listeners are removed so the views no longer reference the activity.
    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
    view7f08053d.setOnClickListener(null);
    view7f08053d = null;
  }
}
