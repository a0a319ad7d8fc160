/*
 * Links WorkHouseEditActivity to its layout: the constructor looks up each view by id, stores it
 * in the activity's @BindView fields, and attaches click listeners that forward to the activity's
 * OnClick. The five clickable views are also kept in fields of this class so that unbind can
 * detach their listeners. unbind reverses all of this and must be called at most once.
 */
package com.velsavex.backgroundmanagement.workhouse.funtion.staff.deal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkHouseEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null marks the bindings as cleared.
   */
  private WorkHouseEditActivity target;

  private View lyEditdepartmentView;

  private View lyEditstafftypeView;

  private View tvTimeView;

  private View tvComfirmView;

  private View ivBackView;

  public WorkHouseEditActivity_ViewBinding(WorkHouseEditActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public WorkHouseEditActivity_ViewBinding(final WorkHouseEditActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another type, so a layout
    // lacking any bound view fails here, not later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvApartment = Utils.findRequiredViewAsType(source, R.id.tv_apartment, "field 'tvApartment'", TextView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    View view;
    // This view serves both as a field and as a click source, so it is found once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ly_editdepartment, "field 'lyEditdepartment' and method 'OnClick'");
    target.lyEditdepartment = Utils.castView(view, R.id.ly_editdepartment, "field 'lyEditdepartment'", LinearLayout.class);
    lyEditdepartmentView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before handing one on to
    // OnClick, so one tap cannot open two popups or send two edits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvStafftype = Utils.findRequiredViewAsType(source, R.id.tv_stafftype, "field 'tvStafftype'", TextView.class);
    target.ivTypeDown = Utils.findRequiredViewAsType(source, R.id.iv_type_down, "field 'ivTypeDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_editstafftype, "field 'lyEditstafftype' and method 'OnClick'");
    target.lyEditstafftype = Utils.castView(view, R.id.ly_editstafftype, "field 'lyEditstafftype'", LinearLayout.class);
    lyEditstafftypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.etPost = Utils.findRequiredViewAsType(source, R.id.et_post, "field 'etPost'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'OnClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The back button has no field in the activity; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkHouseEditActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to its views.
    target.tvTitle = null;
    target.etName = null;
    target.etPhone = null;
    target.tvApartment = null;
    target.ivDown = null;
    target.lyEditdepartment = null;
    target.tvStafftype = null;
    target.ivTypeDown = null;
    target.lyEditstafftype = null;
    target.etPost = null;
    target.tvTime = null;
    target.tvComfirm = null;

    // Removing each listener stops its anonymous class, which holds the activity, from keeping the
    // activity alive through the view.
    lyEditdepartmentView.setOnClickListener(null);
    lyEditdepartmentView = null;
    lyEditstafftypeView.setOnClickListener(null);
    lyEditstafftypeView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
