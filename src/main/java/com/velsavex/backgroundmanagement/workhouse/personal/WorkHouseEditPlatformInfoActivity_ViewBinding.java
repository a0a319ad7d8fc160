/*
 * Binds WorkHouseEditPlatformInfoActivity's view fields to views found under a source view, and
 * sends clicks on three of them to the activity's OnClick through ButterKnife's debouncing
 * listeners. Those three clickable views are kept so unbind can detach their listeners. unbind
 * clears the fields and listeners and may run only once per binding.
 */
package com.velsavex.backgroundmanagement.workhouse.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WorkHouseEditPlatformInfoActivity_ViewBinding implements Unbinder {
  private WorkHouseEditPlatformInfoActivity target;

  private View profileImageClickView;
  private View confirmClickView;
  private View backClickView;

  public WorkHouseEditPlatformInfoActivity_ViewBinding(WorkHouseEditPlatformInfoActivity target) {
    // With no source given, views come from the activity window's decor view, so the layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WorkHouseEditPlatformInfoActivity_ViewBinding(final WorkHouseEditPlatformInfoActivity target,
      View source) {
    this.target = target;

    // view is reused for each clickable view: it is looked up untyped first so the same view can
    // be cast into its field and also given a listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    target.ivClearName = Utils.findRequiredViewAsType(source, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
    target.lyInfo = Utils.findRequiredViewAsType(source, R.id.ly_info, "field 'lyInfo'", LinearLayout.class);
    // Each required lookup fails when the id is absent from source, and the quoted text names the
    // field or method in that failure.
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'OnClick'");
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    profileImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.rvHeader = Utils.findRequiredViewAsType(source, R.id.rv_header, "field 'rvHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // iv_back gets only a click handler and no field, so unbind clears just its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkHouseEditPlatformInfoActivity target = this.target;
    // target doubles as the bound flag: it is nulled on the first unbind, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.etInfo = null;
    target.ivClearName = null;
    target.lyInfo = null;
    target.profileImage = null;
    target.rvHeader = null;
    target.tvComfirm = null;

    // Removing the listeners drops their references to target, which each anonymous listener
    // holds.
    profileImageClickView.setOnClickListener(null);
    profileImageClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
