/*
 * Connects the activity's four fields and three click targets to views found under a root view.
 * Utils throws if any required id is missing. Each click target gets its own
 * DebouncingOnClickListener that forwards to target.onClick, which switches on the view id. unbind
 * clears the fields and listeners, and it can succeed only once.
 */
package com.velsavex.backgroundmanagement.common.login.paltform;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

/**
 * Binds PlatformAddressActivity's region texts and detail field, and routes back, picker and confirm clicks to onClick.
 */
public class PlatformAddressActivity_ViewBinding implements Unbinder {
  private PlatformAddressActivity target;

  private View viewIvBack;

  private View viewLlAddress;

  private View viewTvComfirm;

  public PlatformAddressActivity_ViewBinding(PlatformAddressActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole content the
    // activity has set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id below.
   */
  public PlatformAddressActivity_ViewBinding(final PlatformAddressActivity target, View source) {
    this.target = target;

    View view;
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tvDistrict'", TextView.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap on confirm is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onClick'");
    viewLlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onClick'");
    viewTvComfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlatformAddressActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProvince = null;
    target.tvCity = null;
    target.tvDistrict = null;
    target.etDetail = null;

    // Removing the listeners stops the views from holding references back to the finished
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlAddress.setOnClickListener(null);
    viewLlAddress = null;
    viewTvComfirm.setOnClickListener(null);
    viewTvComfirm = null;
  }
}
