/*
 * Binds the bottom_tab view to the activity's mTabLayout field, searching the window's decor view
 * by default, and nulls the field on unbind. A second unbind throws IllegalStateException.
 */
package com.velsavex.backgroundmanagement.workplace;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;

public class WorkActivity_ViewBinding implements Unbinder {
  private WorkActivity target;

  public WorkActivity_ViewBinding(WorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkActivity_ViewBinding(WorkActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    WorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
