/*
 * Connects BindCardActivity2 to its layout. The two-argument constructor finds each required view
 * under the given root, stores six of them in the activity's fields, and gives five views click
 * listeners that forward to the activity's onClick; the one-argument constructor uses the window's
 * decor view as that root. unbind clears those fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.velsavex.backgroundmanagement.community.funtion.child;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class BindCardActivity2_ViewBinding implements Unbinder {
  private BindCardActivity2 target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View ivClearContentView;

  private View llChooseBindPersonView;

  private View ivCardEditBackView;

  private View tvBindCardPersonView;

  private View tvBindCardBeginView;

  public BindCardActivity2_ViewBinding(BindCardActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindCardActivity2_ViewBinding(final BindCardActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, using the given description, when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_clear_content, "field 'iv_clear_content' and method 'onClick'");
    target.iv_clear_content = Utils.castView(view, R.id.iv_clear_content, "field 'iv_clear_content'", ImageView.class);
    ivClearContentView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks before forwarding the view to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_choose_bind_person_title = Utils.findRequiredViewAsType(source, R.id.ll_choose_bind_person_title, "field 'll_choose_bind_person_title'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_bind_person, "field 'll_choose_bind_person' and method 'onClick'");
    target.ll_choose_bind_person = Utils.castView(view, R.id.ll_choose_bind_person, "field 'll_choose_bind_person'", LinearLayout.class);
    llChooseBindPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_dispatch_key = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_key, "field 'tv_dispatch_key'", TextView.class);
    target.tv_event_key = Utils.findRequiredViewAsType(source, R.id.tv_event_key, "field 'tv_event_key'", TextView.class);
    target.tv_config_change = Utils.findRequiredViewAsType(source, R.id.tv_config_change, "field 'tv_config_change'", TextView.class);
    // The back, person-label and begin views get listeners but no fields, since the activity
    // declares none for them.
    view = Utils.findRequiredView(source, R.id.iv_card_edit_back, "method 'onClick'");
    ivCardEditBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_card_person, "method 'onClick'");
    tvBindCardPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_card_begin, "method 'onClick'");
    tvBindCardBeginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BindCardActivity2 target = this.target;
    // target is nulled at once, so this guard makes a second unbind throw instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_clear_content = null;
    target.ll_choose_bind_person_title = null;
    target.ll_choose_bind_person = null;
    target.tv_dispatch_key = null;
    target.tv_event_key = null;
    target.tv_config_change = null;

    ivClearContentView.setOnClickListener(null);
    ivClearContentView = null;
    llChooseBindPersonView.setOnClickListener(null);
    llChooseBindPersonView = null;
    ivCardEditBackView.setOnClickListener(null);
    ivCardEditBackView = null;
    tvBindCardPersonView.setOnClickListener(null);
    tvBindCardPersonView = null;
    tvBindCardBeginView.setOnClickListener(null);
    tvBindCardBeginView = null;
  }
}
