/*
 * Binds EditClassNameActivity. It types the class-name input into the activity and sends clicks on
 * back and confirm to the activity's OnClick. Those two views are kept so unbind can detach their
 * listeners, and unbind may run only once.
 */
package com.velsavex.backgroundmanagement.school.funtion.grade.deal;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EditClassNameActivity_ViewBinding implements Unbinder {
  private EditClassNameActivity target;

  private View viewBack;

  private View viewComfirm;

  public EditClassNameActivity_ViewBinding(EditClassNameActivity target) {
    // Looks up views under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public EditClassNameActivity_ViewBinding(final EditClassNameActivity target, View source) {
    this.target = target;

    View view;
    // Only the input becomes an activity field; back and confirm are click targets with no field
    // on the activity.
    target.etClass = Utils.findRequiredViewAsType(source, R.id.et_class, "field 'etClass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    viewComfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditClassNameActivity target = this.target;
    // Throws on a second unbind, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etClass = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewComfirm.setOnClickListener(null);
    viewComfirm = null;
  }
}
