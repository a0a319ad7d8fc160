/*
 * Connects SeachcActivity's views after inflation. The search field and cancel view are looked up
 * by id in the decor view or a given source, failing when either is missing or of the wrong type.
 * Cancel clicks pass through a debouncing listener to onViewClicked. unbind reverses this by
 * clearing both fields and the listener, and it throws if called twice.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.recognition;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class SeachcActivity_ViewBinding implements Unbinder {
  private SeachcActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View tvCancelView;

  public SeachcActivity_ViewBinding(SeachcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SeachcActivity_ViewBinding(final SeachcActivity target, View source) {
    this.target = target;

    View view;
    target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'etSearchName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SeachcActivity target = this.target;
    // target doubles as the bound flag; nulling it right after this check makes any second unbind
    // fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchName = null;
    target.tvCancel = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
