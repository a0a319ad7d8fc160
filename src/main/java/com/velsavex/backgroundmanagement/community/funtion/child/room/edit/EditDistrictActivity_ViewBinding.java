/*
 * Connects EditDistrictActivity's annotated fields and click handler to its layout. The
 * constructor looks up each required view by id, assigns it to the activity's field, and gives
 * four clickable views a DebouncingOnClickListener that forwards to OnClick. References to those
 * four views are kept so unbind can detach their listeners. unbind then clears the activity
 * fields, and a second call throws.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.edit;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EditDistrictActivity_ViewBinding implements Unbinder {
  private EditDistrictActivity target;

  private View cbDistrictView;

  private View tvComfirmView;

  private View tvDeleteView;

  private View ivBackView;

  public EditDistrictActivity_ViewBinding(EditDistrictActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public EditDistrictActivity_ViewBinding(final EditDistrictActivity target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    View view;
    // cb_district is both a bound field and a click source, so it is found once, cast to CheckBox,
    // stored, and given a listener.
    view = Utils.findRequiredView(source, R.id.cb_district, "field 'cbDistrict' and method 'OnClick'");
    target.cbDistrict = Utils.castView(view, R.id.cb_district, "field 'cbDistrict'", CheckBox.class);
    cbDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.lyDistrict = Utils.findRequiredViewAsType(source, R.id.ly_district, "field 'lyDistrict'", LinearLayout.class);
    target.etNegativeFloorNo = Utils.findRequiredViewAsType(source, R.id.et_negative_floor_no, "field 'etNegativeFloorNo'", EditText.class);
    // tv_comfirm, tv_delete and iv_back are click-only: no activity field is set, and only the
    // view reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'OnClick'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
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
    EditDistrictActivity target = this.target;
    // target doubles as the bound flag, so calling unbind twice fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etCount = null;
    target.cbDistrict = null;
    target.lyDistrict = null;
    target.etNegativeFloorNo = null;

    // Listeners are detached through the saved references so these views no longer call into the
    // activity after unbinding.
    cbDistrictView.setOnClickListener(null);
    cbDistrictView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
