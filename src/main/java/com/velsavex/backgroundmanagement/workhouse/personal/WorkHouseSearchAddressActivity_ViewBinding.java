/*
 * Connects the activity's search field and list to their views and clears them again. The
 * one-argument constructor searches the window's decor view. Both constructors cast each view
 * found by id and fail if it is missing or of the wrong type. unbind may run only once: it nulls
 * target first, so a second call throws IllegalStateException.
 */
package com.velsavex.backgroundmanagement.workhouse.personal;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkHouseSearchAddressActivity_ViewBinding implements Unbinder {
  private WorkHouseSearchAddressActivity target;

  public WorkHouseSearchAddressActivity_ViewBinding(WorkHouseSearchAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkHouseSearchAddressActivity_ViewBinding(WorkHouseSearchAddressActivity target,
      View source) {
    this.target = target;

    target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'etSearchName'", EditText.class);
    target.rvDistrict = Utils.findRequiredViewAsType(source, R.id.rv_district, "field 'rvDistrict'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkHouseSearchAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchName = null;
    target.rvDistrict = null;
  }
}
