/*
 * Binds RecognitionCommunityActivity's back and search views and sends their clicks to its
 * onClick. The constructor finds both views under the source view, stores them in the activity's
 * fields, and attaches debouncing click listeners. unbind undoes this once and throws if called
 * again.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.recognition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class RecognitionCommunityActivity_ViewBinding implements Unbinder {
  private RecognitionCommunityActivity target;

  private View ivBackView;

  private View tvSearchView;

  public RecognitionCommunityActivity_ViewBinding(RecognitionCommunityActivity target) {
    // Uses the window's decor view as the root to search when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  public RecognitionCommunityActivity_ViewBinding(final RecognitionCommunityActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RecognitionCommunityActivity target = this.target;
    // A second unbind fails here, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_search = null;

    // Removing the listeners drops their references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
