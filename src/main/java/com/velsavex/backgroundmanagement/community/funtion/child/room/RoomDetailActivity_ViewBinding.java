/*
 * Connects RoomDetailActivity to its layout: it finds tv_detail into tvDetail and sends clicks on
 * iv_back and tv_comfirm to the activity's OnClick. unbind later clears the field and both
 * listeners.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class RoomDetailActivity_ViewBinding implements Unbinder {
  private RoomDetailActivity target;

  private View viewIvBack;

  private View viewTvComfirm;

  public RoomDetailActivity_ViewBinding(RoomDetailActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public RoomDetailActivity_ViewBinding(final RoomDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewIvBack = view;
    // The debouncing listener drops a click that arrives too soon after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    viewTvComfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoomDetailActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetail = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvComfirm.setOnClickListener(null);
    viewTvComfirm = null;
  }
}
