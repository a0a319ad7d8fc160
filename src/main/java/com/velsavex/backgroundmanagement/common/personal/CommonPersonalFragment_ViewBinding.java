/*
 * Connects CommonPersonalFragment to its inflated layout. The constructor finds five required
 * views by id, stores the two RelativeLayouts in the fragment's fields, and sends clicks on all
 * five to the fragment's OnClick through debouncing listeners. unbind undoes this once, clearing
 * fields and detaching listeners.
 */
package com.velsavex.backgroundmanagement.common.personal;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CommonPersonalFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  private CommonPersonalFragment target;

  private View choosePlatfromView;

  private View resetView;

  private View loginoutView;

  private View platformView;

  private View versionView;

  public CommonPersonalFragment_ViewBinding(final CommonPersonalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.rv_choosePlatfrom, "field 'rvChoosePlatfrom' and method 'OnClick'");
    target.rvChoosePlatfrom = Utils.castView(view, R.id.rv_choosePlatfrom, "field 'rvChoosePlatfrom'", RelativeLayout.class);
    choosePlatfromView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a double tap does not
    // start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_reset, "field 'rvReset' and method 'OnClick'");
    target.rvReset = Utils.castView(view, R.id.rv_reset, "field 'rvReset'", RelativeLayout.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // Only a click target; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.ly_loginout, "method 'OnClick'");
    loginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_platform, "method 'OnClick'");
    platformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'OnClick'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken before the field is nulled, so a second call finds null and throws.
    CommonPersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChoosePlatfrom = null;
    target.rvReset = null;

    choosePlatfromView.setOnClickListener(null);
    choosePlatfromView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    loginoutView.setOnClickListener(null);
    loginoutView = null;
    platformView.setOnClickListener(null);
    platformView = null;
    versionView.setOnClickListener(null);
    versionView = null;
  }
}
