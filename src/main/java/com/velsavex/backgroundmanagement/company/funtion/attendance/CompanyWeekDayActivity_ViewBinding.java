/*
 * Connects CompanyWeekDayActivity to its layout. It looks up each day row and checkbox by id,
 * stores them in the activity's fields, and routes clicks on the seven rows plus back and confirm
 * to the activity's single OnClick method. Each clickable view is also kept in a field here so
 * that unbind can remove its listener. unbind clears every activity field and may run only once
 * per binding.
 */
package com.velsavex.backgroundmanagement.company.funtion.attendance;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CompanyWeekDayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private CompanyWeekDayActivity target;

  /**
   * Views that have click listeners; kept so unbind can take each listener off again.
   */
  private View lyMonClickView;
  private View lyTueClickView;
  private View lyWedClickView;
  private View lyThurClickView;
  private View lyFriClickView;
  private View lySatClickView;
  private View lySunClickView;
  private View ivBackClickView;
  private View tvComfirmClickView;

  /**
   * Searches from the window's decor view, so it covers every view of the activity.
   */
  public CompanyWeekDayActivity_ViewBinding(CompanyWeekDayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyWeekDayActivity_ViewBinding(final CompanyWeekDayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text names the field and method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.ly_mon, "field 'lyMon' and method 'OnClick'");
    // castView checks that the found view really is a RelativeLayout before assigning the field.
    target.lyMon = Utils.castView(view, R.id.ly_mon, "field 'lyMon'", RelativeLayout.class);
    lyMonClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, then passes the clicked view to OnClick, which tells the buttons apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tue, "field 'lyTue' and method 'OnClick'");
    target.lyTue = Utils.castView(view, R.id.ly_tue, "field 'lyTue'", RelativeLayout.class);
    lyTueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // The ly_web id is the Wednesday row and is stored in the lyWed field.
    view = Utils.findRequiredView(source, R.id.ly_web, "field 'lyWed' and method 'OnClick'");
    target.lyWed = Utils.castView(view, R.id.ly_web, "field 'lyWed'", RelativeLayout.class);
    lyWedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_thur, "field 'lyThur' and method 'OnClick'");
    target.lyThur = Utils.castView(view, R.id.ly_thur, "field 'lyThur'", RelativeLayout.class);
    lyThurClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_fri, "field 'lyFri' and method 'OnClick'");
    target.lyFri = Utils.castView(view, R.id.ly_fri, "field 'lyFri'", RelativeLayout.class);
    lyFriClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_sat, "field 'lySat' and method 'OnClick'");
    target.lySat = Utils.castView(view, R.id.ly_sat, "field 'lySat'", RelativeLayout.class);
    lySatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_sun, "field 'lySun' and method 'OnClick'");
    target.lySun = Utils.castView(view, R.id.ly_sun, "field 'lySun'", RelativeLayout.class);
    lySunClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // The checkboxes only get their references stored; no listener is attached to them here.
    target.cbMon = Utils.findRequiredViewAsType(source, R.id.cb_mon, "field 'cbMon'", CheckBox.class);
    target.cbTue = Utils.findRequiredViewAsType(source, R.id.cb_tue, "field 'cbTue'", CheckBox.class);
    target.cbWeb = Utils.findRequiredViewAsType(source, R.id.cb_web, "field 'cbWeb'", CheckBox.class);
    target.cbThur = Utils.findRequiredViewAsType(source, R.id.cb_thur, "field 'cbThur'", CheckBox.class);
    target.cbFri = Utils.findRequiredViewAsType(source, R.id.cb_fri, "field 'cbFri'", CheckBox.class);
    target.cbSat = Utils.findRequiredViewAsType(source, R.id.cb_sat, "field 'cbSat'", CheckBox.class);
    target.cbSun = Utils.findRequiredViewAsType(source, R.id.cb_sun, "field 'cbSun'", CheckBox.class);
    // Back and confirm have no activity field, so only the click view is recorded for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    tvComfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyWeekDayActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the activity before clearing the activity's view fields.
    this.target = null;

    target.lyMon = null;
    target.lyTue = null;
    target.lyWed = null;
    target.lyThur = null;
    target.lyFri = null;
    target.lySat = null;
    target.lySun = null;
    target.cbMon = null;
    target.cbTue = null;
    target.cbWeb = null;
    target.cbThur = null;
    target.cbFri = null;
    target.cbSat = null;
    target.cbSun = null;

    // Removing each listener releases the anonymous listener that holds the activity, then the
    // view reference itself is dropped.
    lyMonClickView.setOnClickListener(null);
    lyMonClickView = null;
    lyTueClickView.setOnClickListener(null);
    lyTueClickView = null;
    lyWedClickView.setOnClickListener(null);
    lyWedClickView = null;
    lyThurClickView.setOnClickListener(null);
    lyThurClickView = null;
    lyFriClickView.setOnClickListener(null);
    lyFriClickView = null;
    lySatClickView.setOnClickListener(null);
    lySatClickView = null;
    lySunClickView.setOnClickListener(null);
    lySunClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvComfirmClickView.setOnClickListener(null);
    tvComfirmClickView = null;
  }
}
