/*
 * Connects SchoolVisitorActivity's back view to its OnClick method. The activity looks up its
 * other views with findViewById in initView. The constructor attaches a debounced click listener
 * that forwards to OnClick. unbind removes that listener and throws IllegalStateException on a
 * second call.
 */
package com.velsavex.backgroundmanagement.school.funtion.visitor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class SchoolVisitorActivity_ViewBinding implements Unbinder {
  private SchoolVisitorActivity target;

  private View viewIvBack;

  public SchoolVisitorActivity_ViewBinding(SchoolVisitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchoolVisitorActivity_ViewBinding(final SchoolVisitorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SchoolVisitorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // The listener captures the activity, so removing it stops the view from holding the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
