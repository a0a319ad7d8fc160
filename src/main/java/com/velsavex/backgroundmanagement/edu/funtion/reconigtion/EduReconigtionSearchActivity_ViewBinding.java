/*
 * Connects the recognition search screen to its layout. The constructor looks up required views,
 * stores them in the activity's fields and attaches debounced click listeners that all forward to
 * the activity's OnClick. The three clickable views are also kept here, so unbind can detach their
 * listeners and drop both these references and the activity's fields.
 */
package com.velsavex.backgroundmanagement.edu.funtion.reconigtion;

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

public class EduReconigtionSearchActivity_ViewBinding implements Unbinder {
  private EduReconigtionSearchActivity target;

  private View viewTvComfirm;

  private View viewTvCancel;

  private View viewIvBack;

  public EduReconigtionSearchActivity_ViewBinding(EduReconigtionSearchActivity target) {
    // Uses the window's decor view as the root, so every looked-up id must be in the activity's
    // current content.
    this(target, target.getWindow().getDecorView());
  }

  public EduReconigtionSearchActivity_ViewBinding(EduReconigtionSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.layoutEt = Utils.findRequiredViewAsType(source, R.id.layout_et, "field 'layoutEt'", RelativeLayout.class);
    // Required lookups fail with an exception when an id is missing, instead of leaving a field
    // null.
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    viewTvComfirm = view;
    // The debounced listener ignores repeated taps that arrive in quick succession, so one burst
    // of taps reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'OnClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EduReconigtionSearchActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDefault = null;
    target.etSearch = null;
    target.layoutEt = null;
    target.tvComfirm = null;
    target.tvCancel = null;
    target.ivBack = null;

    // Removing the listeners drops the views' references to these listener objects, which point
    // back to the activity.
    viewTvComfirm.setOnClickListener(null);
    viewTvComfirm = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
