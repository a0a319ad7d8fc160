/*
 * Connects AuditSettingsActivity's four checkbox fields and routes clicks on the presentation
 * text, the back icon and the submit button to its onClick. Each clickable view is kept here so
 * unbind can remove its listener. unbind also clears the checkbox fields and works only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.audit;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AuditSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and uses that to detect a repeated call.
   */
  private AuditSettingsActivity target;

  private View presentationClick;

  private View backClick;

  private View submitClick;

  public AuditSettingsActivity_ViewBinding(AuditSettingsActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AuditSettingsActivity_ViewBinding(final AuditSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not a CheckBox, so a layout without
    // these four boxes fails here rather than in initView.
    target.cb_family = Utils.findRequiredViewAsType(source, R.id.cb_family, "field 'cb_family'", CheckBox.class);
    target.cb_friend = Utils.findRequiredViewAsType(source, R.id.cb_friend, "field 'cb_friend'", CheckBox.class);
    target.cb_renter = Utils.findRequiredViewAsType(source, R.id.cb_renter, "field 'cb_renter'", CheckBox.class);
    target.cb_others_without_phone = Utils.findRequiredViewAsType(source, R.id.cb_others_without_phone, "field 'cb_others_without_phone'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_presentation, "method 'onClick'");
    presentationClick = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset, so a
    // fast double tap on submit does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuditSettingsActivity target = this.target;
    // A second call throws IllegalStateException instead of reaching the null click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_family = null;
    target.cb_friend = null;
    target.cb_renter = null;
    target.cb_others_without_phone = null;

    // Detaching the listeners drops the click handlers' references to the activity.
    presentationClick.setOnClickListener(null);
    presentationClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    submitClick.setOnClickListener(null);
    submitClick = null;
  }
}
