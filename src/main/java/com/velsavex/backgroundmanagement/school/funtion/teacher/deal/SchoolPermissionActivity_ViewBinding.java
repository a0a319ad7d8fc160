/*
 * Connects SchoolPermissionActivity to its layout. The constructor finds both switches and the
 * back and save views in the given root, which defaults to the window's decor view. It routes
 * clicks on the last two to OnClick, which tells them apart by view id. unbind undoes all of this
 * and may run once; a second call throws IllegalStateException.
 */
package com.velsavex.backgroundmanagement.school.funtion.teacher.deal;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class SchoolPermissionActivity_ViewBinding implements Unbinder {
  private SchoolPermissionActivity target;

  private View viewIvBack;

  private View viewTvSave;

  public SchoolPermissionActivity_ViewBinding(SchoolPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchoolPermissionActivity_ViewBinding(final SchoolPermissionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a Switch, so a layout change
    // fails here at bind time.
    target.switcher_invite = Utils.findRequiredViewAsType(source, R.id.switcher_invite, "field 'switcher_invite'", Switch.class);
    target.switcher_add_family = Utils.findRequiredViewAsType(source, R.id.switcher_add_family, "field 'switcher_add_family'", Switch.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewIvBack = view;
    // The debouncing listener does not forward every tap of a quick repeat, so save is not fired
    // twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'OnClick'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SchoolPermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switcher_invite = null;
    target.switcher_add_family = null;

    // Each listener captures the activity, so removing the listeners stops the views from holding
    // it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
