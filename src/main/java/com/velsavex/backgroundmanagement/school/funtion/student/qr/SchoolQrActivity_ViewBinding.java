/*
 * Connects the three click targets of SchoolQrActivity to its OnClick method. The constructor
 * finds each required view in the decor view, or in a given root, and installs a debouncing
 * listener. It keeps a reference to each view so that unbind can detach the listeners again.
 */
package com.velsavex.backgroundmanagement.school.funtion.student.qr;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class SchoolQrActivity_ViewBinding implements Unbinder {
  private SchoolQrActivity target;

  private View viewBack;

  private View viewSaveWxCode;

  private View viewSaveAppCode;

  public SchoolQrActivity_ViewBinding(SchoolQrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchoolQrActivity_ViewBinding(final SchoolQrActivity target, View source) {
    this.target = target;

    View view;
    // The string names the bound method, for the error raised when this id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_save_wx_code, "method 'OnClick'");
    viewSaveWxCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_save_app_code, "method 'OnClick'");
    viewSaveAppCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSaveWxCode.setOnClickListener(null);
    viewSaveWxCode = null;
    viewSaveAppCode.setOnClickListener(null);
    viewSaveAppCode = null;
  }
}
