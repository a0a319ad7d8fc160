/*
 * Connects PropertyMyPlatformActivity's annotated fields and click handler to its layout. The
 * constructor finds each required view under source and assigns the bound ones to the target. It
 * registers debouncing listeners on six views, the transfer row, back, name, address, phone and
 * header, each calling target.OnClick, which switches on the view id. unbind reverses this once,
 * clearing the six view fields and detaching the six listeners, and throws IllegalStateException
 * if called again.
 */
package com.velsavex.backgroundmanagement.property.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PropertyMyPlatformActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; nulled by unbind so that a repeated call is detected.
   */
  private PropertyMyPlatformActivity target;

  /**
   * Each click source is kept here so that unbind can detach its listener, since only the transfer
   * row is also held by the target.
   */
  private View transferBackgroundClickView;
  private View backClickView;
  private View nameClickView;
  private View addressClickView;
  private View phoneClickView;
  private View headerClickView;

  public PropertyMyPlatformActivity_ViewBinding(PropertyMyPlatformActivity target) {
    // Without an explicit root, the activity window's decor view is searched for every view id.
    this(target, target.getWindow().getDecorView());
  }

  public PropertyMyPlatformActivity_ViewBinding(final PropertyMyPlatformActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    // rv_transfer_background is both a field and a click source, so it is found as a plain View,
    // cast for the field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.rv_transfer_background, "field 'rv_transfer_background' and method 'OnClick'");
    target.rv_transfer_background = Utils.castView(view, R.id.rv_transfer_background, "field 'rv_transfer_background'", RelativeLayout.class);
    transferBackgroundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The back, name, address, phone and header rows carry only a click listener, so they are
    // found as plain Views and stored only in this class.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backClickView = view;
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
    view = Utils.findRequiredView(source, R.id.rv_header, "method 'OnClick'");
    headerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Clears the six view fields on the target first, then detaches and drops the six listeners, so
   * neither side keeps a reference to the other.
   */
  @Override
  public void unbind() {
    PropertyMyPlatformActivity target = this.target;
    // A second unbind call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.profileImage = null;
    target.tvCode = null;
    target.rv_transfer_background = null;

    transferBackgroundClickView.setOnClickListener(null);
    transferBackgroundClickView = null;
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
