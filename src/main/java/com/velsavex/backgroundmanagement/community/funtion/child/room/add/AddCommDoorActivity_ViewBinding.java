/*
 * Connects an AddCommDoorActivity to its views. et_door and tv_comfirm are stored in the
 * activity's fields, and tv_comfirm, iv_back, iv_common_question and cb_district each get a
 * listener that forwards the click to the activity's OnClick. cb_district only gets a listener
 * here, since the activity keeps its own reference from findViewById. unbind clears the fields and
 * all four listeners, and it may run once per binding.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.add;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddCommDoorActivity_ViewBinding implements Unbinder {
  private AddCommDoorActivity target;

  private View tvComfirmView;

  private View ivBackView;

  private View ivCommonQuestionView;

  private View cbDistrictView;

  public AddCommDoorActivity_ViewBinding(AddCommDoorActivity target) {
    // Without an explicit source, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddCommDoorActivity_ViewBinding(final AddCommDoorActivity target, View source) {
    this.target = target;

    View view;
    target.etDoor = Utils.findRequiredViewAsType(source, R.id.et_door, "field 'etDoor'", EditText.class);
    // findRequiredView throws if the id is absent from the layout, so every id listed here must
    // exist.
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_common_question, "method 'OnClick'");
    ivCommonQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_district, "method 'OnClick'");
    cbDistrictView = view;
    // Repeat taps that come close together are dropped before they reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCommDoorActivity target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDoor = null;
    target.tvComfirm = null;

    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCommonQuestionView.setOnClickListener(null);
    ivCommonQuestionView = null;
    cbDistrictView.setOnClickListener(null);
    cbDistrictView = null;
  }
}
