/*
 * ButterKnife binding for VisitorCommunityActivity: the constructor finds iv_back and tv_search
 * under the given root view, which by default is the window's decor view. It stores iv_back in the
 * activity's field and sends clicks from both views to onClick through debouncing listeners.
 * unbind clears the field and both listeners, and calling it twice throws.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.visitor;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class VisitorCommunityActivity_ViewBinding implements Unbinder {
  private VisitorCommunityActivity target;

  private View ivBackView;

  private View tvSearchView;

  public VisitorCommunityActivity_ViewBinding(VisitorCommunityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisitorCommunityActivity_ViewBinding(final VisitorCommunityActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is missing, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VisitorCommunityActivity target = this.target;
    // The target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;

    // Detaching the listeners drops their references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
