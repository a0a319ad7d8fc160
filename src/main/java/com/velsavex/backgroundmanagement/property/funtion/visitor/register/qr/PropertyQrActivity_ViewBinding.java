/*
 * Connects PropertyQrActivity's annotated fields and its OnClick handler to views in the layout,
 * and undoes that in unbind. The one-argument constructor searches the activity window's decor
 * view. Each required lookup throws, naming the field or method, if its id is missing. Both
 * clickable views forward to the same OnClick, which switches on the view id.
 */
package com.velsavex.backgroundmanagement.property.funtion.visitor.register.qr;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PropertyQrActivity_ViewBinding implements Unbinder {
  private PropertyQrActivity target;

  private View viewIvBack;

  private View viewTvDowaload;

  public PropertyQrActivity_ViewBinding(PropertyQrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * profileImage through lyQr are looked up and cast in one step. tv_dowaload needs both a field
   * and a click handler, so it is found once, cast, and kept in viewTvDowaload for unbind.
   */
  public PropertyQrActivity_ViewBinding(final PropertyQrActivity target, View source) {
    this.target = target;

    View view;
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.lyQr = Utils.findRequiredViewAsType(source, R.id.ly_qr, "field 'lyQr'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_dowaload, "field 'tvDowaload' and method 'OnClick'");
    target.tvDowaload = Utils.castView(view, R.id.tv_dowaload, "field 'tvDowaload'", TextView.class);
    viewTvDowaload = view;
    // The debouncing listener filters out rapid repeat clicks before calling OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // iv_back has no field, only the handler, so just the view reference is kept for removing its
    // listener.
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
    PropertyQrActivity target = this.target;
    // A second unbind call is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields and both listeners, so neither side keeps the other's
    // views reachable after unbinding.
    target.profileImage = null;
    target.ivQr = null;
    target.tvUser = null;
    target.ivHead = null;
    target.lyQr = null;
    target.tvDowaload = null;

    viewTvDowaload.setOnClickListener(null);
    viewTvDowaload = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
