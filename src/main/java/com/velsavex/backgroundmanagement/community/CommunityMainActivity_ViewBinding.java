/*
 * Binds the activity's bottom tab layout field on construction and nulls it on unbind, which may
 * run only once per binding.
 */
package com.velsavex.backgroundmanagement.community;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;

public class CommunityMainActivity_ViewBinding implements Unbinder {
  private CommunityMainActivity target;

  public CommunityMainActivity_ViewBinding(CommunityMainActivity target) {
    // Searches from the window's decor view, so the tab must already be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityMainActivity_ViewBinding(CommunityMainActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or it is not a TabLayout.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    CommunityMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any later unbind call throw.
    this.target = null;

    target.mTabLayout = null;
  }
}
