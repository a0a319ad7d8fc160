/*
 * Connects six views of a CompanyGrantActivity layout to its OnClick method, and removes that
 * connection on unbind. The constructor finds each view under the given root, keeps it in a field
 * and attaches a debouncing click listener that passes on the clicked view, so OnClick has to tell
 * the six views apart by id. unbind may run once: it drops the target and detaches each stored
 * listener.
 */
package com.velsavex.backgroundmanagement.company.funtion.employee;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CompanyGrantActivity_ViewBinding implements Unbinder {
  private CompanyGrantActivity target;

  private View ivBackView;

  private View layTemporaryView;

  private View layLongView;

  private View layChooseAllView;

  private View tvComfirmView;

  private View layInviteVipView;

  /**
   * Searches from the window's decor view, so the layout must already be set on the activity or
   * every lookup fails.
   */
  public CompanyGrantActivity_ViewBinding(CompanyGrantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyGrantActivity_ViewBinding(final CompanyGrantActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when this id is not under source; the quoted text only names the
    // binding in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_temporary, "method 'OnClick'");
    layTemporaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_long, "method 'OnClick'");
    layLongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_choose_all, "method 'OnClick'");
    layChooseAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_invite_vip, "method 'OnClick'");
    layInviteVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target was cleared on the first call and marks this binding
    // as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is cleared, so the view no longer holds an
    // anonymous listener that refers to the target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layTemporaryView.setOnClickListener(null);
    layTemporaryView = null;
    layLongView.setOnClickListener(null);
    layLongView = null;
    layChooseAllView.setOnClickListener(null);
    layChooseAllView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
    layInviteVipView.setOnClickListener(null);
    layInviteVipView = null;
  }
}
