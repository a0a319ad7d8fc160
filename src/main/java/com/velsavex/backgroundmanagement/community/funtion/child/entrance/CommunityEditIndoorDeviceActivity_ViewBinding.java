/*
 * Connects CommunityEditIndoorDeviceActivity to its layout. The constructor fills the two EditText
 * fields and sends clicks from five views to target.onClick, and unbind reverses both. The
 * one-argument constructor looks views up in the activity's window decor view.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.entrance;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CommunityEditIndoorDeviceActivity_ViewBinding implements Unbinder {
  private CommunityEditIndoorDeviceActivity target;

  /**
   * Each clickable view is held so that unbind can detach its listener.
   */
  private View etRoomNoView;

  private View rlEditIndoorDeviceView;

  private View tvSubmitView;

  private View ivBackView;

  private View tvUnbindView;

  public CommunityEditIndoorDeviceActivity_ViewBinding(
      CommunityEditIndoorDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityEditIndoorDeviceActivity_ViewBinding(
      final CommunityEditIndoorDeviceActivity target, View source) {
    this.target = target;

    // The description text appears in the exception thrown when the required view is absent from
    // the layout.
    target.et_device_name = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'et_device_name'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_room_no, "field 'etRoomNo' and method 'onClick'");
    target.etRoomNo = Utils.castView(view, R.id.et_room_no, "field 'etRoomNo'", EditText.class);
    etRoomNoView = view;
    // After one click, this listener ignores further clicks until the main thread re-enables it,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The row has no matching field, so only its listener is kept.
    view = Utils.findRequiredView(source, R.id.rl_edit_indoordevice, "method 'onClick'");
    rlEditIndoorDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind, "method 'onClick'");
    tvUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityEditIndoorDeviceActivity target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the fields and listeners drops the references between the views and the activity.
    this.target = null;

    target.et_device_name = null;
    target.etRoomNo = null;

    etRoomNoView.setOnClickListener(null);
    etRoomNoView = null;
    rlEditIndoorDeviceView.setOnClickListener(null);
    rlEditIndoorDeviceView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvUnbindView.setOnClickListener(null);
    tvUnbindView = null;
  }
}
