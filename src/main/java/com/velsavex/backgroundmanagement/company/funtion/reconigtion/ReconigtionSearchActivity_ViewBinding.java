/*
 * ButterKnife-style binding for ReconigtionSearchActivity. It looks up three views in the
 * activity's layout and stores them in its fields. It also routes clicks on cancel, confirm and
 * back to the activity's OnClick. unbind clears those fields and listeners, and calling it a
 * second time throws.
 */
package com.velsavex.backgroundmanagement.company.funtion.reconigtion;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class ReconigtionSearchActivity_ViewBinding implements Unbinder {
  private ReconigtionSearchActivity target;

  private View viewTvCancel;

  private View viewTvComfirm;

  private View viewIvBack;

  /**
   * With no root given, views are looked up from the window's decor view, which holds the whole
   * content layout.
   */
  public ReconigtionSearchActivity_ViewBinding(ReconigtionSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReconigtionSearchActivity_ViewBinding(final ReconigtionSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // A "required" lookup fails at once if the layout lacks the id or the view is of another type;
    // the quoted text names the field in that error.
    target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.layoutEt = Utils.findRequiredViewAsType(source, R.id.layout_et, "field 'layoutEt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    viewTvCancel = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap calls
    // OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // Confirm clicks also reach OnClick, which has no case for tv_comfirm.
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    viewTvComfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ReconigtionSearchActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind hits this check and throws
    // instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDefault = null;
    target.etSearch = null;
    target.layoutEt = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvComfirm.setOnClickListener(null);
    viewTvComfirm = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
