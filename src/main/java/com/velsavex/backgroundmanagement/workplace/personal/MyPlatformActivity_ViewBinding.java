/*
 * Binds MyPlatformActivity's name, address, phone and avatar fields to views found by id. It also
 * sets click handlers on iv_back and on the name, address, phone and header rows, and each handler
 * calls target.OnClick. The clickable views have no fields of their own and are kept here only so
 * unbind can remove their listeners. unbind then nulls the bound fields and the target, and a
 * second call fails.
 */
package com.velsavex.backgroundmanagement.workplace.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyPlatformActivity_ViewBinding implements Unbinder {
  private MyPlatformActivity target;

  private View backClickView;

  private View nameClickView;

  private View addressClickView;

  private View phoneClickView;

  private View headerClickView;

  /**
   * Uses the activity window's decor view as the lookup root, so setContentView must have run
   * first, or each required lookup throws.
   */
  public MyPlatformActivity_ViewBinding(MyPlatformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPlatformActivity_ViewBinding(final MyPlatformActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The avatar is only displayed here; it gets no click handler, because taps are handled by the
    // surrounding header row.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backClickView = view;
    // The debouncing listener ignores quick repeat taps, so one double tap does not start the
    // editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_name, "method 'OnClick'");
    nameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_address, "method 'OnClick'");
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_phone, "method 'OnClick'");
    phoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // rv_header is the row that opens the avatar editor with "title" 3 in OnClick.
    view = Utils.findRequiredView(source, R.id.rv_header, "method 'OnClick'");
    headerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyPlatformActivity target = this.target;
    // target is cleared at the start of the first unbind, so any later call ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.profileImage = null;

    // Each listener is removed before its reference is dropped, so these views no longer hold the
    // activity through their anonymous handlers.
    backClickView.setOnClickListener(null);
    backClickView = null;
    nameClickView.setOnClickListener(null);
    nameClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
    headerClickView.setOnClickListener(null);
    headerClickView = null;
  }
}
