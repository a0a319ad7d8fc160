/*
 * Connects WorkAttendanceSearchActivity's annotated fields to views in its layout, and routes
 * clicks on the cancel, confirm and back views to the activity's OnClick. The constructor looks up
 * every view by id and fails if one is absent. It keeps the clickable views so that unbind can
 * later detach their listeners and drop all references.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.attendance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkAttendanceSearchActivity_ViewBinding implements Unbinder {
  private WorkAttendanceSearchActivity target;

  private View tvCancelView;

  private View tvComfirmView;

  private View ivBackView;

  /**
   * Uses the activity window's decor view as the root when searching for views.
   */
  public WorkAttendanceSearchActivity_ViewBinding(WorkAttendanceSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkAttendanceSearchActivity_ViewBinding(final WorkAttendanceSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type, and names
    // the field in its message.
    target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.layoutEt = Utils.findRequiredViewAsType(source, R.id.layout_et, "field 'layoutEt'", RelativeLayout.class);
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
    // The view is kept in a field so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'OnClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one. It then
    // forwards the clicked view to OnClick, where the view's id selects the case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WorkAttendanceSearchActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDefault = null;
    target.etSearch = null;
    target.layoutEt = null;
    target.ivDefault = null;
    target.tvCancel = null;
    target.tvComfirm = null;
    target.ivBack = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
