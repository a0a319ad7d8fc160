/*
 * Wires twenty-five views of CompanySetTimeActivity, each found by id under one root view, to that
 * activity's single OnClick method, and undoes this in unbind. Every listener passes the clicked
 * view through unchanged, so the activity must tell the sources apart by view id. Each view is
 * stored in a field only so that unbind can detach its listener later.
 */
package com.velsavex.backgroundmanagement.company.funtion.attendance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CompanySetTimeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked at its start, so it tells whether the bindings were already
   * cleared.
   */
  private CompanySetTimeActivity target;

  private View backView;

  private View weekdayView;

  private View modeView;

  private View workTimeView;

  private View addPunchDataView;

  private View addNoPunchDataView;

  private View offTimeView;

  private View startTimeView;

  private View startBreakTimeView;

  private View endBreakTimeView;

  private View startPunchWorkTimeView;

  private View endPunchWorkTimeView;

  private View startPunchOffTimeView;

  private View endPunchOffTimeView;

  private View highSettingView;

  private View closeView;

  private View confirmView;

  private View workDevicesView;

  private View offDevicesView;

  private View restSwitchView;

  private View scopeSwitchView;

  private View workTimeLayoutView;

  private View offTimeLayoutView;

  private View endBreakTimeLayoutView;

  private View startBreakTimeLayoutView;

  public CompanySetTimeActivity_ViewBinding(CompanySetTimeActivity target) {
    // Uses the window's decor view as the root, so all twenty-five ids must be in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is absent under source, so a layout missing any of these
   * views fails here rather than at click time.
   */
  public CompanySetTimeActivity_ViewBinding(final CompanySetTimeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backView = view;
    // The debouncing wrapper drops a click that comes before the previous one has been handled,
    // which keeps a quick double tap from running OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Each following block repeats the same three steps: find the view, keep it in its field, and
    // attach a listener that forwards to OnClick.
    view = Utils.findRequiredView(source, R.id.ly_weekday, "method 'OnClick'");
    weekdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode, "method 'OnClick'");
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // tv_work_time here and rv_work_time further down both go to the same method, so OnClick has
    // to handle each id separately.
    view = Utils.findRequiredView(source, R.id.tv_work_time, "method 'OnClick'");
    workTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_punch_data, "method 'OnClick'");
    addPunchDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_no_punch_data, "method 'OnClick'");
    addNoPunchDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_off_time, "method 'OnClick'");
    offTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // tv_starttime is looked up under this activity's own root, so it is a different view from any
    // label with the same id in another screen.
    view = Utils.findRequiredView(source, R.id.tv_starttime, "method 'OnClick'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The break-time labels and their enclosing rows further down are bound separately; a tap on
    // either one reaches OnClick with its own id.
    view = Utils.findRequiredView(source, R.id.tv_s_break_time, "method 'OnClick'");
    startBreakTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_e_break_time, "method 'OnClick'");
    endBreakTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The four punch-window rows, starting and ending times for both work and off, use the same
    // forwarding as every other view.
    view = Utils.findRequiredView(source, R.id.ly_s_punch_work_time, "method 'OnClick'");
    startPunchWorkTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_e_punch_work_time, "method 'OnClick'");
    endPunchWorkTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_s_punch_off_time, "method 'OnClick'");
    startPunchOffTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_e_punch_off_time, "method 'OnClick'");
    endPunchOffTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_high_setting, "method 'OnClick'");
    highSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The close and confirm views share the one handler as well, so any dialog they belong to must
    // be closed by OnClick itself.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'OnClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_devices, "method 'OnClick'");
    workDevicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_off_devices, "method 'OnClick'");
    offDevicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // sw_rest and sw_scope get only a click listener here; any other listener they need has to be
    // set by the activity.
    view = Utils.findRequiredView(source, R.id.sw_rest, "method 'OnClick'");
    restSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_scope, "method 'OnClick'");
    scopeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The last four bindings cover the row layouts around the work, off and break times.
    view = Utils.findRequiredView(source, R.id.rv_work_time, "method 'OnClick'");
    workTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_off_time, "method 'OnClick'");
    offTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_e_break_time, "method 'OnClick'");
    endBreakTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_s_break_time, "method 'OnClick'");
    startBreakTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Runs the cleared check first, so a second unbind throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each view loses its listener before its field is set to null, so afterwards neither the
    // views nor the listeners hold the activity.
    backView.setOnClickListener(null);
    backView = null;
    weekdayView.setOnClickListener(null);
    weekdayView = null;
    modeView.setOnClickListener(null);
    modeView = null;
    workTimeView.setOnClickListener(null);
    workTimeView = null;
    addPunchDataView.setOnClickListener(null);
    addPunchDataView = null;
    addNoPunchDataView.setOnClickListener(null);
    addNoPunchDataView = null;
    offTimeView.setOnClickListener(null);
    offTimeView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    startBreakTimeView.setOnClickListener(null);
    startBreakTimeView = null;
    endBreakTimeView.setOnClickListener(null);
    endBreakTimeView = null;
    startPunchWorkTimeView.setOnClickListener(null);
    startPunchWorkTimeView = null;
    endPunchWorkTimeView.setOnClickListener(null);
    endPunchWorkTimeView = null;
    startPunchOffTimeView.setOnClickListener(null);
    startPunchOffTimeView = null;
    endPunchOffTimeView.setOnClickListener(null);
    endPunchOffTimeView = null;
    highSettingView.setOnClickListener(null);
    highSettingView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    workDevicesView.setOnClickListener(null);
    workDevicesView = null;
    offDevicesView.setOnClickListener(null);
    offDevicesView = null;
    restSwitchView.setOnClickListener(null);
    restSwitchView = null;
    scopeSwitchView.setOnClickListener(null);
    scopeSwitchView = null;
    workTimeLayoutView.setOnClickListener(null);
    workTimeLayoutView = null;
    offTimeLayoutView.setOnClickListener(null);
    offTimeLayoutView = null;
    endBreakTimeLayoutView.setOnClickListener(null);
    endBreakTimeLayoutView = null;
    // The last pair completes the teardown; after this every field except the class itself is null
    // and no bound view calls OnClick.
    startBreakTimeLayoutView.setOnClickListener(null);
    startBreakTimeLayoutView = null;
  }
}
