/*
 * Binds EditPlatformInfoActivity's annotated fields to the views with those ids under a root view,
 * and sends clicks on the avatar, confirm and back views to target.OnClick. The constructor looks
 * up every required view, casting it where a typed field needs it, and keeps the three clickable
 * views so unbind can remove their listeners. unbind nulls the fields and listeners and can run
 * only once.
 */
package com.velsavex.backgroundmanagement.workplace.personal;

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

public class EditPlatformInfoActivity_ViewBinding implements Unbinder {
  private EditPlatformInfoActivity target;

  private View profileImageClickView;

  private View comfirmClickView;

  private View backClickView;

  /**
   * Uses the activity window's decor view as the root, so the content view must already be set or
   * the required-view lookups fail.
   */
  public EditPlatformInfoActivity_ViewBinding(EditPlatformInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPlatformInfoActivity_ViewBinding(final EditPlatformInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    target.ivClearName = Utils.findRequiredViewAsType(source, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
    target.lyInfo = Utils.findRequiredViewAsType(source, R.id.ly_info, "field 'lyInfo'", LinearLayout.class);
    // profile_image is both a bound field and a click source, so it is found once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'OnClick'");
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    profileImageClickView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing one to OnClick, which
    // keeps a double tap from opening the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.rvHeader = Utils.findRequiredViewAsType(source, R.id.rv_header, "field 'rvHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    comfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // iv_back has no field, only a click handler; the reference is kept only so unbind can remove
    // the listener.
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
    EditPlatformInfoActivity target = this.target;
    // The first unbind nulls target, so a second call ends here with IllegalStateException.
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

    // Removing the listeners drops the views' references to the activity through the anonymous
    // handlers.
    profileImageClickView.setOnClickListener(null);
    profileImageClickView = null;
    comfirmClickView.setOnClickListener(null);
    comfirmClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
