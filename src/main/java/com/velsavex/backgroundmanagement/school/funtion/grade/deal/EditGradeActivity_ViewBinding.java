/*
 * Connects EditGradeActivity's widget fields to the views in its layout and sends taps on nineteen
 * views to the activity's single OnClick(View) method, using ButterKnife's binding helpers. The
 * constructor looks up each required view by id. Where the activity keeps a field, it casts the
 * view into that field. For each clickable view it also keeps the view here and installs a
 * debouncing click listener. unbind later nulls the activity's fields and detaches those
 * listeners. Construct it only after the activity's content view is set, because every lookup is
 * required, and call unbind only once.
 */
package com.velsavex.backgroundmanagement.school.funtion.grade.deal;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EditGradeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind, so a null value here also marks the
   * binding as already released.
   */
  private EditGradeActivity target;

  /**
   * The View fields keep each clickable view uncast, whatever type the activity field uses, so
   * that unbind can remove the listener installed on it.
   */
  private View tvComfirmView;

  private View tv_day_first_starttime;

  private View tv_day_first_endtime;

  private View tv_day_starttime;

  private View tv_day_endtime;

  private View tv_day_settime;

  private View cb_resident;

  private View tv_first_starttime;

  private View tv_first_endtime;

  private View tv_starttime;

  private View tv_endtime;

  private View tv_settime;

  private View sw_perimission;

  private View cb_day;

  /**
   * The back icon and the four delete icons have no field on the activity, so these references are
   * the only handles the binding keeps to them.
   */
  private View ivBackView;

  private View iv_first_delete;

  private View iv_delete;

  private View iv_day_first_delete;

  private View iv_day_delete;

  /**
   * Uses the window's decor view as the search root, so any view anywhere in the activity's window
   * can be found by id.
   */
  public EditGradeActivity_ViewBinding(EditGradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The view-finding calls run in order and stop at the first missing id, leaving the later fields
   * unset and no listeners installed on the later views.
   */
  public EditGradeActivity_ViewBinding(final EditGradeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // the wrong type, and the quoted description names the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etGrade = Utils.findRequiredViewAsType(source, R.id.et_grade, "field 'etGrade'", EditText.class);
    // Finding first and casting second lets the same View instance go into the typed activity
    // field and stay stored here untyped for unbind.
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    tvComfirmView = view;
    // Each tap goes to the shared OnClick, which must tell views apart by id. The debouncing
    // listener drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day_first_starttime, "field 'tv_day_first_starttime' and method 'OnClick'");
    target.tv_day_first_starttime = Utils.castView(view, R.id.tv_day_first_starttime, "field 'tv_day_first_starttime'", TextView.class);
    tv_day_first_starttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day_first_endtime, "field 'tv_day_first_endtime' and method 'OnClick'");
    target.tv_day_first_endtime = Utils.castView(view, R.id.tv_day_first_endtime, "field 'tv_day_first_endtime'", TextView.class);
    tv_day_first_endtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The layouts are bound without a listener, so unbind only nulls their activity fields and has
    // nothing to detach.
    target.ly_day_first_time = Utils.findRequiredViewAsType(source, R.id.ly_day_first_time, "field 'ly_day_first_time'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_day_starttime, "field 'tv_day_starttime' and method 'OnClick'");
    target.tv_day_starttime = Utils.castView(view, R.id.tv_day_starttime, "field 'tv_day_starttime'", TextView.class);
    tv_day_starttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day_endtime, "field 'tv_day_endtime' and method 'OnClick'");
    target.tv_day_endtime = Utils.castView(view, R.id.tv_day_endtime, "field 'tv_day_endtime'", TextView.class);
    tv_day_endtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ly_day_time = Utils.findRequiredViewAsType(source, R.id.ly_day_time, "field 'ly_day_time'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_day_settime, "field 'tv_day_settime' and method 'OnClick'");
    target.tv_day_settime = Utils.castView(view, R.id.tv_day_settime, "field 'tv_day_settime'", TextView.class);
    tv_day_settime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // For a CheckBox, Android toggles the checked state before it calls the click listener, so
    // OnClick already sees the new value of cb_resident.
    view = Utils.findRequiredView(source, R.id.cb_resident, "field 'cb_resident' and method 'OnClick'");
    target.cb_resident = Utils.castView(view, R.id.cb_resident, "field 'cb_resident'", CheckBox.class);
    cb_resident = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_first_starttime, "field 'tv_first_starttime' and method 'OnClick'");
    target.tv_first_starttime = Utils.castView(view, R.id.tv_first_starttime, "field 'tv_first_starttime'", TextView.class);
    tv_first_starttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_first_endtime, "field 'tv_first_endtime' and method 'OnClick'");
    target.tv_first_endtime = Utils.castView(view, R.id.tv_first_endtime, "field 'tv_first_endtime'", TextView.class);
    tv_first_endtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ly_first_time = Utils.findRequiredViewAsType(source, R.id.ly_first_time, "field 'ly_first_time'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_starttime, "field 'tv_starttime' and method 'OnClick'");
    target.tv_starttime = Utils.castView(view, R.id.tv_starttime, "field 'tv_starttime'", TextView.class);
    tv_starttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endtime, "field 'tv_endtime' and method 'OnClick'");
    target.tv_endtime = Utils.castView(view, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
    tv_endtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ly_time = Utils.findRequiredViewAsType(source, R.id.ly_time, "field 'ly_time'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_settime, "field 'tv_settime' and method 'OnClick'");
    target.tv_settime = Utils.castView(view, R.id.tv_settime, "field 'tv_settime'", TextView.class);
    tv_settime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The Switch is a compound button too, so its checked state has already flipped when OnClick
    // runs.
    view = Utils.findRequiredView(source, R.id.sw_perimission, "field 'sw_perimission' and method 'OnClick'");
    target.sw_perimission = Utils.castView(view, R.id.sw_perimission, "field 'sw_perimission'", Switch.class);
    sw_perimission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_day, "field 'cb_day' and method 'OnClick'");
    target.cb_day = Utils.castView(view, R.id.cb_day, "field 'cb_day'", CheckBox.class);
    cb_day = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The description names only the method, because the activity has no field for the back icon.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_first_delete, "method 'OnClick'");
    iv_first_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'OnClick'");
    iv_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_day_first_delete, "method 'OnClick'");
    iv_day_first_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_day_delete, "method 'OnClick'");
    iv_day_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * The target is copied to a local and this.target is nulled before any other work, so a second
   * call hits the null check and throws instead of touching views again.
   */
  @Override
  public void unbind() {
    EditGradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops the activity from keeping views alive after unbinding.
    target.tvTitle = null;
    target.etGrade = null;
    target.tvComfirm = null;
    target.tv_day_first_starttime = null;
    target.tv_day_first_endtime = null;
    target.ly_day_first_time = null;
    target.tv_day_starttime = null;
    target.tv_day_endtime = null;
    target.ly_day_time = null;
    target.tv_day_settime = null;
    target.cb_resident = null;
    target.tv_first_starttime = null;
    target.tv_first_endtime = null;
    target.ly_first_time = null;
    target.tv_starttime = null;
    target.tv_endtime = null;
    target.ly_time = null;
    target.tv_settime = null;
    target.sw_perimission = null;
    target.cb_day = null;

    // Each listener holds a reference to the target activity, so removing it drops that reference
    // from the view as well.
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
    tv_day_first_starttime.setOnClickListener(null);
    tv_day_first_starttime = null;
    tv_day_first_endtime.setOnClickListener(null);
    tv_day_first_endtime = null;
    tv_day_starttime.setOnClickListener(null);
    tv_day_starttime = null;
    tv_day_endtime.setOnClickListener(null);
    tv_day_endtime = null;
    tv_day_settime.setOnClickListener(null);
    tv_day_settime = null;
    cb_resident.setOnClickListener(null);
    cb_resident = null;
    tv_first_starttime.setOnClickListener(null);
    tv_first_starttime = null;
    tv_first_endtime.setOnClickListener(null);
    tv_first_endtime = null;
    tv_starttime.setOnClickListener(null);
    tv_starttime = null;
    tv_endtime.setOnClickListener(null);
    tv_endtime = null;
    tv_settime.setOnClickListener(null);
    tv_settime = null;
    sw_perimission.setOnClickListener(null);
    sw_perimission = null;
    cb_day.setOnClickListener(null);
    cb_day = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    iv_first_delete.setOnClickListener(null);
    iv_first_delete = null;
    iv_delete.setOnClickListener(null);
    iv_delete = null;
    iv_day_first_delete.setOnClickListener(null);
    iv_day_first_delete = null;
    iv_day_delete.setOnClickListener(null);
    iv_day_delete = null;
  }
}
