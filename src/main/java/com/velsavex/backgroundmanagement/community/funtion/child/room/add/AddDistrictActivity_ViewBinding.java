/*
 * Binds the add-building screen's views to the activity. The constructor looks up five views under
 * the window or a given root, assigns them to the activity's fields, and sends clicks on the
 * checkbox, back arrow and confirm button to the activity's OnClick through debouncing listeners.
 * unbind clears those fields and listeners; it may run once, and a second call throws
 * IllegalStateException.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.add;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddDistrictActivity_ViewBinding implements Unbinder {
  private AddDistrictActivity target;

  private View cbDistrictClickView;

  private View ivBackView;

  private View tvComfirmView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set on the activity
   * when this runs.
   */
  public AddDistrictActivity_ViewBinding(AddDistrictActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public AddDistrictActivity_ViewBinding(final AddDistrictActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    // The checkbox is both a field and a click source: it is looked up once, cast, and kept in
    // cbDistrictClickView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.cb_district, "field 'cbDistrict' and method 'OnClick'");
    target.cbDistrict = Utils.castView(view, R.id.cb_district, "field 'cbDistrict'", CheckBox.class);
    cbDistrictClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.lyDistrict = Utils.findRequiredViewAsType(source, R.id.ly_district, "field 'lyDistrict'", LinearLayout.class);
    target.etNegativeFloorNo = Utils.findRequiredViewAsType(source, R.id.et_negative_floor_no, "field 'etNegativeFloorNo'", EditText.class);
    // The back arrow and confirm button have no fields on the activity; their views are kept only
    // so unbind can detach the listeners.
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
    AddDistrictActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails at this check rather than
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etCount = null;
    target.cbDistrict = null;
    target.lyDistrict = null;
    target.etNegativeFloorNo = null;

    cbDistrictClickView.setOnClickListener(null);
    cbDistrictClickView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
  }
}
