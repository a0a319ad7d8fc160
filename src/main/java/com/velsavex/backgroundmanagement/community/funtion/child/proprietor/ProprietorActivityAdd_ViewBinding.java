/*
 * Binds the add-form activity's views and click handling to its layout, and undoes that binding
 * later. The constructor looks up each view by resource id in the source view tree and stores it
 * in a field on the activity. Eight clickable views get a debouncing listener that forwards to the
 * activity's single onClick(View) method, and the same views are kept here. unbind() then clears
 * the activity's fields, detaches those listeners and drops the references. It may be called only
 * once per instance.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class ProprietorActivityAdd_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, and that null is how a second unbind()
   * call is detected.
   */
  private ProprietorActivityAdd target;

  /**
   * Each of these eight fields keeps a view that has a click listener, so unbind() can detach it.
   * For submit, back, type, room and the second time row this is the only reference held anywhere,
   * because those views are not stored on the activity.
   */
  private View llEmployeeDepartmentClick;

  private View llEmployeeTimeClick;

  private View tvAddClick;

  private View tvEmployeeSubmitClick;

  private View ivBackClick;

  private View llEmployeeTypeClick;

  private View llRoomClick;

  private View llEmployeeTime2Click;

  public ProprietorActivityAdd_ViewBinding(ProprietorActivityAdd target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    // The layout must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ProprietorActivityAdd_ViewBinding(final ProprietorActivityAdd target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the tree or the view is not the given
    // class, so the binding fails during construction rather than leaving a null field.
    target.et_employee_name = Utils.findRequiredViewAsType(source, R.id.et_employee_name, "field 'et_employee_name'", EditText.class);
    target.et_employee_phone = Utils.findRequiredViewAsType(source, R.id.et_employee_phone, "field 'et_employee_phone'", EditText.class);
    target.et_employee_car = Utils.findRequiredViewAsType(source, R.id.et_employee_car, "field 'et_employee_car'", EditText.class);
    target.tv_employee_title = Utils.findRequiredViewAsType(source, R.id.tv_employee_title, "field 'tv_employee_title'", TextView.class);
    // A single lookup serves both the activity field and the listener. castView then checks the
    // type, so a department row that is not a RelativeLayout throws here.
    view = Utils.findRequiredView(source, R.id.ll_employee_department, "field 'll_employee_department' and method 'onClick'");
    target.ll_employee_department = Utils.castView(view, R.id.ll_employee_department, "field 'll_employee_department'", RelativeLayout.class);
    llEmployeeDepartmentClick = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables
    // clicking after the previous one. All eight listeners pass the clicked view to onClick, which
    // must tell them apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_employee_time, "field 'll_employee_time' and method 'onClick'");
    target.ll_employee_time = Utils.castView(view, R.id.ll_employee_time, "field 'll_employee_time'", LinearLayout.class);
    llEmployeeTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_employee_department = Utils.findRequiredViewAsType(source, R.id.tv_employee_department, "field 'tv_employee_department'", TextView.class);
    target.tv_employee_time = Utils.findRequiredViewAsType(source, R.id.tv_employee_time, "field 'tv_employee_time'", TextView.class);
    target.tv_employee_time2 = Utils.findRequiredViewAsType(source, R.id.tv_employee_time2, "field 'tv_employee_time2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClick'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", LinearLayout.class);
    tvAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
    target.iv_type_down = Utils.findRequiredViewAsType(source, R.id.iv_type_down, "field 'iv_type_down'", ImageView.class);
    target.iv_room_down = Utils.findRequiredViewAsType(source, R.id.iv_room_down, "field 'iv_room_down'", ImageView.class);
    target.tv_employee_type = Utils.findRequiredViewAsType(source, R.id.tv_employee_type, "field 'tv_employee_type'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RelativeLayout.class);
    // This view is bound only for its click, so it gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_employee_submit, "method 'onClick'");
    tvEmployeeSubmitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_employee_type, "method 'onClick'");
    llEmployeeTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_room, "method 'onClick'");
    llRoomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_employee_time2, "method 'onClick'");
    llEmployeeTime2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProprietorActivityAdd target = this.target;
    // A second unbind() finds target already null and throws instead of silently repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is read into a local and cleared before any other cleanup, so this instance counts as
    // unbound from here on.
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity outlives
    // them.
    target.et_employee_name = null;
    target.et_employee_phone = null;
    target.et_employee_car = null;
    target.tv_employee_title = null;
    target.ll_employee_department = null;
    target.ll_employee_time = null;
    target.tv_employee_department = null;
    target.tv_employee_time = null;
    target.tv_employee_time2 = null;
    target.tv_add = null;
    target.iv_down = null;
    target.iv_type_down = null;
    target.iv_room_down = null;
    target.tv_employee_type = null;
    target.viewLine = null;
    target.rvTime = null;

    // Each listener captured the constructor's target parameter, not this field, so removing the
    // listeners is what stops these views from holding the activity.
    llEmployeeDepartmentClick.setOnClickListener(null);
    llEmployeeDepartmentClick = null;
    llEmployeeTimeClick.setOnClickListener(null);
    llEmployeeTimeClick = null;
    tvAddClick.setOnClickListener(null);
    tvAddClick = null;
    tvEmployeeSubmitClick.setOnClickListener(null);
    tvEmployeeSubmitClick = null;
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    llEmployeeTypeClick.setOnClickListener(null);
    llEmployeeTypeClick = null;
    llRoomClick.setOnClickListener(null);
    llRoomClick = null;
    llEmployeeTime2Click.setOnClickListener(null);
    llEmployeeTime2Click = null;
  }
}
