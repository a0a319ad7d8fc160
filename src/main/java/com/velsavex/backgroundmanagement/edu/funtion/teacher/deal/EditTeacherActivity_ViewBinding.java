/*
 * Connects EditTeacherActivity's view fields to the views with matching ids under a root view, and
 * sends clicks on four of them to target.OnClick. Each required lookup throws when its view is
 * missing or has the wrong type. unbind reverses both steps and may be called only once.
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

public class EditTeacherActivity_ViewBinding implements Unbinder {
  private EditTeacherActivity target;

  /**
   * These keep the four clickable views so that unbind can detach their listeners.
   */
  private View view7f080413;

  private View view7f080412;

  private View view7f08053d;

  private View view7f0801df;

  public EditTeacherActivity_ViewBinding(EditTeacherActivity target) {
    // Without a given root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EditTeacherActivity_ViewBinding(final EditTeacherActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.etDormitory = Utils.findRequiredViewAsType(source, R.id.et_dormitory, "field 'etDormitory'", EditText.class);
    // The same view is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.rv_dealgener, "field 'rvDealgener' and method 'OnClick'");
    target.rvDealgener = Utils.castView(view, R.id.rv_dealgener, "field 'rvDealgener'", RelativeLayout.class);
    view7f080413 = view;
    // The debouncing listener drops a repeated click that comes too soon after the previous one,
    // so a double tap cannot, for example, submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_dealdormitory, "field 'rvDealdormitory' and method 'OnClick'");
    target.rvDealdormitory = Utils.castView(view, R.id.rv_dealdormitory, "field 'rvDealdormitory'", RelativeLayout.class);
    view7f080412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.tvGener = Utils.findRequiredViewAsType(source, R.id.tv_gener, "field 'tvGener'", TextView.class);
    target.ivDown2 = Utils.findRequiredViewAsType(source, R.id.iv_down2, "field 'ivDown2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    view7f08053d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back button only handles clicks and has no field on the target.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view7f0801df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditTeacherActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no references to the views.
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

    // Detaching the listeners stops the views from calling back into the released target.
    view7f080413.setOnClickListener(null);
    view7f080413 = null;
    view7f080412.setOnClickListener(null);
    view7f080412 = null;
    view7f08053d.setOnClickListener(null);
    view7f08053d = null;
    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
  }
}
