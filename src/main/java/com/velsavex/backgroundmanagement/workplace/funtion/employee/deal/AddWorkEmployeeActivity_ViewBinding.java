/*
 * Connects AddWorkEmployeeActivity's annotated fields and its OnClick handler to views under a
 * root view. The constructor looks up each id, casts the view into the matching activity field,
 * and for the seven clickable ids also stores the view and sets a debounced listener that forwards
 * to OnClick. unbind undoes all of this, and it can run only once.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.employee.deal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddWorkEmployeeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null here marks the bindings as already released.
   */
  private AddWorkEmployeeActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners, including the three ids
   * that have no activity field.
   */
  private View ivHeaderView;
  private View lyEditdepartmentView;
  private View tvComfirmView;
  private View lyPostView;
  private View ivBackView;
  private View layAddWorkerTimeView;
  private View lyTypeView;

  public AddWorkEmployeeActivity_ViewBinding(AddWorkEmployeeActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddWorkEmployeeActivity_ViewBinding(final AddWorkEmployeeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups, where a missing id or a wrong view type makes binding fail instead of
    // leaving the field null.
    target.tvApartment = Utils.findRequiredViewAsType(source, R.id.tv_apartment, "field 'tvApartment'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'OnClick'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    ivHeaderView = view;
    // A debounced listener drops a quick repeat tap, for example a double tap on confirm, instead
    // of calling OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ly_editdepartment, "field 'lyEditdepartment' and method 'OnClick'");
    target.lyEditdepartment = Utils.castView(view, R.id.ly_editdepartment, "field 'lyEditdepartment'", LinearLayout.class);
    lyEditdepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivTypeDown = Utils.findRequiredViewAsType(source, R.id.iv_type_down, "field 'ivTypeDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_post, "field 'lyPost' and method 'OnClick'");
    target.lyPost = Utils.castView(view, R.id.ly_post, "field 'lyPost'", LinearLayout.class);
    lyPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.etOtherPost = Utils.findRequiredViewAsType(source, R.id.et_other_post, "field 'etOtherPost'", EditText.class);
    target.lyOtherPost = Utils.findRequiredViewAsType(source, R.id.ly_other_post, "field 'lyOtherPost'", LinearLayout.class);
    // The back, time and type ids are bound only for clicks, so only the local view is stored.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_add_worker_time, "method 'OnClick'");
    layAddWorkerTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_type, "method 'OnClick'");
    lyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddWorkEmployeeActivity target = this.target;
    // A second call throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the activity from holding on to the views.
    target.tvApartment = null;
    target.tvPost = null;
    target.ivHeader = null;
    target.etName = null;
    target.tvTime = null;
    target.etPhone = null;
    target.lyEditdepartment = null;
    target.ivDown = null;
    target.tvComfirm = null;
    target.etIdcard = null;
    target.tvType = null;
    target.ivTypeDown = null;
    target.lyPost = null;
    target.etOtherPost = null;
    target.lyOtherPost = null;

    // Removing each listener stops the views from keeping the listener, which captures target,
    // after unbind.
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    lyEditdepartmentView.setOnClickListener(null);
    lyEditdepartmentView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
    lyPostView.setOnClickListener(null);
    lyPostView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layAddWorkerTimeView.setOnClickListener(null);
    layAddWorkerTimeView = null;
    lyTypeView.setOnClickListener(null);
    lyTypeView = null;
  }
}
