/*
 * Wires AuditActivity's view fields and click handling. The constructor finds each view by id
 * under a root view, writes it into the activity's package-private fields, and routes clicks on
 * six views to AuditActivity.OnClick. Each clickable view is also kept in a field here so unbind
 * can detach its listener. unbind may run only once, and afterwards the activity's bound fields
 * are null.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.audit;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;

public class AuditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are already
   * cleared.
   */
  private AuditActivity target;

  private View lyWaitClick;

  private View lySuccessClick;

  private View lyFailClick;

  private View backClick;

  private View qrClick;

  private View settingClick;

  public AuditActivity_ViewBinding(AuditActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AuditActivity_ViewBinding(final AuditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ly_wait, "field 'lyWait' and method 'OnClick'");
    // castView throws if the found view is not a LinearLayout.
    target.lyWait = Utils.castView(view, R.id.ly_wait, "field 'lyWait'", LinearLayout.class);
    lyWaitClick = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run, so a fast double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_success, "field 'lySuccess' and method 'OnClick'");
    target.lySuccess = Utils.castView(view, R.id.ly_success, "field 'lySuccess'", LinearLayout.class);
    lySuccessClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_fail, "field 'lyFail' and method 'OnClick'");
    target.lyFail = Utils.castView(view, R.id.ly_fail, "field 'lyFail'", LinearLayout.class);
    lyFailClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These two views are found and cast in one step. They take no clicks, so no view is stored
    // for unbinding.
    target.vpAudit = Utils.findRequiredViewAsType(source, R.id.vp_audit, "field 'vpAudit'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // Back, QR and settings are bound only to the method, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'OnClick'");
    qrClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'OnClick'");
    settingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuditActivity target = this.target;
    // A second unbind throws IllegalStateException here rather than failing later on the
    // already-null click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above trips on any later call.
    this.target = null;

    target.lyWait = null;
    target.lySuccess = null;
    target.lyFail = null;
    target.vpAudit = null;
    target.tabLayout = null;

    // Removing each listener stops the views from holding a reference to the activity through
    // their click handlers.
    lyWaitClick.setOnClickListener(null);
    lyWaitClick = null;
    lySuccessClick.setOnClickListener(null);
    lySuccessClick = null;
    lyFailClick.setOnClickListener(null);
    lyFailClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    qrClick.setOnClickListener(null);
    qrClick = null;
    settingClick.setOnClickListener(null);
    settingClick = null;
  }
}
