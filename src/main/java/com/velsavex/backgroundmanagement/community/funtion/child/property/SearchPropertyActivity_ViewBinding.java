/*
 * Connects SearchPropertyActivity to its layout: it looks up the search field, clear icon, refresh
 * layout and list by id and stores them in the activity's fields. Clicks on the clear icon and on
 * tv_cancel go to onViewClicked through a debouncing listener. unbind clears the fields and
 * listeners and may run only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.property;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchPropertyActivity_ViewBinding implements Unbinder {
  private SearchPropertyActivity target;

  /**
   * Keeps the clear-icon view so unbind can remove its click listener.
   */
  private View view7f0801ef;

  private View view7f08052d;

  /**
   * With no source view given, views are looked up under the activity window's decor view.
   */
  public SearchPropertyActivity_ViewBinding(SearchPropertyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchPropertyActivity_ViewBinding(final SearchPropertyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if an id is missing from the layout, so the layout must contain every
    // one of these ids.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_property_search_name, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_content, "field 'iv_clear_content' and method 'onViewClicked'");
    target.iv_clear_content = Utils.castView(view, R.id.iv_clear_content, "field 'iv_clear_content'", ImageView.class);
    view7f0801ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.srl_employee = Utils.findRequiredViewAsType(source, R.id.srl_employee, "field 'srl_employee'", SmartRefreshLayout.class);
    target.rv_employee = Utils.findRequiredViewAsType(source, R.id.rv_employee, "field 'rv_employee'", RecyclerView.class);
    // tv_cancel is only given a listener and is stored in no activity field.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view7f08052d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchPropertyActivity target = this.target;
    // A second call throws, since target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.iv_clear_content = null;
    target.srl_employee = null;
    target.rv_employee = null;

    view7f0801ef.setOnClickListener(null);
    view7f0801ef = null;
    view7f08052d.setOnClickListener(null);
    view7f08052d = null;
  }
}
