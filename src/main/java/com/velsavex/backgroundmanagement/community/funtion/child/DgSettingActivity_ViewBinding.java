/*
 * Binds DgSettingActivity's code field and two check images, and sends clicks on back, save and
 * the two type rows to the activity's onClick. All lookups happen once in the constructor. unbind
 * clears the activity's fields, detaches all four listeners and marks the binding as used, and it
 * can run only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class DgSettingActivity_ViewBinding implements Unbinder {
  private DgSettingActivity target;

  /**
   * The four saved clickable views have no matching fields in the activity; they are kept only so
   * unbind can remove their listeners.
   */
  private View viewIvBack;

  private View viewTvSave;

  private View viewLlDgCommunity;

  private View viewLlDgRenter;

  public DgSettingActivity_ViewBinding(DgSettingActivity target) {
    // The decor view is the lookup root, so the layout must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  public DgSettingActivity_ViewBinding(final DgSettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails straight away if the id is missing from the layout or has a
    // different widget type.
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.cb_dg_community = Utils.findRequiredViewAsType(source, R.id.cb_dg_community, "field 'cb_dg_community'", ImageView.class);
    target.cb_dg_renter = Utils.findRequiredViewAsType(source, R.id.cb_dg_renter, "field 'cb_dg_renter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // Each listener forwards the clicked view to onClick, where the activity switches on the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dg_community, "method 'onClick'");
    viewLlDgCommunity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dg_renter, "method 'onClick'");
    viewLlDgRenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DgSettingActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_code = null;
    target.cb_dg_community = null;
    target.cb_dg_renter = null;

    // Removing the listeners drops their captured reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewLlDgCommunity.setOnClickListener(null);
    viewLlDgCommunity = null;
    viewLlDgRenter.setOnClickListener(null);
    viewLlDgRenter = null;
  }
}
