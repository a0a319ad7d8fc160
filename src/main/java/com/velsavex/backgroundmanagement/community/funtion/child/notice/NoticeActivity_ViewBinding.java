/*
 * Wires the notice list screen's add-notice text and back icon to its onClick handler, finding
 * both under a supplied root view (the window's decor view by default) and releasing them again on
 * unbind.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.notice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  private View viewAddNotice;

  private View viewBack;

  public NoticeActivity_ViewBinding(NoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted method name only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.tv_add_notice, "method 'onClick'");
    viewAddNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the references from the views back to the activity.
    viewAddNotice.setOnClickListener(null);
    viewAddNotice = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
