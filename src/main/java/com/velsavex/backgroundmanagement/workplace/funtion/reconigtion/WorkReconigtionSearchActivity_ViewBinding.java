/*
 * Binds the search screen's views onto fields of the activity and routes clicks on cancel, confirm
 * and back to its single OnClick method, then undoes all of it in unbind. Every lookup is required
 * and throws if its id is absent, so construction must follow setting the activity's layout, and
 * unbind may run only once.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.reconigtion;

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

public class WorkReconigtionSearchActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private WorkReconigtionSearchActivity target;

  /**
   * The clickable views are kept separately so unbind can still detach their listeners after the
   * activity's fields are nulled.
   */
  private View tvCancelView;

  private View tvComfirmView;

  private View ivBackView;

  public WorkReconigtionSearchActivity_ViewBinding(
      WorkReconigtionSearchActivity target) {
    // Uses the window's decor view as the root, so each id below is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public WorkReconigtionSearchActivity_ViewBinding(
      final WorkReconigtionSearchActivity target, View source) {
    this.target = target;

    target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.layoutEt = Utils.findRequiredViewAsType(source, R.id.layout_et, "field 'layoutEt'", RelativeLayout.class);
    // One lookup serves both the field and the listener; the description text only appears in the
    // exception thrown when the id is missing.
    View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'OnClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // All three listeners call the same OnClick, so the activity tells them apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkReconigtionSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDefault = null;
    target.etSearch = null;
    target.layoutEt = null;
    target.tvCancel = null;
    target.tvComfirm = null;
    target.ivBack = null;

    // Removing the listeners drops the view tree's references to the anonymous classes, which hold
    // the activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
