/*
 * Looks up the two result texts and the back button in the given view tree and assigns the texts
 * to the activity's fields. Back taps go through a debouncing listener to OnClick, and unbind
 * clears all of it.
 */
package com.velsavex.backgroundmanagement.property.funtion.company.audits;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

/**
 * Binds the company name and result texts, and routes the back tap to OnClick.
 */
public class CompanyHasAuditsActivity_ViewBinding implements Unbinder {
  private CompanyHasAuditsActivity target;

  private View viewIvBack;

  public CompanyHasAuditsActivity_ViewBinding(CompanyHasAuditsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyHasAuditsActivity_ViewBinding(final CompanyHasAuditsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, throwing if the view is absent or of
    // another type.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Clears both text fields and the back listener so the views no longer hold the activity; a
   * second call throws because target is already null.
   */
  @Override
  public void unbind() {
    CompanyHasAuditsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyName = null;
    target.tvResult = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
