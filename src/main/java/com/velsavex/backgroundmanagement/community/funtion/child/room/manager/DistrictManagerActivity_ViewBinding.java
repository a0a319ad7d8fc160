/*
 * Binds seven views of the district manager screen to a DistrictManagerActivity and sends every
 * one of their clicks to its OnClick method. The constructor looks each view up by id under a root
 * view. It stores four of them on the activity's fields (a CheckBox and three TextViews) and keeps
 * its own reference to all seven so unbind can later detach their listeners. unbind may run only
 * once; it nulls the activity's fields and every stored view so none of the views keeps pointing
 * at the activity.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.manager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class DistrictManagerActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private DistrictManagerActivity target;

  private View cbAllSelectView;

  private View tvTransferView;

  private View tvEditView;

  private View tvDeleteView;

  private View ivBackView;

  private View ivAddView;

  private View tvMoreView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * or the first required lookup fails.
   */
  public DistrictManagerActivity_ViewBinding(DistrictManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DistrictManagerActivity_ViewBinding(final DistrictManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException carrying this description string when the id
    // is absent from the layout, so every id used here must exist in it.
    view = Utils.findRequiredView(source, R.id.cb_all_select, "field 'cbAllSelect' and method 'OnClick'");
    // castView throws if the found view is not a CheckBox, because the activity field is typed as
    // one.
    target.cbAllSelect = Utils.castView(view, R.id.cb_all_select, "field 'cbAllSelect'", CheckBox.class);
    cbAllSelectView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has handled the
    // previous one, so a quick double tap reaches OnClick once; OnClick tells the seven views
    // apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transfer, "field 'tv_transfer' and method 'OnClick'");
    target.tv_transfer = Utils.castView(view, R.id.tv_transfer, "field 'tv_transfer'", TextView.class);
    tvTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'OnClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'OnClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The back, add and more views only get listeners and are not assigned to activity fields, so
    // unbind detaches their listeners but clears no fields for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'OnClick'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'OnClick'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DistrictManagerActivity target = this.target;
    // A second call throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAllSelect = null;
    target.tv_transfer = null;
    target.tv_edit = null;
    target.tv_delete = null;

    cbAllSelectView.setOnClickListener(null);
    cbAllSelectView = null;
    tvTransferView.setOnClickListener(null);
    tvTransferView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
