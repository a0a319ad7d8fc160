/*
 * ButterKnife.bind in RoomActivity creates this class, which finds the back and add views and
 * routes their taps to RoomActivity.OnClick, then detaches them on unbind.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class RoomActivity_ViewBinding implements Unbinder {
  private RoomActivity target;

  private View backView;

  private View addView;

  public RoomActivity_ViewBinding(RoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomActivity_ViewBinding(final RoomActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backView = view;
    // Debouncing drops extra clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'OnClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; clearing the listeners drops their references to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
