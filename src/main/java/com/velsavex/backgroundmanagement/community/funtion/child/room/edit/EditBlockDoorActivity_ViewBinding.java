/*
 * Connects EditBlockDoorActivity to its layout. The constructor looks up the door field, confirm
 * button and title by id, stores them in the activity's fields, and routes clicks on the confirm
 * and back views to the activity's OnClick. unbind undoes all of this and may run only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EditBlockDoorActivity_ViewBinding implements Unbinder {
  private EditBlockDoorActivity target;

  /**
   * These view references are kept only so that unbind can detach their listeners.
   */
  private View viewTvComfirm;
  private View viewIvBack;

  public EditBlockDoorActivity_ViewBinding(EditBlockDoorActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditBlockDoorActivity_ViewBinding(final EditBlockDoorActivity target, View source) {
    this.target = target;

    View view;
    target.etDoor = Utils.findRequiredViewAsType(source, R.id.et_door, "field 'etDoor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    viewTvComfirm = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a fast double
    // tap calls OnClick once and sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditBlockDoorActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDoor = null;
    target.tvComfirm = null;
    target.tvTitle = null;

    // The listeners are removed so that the views no longer hold the activity.
    viewTvComfirm.setOnClickListener(null);
    viewTvComfirm = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
