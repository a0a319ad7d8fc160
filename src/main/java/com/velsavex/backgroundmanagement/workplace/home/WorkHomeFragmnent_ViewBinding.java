/*
 * Wires the fragment's two range labels to its OnClick handler. The constructor finds tv_seven and
 * tv_thirty in the source view, failing if either is missing, and attaches listeners that forward
 * the clicked view. unbind clears the listeners and references, and a second call throws
 * IllegalStateException.
 */
package com.velsavex.backgroundmanagement.workplace.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkHomeFragmnent_ViewBinding implements Unbinder {
  private WorkHomeFragmnent target;

  private View viewSeven;

  private View viewThirty;

  public WorkHomeFragmnent_ViewBinding(WorkHomeFragmnent target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_seven, "method 'OnClick'");
    viewSeven = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap does not send two
    // chart requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thirty, "method 'OnClick'");
    viewThirty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSeven.setOnClickListener(null);
    viewSeven = null;
    viewThirty.setOnClickListener(null);
    viewThirty = null;
  }
}
