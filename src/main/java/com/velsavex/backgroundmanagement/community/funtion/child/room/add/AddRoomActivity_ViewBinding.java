/*
 * Connects an AddRoomActivity to its views. The constructor looks up the three room input fields
 * and stores them in the activity's fields. It also gives the back button, the floor row and the
 * confirm button click listeners that all call the activity's OnClick. The one-argument
 * constructor searches the window's decor view. unbind clears these fields and listeners and may
 * run only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.add;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddRoomActivity_ViewBinding implements Unbinder {
  private AddRoomActivity target;

  private View viewIvBack;

  private View viewRlRoom;

  private View viewTvComfirm;

  public AddRoomActivity_ViewBinding(AddRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception if the id is not found or has the wrong type, and the
   * message names the field or method being bound.
   */
  public AddRoomActivity_ViewBinding(final AddRoomActivity target, View source) {
    this.target = target;

    target.etRoom = Utils.findRequiredViewAsType(source, R.id.et_room, "field 'etRoom'", EditText.class);
    target.etRoomSumArea = Utils.findRequiredViewAsType(source, R.id.et_room_sum_area, "field 'etRoomSumArea'", EditText.class);
    target.etRoomPublicArea = Utils.findRequiredViewAsType(source, R.id.et_room_public_area, "field 'etRoomPublicArea'", EditText.class);
    viewIvBack = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    // The debouncing listener ignores clicks that arrive right after an accepted one, so a quick
    // repeated tap does not run OnClick twice.
    viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    viewRlRoom = Utils.findRequiredView(source, R.id.rl_room, "method 'OnClick'");
    viewRlRoom.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    viewTvComfirm = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    viewTvComfirm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddRoomActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRoom = null;
    target.etRoomSumArea = null;
    target.etRoomPublicArea = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlRoom.setOnClickListener(null);
    viewRlRoom = null;
    viewTvComfirm.setOnClickListener(null);
    viewTvComfirm = null;
  }
}
