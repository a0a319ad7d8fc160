/*
 * Looks up eight views of CommonEditPlatformInfoActivity under a root view and stores them in its
 * fields. It also sends clicks on the profile image, the tv_comfirm text and the back icon to the
 * activity's OnClick. The one-argument constructor searches the window's decor view, so it must
 * run after the activity's content view is set. unbind reverses the work: it clears the fields and
 * detaches each listener it set, and it may be called only once.
 */
package com.velsavex.backgroundmanagement.common.personal;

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

public class CommonEditPlatformInfoActivity_ViewBinding implements Unbinder {
  private CommonEditPlatformInfoActivity target;

  /**
   * These click views are kept so unbind can detach their listeners. The iv_back view has no field
   * on the activity, so this reference is the only way to reach it again.
   */
  private View profileImageClick;
  private View confirmClick;
  private View backClick;

  public CommonEditPlatformInfoActivity_ViewBinding(CommonEditPlatformInfoActivity target) {
    // Searching the decor view covers the whole window, so every id below must exist somewhere in
    // the activity's layout or binding fails.
    this(target, target.getWindow().getDecorView());
  }

  public CommonEditPlatformInfoActivity_ViewBinding(final CommonEditPlatformInfoActivity target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    target.ivClearName = Utils.findRequiredViewAsType(source, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
    target.lyInfo = Utils.findRequiredViewAsType(source, R.id.ly_info, "field 'lyInfo'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click listener. If the id is missing, ButterKnife
    // throws at bind time and the description names both bindings.
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'OnClick'");
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    profileImageClick = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.rvHeader = Utils.findRequiredViewAsType(source, R.id.rv_header, "field 'rvHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    confirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CommonEditPlatformInfoActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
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

    // Detaching the listeners drops the anonymous objects that hold the activity, so a view that
    // outlives it no longer keeps it reachable.
    profileImageClick.setOnClickListener(null);
    profileImageClick = null;
    confirmClick.setOnClickListener(null);
    confirmClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
  }
}
