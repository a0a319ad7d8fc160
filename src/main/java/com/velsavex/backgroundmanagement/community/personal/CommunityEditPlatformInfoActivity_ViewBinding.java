/*
 * Connects CommunityEditPlatformInfoActivity's annotated fields and its click handler to views in
 * the layout. The constructor finds each required view by id, assigns it to the matching activity
 * field, and gives the four clickable views debounced listeners that all call the activity's
 * single OnClick, which then switches on the view id. It keeps its own references to those four
 * views so that unbind can remove their listeners after clearing the activity's fields. unbind may
 * run only once; a second call throws.
 */
package com.velsavex.backgroundmanagement.community.personal;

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

public class CommunityEditPlatformInfoActivity_ViewBinding implements Unbinder {
  private CommunityEditPlatformInfoActivity target;

  private View clearNameView;

  private View profileImageView;

  private View confirmView;

  private View backView;

  public CommunityEditPlatformInfoActivity_ViewBinding(
          CommunityEditPlatformInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityEditPlatformInfoActivity_ViewBinding(
          final CommunityEditPlatformInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type; the quoted description goes into that
    // error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    // The clear button is both a bound field and a click source, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_clear_name, "field 'ivClearName' and method 'OnClick'");
    target.ivClearName = Utils.castView(view, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
    clearNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.lyInfo = Utils.findRequiredViewAsType(source, R.id.ly_info, "field 'lyInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'OnClick'");
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    profileImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.rvHeader = Utils.findRequiredViewAsType(source, R.id.rv_header, "field 'rvHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The back button has no field, only a listener, so this class is the only holder of its
    // reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityEditPlatformInfoActivity target = this.target;
    // A null target marks bindings that were already cleared.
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

    // Removing the listeners means the views no longer reach the activity through the captured
    // target.
    clearNameView.setOnClickListener(null);
    clearNameView = null;
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
