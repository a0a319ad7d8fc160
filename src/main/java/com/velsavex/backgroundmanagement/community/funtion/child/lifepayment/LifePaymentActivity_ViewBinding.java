/*
 * Connects LifePaymentActivity's layout to its @BindView fields and routes taps on five views to
 * its OnClick(View). The constructor finds each required view under the source root and throws if
 * one is missing or of the wrong type. The five clickable views are held here so unbind() can
 * remove their listeners. unbind() nulls the activity's fields, which is why its network callback
 * checks srl_life_payment for null.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LifePaymentActivity_ViewBinding implements Unbinder {
  private LifePaymentActivity target;

  /**
   * Only tv_open_life_payment is both a field and a click target; the other four views are bound
   * for clicks alone.
   */
  private View tvOpenLifePaymentView;
  private View ivBackView;
  private View tvLifePaymentDetailView;
  private View tvPaymentSettingView;
  private View tvPaymentCloseView;

  /**
   * Searches the whole decor view, so the activity's layout must already be set when this runs.
   */
  public LifePaymentActivity_ViewBinding(LifePaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LifePaymentActivity_ViewBinding(final LifePaymentActivity target, View source) {
    this.target = target;

    View view;
    target.tv_life_payment_open_status = Utils.findRequiredViewAsType(source, R.id.tv_life_payment_open_status, "field 'tv_life_payment_open_status'", TextView.class);
    target.ll_opened = Utils.findRequiredViewAsType(source, R.id.ll_opened, "field 'll_opened'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_open_life_payment, "field 'tv_open_life_payment' and method 'OnClick'");
    target.tv_open_life_payment = Utils.castView(view, R.id.tv_open_life_payment, "field 'tv_open_life_payment'", TextView.class);
    tvOpenLifePaymentView = view;
    // The debouncing listener drops another tap until the first has been handled, so a double tap
    // starts one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.rl_life_payment = Utils.findRequiredViewAsType(source, R.id.rl_life_payment, "field 'rl_life_payment'", RelativeLayout.class);
    target.srl_life_payment = Utils.findRequiredViewAsType(source, R.id.srl_life_payment, "field 'srl_life_payment'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_life_payment_detail, "method 'OnClick'");
    tvLifePaymentDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payment_setting, "method 'OnClick'");
    tvPaymentSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payment_close, "method 'OnClick'");
    tvPaymentCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LifePaymentActivity target = this.target;
    // Clearing target right after this check makes a second unbind() throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_life_payment_open_status = null;
    target.ll_opened = null;
    target.tv_open_life_payment = null;
    target.rl_life_payment = null;
    target.srl_life_payment = null;

    // Removing the listeners drops the views' references to the activity, which each anonymous
    // listener captured as target.
    tvOpenLifePaymentView.setOnClickListener(null);
    tvOpenLifePaymentView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLifePaymentDetailView.setOnClickListener(null);
    tvLifePaymentDetailView = null;
    tvPaymentSettingView.setOnClickListener(null);
    tvPaymentSettingView = null;
    tvPaymentCloseView.setOnClickListener(null);
    tvPaymentCloseView = null;
  }
}
