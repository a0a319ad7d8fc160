/*
 * Connects the back and confirm views of EditRoomActivity's layout to its onClick method through
 * debounced click listeners, and detaches both listeners on unbind.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.manager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EditRoomActivity_ViewBinding implements Unbinder {
  private EditRoomActivity target;

  private View ivBackView;

  private View tvComfirmView;

  /**
   * Looks views up under the window's decor view, so the activity's layout must already be set.
   */
  public EditRoomActivity_ViewBinding(EditRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditRoomActivity_ViewBinding(final EditRoomActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView throws IllegalStateException carrying this
    // description.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onClick'");
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditRoomActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
  }
}
