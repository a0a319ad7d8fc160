/*
 * Assigns the school overview fragment's refresh layout and seven count TextViews from the
 * fragment's inflated view; it attaches no click handling. unbind nulls the same fields and clears
 * target, so it can take effect only once.
 */
package com.velsavex.backgroundmanagement.school.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the refresh layout and the count fields of the school overview into the fragment.
 */
public class SchoolHomeFragment_ViewBinding implements Unbinder {
  private SchoolHomeFragment target;

  /**
   * There is no one-argument form here: the caller must pass the fragment's inflated root, because
   * every lookup searches only under source.
   */
  public SchoolHomeFragment_ViewBinding(SchoolHomeFragment target, View source) {
    this.target = target;

    // A required lookup throws at bind time if the layout lacks the id or holds another type,
    // rather than failing later at setText.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvStuTotal = Utils.findRequiredViewAsType(source, R.id.tv_stu_total, "field 'tvStuTotal'", TextView.class);
    target.tvTeaTotal = Utils.findRequiredViewAsType(source, R.id.tv_tea_total, "field 'tvTeaTotal'", TextView.class);
    target.tvEntranceCount = Utils.findRequiredViewAsType(source, R.id.tv_entrance_count, "field 'tvEntranceCount'", TextView.class);
    target.tvOndeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_ondevice_count, "field 'tvOndeviceCount'", TextView.class);
    target.tvOffdeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_offdevice_count, "field 'tvOffdeviceCount'", TextView.class);
    target.tvVisitorCount = Utils.findRequiredViewAsType(source, R.id.tv_visitor_count, "field 'tvVisitorCount'", TextView.class);
    target.tvVisitorMachine = Utils.findRequiredViewAsType(source, R.id.tv_visitor_machine, "field 'tvVisitorMachine'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolHomeFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets the null check above catch a repeated call.
    this.target = null;

    target.refresh = null;
    target.tvStuTotal = null;
    target.tvTeaTotal = null;
    target.tvEntranceCount = null;
    target.tvOndeviceCount = null;
    target.tvOffdeviceCount = null;
    target.tvVisitorCount = null;
    target.tvVisitorMachine = null;
  }
}
