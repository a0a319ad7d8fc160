/*
 * The constructor looks up the picture and its container in the given view tree, stores the
 * picture in the activity's field, and forwards taps on either through a debouncing listener to
 * target.OnClick. unbind undoes this once, clearing every reference it set.
 */
package com.velsavex.backgroundmanagement.property.funtion.company.audits;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

/**
 * Binds the picture and routes taps on it or its backdrop to OnClick.
 */
public class CompanyBigimgActivity_ViewBinding implements Unbinder {
  private CompanyBigimgActivity target;

  private View viewIvBigimg;

  private View viewLyBigimg;

  public CompanyBigimgActivity_ViewBinding(CompanyBigimgActivity target) {
    // The one-argument form searches the whole window from the decor view, so it only works after
    // the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyBigimgActivity_ViewBinding(final CompanyBigimgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_bigimg, "field 'ivBigimg' and method 'OnClick'");
    target.ivBigimg = Utils.castView(view, R.id.iv_bigimg, "field 'ivBigimg'", ImageView.class);
    viewIvBigimg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_bigimg, "method 'OnClick'");
    viewLyBigimg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Clears the field and both listeners so the views no longer hold the activity; a second call
   * throws because target is already null.
   */
  @Override
  public void unbind() {
    CompanyBigimgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBigimg = null;

    viewIvBigimg.setOnClickListener(null);
    viewIvBigimg = null;
    viewLyBigimg.setOnClickListener(null);
    viewLyBigimg = null;
  }
}
