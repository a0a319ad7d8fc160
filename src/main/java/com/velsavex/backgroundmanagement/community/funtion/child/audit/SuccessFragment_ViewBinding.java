/*
 * Links the fragment's three view fields to the views of an inflated layout and clears them again.
 * The constructor looks up each view by id and type in source and fails if one is missing or of
 * the wrong type. unbind nulls the fields and may run only once; a second call throws because
 * target is already null.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.audit;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SuccessFragment_ViewBinding implements Unbinder {
  private SuccessFragment target;

  public SuccessFragment_ViewBinding(SuccessFragment target, View source) {
    this.target = target;

    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    target.rvEmployee = Utils.findRequiredViewAsType(source, R.id.rv_employee, "field 'rvEmployee'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNodata = null;
    target.rvEmployee = null;
    target.refresh = null;
  }
}
