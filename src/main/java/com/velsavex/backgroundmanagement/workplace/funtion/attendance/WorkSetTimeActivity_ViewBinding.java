/*
 * Binds the views of WorkSetTimeActivity's layout to its fields and sends clicks on fourteen views
 * to its single OnClick method, under ButterKnife's Unbinder contract. The constructor looks up
 * each view by resource id. Where the activity has a field for the view, the view is cast into it,
 * and each clickable view gets a debouncing listener that forwards to OnClick. This object keeps
 * its own reference to every clickable view, so unbind can detach their listeners after it clears
 * the activity's fields. Construction needs the activity's layout to be in place already, and
 * unbind may run only once.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkSetTimeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, and that null is what unbind checks to reject
   * a second call.
   */
  private WorkSetTimeActivity target;

  /**
   * Raw references to the clickable views, one for each click binding. Unbind uses them to remove
   * listeners, including those on back, add-time and the two time rows, which have no field in the
   * activity.
   */
  private View viewTvMon;

  private View viewTvTue;

  private View viewTvWeb;

  private View viewTvThur;

  private View viewTvFri;

  private View viewTvSat;

  private View viewTvSun;

  private View viewLyUp;

  private View viewLyDown;

  private View viewTvConfirm;

  private View viewIvBack;

  private View viewTvAddtime;

  private View viewLlUptime;

  private View viewLlDowntime;

  /**
   * Uses the window's decor view as the search root, so every id looked up below must exist
   * somewhere in the activity's content.
   */
  public WorkSetTimeActivity_ViewBinding(WorkSetTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or the view has the wrong type, and the quoted
   * description names the field or method in the message. A layout change that drops one of these
   * ids therefore fails here, at bind time, rather than later.
   */
  public WorkSetTimeActivity_ViewBinding(final WorkSetTimeActivity target, View source) {
    this.target = target;

    View view;
    // These four labels, and rvEmployee, ivDown and ivDown2 further down, are bound as fields only
    // and get no click handling.
    target.tvUptime = Utils.findRequiredViewAsType(source, R.id.tv_uptime, "field 'tvUptime'", TextView.class);
    target.tvDowntime = Utils.findRequiredViewAsType(source, R.id.tv_downtime, "field 'tvDowntime'", TextView.class);
    target.tvUpentrance = Utils.findRequiredViewAsType(source, R.id.tv_upentrance, "field 'tvUpentrance'", TextView.class);
    target.tvDownentrance = Utils.findRequiredViewAsType(source, R.id.tv_downentrance, "field 'tvDownentrance'", TextView.class);
    // Each clickable view that has a field is first found as a plain View and then cast, so the
    // same object can be kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_mon, "field 'tvMon' and method 'OnClick'");
    target.tvMon = Utils.castView(view, R.id.tv_mon, "field 'tvMon'", TextView.class);
    viewTvMon = view;
    // DebouncingOnClickListener filters rapid repeated clicks. Every listener here passes the
    // clicked view to the same OnClick, so that method can only tell the sources apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tue, "field 'tvTue' and method 'OnClick'");
    target.tvTue = Utils.castView(view, R.id.tv_tue, "field 'tvTue'", TextView.class);
    viewTvTue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_web, "field 'tvWeb' and method 'OnClick'");
    target.tvWeb = Utils.castView(view, R.id.tv_web, "field 'tvWeb'", TextView.class);
    viewTvWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thur, "field 'tvThur' and method 'OnClick'");
    target.tvThur = Utils.castView(view, R.id.tv_thur, "field 'tvThur'", TextView.class);
    viewTvThur = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fri, "field 'tvFri' and method 'OnClick'");
    target.tvFri = Utils.castView(view, R.id.tv_fri, "field 'tvFri'", TextView.class);
    viewTvFri = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sat, "field 'tvSat' and method 'OnClick'");
    target.tvSat = Utils.castView(view, R.id.tv_sat, "field 'tvSat'", TextView.class);
    viewTvSat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sun, "field 'tvSun' and method 'OnClick'");
    target.tvSun = Utils.castView(view, R.id.tv_sun, "field 'tvSun'", TextView.class);
    viewTvSun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.rvEmployee = Utils.findRequiredViewAsType(source, R.id.rv_employee, "field 'rvEmployee'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ly_up, "field 'lyUp' and method 'OnClick'");
    target.lyUp = Utils.castView(view, R.id.ly_up, "field 'lyUp'", LinearLayout.class);
    viewLyUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_down, "field 'lyDown' and method 'OnClick'");
    target.lyDown = Utils.castView(view, R.id.ly_down, "field 'lyDown'", LinearLayout.class);
    viewLyDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'OnClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    target.ivDown2 = Utils.findRequiredViewAsType(source, R.id.iv_down2, "field 'ivDown2'", ImageView.class);
    // Back, add-time and the two time rows are bound for clicks only; the activity gets no field
    // for them, so the reference in this object is the only one kept.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addtime, "method 'OnClick'");
    viewTvAddtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_uptime, "method 'OnClick'");
    viewLlUptime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_downtime, "method 'OnClick'");
    viewLlDowntime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the first call already set target to null.
   */
  @Override
  public void unbind() {
    WorkSetTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views that belong to a layout it no
    // longer uses.
    target.tvUptime = null;
    target.tvDowntime = null;
    target.tvUpentrance = null;
    target.tvDownentrance = null;
    target.tvMon = null;
    target.tvTue = null;
    target.tvWeb = null;
    target.tvThur = null;
    target.tvFri = null;
    target.tvSat = null;
    target.tvSun = null;
    target.rvEmployee = null;
    target.lyUp = null;
    target.lyDown = null;
    target.tvConfirm = null;
    target.ivDown = null;
    target.ivDown2 = null;

    // Removing each listener releases the anonymous listener object, which holds the activity;
    // after that, the view reference itself is dropped.
    viewTvMon.setOnClickListener(null);
    viewTvMon = null;
    viewTvTue.setOnClickListener(null);
    viewTvTue = null;
    viewTvWeb.setOnClickListener(null);
    viewTvWeb = null;
    viewTvThur.setOnClickListener(null);
    viewTvThur = null;
    viewTvFri.setOnClickListener(null);
    viewTvFri = null;
    viewTvSat.setOnClickListener(null);
    viewTvSat = null;
    viewTvSun.setOnClickListener(null);
    viewTvSun = null;
    viewLyUp.setOnClickListener(null);
    viewLyUp = null;
    viewLyDown.setOnClickListener(null);
    viewLyDown = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvAddtime.setOnClickListener(null);
    viewTvAddtime = null;
    viewLlUptime.setOnClickListener(null);
    viewLlUptime = null;
    viewLlDowntime.setOnClickListener(null);
    viewLlDowntime = null;
  }
}
