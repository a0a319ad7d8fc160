/*
 * Connects the activity's annotated fields and its back-button handler to views in a layout, and
 * undoes that wiring on unbind. The constructor looks up four required views by id and routes
 * iv_back clicks through a DebouncingOnClickListener to OnClick. unbind clears those fields and
 * removes the listener.
 */
package com.velsavex.backgroundmanagement.company.funtion.visitor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CompanyVisitorActivity_ViewBinding implements Unbinder {
  private CompanyVisitorActivity target;

  private View viewIvBack;

  public CompanyVisitorActivity_ViewBinding(CompanyVisitorActivity target) {
    // Views are searched under the window's decor view, so the content view has to be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyVisitorActivity_ViewBinding(final CompanyVisitorActivity target, View source) {
    this.target = target;

    View view;
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
    target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.layoutEt = Utils.findRequiredViewAsType(source, R.id.layout_et, "field 'layoutEt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyVisitorActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDefault = null;
    target.layoutDefault = null;
    target.etSearch = null;
    target.layoutEt = null;

    // Removing the listener drops the click path back into the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
