/*
 * Connects TransferRoomActivity to its layout. It fills tv_district and sends clicks on the back,
 * floor-choice and confirm views to the activity's OnClick, which tells them apart by view id.
 * unbind detaches all of it and may run only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.manager;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class TransferRoomActivity_ViewBinding implements Unbinder {
  private TransferRoomActivity target;

  private View view7f0801df;

  /**
   * Holds the floor-choice view so unbind can remove its listener.
   */
  private View view7f0803db;

  private View view7f08053d;

  @UiThread
  public TransferRoomActivity_ViewBinding(TransferRoomActivity target) {
    // Looks views up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferRoomActivity_ViewBinding(final TransferRoomActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException when the id is missing from the layout or the
    // view is not a TextView.
    target.tv_district = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tv_district'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view7f0801df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The floor-choice row shares the single OnClick entry point, and each listener debounces so
    // one tap produces one call.
    view = Utils.findRequiredView(source, R.id.rl_choose, "method 'OnClick'");
    view7f0803db = view;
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
    TransferRoomActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than run on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this tv_district is null, so activity code reading it must not run after unbind.
    target.tv_district = null;

    // Removing the listeners drops the views' references to the activity.
    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
    view7f0803db.setOnClickListener(null);
    view7f0803db = null;
    view7f08053d.setOnClickListener(null);
    view7f08053d = null;
  }
}
