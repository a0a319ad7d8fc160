/*
 * Connects a SearchProprietorActivity to its layout. The constructor looks up each required view
 * in the source view and stores it in the activity's fields. Every clickable view gets a
 * debouncing listener that forwards to target.onViewClicked. The clickable views are also kept
 * here so that unbind can detach their listeners and clear the activity's fields.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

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

public class SearchProprietorActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private SearchProprietorActivity target;

  private View viewTvUser;

  private View viewIvClearContent;

  private View viewTvCancel;

  private View viewLyUser;

  private View viewTvRoom;

  private View viewLyRoom;

  private View viewTvCard;

  private View viewLyCard;

  public SearchProprietorActivity_ViewBinding(SearchProprietorActivity target) {
    // Uses the window's decor view as the source, so lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public SearchProprietorActivity_ViewBinding(final SearchProprietorActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup fail with the quoted field
    // description, not leave the field null.
    target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_proprietor_search_name, "field 'etSearchName'", EditText.class);
    target.vp_proprietor = Utils.findRequiredViewAsType(source, R.id.vp_proprietor, "field 'vp_proprietor'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // tv_user is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tv_user' and method 'onViewClicked'");
    target.tv_user = Utils.castView(view, R.id.tv_user, "field 'tv_user'", TextView.class);
    viewTvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_content, "field 'iv_clear_content' and method 'onViewClicked'");
    target.iv_clear_content = Utils.castView(view, R.id.iv_clear_content, "field 'iv_clear_content'", ImageView.class);
    viewIvClearContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv_cancel and the ly_ and tv_room/tv_card views only get listeners; they have no activity
    // fields and are kept only here.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_user, "method 'onViewClicked'");
    viewLyUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room, "method 'onViewClicked'");
    viewTvRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_room, "method 'onViewClicked'");
    viewLyRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card, "method 'onViewClicked'");
    viewTvCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_card, "method 'onViewClicked'");
    viewLyCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SearchProprietorActivity target = this.target;
    // A second call fails here, because the first call set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so the activity keeps no view references after unbinding.
    target.etSearchName = null;
    target.vp_proprietor = null;
    target.tabLayout = null;
    target.tv_user = null;
    target.iv_clear_content = null;

    // Each listener is removed before its reference is dropped, so no view keeps calling into the
    // activity.
    viewTvUser.setOnClickListener(null);
    viewTvUser = null;
    viewIvClearContent.setOnClickListener(null);
    viewIvClearContent = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewLyUser.setOnClickListener(null);
    viewLyUser = null;
    viewTvRoom.setOnClickListener(null);
    viewTvRoom = null;
    viewLyRoom.setOnClickListener(null);
    viewLyRoom = null;
    viewTvCard.setOnClickListener(null);
    viewTvCard = null;
    viewLyCard.setOnClickListener(null);
    viewLyCard = null;
  }
}
