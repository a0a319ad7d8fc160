/*
 * Connects SearchVisitorActivity's annotated fields to views in its layout and routes clicks on
 * four views to onViewClicked. The one-argument constructor searches the activity window's decor
 * view, and the two-argument constructor does the lookups and attaches click listeners. unbind
 * reverses this by nulling the activity's fields and removing the listeners, and it may run only
 * once.
 */
package com.velsavex.backgroundmanagement.school.funtion.visitor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;

public class SearchVisitorActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings were already released.
   */
  private SearchVisitorActivity target;

  /**
   * Each clickable view is kept here, including tv_cancel, which has no activity field, so that
   * unbind can remove its listener.
   */
  private View teacherInviteView;
  private View visitorMachineView;
  private View clearContentView;
  private View cancelView;

  public SearchVisitorActivity_ViewBinding(SearchVisitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchVisitorActivity_ViewBinding(final SearchVisitorActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has another type, so a mismatched layout fails at bind time.
    target.et_visitor_search_name = Utils.findRequiredViewAsType(source, R.id.et_visitor_search_name, "field 'et_visitor_search_name'", EditText.class);
    target.vp_visitor = Utils.findRequiredViewAsType(source, R.id.vp_visitor, "field 'vp_visitor'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_teacher_invite, "field 'tv_teacher_invite' and method 'onViewClicked'");
    target.tv_teacher_invite = Utils.castView(view, R.id.tv_teacher_invite, "field 'tv_teacher_invite'", TextView.class);
    teacherInviteView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a rapid
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visitor_machine, "field 'tv_visitor_machine' and method 'onViewClicked'");
    target.tv_visitor_machine = Utils.castView(view, R.id.tv_visitor_machine, "field 'tv_visitor_machine'", TextView.class);
    visitorMachineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_content, "field 'iv_clear_content' and method 'onViewClicked'");
    target.iv_clear_content = Utils.castView(view, R.id.iv_clear_content, "field 'iv_clear_content'", ImageView.class);
    clearContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_cancel is bound only for its click, which onViewClicked handles by finishing the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchVisitorActivity target = this.target;
    // A second call throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_visitor_search_name = null;
    target.vp_visitor = null;
    target.tabLayout = null;
    target.tv_teacher_invite = null;
    target.tv_visitor_machine = null;
    target.iv_clear_content = null;

    // The listeners are removed so the views no longer hold these listeners, which reach the
    // activity through target.
    teacherInviteView.setOnClickListener(null);
    teacherInviteView = null;
    visitorMachineView.setOnClickListener(null);
    visitorMachineView = null;
    clearContentView.setOnClickListener(null);
    clearContentView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
