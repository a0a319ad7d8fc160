/*
 * Connects the back and register views of PropertyVisitorActivity to its OnClick method. The
 * constructor looks up both views, which are required to exist under source, keeps them, and
 * installs debouncing listeners that forward each click to the target. unbind removes the
 * listeners and clears the references.
 */
package com.velsavex.backgroundmanagement.property.funtion.visitor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PropertyVisitorActivity_ViewBinding implements Unbinder {
  private PropertyVisitorActivity target;

  private View ivBackView;

  private View tvRegisterView;

  public PropertyVisitorActivity_ViewBinding(PropertyVisitorActivity target) {
    // The window's decor view serves as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PropertyVisitorActivity_ViewBinding(final PropertyVisitorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'OnClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
