/*
 * Connects the edit-form activity to its layout's views, then disconnects them on request. The
 * constructor resolves each id in the source tree into a typed field on the activity. It attaches
 * debouncing listeners to eight views, and all of them call the activity's onClick(View). It keeps
 * those eight views so that unbind() can remove the listeners after clearing the activity's
 * fields. Many ids are shared with the add form but land in differently named fields.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ProprietorActivityEdit_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(), which nulls it, and that null rejects any later unbind()
   * call.
   */
  private ProprietorActivityEdit target;

  /**
   * These eight fields are the views whose listeners unbind() must remove. The submit and back
   * views are referenced only here.
   */
  private View tvEmployeeDepartmentClick;

  private View tvEmployeeTime2Click;

  private View llEmployeeDepartmentClick;

  private View rvTimeClick;

  private View rlEmployeeTypeClick;

  private View rlRoomClick;

  private View tvEmployeeSubmitClick;

  private View ivBackClick;

  public ProprietorActivityEdit_ViewBinding(ProprietorActivityEdit target) {
    // Searches the whole window from its decor view, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ProprietorActivityEdit_ViewBinding(final ProprietorActivityEdit target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong class, so a
    // layout mismatch surfaces during construction.
    target.tvEmployeeType = Utils.findRequiredViewAsType(source, R.id.tv_employee_type, "field 'tvEmployeeType'", TextView.class);
    target.ivTypeDown = Utils.findRequiredViewAsType(source, R.id.iv_type_down, "field 'ivTypeDown'", ImageView.class);
    target.etEmployeeCar = Utils.findRequiredViewAsType(source, R.id.et_employee_car, "field 'etEmployeeCar'", EditText.class);
    // The id et_employee_name fills the field et_employee_name_edit. Renaming either side must
    // keep this mapping.
    target.et_employee_name_edit = Utils.findRequiredViewAsType(source, R.id.et_employee_name, "field 'et_employee_name_edit'", EditText.class);
    // The phone view is checked only as a TextView. An EditText is a TextView subclass, so it
    // would also pass the cast.
    target.tv_employee_phone_edit = Utils.findRequiredViewAsType(source, R.id.tv_employee_phone, "field 'tv_employee_phone_edit'", TextView.class);
    target.tv_employee_title_edit = Utils.findRequiredViewAsType(source, R.id.tv_employee_title, "field 'tv_employee_title_edit'", TextView.class);
    // The department text is both stored on the activity and made clickable, with the same view
    // object used for both.
    view = Utils.findRequiredView(source, R.id.tv_employee_department, "field 'tv_employee_department_edit' and method 'onClick'");
    target.tv_employee_department_edit = Utils.castView(view, R.id.tv_employee_department, "field 'tv_employee_department_edit'", TextView.class);
    tvEmployeeDepartmentClick = view;
    // The debouncer ignores a click that arrives before the main thread re-enables clicking after
    // the previous one. Every listener here passes the clicked view v to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_employee_time2, "field 'tv_employee_time2_edit' and method 'onClick'");
    target.tv_employee_time2_edit = Utils.castView(view, R.id.tv_employee_time2, "field 'tv_employee_time2_edit'", TextView.class);
    tvEmployeeTime2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The department row is clickable as well as its text, so onClick can receive either view for
    // the same row.
    view = Utils.findRequiredView(source, R.id.ll_employee_department, "field 'll_enployee_department_edit' and method 'onClick'");
    target.ll_enployee_department_edit = Utils.castView(view, R.id.ll_employee_department, "field 'll_enployee_department_edit'", RelativeLayout.class);
    llEmployeeDepartmentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The second time row is only stored here. Its clicks come through tv_employee_time2, bound
    // above.
    target.ll_employee_time2_edit = Utils.findRequiredViewAsType(source, R.id.ll_employee_time2, "field 'll_employee_time2_edit'", LinearLayout.class);
    target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // rv_time is stored as rvTime and is also a click source.
    view = Utils.findRequiredView(source, R.id.rv_time, "field 'rvTime' and method 'onClick'");
    target.rvTime = Utils.castView(view, R.id.rv_time, "field 'rvTime'", RelativeLayout.class);
    rvTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_employee_type, "field 'rl_employee_type' and method 'onClick'");
    target.rl_employee_type = Utils.castView(view, R.id.rl_employee_type, "field 'rl_employee_type'", RelativeLayout.class);
    rlEmployeeTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_room, "field 'rl_room' and method 'onClick'");
    target.rl_room = Utils.castView(view, R.id.rl_room, "field 'rl_room'", RelativeLayout.class);
    rlRoomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The submit and back views are bound only for clicks and get no field on the activity.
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
  }

  @Override
  public void unbind() {
    ProprietorActivityEdit target = this.target;
    // If target is null, bindings were already cleared, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these sixteen activity fields releases the views the activity referenced.
    target.tvEmployeeType = null;
    target.ivTypeDown = null;
    target.etEmployeeCar = null;
    target.et_employee_name_edit = null;
    target.tv_employee_phone_edit = null;
    target.tv_employee_title_edit = null;
    target.tv_employee_department_edit = null;
    target.tv_employee_time2_edit = null;
    target.ll_enployee_department_edit = null;
    target.ll_employee_time2_edit = null;
    target.iv_down = null;
    target.viewLine = null;
    target.rvTime = null;
    target.img_head = null;
    target.rl_employee_type = null;
    target.rl_room = null;

    // The listeners hold the constructor's captured target, so each one is detached before its
    // reference is dropped, which lets the activity be freed independently of the views.
    tvEmployeeDepartmentClick.setOnClickListener(null);
    tvEmployeeDepartmentClick = null;
    tvEmployeeTime2Click.setOnClickListener(null);
    tvEmployeeTime2Click = null;
    llEmployeeDepartmentClick.setOnClickListener(null);
    llEmployeeDepartmentClick = null;
    rvTimeClick.setOnClickListener(null);
    rvTimeClick = null;
    rlEmployeeTypeClick.setOnClickListener(null);
    rlEmployeeTypeClick = null;
    rlRoomClick.setOnClickListener(null);
    rlRoomClick = null;
    tvEmployeeSubmitClick.setOnClickListener(null);
    tvEmployeeSubmitClick = null;
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
  }
}
