/*
 * Wires the views of the student edit screen into SchoolEditStudentActivity and sends clicks on
 * six of them to its single onClick method, then undoes both in unbind. The constructor looks up
 * each view by id under the given root. It assigns the typed views straight into the activity's
 * fields and keeps the clickable views in fields of its own, so their listeners can be cleared
 * later. unbind must follow construction exactly once; after it, the activity's view fields are
 * null and the clickable views no longer call back into it.
 */
package com.velsavex.backgroundmanagement.school.funtion.student.deal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SchoolEditStudentActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as cleared and makes a second unbind
   * throw.
   */
  private SchoolEditStudentActivity target;

  /**
   * Clickable views are kept here rather than in the activity, so unbind can detach their
   * listeners even where the activity has no field for the view, as with the back arrow and the
   * grade, class and type rows.
   */
  private View tvComfirmView;

  private View layPicView;

  private View ivBackView;

  private View lyGradeView;

  private View lyClassView;

  private View lyTypeView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout; the window must already have its content set.
   */
  public SchoolEditStudentActivity_ViewBinding(SchoolEditStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchoolEditStudentActivity_ViewBinding(final SchoolEditStudentActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has the wrong type, so the layout and the field types must stay in step.
    target.etStuName = Utils.findRequiredViewAsType(source, R.id.et_stu_name, "field 'etStuName'", EditText.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.etCardnum = Utils.findRequiredViewAsType(source, R.id.et_cardnum, "field 'etCardnum'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A plain lookup followed by a cast, because the same view is needed both as a typed field and
    // as a click source.
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'onClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    tvComfirmView = view;
    // All six listeners forward to the same onClick, which must tell the sources apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_student_pic, "field 'imgPic'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_student_pic, "field 'layPic' and method 'onClick'");
    target.layPic = Utils.castView(view, R.id.lay_student_pic, "field 'layPic'", RelativeLayout.class);
    layPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imgAddPic = Utils.findRequiredViewAsType(source, R.id.img_stu_add_pic, "field 'imgAddPic'", ImageView.class);
    target.imgChangePic = Utils.findRequiredViewAsType(source, R.id.img_stu_change_pic, "field 'imgChangePic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_grade, "method 'onClick'");
    lyGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_class, "method 'onClick'");
    lyClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_type, "method 'onClick'");
    lyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the target into a local first lets the field be nulled before the activity's own
    // fields are cleared.
    SchoolEditStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etStuName = null;
    target.tvGrade = null;
    target.tvClass = null;
    target.etCardnum = null;
    target.tvTitle = null;
    target.tvComfirm = null;
    target.tvType = null;
    target.imgPic = null;
    target.layPic = null;
    target.imgAddPic = null;
    target.imgChangePic = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity once it is unbound.
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
    layPicView.setOnClickListener(null);
    layPicView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    lyGradeView.setOnClickListener(null);
    lyGradeView = null;
    lyClassView.setOnClickListener(null);
    lyClassView = null;
    lyTypeView.setOnClickListener(null);
    lyTypeView = null;
  }
}
