/*
 * ButterKnife view binding for the home fragment. It attaches click listeners to the 7-day and
 * 30-day tabs, routes both to the fragment's OnClick, and keeps references to them so unbind can
 * detach the listeners.
 */
package com.velsavex.backgroundmanagement.community.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CommunityHomeFragmnent_ViewBinding implements Unbinder {
  private CommunityHomeFragmnent target;

  private View tvSevenView;

  private View tvThirtyView;

  /**
   * findRequiredView throws if either tab is missing from source. The debouncing listener
   * suppresses rapid repeated clicks before calling target.OnClick.
   */
  public CommunityHomeFragmnent_ViewBinding(final CommunityHomeFragmnent target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_seven, "method 'OnClick'");
    tvSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thirty, "method 'OnClick'");
    tvThirtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Clears target first so that a second call fails fast with IllegalStateException. It then
   * removes both listeners so the views no longer hold the fragment.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvSevenView.setOnClickListener(null);
    tvSevenView = null;
    tvThirtyView.setOnClickListener(null);
    tvThirtyView = null;
  }
}
