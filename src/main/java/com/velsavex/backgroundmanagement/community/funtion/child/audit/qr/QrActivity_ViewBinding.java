/*
 * Connects the back, save-app-code and save-wx-code views to QrActivity.OnClick through debouncing
 * listeners, which ignore a second tap arriving too soon after the first. The view fields hold the
 * clicked views so unbind can detach each listener and drop the references.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.audit.qr;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class QrActivity_ViewBinding implements Unbinder {
  private QrActivity target;

  private View view7f0801df;

  private View view7f0806e6;

  private View view7f0806e4;

  public QrActivity_ViewBinding(QrActivity target) {
    // With no source view given, ids are searched in the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public QrActivity_ViewBinding(final QrActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the OnClick method in its message.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view7f0801df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_save_wx_code, "method 'OnClick'");
    view7f0806e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_save_app_code, "method 'OnClick'");
    view7f0806e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first marks the binding as spent, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener stops further clicks from reaching the activity after unbind.
    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
    view7f0806e6.setOnClickListener(null);
    view7f0806e6 = null;
    view7f0806e4.setOnClickListener(null);
    view7f0806e4 = null;
  }
}
