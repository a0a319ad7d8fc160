/*
 * Finds the add-teacher screen's views in its layout and stores them in the activity's fields. It
 * also routes taps on four views to the activity's OnClick through debouncing listeners. The
 * clickable views are also kept here so that unbind can clear the activity's fields and remove
 * those listeners. Unbind may run only once.
 */
package com.velsavex.backgroundmanagement.edu.funtion.teacher.deal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddTeacherActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, and it doubles as the already-unbound flag.
   */
  private AddTeacherActivity target;

  private View viewIvBack;

  private View viewRvDealdormitory;

  private View viewTvComfirm;

  private View viewRvDealgener;

  public AddTeacherActivity_ViewBinding(AddTeacherActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public AddTeacherActivity_ViewBinding(final AddTeacherActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing from the layout or the view has a
    // different type, so layout changes surface here.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.etDormitory = Utils.findRequiredViewAsType(source, R.id.et_dormitory, "field 'etDormitory'", EditText.class);
    // The same local view is stored both in the activity field and here, so unbind can later
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.rv_dealgener, "field 'rvDealgener' and method 'OnClick'");
    target.rvDealgener = Utils.castView(view, R.id.rv_dealgener, "field 'rvDealgener'", RelativeLayout.class);
    viewRvDealgener = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a double tap on confirm starts one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_dealdormitory, "field 'rvDealdormitory' and method 'OnClick'");
    target.rvDealdormitory = Utils.castView(view, R.id.rv_dealdormitory, "field 'rvDealdormitory'", RelativeLayout.class);
    viewRvDealdormitory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvGener = Utils.findRequiredViewAsType(source, R.id.tv_gener, "field 'tvGener'", TextView.class);
    target.ivDown2 = Utils.findRequiredViewAsType(source, R.id.iv_down2, "field 'ivDown2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    viewTvComfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The back icon has no field in the activity and is bound for its click only, but it is still
    // kept so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddTeacherActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.etNum = null;
    target.tvCategory = null;
    target.etDormitory = null;
    target.rvDealgener = null;
    target.ivDown = null;
    target.rvDealdormitory = null;
    target.tvGener = null;
    target.ivDown2 = null;
    target.tvComfirm = null;

    // Removing the listeners stops the views from keeping a reference to the activity once it is
    // unbound.
    viewRvDealgener.setOnClickListener(null);
    viewRvDealgener = null;
    viewRvDealdormitory.setOnClickListener(null);
    viewRvDealdormitory = null;
    viewTvComfirm.setOnClickListener(null);
    viewTvComfirm = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
