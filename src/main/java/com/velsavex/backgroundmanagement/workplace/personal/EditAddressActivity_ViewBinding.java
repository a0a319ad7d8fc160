/*
 * Connects EditAddressActivity to its layout. It fills the tvInfo field and attaches debounced
 * listeners to the info text, the back icon and the confirm button, and each listener calls
 * target.onClick. It keeps the three views in fields so that unbind can remove the listeners.
 */
package com.velsavex.backgroundmanagement.workplace.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  private View tvInfoView;

  private View ivBackView;

  private View tvComfirmView;

  public EditAddressActivity_ViewBinding(EditAddressActivity activity) {
    // When only the activity is given, views are looked up under its window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    // tv_info is both a field and a click target, so it is cast to TextView as well as given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_info, "field 'tvInfo' and method 'onClick'");
    target.tvInfo = Utils.castView(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
    tvInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onClick'");
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EditAddressActivity target = this.target;
    // A second call throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view field before the listeners and stored views are released.
    target.tvInfo = null;

    tvInfoView.setOnClickListener(null);
    tvInfoView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
  }
}
