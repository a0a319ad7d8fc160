/*
 * Binds the back icon and the pass and fail texts of the audit screen to the activity's single
 * OnClick method, and undoes that in unbind. The one-argument constructor searches the window's
 * decor view, so the activity's content view must already be set. unbind clears target first, so a
 * second call throws IllegalStateException, then drops every listener.
 */
package com.velsavex.backgroundmanagement.property.funtion.company.audits;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CompanyWaitAuditsActivity_ViewBinding implements Unbinder {
  private CompanyWaitAuditsActivity target;

  private View ivBackView;

  private View tvPassView;

  private View tvFailView;

  public CompanyWaitAuditsActivity_ViewBinding(CompanyWaitAuditsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyWaitAuditsActivity_ViewBinding(final CompanyWaitAuditsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no such id, so a missing view fails at bind time
    // instead of on click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on pass or fail reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass, "method 'OnClick'");
    tvPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fail, "method 'OnClick'");
    tvFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvPassView.setOnClickListener(null);
    tvPassView = null;
    tvFailView.setOnClickListener(null);
    tvFailView = null;
  }
}
