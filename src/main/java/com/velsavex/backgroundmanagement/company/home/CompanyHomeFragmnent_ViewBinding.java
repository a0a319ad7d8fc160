/*
 * Connects the 7-day and 30-day toggles to CompanyHomeFragmnent.OnClick through debouncing click
 * listeners, and unbind removes those listeners. Both views must exist in source when it is built,
 * and unbind may run only once.
 */
package com.velsavex.backgroundmanagement.company.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CompanyHomeFragmnent_ViewBinding implements Unbinder {
  private CompanyHomeFragmnent target;

  private View tvSevenView;
  private View tvThirtyView;

  public CompanyHomeFragmnent_ViewBinding(final CompanyHomeFragmnent target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found; the description names the binding in that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_seven, "method 'OnClick'");
    tvSevenView = view;
    // A debouncing listener ignores clicks that arrive in quick succession, so rapid taps do not
    // send repeated chart requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thirty, "method 'OnClick'");
    tvThirtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call to unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the views' references to the fragment held by the anonymous
    // listeners.
    tvSevenView.setOnClickListener(null);
    tvSevenView = null;
    tvThirtyView.setOnClickListener(null);
    tvThirtyView = null;
  }
}
