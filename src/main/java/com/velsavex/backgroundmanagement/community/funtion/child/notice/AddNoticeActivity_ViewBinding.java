/*
 * Connects the clickable views of AddNoticeActivity to its onClick method. The constructor finds
 * each of the seven ids under the given root view and attaches a debouncing listener that forwards
 * the clicked view to target.onClick, which then branches on the view id. The seven view
 * references are kept only so that unbind can detach those listeners and drop them along with the
 * target, and unbind may run only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.notice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddNoticeActivity_ViewBinding implements Unbinder {
  private AddNoticeActivity target;

  private View ivBackView;

  private View swNoticeTimeView;

  private View rlNoticeTypeView;

  private View lyNoticeContentView;

  private View etNoticeTitleView;

  private View tvEmployeeSubmitView;

  private View rlNoticeTimeView;

  /**
   * Uses the activity's window decor view as the search root, so every bound id must be somewhere
   * in the activity's content.
   */
  public AddNoticeActivity_ViewBinding(AddNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddNoticeActivity_ViewBinding(final AddNoticeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the string names the bound
    // method for that failure message.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // the previous one, so a quick double tap reaches onClick once; the submit path keeps its own
    // FastClickUtil guard as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_notice_time, "method 'onClick'");
    swNoticeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notice_type, "method 'onClick'");
    rlNoticeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_notice_content, "method 'onClick'");
    lyNoticeContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_notice_title, "method 'onClick'");
    etNoticeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_employee_submit, "method 'onClick'");
    tvEmployeeSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notice_time, "method 'onClick'");
    rlNoticeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: null means unbind already ran, so a second call throws
    // instead of touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener removes the inner listener objects, which hold the activity, from the
    // views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    swNoticeTimeView.setOnClickListener(null);
    swNoticeTimeView = null;
    rlNoticeTypeView.setOnClickListener(null);
    rlNoticeTypeView = null;
    lyNoticeContentView.setOnClickListener(null);
    lyNoticeContentView = null;
    etNoticeTitleView.setOnClickListener(null);
    etNoticeTitleView = null;
    tvEmployeeSubmitView.setOnClickListener(null);
    tvEmployeeSubmitView = null;
    rlNoticeTimeView.setOnClickListener(null);
    rlNoticeTimeView = null;
  }
}
