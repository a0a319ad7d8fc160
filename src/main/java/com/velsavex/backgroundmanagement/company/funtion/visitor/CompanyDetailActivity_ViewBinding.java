/*
 * ButterKnife-style binding that looks up the nine detail views of CompanyDetailActivity and
 * stores them in its fields, and clears them again in unbind.
 */
package com.velsavex.backgroundmanagement.company.funtion.visitor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CompanyDetailActivity_ViewBinding implements Unbinder {
  private CompanyDetailActivity target;

  /**
   * Views are looked up from the window's decor view, so the activity's layout must already be set
   * before this is called.
   */
  public CompanyDetailActivity_ViewBinding(CompanyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyDetailActivity_ViewBinding(CompanyDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails immediately if the layout lacks the id or the view has another
    // type, naming the field in the error.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvInterviewname = Utils.findRequiredViewAsType(source, R.id.tv_interviewname, "field 'tvInterviewname'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvIntervieweetime = Utils.findRequiredViewAsType(source, R.id.tv_intervieweetime, "field 'tvIntervieweetime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyDetailActivity target = this.target;
    // target is cleared first, so calling unbind twice throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvInterviewname = null;
    target.tvDepartment = null;
    target.tvIntervieweetime = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvStatus = null;
  }
}
