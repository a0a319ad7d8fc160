/*
 * Binds PropertyRegisterActivity's views with ButterKnife. The constructor looks up tabLayout and
 * vpAudit and attaches a listener to each of the four clickable views, all forwarding to the
 * activity's OnClick. unbind reverses all of that. The four view fields keep references to those
 * views so unbind can detach their listeners.
 */
package com.velsavex.backgroundmanagement.property.funtion.visitor.register;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;

public class PropertyRegisterActivity_ViewBinding implements Unbinder {
  private PropertyRegisterActivity target;

  private View view2131231199;

  private View view2131231525;

  private View view2131231496;

  private View view2131231282;

  public PropertyRegisterActivity_ViewBinding(PropertyRegisterActivity target) {
    // With no root given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PropertyRegisterActivity_ViewBinding(final PropertyRegisterActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if an id is missing from the layout, and the message names
    // the field or method being bound.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpAudit = Utils.findRequiredViewAsType(source, R.id.vp_audit, "field 'vpAudit'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view2131231199 = view;
    // DebouncingOnClickListener drops taps that come too quickly after one another, so a rapid
    // double tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_visitor, "method 'OnClick'");
    view2131231525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_register, "method 'OnClick'");
    view2131231496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'OnClick'");
    view2131231282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PropertyRegisterActivity target = this.target;
    // The target is nulled first, so a second call to unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpAudit = null;

    // Clearing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    view2131231199.setOnClickListener(null);
    view2131231199 = null;
    view2131231525.setOnClickListener(null);
    view2131231525 = null;
    view2131231496.setOnClickListener(null);
    view2131231496 = null;
    view2131231282.setOnClickListener(null);
    view2131231282 = null;
  }
}
