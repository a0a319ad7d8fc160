/*
 * Looks up CommonMyPlatformActivity's five view fields under a root view and sends clicks on six
 * views to its OnClick. The ids here must therefore match the cases of the activity's switch. The
 * one-argument constructor searches the window's decor view, so it must run after the content view
 * is set. unbind clears the fields and detaches every listener it set, and it may be called only
 * once.
 */
package com.velsavex.backgroundmanagement.common.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommonMyPlatformActivity_ViewBinding implements Unbinder {
  private CommonMyPlatformActivity target;

  /**
   * These are kept only so unbind can remove their listeners. Five of these views have no field on
   * the activity, so these references are the only way to reach them again.
   */
  private View rvTransferBackgroundClick;
  private View backClick;
  private View nameClick;
  private View addressClick;
  private View phoneClick;
  private View headerClick;

  public CommonMyPlatformActivity_ViewBinding(CommonMyPlatformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonMyPlatformActivity_ViewBinding(final CommonMyPlatformActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    View view;
    // rv_transfer_background is both a field and a click target. A single lookup ensures the
    // listener and the field refer to the same view.
    view = Utils.findRequiredView(source, R.id.rv_transfer_background, "field 'rv_transfer_background' and method 'OnClick'");
    target.rv_transfer_background = Utils.castView(view, R.id.rv_transfer_background, "field 'rv_transfer_background'", RelativeLayout.class);
    rvTransferBackgroundClick = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // A missing id throws at bind time with a message naming the method that needed the view, so
    // layout ids and handler ids must stay in step.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_name, "method 'OnClick'");
    nameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_address, "method 'OnClick'");
    addressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_phone, "method 'OnClick'");
    phoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_header, "method 'OnClick'");
    headerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CommonMyPlatformActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.profileImage = null;
    target.rv_transfer_background = null;

    // Removing the listeners drops the anonymous objects that hold the activity, so a view that
    // outlives it no longer keeps it reachable.
    rvTransferBackgroundClick.setOnClickListener(null);
    rvTransferBackgroundClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    nameClick.setOnClickListener(null);
    nameClick = null;
    addressClick.setOnClickListener(null);
    addressClick = null;
    phoneClick.setOnClickListener(null);
    phoneClick = null;
    headerClick.setOnClickListener(null);
    headerClick = null;
  }
}
