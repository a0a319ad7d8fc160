/*
 * Connects SettingActivity's OnClick handler to five views in its layout and sets no fields on the
 * activity. Each view is found by id under source and given a debouncing listener that forwards
 * the tap. The view references are kept so unbind can remove those listeners. unbind works once,
 * and a second call throws.
 */
package com.velsavex.backgroundmanagement.common.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private SettingActivity target;

  private View loginoutView;

  private View aboutView;

  private View backView;

  private View opinionView;

  private View questionView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id; the quoted text names the handler in that error.
    view = Utils.findRequiredView(source, R.id.ly_loginout, "method 'OnClick'");
    loginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_about, "method 'OnClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_opinion, "method 'OnClick'");
    opinionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_question, "method 'OnClick'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Stops a second unbind, since the view references would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener holds the activity, so detaching them leaves the views without a reference to
    // it.
    loginoutView.setOnClickListener(null);
    loginoutView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    backView.setOnClickListener(null);
    backView = null;
    opinionView.setOnClickListener(null);
    opinionView = null;
    questionView.setOnClickListener(null);
    questionView = null;
  }
}
