/*
 * Binds HasAuditActivity's annotated views by id and sends clicks on the back icon to its onClick.
 * The one-argument constructor searches from the window's decor view, so the lookups cover the
 * whole content tree. unbind clears every field, detaches the click listener and drops the target,
 * so it can run only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.audit;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HasAuditActivity_ViewBinding implements Unbinder {
  private HasAuditActivity target;

  /**
   * Kept so unbind can remove the listener attached here.
   */
  private View ivBackView;

  public HasAuditActivity_ViewBinding(HasAuditActivity target) {
    // Delegates with the decor view, which contains the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public HasAuditActivity_ViewBinding(final HasAuditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // keep these ids and types in step with the fields.
    target.cvHead = Utils.findRequiredViewAsType(source, R.id.cv_head, "field 'cvHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.tvCreattime = Utils.findRequiredViewAsType(source, R.id.tv_creattime, "field 'tvCreattime'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvAudittime = Utils.findRequiredViewAsType(source, R.id.tv_audittime, "field 'tvAudittime'", TextView.class);
    target.rvProve = Utils.findRequiredViewAsType(source, R.id.rv_prove, "field 'rvProve'", RelativeLayout.class);
    target.rlProve = Utils.findRequiredViewAsType(source, R.id.rl_prove, "field 'rlProve'", RecyclerView.class);
    target.tvUsertype = Utils.findRequiredViewAsType(source, R.id.tv_usertype, "field 'tvUsertype'", TextView.class);
    target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    target.rvEndtime = Utils.findRequiredViewAsType(source, R.id.rv_endtime, "field 'rvEndtime'", RelativeLayout.class);
    target.layAddPeople = Utils.findRequiredViewAsType(source, R.id.lay_has_add_people, "field 'layAddPeople'", RelativeLayout.class);
    target.txtAddName = Utils.findRequiredViewAsType(source, R.id.txt_add_people, "field 'txtAddName'", TextView.class);
    // Looked up as a plain View because only its click listener is needed, not a field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it forwards one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HasAuditActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvUnit = null;
    target.tvIdcard = null;
    target.tvCreattime = null;
    target.tvResult = null;
    target.tvAudittime = null;
    target.rvProve = null;
    target.rlProve = null;
    target.tvUsertype = null;
    target.tvEndtime = null;
    target.rvEndtime = null;
    target.layAddPeople = null;
    target.txtAddName = null;

    // Removing the listener releases its reference to the target activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
