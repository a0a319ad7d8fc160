/*
 * Connects WorkPlaceSettingActivity's back, select-all and confirm views to its OnClick method
 * through debouncing listeners; unbind removes those listeners. No view fields are bound, as the
 * activity finds its views itself.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.department.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkPlaceSettingActivity_ViewBinding implements Unbinder {
  private WorkPlaceSettingActivity target;

  private View viewIvBack;

  private View viewCbAllSelect;

  private View viewTvComfirm;

  public WorkPlaceSettingActivity_ViewBinding(WorkPlaceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkPlaceSettingActivity_ViewBinding(final WorkPlaceSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // A CheckBox toggles its state before its click listener runs, so OnClick reads the new
    // checked value.
    view = Utils.findRequiredView(source, R.id.cb_all_select, "method 'OnClick'");
    viewCbAllSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    viewTvComfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Only target is cleared here, since this binding sets no fields on the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops clicks from reaching an activity that has already been unbound.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewCbAllSelect.setOnClickListener(null);
    viewCbAllSelect = null;
    viewTvComfirm.setOnClickListener(null);
    viewTvComfirm = null;
  }
}
