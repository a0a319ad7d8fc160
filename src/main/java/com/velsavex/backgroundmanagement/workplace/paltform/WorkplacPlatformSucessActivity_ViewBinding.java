/*
 * Looks up the success screen's type label and wires the back and confirm views to the activity's
 * OnClick; unbind clears both again.
 */
package com.velsavex.backgroundmanagement.workplace.paltform;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

/**
 * Binds the type label and routes back and confirm clicks to OnClick.
 */
public class WorkplacPlatformSucessActivity_ViewBinding implements Unbinder {
  private WorkplacPlatformSucessActivity target;

  private View viewIvBack;

  private View viewTvComfirm;

  public WorkplacPlatformSucessActivity_ViewBinding(WorkplacPlatformSucessActivity target) {
    // The decor view is the lookup root, so the content view must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WorkplacPlatformSucessActivity_ViewBinding(final WorkplacPlatformSucessActivity target, View source) {
    this.target = target;

    View view;
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // Back and confirm are only clicked, never stored in fields, so only their views are kept, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewIvBack = view;
    // The debouncing listener drops further clicks until the main thread has run once, so a fast
    // double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    viewTvComfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkplacPlatformSucessActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;

    // Removing the listeners drops the views' references to the activity after unbind.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvComfirm.setOnClickListener(null);
    viewTvComfirm = null;
  }
}
