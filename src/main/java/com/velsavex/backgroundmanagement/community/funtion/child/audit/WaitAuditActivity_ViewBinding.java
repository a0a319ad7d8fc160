/*
 * Connects WaitAuditActivity's view fields and its onClick handler to the views of a layout, and
 * undoes both. The constructor looks up each view by id and type, fails on any missing view, and
 * routes clicks on confirm, fail and back to target.onClick. unbind clears the fields, detaches
 * the three click listeners and may be called only once.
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

public class WaitAuditActivity_ViewBinding implements Unbinder {
  private WaitAuditActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners, even the back
   * view, which has no field on the activity.
   */
  private View viewComfirm;

  private View viewFail;

  private View viewBack;

  public WaitAuditActivity_ViewBinding(WaitAuditActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public WaitAuditActivity_ViewBinding(final WaitAuditActivity target, View source) {
    this.target = target;

    View view;
    target.cvHear = Utils.findRequiredViewAsType(source, R.id.cv_hear, "field 'cvHear'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.tvAudittime = Utils.findRequiredViewAsType(source, R.id.tv_audittime, "field 'tvAudittime'", TextView.class);
    target.tvAuditresult = Utils.findRequiredViewAsType(source, R.id.tv_auditresult, "field 'tvAuditresult'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The raw view is fetched first so it can both fill the field after a type-checked cast and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'onClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    viewComfirm = view;
    // Debounced listeners ignore a click on any debounced view that arrives before the main thread
    // has handled the previous one; every click ends in the same onClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fail, "field 'tvFail' and method 'onClick'");
    target.tvFail = Utils.castView(view, R.id.tv_fail, "field 'tvFail'", TextView.class);
    viewFail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rlProve = Utils.findRequiredViewAsType(source, R.id.rl_prove, "field 'rlProve'", RecyclerView.class);
    target.rvProve = Utils.findRequiredViewAsType(source, R.id.rv_prove, "field 'rvProve'", RelativeLayout.class);
    target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    target.rvEndtime = Utils.findRequiredViewAsType(source, R.id.rv_endtime, "field 'rvEndtime'", RelativeLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.txtAddName = Utils.findRequiredViewAsType(source, R.id.txt_audit_add_name, "field 'txtAddName'", TextView.class);
    target.layAddPeople = Utils.findRequiredViewAsType(source, R.id.lay_wait_add_people, "field 'layAddPeople'", RelativeLayout.class);
    // iv_back is bound only to the click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WaitAuditActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvHear = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvIdcard = null;
    target.tvAudittime = null;
    target.tvAuditresult = null;
    target.tvTime = null;
    target.tvComfirm = null;
    target.tvFail = null;
    target.rlProve = null;
    target.rvProve = null;
    target.tvEndtime = null;
    target.rvEndtime = null;
    target.tvType = null;
    target.txtAddName = null;
    target.layAddPeople = null;

    // Detaching the listeners drops the views' references to the listeners that call back into the
    // activity.
    viewComfirm.setOnClickListener(null);
    viewComfirm = null;
    viewFail.setOnClickListener(null);
    viewFail = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
