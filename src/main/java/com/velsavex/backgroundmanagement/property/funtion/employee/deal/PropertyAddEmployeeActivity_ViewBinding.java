/*
 * Connects PropertyAddEmployeeActivity to its views. Each field is looked up by id in a source
 * view and cast to its type, and five views get listeners that forward clicks to the activity's
 * OnClick. The one-argument constructor uses the activity's decor view as that source. unbind
 * undoes this exactly once: it clears the fields, removes the listeners and drops the kept views,
 * and a second call throws IllegalStateException.
 */
package com.velsavex.backgroundmanagement.property.funtion.employee.deal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PropertyAddEmployeeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind, which marks the bindings as cleared.
   */
  private PropertyAddEmployeeActivity target;

  /**
   * Views that carry listeners, kept so unbind can remove them; iv_back and tv_comfirm are held
   * only here because the activity has no fields for them.
   */
  private View lyEditdepartmentView;
  private View lyEditstafftypeView;
  private View tvTimeView;
  private View ivBackView;
  private View tvComfirmView;

  public PropertyAddEmployeeActivity_ViewBinding(PropertyAddEmployeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PropertyAddEmployeeActivity_ViewBinding(final PropertyAddEmployeeActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view has another type; the description string
    // names the field in that error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvApartment = Utils.findRequiredViewAsType(source, R.id.tv_apartment, "field 'tvApartment'", TextView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    // Found once as a plain View, then cast for the field; the same view also receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ly_editdepartment, "field 'lyEditdepartment' and method 'OnClick'");
    target.lyEditdepartment = Utils.castView(view, R.id.ly_editdepartment, "field 'lyEditdepartment'", LinearLayout.class);
    lyEditdepartmentView = view;
    // DebouncingOnClickListener drops a tap that closely follows another, so quick repeat taps do
    // not all reach OnClick.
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
    // No field is bound for this view; the lookup only attaches the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PropertyAddEmployeeActivity target = this.target;
    // Guards against a second unbind, after target has already been set to null.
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

    // Removing the listeners stops later clicks from reaching an activity whose fields are now
    // null.
    lyEditdepartmentView.setOnClickListener(null);
    lyEditdepartmentView = null;
    lyEditstafftypeView.setOnClickListener(null);
    lyEditstafftypeView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
  }
}
