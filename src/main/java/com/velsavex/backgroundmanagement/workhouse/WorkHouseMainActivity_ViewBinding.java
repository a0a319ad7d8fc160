/*
 * Binds the activity's mTabLayout to the bottom_tab view and clears it again on unbind.
 */
package com.velsavex.backgroundmanagement.workhouse;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;

public class WorkHouseMainActivity_ViewBinding implements Unbinder {
  private WorkHouseMainActivity target;

  @UiThread
  public WorkHouseMainActivity_ViewBinding(WorkHouseMainActivity target) {
    // Looks views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkHouseMainActivity_ViewBinding(WorkHouseMainActivity target, View source) {
    this.target = target;

    // Throws if bottom_tab is missing or is not a TabLayout.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    WorkHouseMainActivity target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
