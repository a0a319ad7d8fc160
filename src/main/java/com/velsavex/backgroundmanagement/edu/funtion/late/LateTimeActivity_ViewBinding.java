/*
 * Connects LateTimeActivity to its layout. It looks up the start, end, confirm and back views,
 * stores the two time labels into the activity's fields, and routes clicks on all four views to
 * the activity's OnClick. Each clicked view is kept so that unbind can detach its listener and
 * clear the reference; a second unbind throws.
 */
package com.velsavex.backgroundmanagement.edu.funtion.late;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class LateTimeActivity_ViewBinding implements Unbinder {
  private LateTimeActivity target;

  private View tvStarttimeView;

  private View tvEndtimeView;

  private View tvComfirmView;

  private View ivBackView;

  public LateTimeActivity_ViewBinding(LateTimeActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LateTimeActivity_ViewBinding(final LateTimeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is not found under source.
    view = Utils.findRequiredView(source, R.id.tv_starttime, "field 'tvStarttime' and method 'OnClick'");
    target.tvStarttime = Utils.castView(view, R.id.tv_starttime, "field 'tvStarttime'", TextView.class);
    tvStarttimeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime' and method 'OnClick'");
    target.tvEndtime = Utils.castView(view, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    tvEndtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Confirm and back are wired only for clicks; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LateTimeActivity target = this.target;
    // target also serves as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStarttime = null;
    target.tvEndtime = null;

    tvStarttimeView.setOnClickListener(null);
    tvStarttimeView = null;
    tvEndtimeView.setOnClickListener(null);
    tvEndtimeView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
