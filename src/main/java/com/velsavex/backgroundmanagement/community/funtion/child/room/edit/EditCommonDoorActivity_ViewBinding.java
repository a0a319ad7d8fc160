/*
 * Connects EditCommonDoorActivity to its layout. The constructor fills the door field, confirm
 * button and title fields by id, and routes clicks on confirm, back, the district checkbox and the
 * question icon to the activity's OnClick. The permission container, the chip layout and the
 * checkbox field are not bound here; the activity finds them itself in initView. unbind reverses
 * the bindings and may run only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EditCommonDoorActivity_ViewBinding implements Unbinder {
  private EditCommonDoorActivity target;

  /**
   * These four references are kept only so that unbind can detach the click listeners.
   */
  private View viewTvComfirm;
  private View viewIvBack;
  private View viewCbDistrict;
  private View viewIvCommonQuestion;

  public EditCommonDoorActivity_ViewBinding(EditCommonDoorActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditCommonDoorActivity_ViewBinding(final EditCommonDoorActivity target, View source) {
    this.target = target;

    View view;
    target.etDoor = Utils.findRequiredViewAsType(source, R.id.et_door, "field 'etDoor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    viewTvComfirm = view;
    // The debouncing listener drops clicks until it re-enables itself, so a quick double tap on
    // confirm posts only one request.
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
    // The checkbox gets a click listener, not a checked-change listener, so OnClick reads a state
    // that has already toggled.
    view = Utils.findRequiredView(source, R.id.cb_district, "method 'OnClick'");
    viewCbDistrict = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_common_question, "method 'OnClick'");
    viewIvCommonQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditCommonDoorActivity target = this.target;
    // Calling unbind twice throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDoor = null;
    target.tvComfirm = null;
    target.tvTitle = null;

    // Clearing the listeners breaks the link from the views back to the activity.
    viewTvComfirm.setOnClickListener(null);
    viewTvComfirm = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewCbDistrict.setOnClickListener(null);
    viewCbDistrict = null;
    viewIvCommonQuestion.setOnClickListener(null);
    viewIvCommonQuestion = null;
  }
}
