/*
 * Binds PlatformSettingActivity's labels and rows to the layout views. Clicks on the e-mail,
 * phone, transfer, settings, reset and back views are all routed to the activity's single
 * OnClick(View), which tells them apart by view id. Every view that gets a listener is kept in a
 * field, so unbind can remove the listeners and null the activity's bound fields.
 */
package com.velsavex.backgroundmanagement.common.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PlatformSettingActivity_ViewBinding implements Unbinder {
  private PlatformSettingActivity target;

  /**
   * These six view fields exist only so unbind can detach their listeners, including those for
   * views that have no matching field on the activity.
   */
  private View rvEmailView;

  private View rvPhoneView;

  private View rlDealTransferView;

  private View rvSettingView;

  private View lyResetView;

  private View ivBackView;

  /**
   * Searches from the window's decor view, so every id below must exist somewhere in the
   * activity's layout.
   */
  public PlatformSettingActivity_ViewBinding(PlatformSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlatformSettingActivity_ViewBinding(final PlatformSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    // The phone label uses the id tv_platform_setting_phone, while the field is named tvPhone.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_platform_setting_phone, "field 'tvPhone'", TextView.class);
    // rv_email, rv_phone and rl_deal_transfer are both bound fields and click sources, so each is
    // found once, cast to RelativeLayout and then given a listener.
    view = Utils.findRequiredView(source, R.id.rv_email, "field 'rvEmail' and method 'OnClick'");
    target.rvEmail = Utils.castView(view, R.id.rv_email, "field 'rvEmail'", RelativeLayout.class);
    rvEmailView = view;
    // Debouncing drops a repeat click that arrives before the first is handled, so one tap starts
    // only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_phone, "field 'rvPhone' and method 'OnClick'");
    target.rvPhone = Utils.castView(view, R.id.rv_phone, "field 'rvPhone'", RelativeLayout.class);
    rvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_deal_status = Utils.findRequiredViewAsType(source, R.id.tv_deal_status, "field 'tv_deal_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_deal_transfer, "field 'rl_deal_transfer' and method 'OnClick'");
    target.rl_deal_transfer = Utils.castView(view, R.id.rl_deal_transfer, "field 'rl_deal_transfer'", RelativeLayout.class);
    rlDealTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // rv_setting, ly_reset and iv_back are needed only for clicks, so they are looked up but not
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.rv_setting, "method 'OnClick'");
    rvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_reset, "method 'OnClick'");
    lyResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PlatformSettingActivity target = this.target;
    // Calling unbind twice throws, so the binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, getSuccess's null checks skip updating the views when a late
    // response arrives.
    target.tvEmail = null;
    target.tvPhone = null;
    target.rvEmail = null;
    target.rvPhone = null;
    target.tv_user_name = null;
    target.tv_deal_status = null;
    target.rl_deal_transfer = null;

    // Removing each listener drops the anonymous class's reference to the target activity.
    rvEmailView.setOnClickListener(null);
    rvEmailView = null;
    rvPhoneView.setOnClickListener(null);
    rvPhoneView = null;
    rlDealTransferView.setOnClickListener(null);
    rlDealTransferView = null;
    rvSettingView.setOnClickListener(null);
    rvSettingView = null;
    lyResetView.setOnClickListener(null);
    lyResetView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
