/*
 * Binds EditClassActivity. It types the class input, title and confirm views into the activity's
 * fields and routes clicks on confirm, back and add to the activity's OnClick, and unbind undoes
 * both once. rvClass is not handled here; the activity looks it up itself.
 */
package com.velsavex.backgroundmanagement.school.funtion.grade.deal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EditClassActivity_ViewBinding implements Unbinder {
  private EditClassActivity target;

  /**
   * These three View fields exist only so unbind can detach the listeners set on those views.
   */
  private View viewComfirm;

  private View viewBack;

  private View viewAdd;

  public EditClassActivity_ViewBinding(EditClassActivity target) {
    // Looks up views under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditClassActivity_ViewBinding(final EditClassActivity target, View source) {
    this.target = target;

    View view;
    // etClass and tvTitle are typed but get no listener, so unbind only nulls them.
    target.etClass = Utils.findRequiredViewAsType(source, R.id.et_class, "field 'etClass'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_comfirm is both an activity field and a click target. It is cast from the same found view
    // and also kept in viewComfirm.
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    viewComfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'OnClick'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditClassActivity target = this.target;
    // A second unbind throws here. target is nulled before anything else to mark the binding as
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etClass = null;
    target.tvTitle = null;
    target.tvComfirm = null;

    viewComfirm.setOnClickListener(null);
    viewComfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
