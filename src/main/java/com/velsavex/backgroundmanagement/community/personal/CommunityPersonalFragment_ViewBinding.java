/*
 * Connects the personal screen's fragment to fifteen clickable views for as long as the binding
 * lives. The constructor needs the fragment's inflated root as source, since every lookup searches
 * inside it. Each view found is kept in its own field so that unbind can reach it again. Whichever
 * view is tapped, control ends in the single OnClick method.
 */
package com.velsavex.backgroundmanagement.community.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

/**
 * Routes clicks on the fifteen views of the fragment's @OnClick to OnClick; no field is assigned.
 * unbind removes the listeners.
 */
public class CommunityPersonalFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks a binding that is already unbound.
   */
  private CommunityPersonalFragment target;
  /**
   * The fifteen view fields exist only so unbind can reach the views again to remove their
   * listeners.
   */
  private View rvPlatformView;
  private View rvChoosePlatfromView;
  private View profileImageView;
  private View tvBackgroundNameView;
  private View lyLoginoutView;
  private View rvResetView;
  private View rlVersionView;
  private View llBackgroundView;
  private View tvWithdrawView;
  private View tvBankCardView;
  private View tvBillView;
  private View rvValueAddView;
  private View llDrawDetailView;
  private View rvCardVoucherView;
  private View ivHideView;

  /**
   * target is final so each anonymous listener can call it; every listener keeps the fragment
   * reachable until unbind replaces it.
   */
  public CommunityPersonalFragment_ViewBinding(final CommunityPersonalFragment target,
      View source) {
    this.target = target;

    // One local is reused for every lookup, so each result is copied to its own field before the
    // next lookup overwrites it.
    View view;
    // findRequiredView throws if the id is absent from source, so a layout missing any of these
    // ids fails here at bind time rather than on a tap.
    view = Utils.findRequiredView(source, R.id.rv_platform, "method 'OnClick'");
    rvPlatformView = view;
    // DebouncingOnClickListener drops a click that follows another debounced click before the main
    // thread re-enables clicks. A quick double tap, even across two of these views, runs OnClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The tapped view is passed through, so OnClick tells the fifteen views apart by its id.
        target.OnClick(clickedView);
      }
    });
    // The id spelling rv_choosePlatfrom must match the layout resource exactly.
    view = Utils.findRequiredView(source, R.id.rv_choosePlatfrom, "method 'OnClick'");
    rvChoosePlatfromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_image, "method 'OnClick'");
    profileImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_background_name, "method 'OnClick'");
    tvBackgroundNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_loginout, "method 'OnClick'");
    lyLoginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_reset, "method 'OnClick'");
    rvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'OnClick'");
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_background, "method 'OnClick'");
    llBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'OnClick'");
    tvWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_card, "method 'OnClick'");
    tvBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill, "method 'OnClick'");
    tvBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_value_add, "method 'OnClick'");
    rvValueAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_draw_detail, "method 'OnClick'");
    llDrawDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_card_voucher, "method 'OnClick'");
    rvCardVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // Adding a view needs a field, a lookup here and a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.iv_hide, "method 'OnClick'");
    ivHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local first so the check and the clearing act on one value.
    CommunityPersonalFragment target = this.target;
    // A second unbind throws rather than passing silently, because the first one set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the listener to null drops the anonymous listener and its hold on the fragment; the
    // field is then nulled so the binding releases the view too.
    rvPlatformView.setOnClickListener(null);
    rvPlatformView = null;
    rvChoosePlatfromView.setOnClickListener(null);
    rvChoosePlatfromView = null;
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    tvBackgroundNameView.setOnClickListener(null);
    tvBackgroundNameView = null;
    lyLoginoutView.setOnClickListener(null);
    lyLoginoutView = null;
    rvResetView.setOnClickListener(null);
    rvResetView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
    llBackgroundView.setOnClickListener(null);
    llBackgroundView = null;
    tvWithdrawView.setOnClickListener(null);
    tvWithdrawView = null;
    tvBankCardView.setOnClickListener(null);
    tvBankCardView = null;
    tvBillView.setOnClickListener(null);
    tvBillView = null;
    rvValueAddView.setOnClickListener(null);
    rvValueAddView = null;
    llDrawDetailView.setOnClickListener(null);
    llDrawDetailView = null;
    rvCardVoucherView.setOnClickListener(null);
    rvCardVoucherView = null;
    ivHideView.setOnClickListener(null);
    ivHideView = null;
  }
}
