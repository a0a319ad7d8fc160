/*
 * Connects SchoolDeviceActivity's tvTitle field and its OnClick method to views in the layout, and
 * later disconnects them. The one-argument constructor searches the activity window's decor view.
 * The two-argument constructor finds each required view by id and attaches a click listener that
 * forwards to OnClick. unbind clears the field and the listeners.
 */
package com.velsavex.backgroundmanagement.school.funtion.device;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class SchoolDeviceActivity_ViewBinding implements Unbinder {
  private SchoolDeviceActivity target;

  /**
   * Holds the back and add views so unbind can remove their listeners.
   */
  private View view7f0801df;

  private View view7f0804fd;

  @UiThread
  public SchoolDeviceActivity_ViewBinding(SchoolDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolDeviceActivity_ViewBinding(final SchoolDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if no view has this id or if the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view7f0801df = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnClick'");
    view7f0804fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SchoolDeviceActivity target = this.target;
    // Calling unbind a second time throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
    view7f0804fd.setOnClickListener(null);
    view7f0804fd = null;
  }
}
