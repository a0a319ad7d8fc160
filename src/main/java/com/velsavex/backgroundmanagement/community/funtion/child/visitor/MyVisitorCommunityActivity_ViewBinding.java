package com.velsavex.backgroundmanagement.community.funtion.child.visitor;

import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

/**
 * Binds the pager and the three header texts, and routes header and back taps to onClick.
 */
public class MyVisitorCommunityActivity_ViewBinding implements Unbinder {
  private MyVisitorCommunityActivity target;

  private View viewTvOwnerInvite;

  private View viewTvPropertyInvite;

  private View viewTvVisitorMachine;

  private View viewIvBack;

  public MyVisitorCommunityActivity_ViewBinding(MyVisitorCommunityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyVisitorCommunityActivity_ViewBinding(final MyVisitorCommunityActivity target, View source) {
    this.target = target;

    View view;
    target.vp_visitor = Utils.findRequiredViewAsType(source, R.id.vp_visitor, "field 'vp_visitor'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_owner_invite, "field 'tv_owner_invite' and method 'onClick'");
    target.tv_owner_invite = Utils.castView(view, R.id.tv_owner_invite, "field 'tv_owner_invite'", TextView.class);
    viewTvOwnerInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_property_invite, "field 'tv_property_invite' and method 'onClick'");
    target.tv_property_invite = Utils.castView(view, R.id.tv_property_invite, "field 'tv_property_invite'", TextView.class);
    viewTvPropertyInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visitor_machine, "field 'tv_visitor_machine' and method 'onClick'");
    target.tv_visitor_machine = Utils.castView(view, R.id.tv_visitor_machine, "field 'tv_visitor_machine'", TextView.class);
    viewTvVisitorMachine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyVisitorCommunityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_visitor = null;
    target.tv_owner_invite = null;
    target.tv_property_invite = null;
    target.tv_visitor_machine = null;

    viewTvOwnerInvite.setOnClickListener(null);
    viewTvOwnerInvite = null;
    viewTvPropertyInvite.setOnClickListener(null);
    viewTvPropertyInvite = null;
    viewTvVisitorMachine.setOnClickListener(null);
    viewTvVisitorMachine = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
