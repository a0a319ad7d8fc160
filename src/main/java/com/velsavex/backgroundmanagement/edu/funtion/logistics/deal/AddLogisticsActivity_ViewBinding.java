/*
 * Connects AddLogisticsActivity's annotated fields to views found by id and routes clicks on the
 * back icon, category row, gender row and confirm button to the activity's OnClick. The
 * constructor looks up each view and casts it to the field's type, failing if a view is absent or
 * of another type. unbind reverses this by clearing the fields and detaching the four click
 * listeners, and the four saved View references exist only for that step.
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

public class AddLogisticsActivity_ViewBinding implements Unbinder {
  private AddLogisticsActivity target;

  private View viewRvDealgener;

  private View viewRvDealdormitory;

  private View viewTvComfirm;

  private View viewIvBack;

  public AddLogisticsActivity_ViewBinding(AddLogisticsActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddLogisticsActivity_ViewBinding(final AddLogisticsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.etDormitory = Utils.findRequiredViewAsType(source, R.id.et_dormitory, "field 'etDormitory'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rv_dealgener, "field 'rvDealgener' and method 'OnClick'");
    target.rvDealgener = Utils.castView(view, R.id.rv_dealgener, "field 'rvDealgener'", RelativeLayout.class);
    viewRvDealgener = view;
    // DebouncingOnClickListener ignores clicks that follow the first in quick succession, then
    // forwards the accepted click to OnClick.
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
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back icon has no field; it is only looked up to attach the click handler.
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
    AddLogisticsActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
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

    // Removing the listeners means the views no longer hold the activity through these handlers.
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
