/*
 * Connects CompanyPersonalFragment to its layout. It fills the rvChoosePlatfrom and rvReset fields
 * and attaches listeners to four views, and every listener calls target.OnClick. It keeps each
 * clickable view in a field so that unbind can later detach the listeners and drop the references.
 */
package com.velsavex.backgroundmanagement.workplace.personal;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CompanyPersonalFragment_ViewBinding implements Unbinder {
  private CompanyPersonalFragment target;

  private View rvChoosePlatfromView;

  private View rvResetView;

  private View lyLoginoutView;

  private View rvPlatformView;

  public CompanyPersonalFragment_ViewBinding(final CompanyPersonalFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not present under source; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rv_choosePlatfrom, "field 'rvChoosePlatfrom' and method 'OnClick'");
    target.rvChoosePlatfrom = Utils.castView(view, R.id.rv_choosePlatfrom, "field 'rvChoosePlatfrom'", RelativeLayout.class);
    rvChoosePlatfromView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick call, so OnClick
    // does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_reset, "field 'rvReset' and method 'OnClick'");
    target.rvReset = Utils.castView(view, R.id.rv_reset, "field 'rvReset'", RelativeLayout.class);
    rvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // ly_loginout and rv_platform only carry a click handler; no field in the fragment receives
    // them.
    view = Utils.findRequiredView(source, R.id.ly_loginout, "method 'OnClick'");
    lyLoginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_platform, "method 'OnClick'");
    rvPlatformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyPersonalFragment target = this.target;
    // target is cleared first, so a second unbind call throws instead of clearing the listeners
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after they are unbound.
    target.rvChoosePlatfrom = null;
    target.rvReset = null;

    rvChoosePlatfromView.setOnClickListener(null);
    rvChoosePlatfromView = null;
    rvResetView.setOnClickListener(null);
    rvResetView = null;
    lyLoginoutView.setOnClickListener(null);
    lyLoginoutView = null;
    rvPlatformView.setOnClickListener(null);
    rvPlatformView = null;
  }
}
