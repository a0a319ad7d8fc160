/*
 * Connects WorkHouseAddStaffActivity's view fields to the views found by id, sends taps on five
 * views to its OnClick method, and undoes all of this in unbind. The constructor looks up each
 * required view and casts it to the field's type. The three views that are both fields and click
 * targets are looked up once and then cast. iv_back and tv_comfirm are kept only so their
 * listeners can be removed later. The five click views stay in fields until unbind detaches their
 * listeners and clears the activity's view fields.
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

public class WorkHouseAddStaffActivity_ViewBinding implements Unbinder {
  private WorkHouseAddStaffActivity target;

  /**
   * Held only so unbind can clear each view's click listener.
   */
  private View departmentClickView;
  private View typeClickView;
  private View timeClickView;
  private View backClickView;
  private View confirmClickView;

  /**
   * Uses the window's decor view as the root of every id lookup.
   */
  public WorkHouseAddStaffActivity_ViewBinding(final WorkHouseAddStaffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkHouseAddStaffActivity_ViewBinding(final WorkHouseAddStaffActivity target,
      View source) {
    this.target = target;

    // The description string names the field in the error raised when a required id cannot be
    // found.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvApartment = Utils.findRequiredViewAsType(source, R.id.tv_apartment, "field 'tvApartment'", TextView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    // This view is both a field and a click target, so it is found once, cast for the field, and
    // given the listener.
    View view = Utils.findRequiredView(source, R.id.ly_editdepartment, "field 'lyEditdepartment' and method 'OnClick'");
    target.lyEditdepartment = Utils.castView(view, R.id.ly_editdepartment, "field 'lyEditdepartment'", LinearLayout.class);
    departmentClickView = view;
    // The debouncing listener screens out rapid repeat taps before passing the view on to the
    // activity's OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvStafftype = Utils.findRequiredViewAsType(source, R.id.tv_stafftype, "field 'tvStafftype'", TextView.class);
    target.ivTypeDown = Utils.findRequiredViewAsType(source, R.id.iv_type_down, "field 'ivTypeDown'", ImageView.class);
    View view1 = Utils.findRequiredView(source, R.id.ly_editstafftype, "field 'lyEditstafftype' and method 'OnClick'");
    target.lyEditstafftype = Utils.castView(view1, R.id.ly_editstafftype, "field 'lyEditstafftype'", LinearLayout.class);
    typeClickView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.etPost = Utils.findRequiredViewAsType(source, R.id.et_post, "field 'etPost'", EditText.class);
    View view2 = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'OnClick'");
    target.tvTime = Utils.castView(view2, R.id.tv_time, "field 'tvTime'", TextView.class);
    timeClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // iv_back has no field in the activity; it is looked up only to attach the click listener.
    View view3 = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backClickView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    confirmClickView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkHouseAddStaffActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Detaching the listeners drops their references to the activity, and then the views
    // themselves are released.
    departmentClickView.setOnClickListener(null);
    departmentClickView = null;
    typeClickView.setOnClickListener(null);
    typeClickView = null;
    timeClickView.setOnClickListener(null);
    timeClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
