/*
 * Looks up the pending-visitor screen's seven display views in a source view and assigns them to
 * the activity's fields. It attaches debounced listeners that send back, pass and fail taps to the
 * single OnClick, which tells them apart by view id. unbind clears the fields and detaches all
 * three listeners, and fails if called a second time.
 */
package com.velsavex.backgroundmanagement.property.funtion.visitor.register.audit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the visitor's details and routes back, pass and fail taps to OnClick.
 */
public class PropertyWaitAuditActivity_ViewBinding implements Unbinder {
  private PropertyWaitAuditActivity target;

  private View viewIvBack;

  private View viewTvPass;

  private View viewTvFail;

  public PropertyWaitAuditActivity_ViewBinding(PropertyWaitAuditActivity target) {
    // This form searches the activity window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public PropertyWaitAuditActivity_ViewBinding(final PropertyWaitAuditActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type; the quoted text
    // names the field in the error.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvStarttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tvStarttime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    // The three clickable views are held in fields because unbind must remove their listeners; the
    // local view variable is reused for each one.
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass, "method 'OnClick'");
    viewTvPass = view;
    // Pass and fail go through the same debounced listener as back, which drops a tap that arrives
    // before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fail, "method 'OnClick'");
    viewTvFail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PropertyWaitAuditActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvIdcard = null;
    target.tvCompany = null;
    target.tvReason = null;
    target.tvStarttime = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    // Removing the pass and fail listeners stops them from holding the activity after unbinding.
    viewTvPass.setOnClickListener(null);
    viewTvPass = null;
    viewTvFail.setOnClickListener(null);
    viewTvFail = null;
  }
}
