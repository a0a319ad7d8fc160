/*
 * Binds the activity's annotated fields and click handler for one view tree. The constructor looks
 * up each required view by id, assigns it to the matching activity field, and attaches a
 * debouncing listener that forwards eight ids to onClick. It keeps the clickable views so unbind
 * can detach their listeners and clear every field it set. The binding is single use: a second
 * unbind throws.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.add;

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

public class AddProprietorActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AddProprietorActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View llEmployeeDepartmentView;
  private View llEmployeeTimeView;
  private View llEmployeeTime2View;
  private View tvAddView;
  private View tvEmployeeSubmitView;
  private View ivBackView;
  private View llEmployeeTypeView;
  private View llRoomView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's window.
   */
  public AddProprietorActivity_ViewBinding(AddProprietorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddProprietorActivity_ViewBinding(AddProprietorActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The string passed
    // in names the field for that error message.
    target.et_employee_name = Utils.findRequiredViewAsType(source, R.id.et_employee_name, "field 'et_employee_name'", EditText.class);
    target.et_employee_phone = Utils.findRequiredViewAsType(source, R.id.et_employee_phone, "field 'et_employee_phone'", EditText.class);
    target.et_employee_car = Utils.findRequiredViewAsType(source, R.id.et_employee_car, "field 'et_employee_car'", EditText.class);
    target.tv_employee_title = Utils.findRequiredViewAsType(source, R.id.tv_employee_title, "field 'tv_employee_title'", TextView.class);
    View view;
    // The view is looked up untyped first so the same instance can be both cast into the field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_employee_department, "field 'll_employee_department' and method 'onClick'");
    target.ll_employee_department = Utils.castView(view, R.id.ll_employee_department, "field 'll_employee_department'", RelativeLayout.class);
    llEmployeeDepartmentView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_employee_time, "field 'll_employee_time' and method 'onClick'");
    target.ll_employee_time = Utils.castView(view, R.id.ll_employee_time, "field 'll_employee_time'", LinearLayout.class);
    llEmployeeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_employee_time2, "field 'll_employee_time2' and method 'onClick'");
    target.ll_employee_time2 = Utils.castView(view, R.id.ll_employee_time2, "field 'll_employee_time2'", RelativeLayout.class);
    llEmployeeTime2View = view;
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
    tvAddView = view;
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
    // Stored as a plain View, so no type cast or check is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RelativeLayout.class);
    target.rlCar = Utils.findRequiredViewAsType(source, R.id.rl_car, "field 'rlCar'", RelativeLayout.class);
    // The next four ids only get listeners; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.tv_employee_submit, "method 'onClick'");
    tvEmployeeSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_employee_type, "method 'onClick'");
    llEmployeeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_room, "method 'onClick'");
    llRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddProprietorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, letting the activity drop its view references.
    target.et_employee_name = null;
    target.et_employee_phone = null;
    target.et_employee_car = null;
    target.tv_employee_title = null;
    target.ll_employee_department = null;
    target.ll_employee_time = null;
    target.ll_employee_time2 = null;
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
    target.rlCar = null;

    // Removing the listeners stops the views from keeping the released activity reachable through
    // the forwarding callbacks.
    llEmployeeDepartmentView.setOnClickListener(null);
    llEmployeeDepartmentView = null;
    llEmployeeTimeView.setOnClickListener(null);
    llEmployeeTimeView = null;
    llEmployeeTime2View.setOnClickListener(null);
    llEmployeeTime2View = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvEmployeeSubmitView.setOnClickListener(null);
    tvEmployeeSubmitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llEmployeeTypeView.setOnClickListener(null);
    llEmployeeTypeView = null;
    llRoomView.setOnClickListener(null);
    llRoomView = null;
  }
}
