/*
 * Connects a ValueAddActivity to its layout: the constructor looks up three views and stores them
 * in the activity's fields, and wires the purchase button and back icon to the activity's
 * onViewClick through debouncing listeners. unbind reverses this, clearing the fields and
 * detaching both listeners, and may run only once.
 */
package com.velsavex.backgroundmanagement.community.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class ValueAddActivity_ViewBinding implements Unbinder {
  private ValueAddActivity target;

  /**
   * Kept only so unbind can detach the purchase button's listener; viewBack serves the back icon
   * the same way.
   */
  private View viewPurchase;

  private View viewBack;

  public ValueAddActivity_ViewBinding(ValueAddActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ValueAddActivity_ViewBinding(final ValueAddActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source or the view has another type,
    // and names the field in the message.
    target.tv_price_per_year_person = Utils.findRequiredViewAsType(source, R.id.tv_price_per_year_person, "field 'tv_price_per_year_person'", TextView.class);
    target.ll_value_add_empty = Utils.findRequiredViewAsType(source, R.id.ll_value_add_empty, "field 'll_value_add_empty'", LinearLayout.class);
    target.ll_buy_open_door = Utils.findRequiredViewAsType(source, R.id.ll_buy_open_door, "field 'll_buy_open_door'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_purchase, "method 'onViewClick'");
    viewPurchase = view;
    // Debouncing drops repeated clicks until the re-enable it posts to the main thread has run, so
    // a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ValueAddActivity target = this.target;
    // A second unbind fails here instead of dereferencing the view references that were already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_price_per_year_person = null;
    target.ll_value_add_empty = null;
    target.ll_buy_open_door = null;

    viewPurchase.setOnClickListener(null);
    viewPurchase = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
