/*
 * Binds AddGradeActivity's views and click handling. The constructor looks up each required view
 * under a root view and stores the typed ones into the activity's fields. It also attaches one
 * click listener per clickable view, and every listener forwards to target.OnClick, so that single
 * handler must tell the views apart by id. Every clickable view is also kept in a private field
 * here, because unbind needs it to detach the listener. unbind reverses all of this exactly once:
 * it nulls the activity fields, removes every listener and drops its own references, and a second
 * call throws.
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

public class AddGradeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private AddGradeActivity target;

  /**
   * Each View field below holds a view that got a click listener and is kept only so unbind can
   * remove it. The five for back, confirm and the four delete buttons have no matching field on
   * the activity.
   */
  private View viewDayFirstStarttime;

  private View viewDayFirstEndtime;

  private View viewDayStarttime;

  private View viewDayEndtime;

  private View viewDaySettime;

  private View viewResident;

  private View viewFirstStarttime;

  private View viewFirstEndtime;

  private View viewStarttime;

  private View viewEndtime;

  private View viewSettime;

  private View viewPerimission;

  private View viewDay;

  private View viewBack;

  private View viewComfirm;

  private View viewFirstDelete;

  private View viewDelete;

  private View viewDayFirstDelete;

  private View viewDayDelete;

  /**
   * Uses the window's decor view as the lookup root, so this works only after the activity's
   * content view is set; before that, the first required lookup fails.
   */
  public AddGradeActivity_ViewBinding(AddGradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGradeActivity_ViewBinding(final AddGradeActivity target, View source) {
    this.target = target;

    // view is reused for every listener-bearing lookup. findRequiredView throws
    // IllegalStateException naming the field and method when an id is absent, so a layout missing
    // one of these ids stops binding there, with the earlier fields already assigned.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_day_first_starttime, "field 'tv_day_first_starttime' and method 'OnClick'");
    // castView checks the found view against TextView and throws if the layout has a different
    // view type under this id.
    target.tv_day_first_starttime = Utils.castView(view, R.id.tv_day_first_starttime, "field 'tv_day_first_starttime'", TextView.class);
    viewDayFirstStarttime = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick. Every
    // listener in this constructor forwards to the same OnClick, so adding a clickable view here
    // also needs a new id branch there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day_first_endtime, "field 'tv_day_first_endtime' and method 'OnClick'");
    target.tv_day_first_endtime = Utils.castView(view, R.id.tv_day_first_endtime, "field 'tv_day_first_endtime'", TextView.class);
    viewDayFirstEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Layout containers and the grade input are only looked up and typed. They get no listener and
    // no entry in the View fields, so unbind just nulls their activity fields.
    target.ly_day_first_time = Utils.findRequiredViewAsType(source, R.id.ly_day_first_time, "field 'ly_day_first_time'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_day_starttime, "field 'tv_day_starttime' and method 'OnClick'");
    target.tv_day_starttime = Utils.castView(view, R.id.tv_day_starttime, "field 'tv_day_starttime'", TextView.class);
    viewDayStarttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day_endtime, "field 'tv_day_endtime' and method 'OnClick'");
    target.tv_day_endtime = Utils.castView(view, R.id.tv_day_endtime, "field 'tv_day_endtime'", TextView.class);
    viewDayEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ly_day_time = Utils.findRequiredViewAsType(source, R.id.ly_day_time, "field 'ly_day_time'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_day_settime, "field 'tv_day_settime' and method 'OnClick'");
    target.tv_day_settime = Utils.castView(view, R.id.tv_day_settime, "field 'tv_day_settime'", TextView.class);
    viewDaySettime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The activity field is named etGrade while the id is et_grade, so renaming either one means
    // changing this line and its null-out in unbind together.
    target.etGrade = Utils.findRequiredViewAsType(source, R.id.et_grade, "field 'etGrade'", EditText.class);
    // For this checkbox, Android flips the checked state before the click listener runs, so
    // OnClick already sees the new isChecked value.
    view = Utils.findRequiredView(source, R.id.cb_resident, "field 'cb_resident' and method 'OnClick'");
    target.cb_resident = Utils.castView(view, R.id.cb_resident, "field 'cb_resident'", CheckBox.class);
    viewResident = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_first_starttime, "field 'tv_first_starttime' and method 'OnClick'");
    target.tv_first_starttime = Utils.castView(view, R.id.tv_first_starttime, "field 'tv_first_starttime'", TextView.class);
    viewFirstStarttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_first_endtime, "field 'tv_first_endtime' and method 'OnClick'");
    target.tv_first_endtime = Utils.castView(view, R.id.tv_first_endtime, "field 'tv_first_endtime'", TextView.class);
    viewFirstEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ly_first_time = Utils.findRequiredViewAsType(source, R.id.ly_first_time, "field 'ly_first_time'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_starttime, "field 'tv_starttime' and method 'OnClick'");
    target.tv_starttime = Utils.castView(view, R.id.tv_starttime, "field 'tv_starttime'", TextView.class);
    viewStarttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endtime, "field 'tv_endtime' and method 'OnClick'");
    target.tv_endtime = Utils.castView(view, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
    viewEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ly_time = Utils.findRequiredViewAsType(source, R.id.ly_time, "field 'ly_time'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_settime, "field 'tv_settime' and method 'OnClick'");
    target.tv_settime = Utils.castView(view, R.id.tv_settime, "field 'tv_settime'", TextView.class);
    viewSettime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // As with the checkboxes, the switch toggles before OnClick is called, so the handler reads
    // the state after the tap.
    view = Utils.findRequiredView(source, R.id.sw_perimission, "field 'sw_perimission' and method 'OnClick'");
    target.sw_perimission = Utils.castView(view, R.id.sw_perimission, "field 'sw_perimission'", Switch.class);
    viewPerimission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_day, "field 'cb_day' and method 'OnClick'");
    target.cb_day = Utils.castView(view, R.id.cb_day, "field 'cb_day'", CheckBox.class);
    viewDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // From here on, views are bound for clicks only. No activity field receives them, and the
    // description passed to findRequiredView mentions only the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    viewComfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_first_delete, "method 'OnClick'");
    viewFirstDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'OnClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_day_first_delete, "method 'OnClick'");
    viewDayFirstDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_day_delete, "method 'OnClick'");
    viewDayDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Clears in a fixed order: target first, so a second call stops at the null check; then the
   * activity fields; then the listeners and this binder's own view references.
   */
  @Override
  public void unbind() {
    AddGradeActivity target = this.target;
    // A repeated unbind fails here with a clear message, rather than with a NullPointerException
    // on the view fields that were already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields assigned in the constructor are cleared, so the activity stops holding its
    // views. A field added to the constructor must also be nulled here.
    target.tv_day_first_starttime = null;
    target.tv_day_first_endtime = null;
    target.ly_day_first_time = null;
    target.tv_day_starttime = null;
    target.tv_day_endtime = null;
    target.ly_day_time = null;
    target.tv_day_settime = null;
    target.etGrade = null;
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

    // Removing each listener cuts the link from the view to the anonymous listener, which captures
    // target. Nulling the field afterwards leaves this binder holding no views.
    viewDayFirstStarttime.setOnClickListener(null);
    viewDayFirstStarttime = null;
    viewDayFirstEndtime.setOnClickListener(null);
    viewDayFirstEndtime = null;
    viewDayStarttime.setOnClickListener(null);
    viewDayStarttime = null;
    viewDayEndtime.setOnClickListener(null);
    viewDayEndtime = null;
    viewDaySettime.setOnClickListener(null);
    viewDaySettime = null;
    viewResident.setOnClickListener(null);
    viewResident = null;
    viewFirstStarttime.setOnClickListener(null);
    viewFirstStarttime = null;
    viewFirstEndtime.setOnClickListener(null);
    viewFirstEndtime = null;
    viewStarttime.setOnClickListener(null);
    viewStarttime = null;
    viewEndtime.setOnClickListener(null);
    viewEndtime = null;
    viewSettime.setOnClickListener(null);
    viewSettime = null;
    viewPerimission.setOnClickListener(null);
    viewPerimission = null;
    viewDay.setOnClickListener(null);
    viewDay = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewComfirm.setOnClickListener(null);
    viewComfirm = null;
    viewFirstDelete.setOnClickListener(null);
    viewFirstDelete = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewDayFirstDelete.setOnClickListener(null);
    viewDayFirstDelete = null;
    viewDayDelete.setOnClickListener(null);
    viewDayDelete = null;
  }
}
