/*
 * Binds SchoolSetTeacherActivity's search box to its field and wires the back icon to the
 * activity's OnClick through ButterKnife's debouncing listener. unbind nulls the field, detaches
 * the listener and throws if called a second time.
 */
package com.velsavex.backgroundmanagement.school.funtion.grade.deal;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class SchoolSetTeacherActivity_ViewBinding implements Unbinder {
  private SchoolSetTeacherActivity target;

  private View ivBackView;

  public SchoolSetTeacherActivity_ViewBinding(SchoolSetTeacherActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SchoolSetTeacherActivity_ViewBinding(final SchoolSetTeacherActivity target, View source) {
    this.target = target;

    View view;
    target.etClass = Utils.findRequiredViewAsType(source, R.id.et_class, "field 'etClass'", EditText.class);
    // The back icon has no activity field, so only this binding holds it, which lets unbind detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SchoolSetTeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etClass = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
