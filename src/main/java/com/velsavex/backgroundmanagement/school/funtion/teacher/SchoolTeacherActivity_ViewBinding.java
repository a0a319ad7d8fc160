/*
 * Finds the activity's four bound views and the back and add buttons in a source view by id,
 * stores the first four in the activity's fields, and sends clicks on both buttons to the
 * activity's OnClick. Both buttons are also kept in this object so unbind can remove their
 * listeners and null every reference. Each lookup is a required one, so the layout must already
 * hold all six ids when the binding is built.
 */
package com.velsavex.backgroundmanagement.school.funtion.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class SchoolTeacherActivity_ViewBinding implements Unbinder {
  private SchoolTeacherActivity target;

  /**
   * Holds the iv_back view so unbind can detach its listener.
   */
  private View view7f0801df;

  private View view7f0804fd;

  @UiThread
  public SchoolTeacherActivity_ViewBinding(SchoolTeacherActivity target) {
    // Uses the whole window as the source, so every id is searched in the activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolTeacherActivity_ViewBinding(final SchoolTeacherActivity target, View source) {
    this.target = target;

    View view;
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
    target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.layoutEt = Utils.findRequiredViewAsType(source, R.id.layout_et, "field 'layoutEt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view7f0801df = view;
    // The debouncing listener drops clicks that come too soon after a previous one, so a double
    // tap does not finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnClick'");
    view7f0804fd = view;
    // Same routing for tv_add; OnClick switches on the view id to tell the two apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolTeacherActivity target = this.target;
    // A second unbind fails at once because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDefault = null;
    target.layoutDefault = null;
    target.etSearch = null;
    target.layoutEt = null;

    // Listeners are removed before the references are dropped, so the buttons no longer point back
    // into the activity.
    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
    view7f0804fd.setOnClickListener(null);
    view7f0804fd = null;
  }
}
