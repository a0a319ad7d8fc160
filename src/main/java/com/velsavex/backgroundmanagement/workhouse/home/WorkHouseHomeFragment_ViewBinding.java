/*
 * Binds the fragment's two range buttons and its line chart from a source view and sends clicks on
 * both buttons to the fragment's OnClick. The constructor finds each required view, writes it into
 * the fragment field and keeps the button views so unbind can remove their listeners later. unbind
 * clears the fields and listeners once; a second call throws IllegalStateException.
 */
package com.velsavex.backgroundmanagement.workhouse.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.velsavex.backgroundmanagement.R;

public class WorkHouseHomeFragment_ViewBinding implements Unbinder {
  private WorkHouseHomeFragment target;

  private View viewTvSeven;

  private View viewTvThirty;

  public WorkHouseHomeFragment_ViewBinding(final WorkHouseHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is not found in source.
    view = Utils.findRequiredView(source, R.id.tv_seven, "field 'tvSeven' and method 'OnClick'");
    target.tvSeven = Utils.castView(view, R.id.tv_seven, "field 'tvSeven'", TextView.class);
    viewTvSeven = view;
    // DebouncingOnClickListener ignores a click that follows right after another, so a quick
    // double tap gives one OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thirty, "field 'tvThirty' and method 'OnClick'");
    target.tvThirty = Utils.castView(view, R.id.tv_thirty, "field 'tvThirty'", TextView.class);
    viewTvThirty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.lcLineChart = Utils.findRequiredViewAsType(source, R.id.lc_lineChart, "field 'lcLineChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    WorkHouseHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.tvSeven = null;
    target.tvThirty = null;
    target.lcLineChart = null;

    viewTvSeven.setOnClickListener(null);
    viewTvSeven = null;
    viewTvThirty.setOnClickListener(null);
    viewTvThirty = null;
  }
}
