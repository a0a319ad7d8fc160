/*
 * Connects MemberActivity's back button to its OnClick method. The constructor finds iv_back
 * inside the given root view (the window's decor view when only the activity is passed) and sets a
 * debouncing listener that calls target.OnClick. unbind clears that listener and the stored
 * references, and a second call throws IllegalStateException.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  private View ivBackView;

  public MemberActivity_ViewBinding(MemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
