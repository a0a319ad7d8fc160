/*
 * Connects SchoolAddStudentActivity to its layout. The constructor finds the five form views by id
 * and stores them in the activity's fields. It then gives each clickable view one debouncing
 * listener that forwards to the activity's onClick. unbind reverses this by clearing those fields
 * and listeners, and it can run only once.
 */
package com.velsavex.backgroundmanagement.school.funtion.student.deal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class SchoolAddStudentActivity_ViewBinding implements Unbinder {
  private SchoolAddStudentActivity target;

  private View ivBackView;

  private View lyGradeView;

  private View lyClassView;

  private View tvComfirmView;

  private View lyTypeView;

  public SchoolAddStudentActivity_ViewBinding(SchoolAddStudentActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SchoolAddStudentActivity_ViewBinding(final SchoolAddStudentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type, and the quoted name appears in that error.
    target.etStuName = Utils.findRequiredViewAsType(source, R.id.et_stu_name, "field 'etStuName'", EditText.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.etCardnum = Utils.findRequiredViewAsType(source, R.id.et_cardnum, "field 'etCardnum'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // Each clickable view is kept in its own field so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_grade, "method 'onClick'");
    lyGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_class, "method 'onClick'");
    lyClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onClick'");
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_type, "method 'onClick'");
    lyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SchoolAddStudentActivity target = this.target;
    // target also marks the bound state: it is nulled first, so a second unbind throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etStuName = null;
    target.tvGrade = null;
    target.tvClass = null;
    target.etCardnum = null;
    target.tvType = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    lyGradeView.setOnClickListener(null);
    lyGradeView = null;
    lyClassView.setOnClickListener(null);
    lyClassView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
    lyTypeView.setOnClickListener(null);
    lyTypeView = null;
  }
}
