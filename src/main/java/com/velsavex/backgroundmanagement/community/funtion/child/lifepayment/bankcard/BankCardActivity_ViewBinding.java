/*
 * Connects BankCardActivity's layout to its fields and click handler. The recycler view, the add
 * row and the refresh layout are stored into the activity. The add row, the back button and
 * ll_add_bankcard get debouncing listeners that call OnClick. The clicked views are kept here so
 * unbind can detach their listeners; unbind clears everything and throws if it is called a second
 * time.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.bankcard;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BankCardActivity_ViewBinding implements Unbinder {
  private BankCardActivity target;

  private View view7f0803d9;

  private View view7f08027b;

  private View view7f0801df;

  public BankCardActivity_ViewBinding(BankCardActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
    this.target = target;

    View view;
    target.rc_bank_card = Utils.findRequiredViewAsType(source, R.id.rc_bank_card, "field 'rc_bank_card'", RecyclerView.class);
    // rl_add_bankcard is both a field, whose visibility the activity toggles, and a click target,
    // so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.rl_add_bankcard, "field 'rl_add_bankcard' and method 'OnClick'");
    target.rl_add_bankcard = Utils.castView(view, R.id.rl_add_bankcard, "field 'rl_add_bankcard'", RelativeLayout.class);
    view7f0803d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.srl_bankcard = Utils.findRequiredViewAsType(source, R.id.srl_bankcard, "field 'srl_bankcard'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view7f0801df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_bankcard, "method 'OnClick'");
    view7f08027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankCardActivity target = this.target;
    // target is cleared next, so a second unbind finds null here and throws rather than detaching
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_bank_card = null;
    target.rl_add_bankcard = null;
    target.srl_bankcard = null;

    // Detaching the listeners means the views no longer reach the activity through the anonymous
    // listener classes.
    view7f0803d9.setOnClickListener(null);
    view7f0803d9 = null;
    view7f08027b.setOnClickListener(null);
    view7f08027b = null;
    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
  }
}
