/*
 * Connects a CommunityEntranceActivity to its layout. The title TextView is stored in the
 * activity's tvTitle field, and the back and add views both forward clicks to the activity's
 * OnClick through debouncing listeners. Each lookup fails when a required view id is absent, so
 * binding must happen after the content view is set. unbind reverses every step and works only
 * once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.entrance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CommunityEntranceActivity_ViewBinding implements Unbinder {

  private CommunityEntranceActivity target;

  private View backView;
  private View addView;

  public CommunityEntranceActivity_ViewBinding(CommunityEntranceActivity communityEntranceActivity) {
    // Uses the window's decor view as the search root, so any view in the activity's window
    // hierarchy can be found.
    this(communityEntranceActivity, communityEntranceActivity.getWindow().getDecorView());
  }

  public CommunityEntranceActivity_ViewBinding(CommunityEntranceActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
        TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityEntranceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
