/*
 * Connects MyVisitorSchoolActivity to its layout. The constructor finds the pager, tab layout, two
 * labels, search field and back view in the given root, which defaults to the window's decor view.
 * The two labels and the back view each get a click listener that passes the view to onClick,
 * where the id picks the action. The search field is only assigned here; its click handling is set
 * in initView. unbind clears every field and listener and throws IllegalStateException on a second
 * call.
 */
package com.velsavex.backgroundmanagement.school.funtion.visitor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;

public class MyVisitorSchoolActivity_ViewBinding implements Unbinder {
  private MyVisitorSchoolActivity target;

  private View viewTvTeacherInvite;

  private View viewTvVisitorMachine;

  private View viewIvBack;

  public MyVisitorSchoolActivity_ViewBinding(MyVisitorSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyVisitorSchoolActivity_ViewBinding(final MyVisitorSchoolActivity target, View source) {
    this.target = target;

    View view;
    target.vp_visitor = Utils.findRequiredViewAsType(source, R.id.vp_visitor, "field 'vp_visitor'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // The label is looked up once as a plain View for the listener, then cast to TextView for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_teacher_invite, "field 'tv_teacher_invite' and method 'onClick'");
    target.tv_teacher_invite = Utils.castView(view, R.id.tv_teacher_invite, "field 'tv_teacher_invite'", TextView.class);
    viewTvTeacherInvite = view;
    // Debounced so that quick repeated taps on a label are not all forwarded to onClick.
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
    target.et_visitor_search_name = Utils.findRequiredViewAsType(source, R.id.et_visitor_search_name, "field 'et_visitor_search_name'", EditText.class);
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
    MyVisitorSchoolActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_visitor = null;
    target.tabLayout = null;
    target.tv_teacher_invite = null;
    target.tv_visitor_machine = null;
    target.et_visitor_search_name = null;

    // The listeners capture the activity, so removing them lets the views stop holding it.
    viewTvTeacherInvite.setOnClickListener(null);
    viewTvTeacherInvite = null;
    viewTvVisitorMachine.setOnClickListener(null);
    viewTvVisitorMachine = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
