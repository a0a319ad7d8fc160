/*
 * Binds CommunityEditAddressActivity's views. tv_info is both stored in the tvInfo field and given
 * a click listener, while the back and confirm buttons only get listeners. Each listener is
 * debounced and forwards the tapped view to the activity's onClick, which tells the views apart by
 * id. unbind clears the field, removes all three listeners and fails if run twice.
 */
package com.velsavex.backgroundmanagement.community.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CommunityEditAddressActivity_ViewBinding implements Unbinder {
  private CommunityEditAddressActivity target;

  private View view;

  private View view2;

  private View view3;

  public CommunityEditAddressActivity_ViewBinding(CommunityEditAddressActivity target) {
    // Views are looked up from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityEditAddressActivity_ViewBinding(final CommunityEditAddressActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_info, "field 'tvInfo' and method 'onClick'");
    // castView checks that the found view is a TextView before storing it, and fails with the
    // field name otherwise.
    target.tvInfo = Utils.castView(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onClick'");
    this.view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityEditAddressActivity target = this.target;
    // target becomes null after the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;

    // Clearing the listeners releases the activity references held by the anonymous listener
    // classes.
    this.view.setOnClickListener(null);
    this.view = null;
    this.view2.setOnClickListener(null);
    this.view2 = null;
    this.view3.setOnClickListener(null);
    this.view3 = null;
  }
}
