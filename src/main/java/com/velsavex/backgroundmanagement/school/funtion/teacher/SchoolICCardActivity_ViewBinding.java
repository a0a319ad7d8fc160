/*
 * Connects the back button in the activity's layout to SchoolICCardActivity.onClick through a
 * debounced listener, and removes that link on unbind.
 */
package com.velsavex.backgroundmanagement.school.funtion.teacher;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class SchoolICCardActivity_ViewBinding implements Unbinder {
  private SchoolICCardActivity target;

  private View backView;

  public SchoolICCardActivity_ViewBinding(SchoolICCardActivity target) {
    // Searches the window's decor view for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public SchoolICCardActivity_ViewBinding(final SchoolICCardActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks this view, and the message names the onClick method.
    view = Utils.findRequiredView(source, R.id.iv_card_edit_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
