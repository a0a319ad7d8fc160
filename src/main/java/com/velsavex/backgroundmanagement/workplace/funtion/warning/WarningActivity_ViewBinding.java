/*
 * Hooks the warning screen's back button to the activity's OnClick through a debounced listener
 * and removes that listener in unbind; no view fields are assigned, since the activity finds its
 * other views itself.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.warning;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WarningActivity_ViewBinding implements Unbinder {
  private WarningActivity target;

  private View ivBackView;

  public WarningActivity_ViewBinding(WarningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WarningActivity_ViewBinding(final WarningActivity target, View source) {
    this.target = target;


    // Throws if the layout has no back button, so the layout must be set before this runs.
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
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
    WarningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
