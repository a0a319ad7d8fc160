/*
 * Binds the activity's views by id and routes their clicks to its OnClick method, in the way
 * ButterKnife does. The two-argument constructor looks up each required view, assigns it to the
 * activity's field, and installs a debouncing click listener on the four clickable views.
 * References to those clickable views are kept so unbind can remove their listeners after the
 * activity's fields are cleared. unbind nulls every bound field and listener and can succeed only
 * once per instance.
 */
package com.velsavex.backgroundmanagement.edu.funtion.logistics.deal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EditLogisticsActivity_ViewBinding implements Unbinder {
  private EditLogisticsActivity target;

  private View viewDealgener;

  private View viewDealdormitory;

  private View viewComfirm;

  private View viewBack;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  public EditLogisticsActivity_ViewBinding(EditLogisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditLogisticsActivity_ViewBinding(final EditLogisticsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change that drops a view fails here.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.etDormitory = Utils.findRequiredViewAsType(source, R.id.et_dormitory, "field 'etDormitory'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rv_dealgener, "field 'rvDealgener' and method 'OnClick'");
    target.rvDealgener = Utils.castView(view, R.id.rv_dealgener, "field 'rvDealgener'", RelativeLayout.class);
    viewDealgener = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap triggers OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_dealdormitory, "field 'rvDealdormitory' and method 'OnClick'");
    target.rvDealdormitory = Utils.castView(view, R.id.rv_dealdormitory, "field 'rvDealdormitory'", RelativeLayout.class);
    viewDealdormitory = view;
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
    viewComfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_back has no field on the activity; only its click listener is bound, through the saved
    // viewBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditLogisticsActivity target = this.target;
    // A second call throws because target has already been cleared.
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
    target.tvTitle = null;

    // Listeners are removed through the saved view references, because the activity's fields are
    // already null and iv_back never had one.
    viewDealgener.setOnClickListener(null);
    viewDealgener = null;
    viewDealdormitory.setOnClickListener(null);
    viewDealdormitory = null;
    viewComfirm.setOnClickListener(null);
    viewComfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
