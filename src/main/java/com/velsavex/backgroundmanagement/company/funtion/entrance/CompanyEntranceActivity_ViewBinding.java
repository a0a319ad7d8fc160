/*
 * Binds CompanyEntranceActivity's title TextView and sends clicks on the back and add views to its
 * OnClick method through debouncing listeners; unbind, allowed only once, clears the field and
 * both listeners.
 */
package com.velsavex.backgroundmanagement.company.funtion.entrance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CompanyEntranceActivity_ViewBinding implements Unbinder {
  private CompanyEntranceActivity target;

  private View ivBackView;

  private View tvAddView;

  /**
   * Uses the activity window's decor view as the root for the lookups.
   */
  public CompanyEntranceActivity_ViewBinding(CompanyEntranceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyEntranceActivity_ViewBinding(final CompanyEntranceActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnClick'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyEntranceActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
