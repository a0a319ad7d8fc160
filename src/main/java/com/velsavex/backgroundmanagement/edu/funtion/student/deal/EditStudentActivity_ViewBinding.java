/*
 * Binds EditStudentActivity's view fields to layout views by id, routes clicks on four views to
 * the activity's OnClick, and undoes all of this in unbind. Lookups go through
 * Utils.findRequiredView and findRequiredViewAsType, which throw at bind time when a view is
 * missing or has the wrong type, naming the field in the message. Clicks go through
 * DebouncingOnClickListener, which filters clicks that arrive in quick succession. The four
 * clickable views are kept in fields so that unbind can detach their listeners.
 */
package com.velsavex.backgroundmanagement.edu.funtion.student.deal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EditStudentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private EditStudentActivity target;

  /**
   * This field and the next three are kept only so unbind can remove the click listeners.
   */
  private View rvDealgenerView;

  private View rvDealdormitoryView;

  private View tvComfirmView;

  private View ivBackView;

  /**
   * Uses the activity window's decor view as the root for all lookups.
   */
  public EditStudentActivity_ViewBinding(EditStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditStudentActivity_ViewBinding(final EditStudentActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
    target.etClass = Utils.findRequiredViewAsType(source, R.id.et_class, "field 'etClass'", EditText.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.etDormitory = Utils.findRequiredViewAsType(source, R.id.et_dormitory, "field 'etDormitory'", EditText.class);
    // This view is both a field and a click source, so it is looked up once and then cast, and the
    // same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.rv_dealgener, "field 'rvDealgener' and method 'OnClick'");
    target.rvDealgener = Utils.castView(view, R.id.rv_dealgener, "field 'rvDealgener'", RelativeLayout.class);
    rvDealgenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_dealdormitory, "field 'rvDealdormitory' and method 'OnClick'");
    target.rvDealdormitory = Utils.castView(view, R.id.rv_dealdormitory, "field 'rvDealdormitory'", RelativeLayout.class);
    rvDealdormitoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvGener = Utils.findRequiredViewAsType(source, R.id.tv_gener, "field 'tvGener'", TextView.class);
    target.ivDown2 = Utils.findRequiredViewAsType(source, R.id.iv_down2, "field 'ivDown2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back button has no activity field; only its listener is attached, and the view is stored
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target was cleared by the first.
   */
  @Override
  public void unbind() {
    EditStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so that a repeated unbind hits the guard above.
    this.target = null;

    target.etName = null;
    target.etIdcard = null;
    target.etNum = null;
    target.etSchool = null;
    target.etClass = null;
    target.tvCategory = null;
    target.etDormitory = null;
    target.rvDealgener = null;
    target.ivDown = null;
    target.rvDealdormitory = null;
    target.tvGener = null;
    target.ivDown2 = null;
    target.tvComfirm = null;
    target.tvTitle = null;

    // Removing the listeners stops these views from calling back into the released activity.
    rvDealgenerView.setOnClickListener(null);
    rvDealgenerView = null;
    rvDealdormitoryView.setOnClickListener(null);
    rvDealdormitoryView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
