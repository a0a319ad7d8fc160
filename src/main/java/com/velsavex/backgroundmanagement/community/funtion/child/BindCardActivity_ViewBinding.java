/*
 * Wires the views of the card-binding screen into BindCardActivity and sends clicks on five views
 * to the activity's single onClick method. The constructor finds every view under one root view:
 * three widgets only fill fields, three fill a field and get a listener, and two only get a
 * listener. unbind reverses this once. It clears the activity's fields, detaches every listener
 * and drops the binding's own references.
 */
package com.velsavex.backgroundmanagement.community.funtion.child;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class BindCardActivity_ViewBinding implements Unbinder {
  private BindCardActivity target;

  /**
   * Each saved clickable view lets unbind detach its listener, including views that have no field
   * in the activity.
   */
  private View viewTvBindCardPerson;

  private View viewIvClearContent;

  private View viewLlChooseBindPerson;

  private View viewIvCardEditBack;

  private View viewTvBindCardBegin;

  public BindCardActivity_ViewBinding(BindCardActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BindCardActivity_ViewBinding(final BindCardActivity target, View source) {
    this.target = target;

    View view;
    target.et_cardnum = Utils.findRequiredViewAsType(source, R.id.et_cardnum, "field 'et_cardnum'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // A single lookup both fills the activity field and receives the click listener, so the field
    // and the clickable view are the same object.
    view = Utils.findRequiredView(source, R.id.tv_bind_card_person, "field 'tv_bind_card_person' and method 'onClick'");
    target.tv_bind_card_person = Utils.castView(view, R.id.tv_bind_card_person, "field 'tv_bind_card_person'", TextView.class);
    viewTvBindCardPerson = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession
    // before it forwards the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_content, "field 'iv_clear_content' and method 'onClick'");
    target.iv_clear_content = Utils.castView(view, R.id.iv_clear_content, "field 'iv_clear_content'", ImageView.class);
    viewIvClearContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_choose_bind_person_title = Utils.findRequiredViewAsType(source, R.id.ll_choose_bind_person_title, "field 'll_choose_bind_person_title'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_bind_person, "field 'll_choose_bind_person' and method 'onClick'");
    target.ll_choose_bind_person = Utils.castView(view, R.id.ll_choose_bind_person, "field 'll_choose_bind_person'", LinearLayout.class);
    viewLlChooseBindPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets only a click listener and is kept solely in the binding field, so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_card_edit_back, "method 'onClick'");
    viewIvCardEditBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_card_begin, "method 'onClick'");
    viewTvBindCardBegin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindCardActivity target = this.target;
    // Calling unbind a second time fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_cardnum = null;
    target.et_remark = null;
    target.tv_bind_card_person = null;
    target.iv_clear_content = null;
    target.ll_choose_bind_person_title = null;
    target.ll_choose_bind_person = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable after unbinding.
    viewTvBindCardPerson.setOnClickListener(null);
    viewTvBindCardPerson = null;
    viewIvClearContent.setOnClickListener(null);
    viewIvClearContent = null;
    viewLlChooseBindPerson.setOnClickListener(null);
    viewLlChooseBindPerson = null;
    viewIvCardEditBack.setOnClickListener(null);
    viewIvCardEditBack = null;
    viewTvBindCardBegin.setOnClickListener(null);
    viewTvBindCardBegin = null;
  }
}
