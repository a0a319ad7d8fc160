/*
 * Binds EditCompanyEmployeeActivity's annotated fields to views from its layout and routes clicks
 * to its OnClick method. The constructor looks up each view in the source view, casts it, stores
 * it in the activity field and, for clickable views, keeps its own reference and attaches a
 * listener. unbind undoes this: it nulls the activity fields, removes those listeners and can run
 * only once per binding.
 */
package com.velsavex.backgroundmanagement.company.funtion.employee.deal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditCompanyEmployeeActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields, and set to null once that has happened.
   */
  private EditCompanyEmployeeActivity target;

  private View ivHeaderView;

  private View tvTimeView;

  private View lyEditdepartmentView;

  private View tvComfirmView;

  private View ivBackView;

  public EditCompanyEmployeeActivity_ViewBinding(EditCompanyEmployeeActivity target) {
    // With no explicit source, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EditCompanyEmployeeActivity_ViewBinding(final EditCompanyEmployeeActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvApartment = Utils.findRequiredViewAsType(source, R.id.tv_apartment, "field 'tvApartment'", TextView.class);
    target.etPost = Utils.findRequiredViewAsType(source, R.id.et_post, "field 'etPost'", EditText.class);
    // Clickable views are fetched with findRequiredView and then cast, and they are kept in fields
    // so that unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'OnClick'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    ivHeaderView = view;
    // Butter Knife's debouncing listener drops a further click that arrives before the previous
    // one has been handled, so a double tap cannot submit or open a picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'OnClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ly_editdepartment, "field 'lyEditdepartment' and method 'OnClick'");
    target.lyEditdepartment = Utils.castView(view, R.id.ly_editdepartment, "field 'lyEditdepartment'", LinearLayout.class);
    lyEditdepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    // The back button has no field and only gets a listener, so unbind just removes that listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditCompanyEmployeeActivity target = this.target;
    // A second unbind throws instead of failing on the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding no longer references the activity.
    this.target = null;

    target.tvApartment = null;
    target.etPost = null;
    target.ivHeader = null;
    target.etName = null;
    target.tvTime = null;
    target.etPhone = null;
    target.lyEditdepartment = null;
    target.ivDown = null;
    target.tvTitle = null;
    target.tvComfirm = null;
    target.profileImage = null;

    // Each click listener captures the activity, so removing them lets the views drop that
    // reference.
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    lyEditdepartmentView.setOnClickListener(null);
    lyEditdepartmentView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
