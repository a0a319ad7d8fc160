/*
 * ButterKnife binding for PropertyBillActivity. The constructor assigns the pager, tab bar and
 * three header TextViews to the activity's fields. It routes clicks on the headers and the back
 * arrow to the single OnClick method, which tells them apart by view id. unbind clears the fields,
 * detaches all four listeners, and can run only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.bill;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;

public class PropertyBillActivity_ViewBinding implements Unbinder {
  private PropertyBillActivity target;

  private View viewIvBack;

  private View viewTvAll;

  private View viewTvIncome;

  private View viewTvOutcome;

  public PropertyBillActivity_ViewBinding(PropertyBillActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PropertyBillActivity_ViewBinding(final PropertyBillActivity target, View source) {
    this.target = target;

    View view;
    target.vp_bills = Utils.findRequiredViewAsType(source, R.id.vp_bills, "field 'vp_bills'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'OnClick'");
    // castView fails with an exception naming the field if the view is not a TextView.
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    // Kept so unbind can remove this listener.
    viewTvAll = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a double
    // tap switches the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income, "field 'tv_income' and method 'OnClick'");
    target.tv_income = Utils.castView(view, R.id.tv_income, "field 'tv_income'", TextView.class);
    viewTvIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_outcome, "field 'tv_outcome' and method 'OnClick'");
    target.tv_outcome = Utils.castView(view, R.id.tv_outcome, "field 'tv_outcome'", TextView.class);
    viewTvOutcome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back arrow is only a click target, not a field, so it is not cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PropertyBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw on the line above.
    this.target = null;

    target.vp_bills = null;
    target.tabLayout = null;
    target.tv_all = null;
    target.tv_income = null;
    target.tv_outcome = null;

    // Detaching the listeners drops the views' references to the activity.
    viewTvAll.setOnClickListener(null);
    viewTvAll = null;
    viewTvIncome.setOnClickListener(null);
    viewTvIncome = null;
    viewTvOutcome.setOnClickListener(null);
    viewTvOutcome = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
