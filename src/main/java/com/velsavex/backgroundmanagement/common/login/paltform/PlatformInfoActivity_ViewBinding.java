/*
 * Finds a PlatformInfoActivity's views by id, stores six of them in the activity's fields, and
 * sends clicks on six views to the activity's single OnClick, which has to tell them apart by view
 * id. The constructor does all of the binding, and unbind reverses it exactly once. The private
 * View fields exist so unbind can reach every view whose click listener was set. Three of those
 * views (back, address row, confirm) are never given to the activity as fields.
 */
package com.velsavex.backgroundmanagement.common.login.paltform;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds PlatformInfoActivity's fields and routes its clicks to OnClick.
 */
public class PlatformInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private PlatformInfoActivity target;

  private View profileImageView;

  private View clearNameView;

  private View clearPhoneView;

  private View backView;

  private View addressLayoutView;

  private View confirmView;

  /**
   * Binds against the whole window, so the activity's content view must already be set, or the
   * required lookups below fail.
   */
  public PlatformInfoActivity_ViewBinding(PlatformInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlatformInfoActivity_ViewBinding(final PlatformInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'OnClick'");
    // castView fails with the same kind of message if the found view is not a CircleImageView.
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    profileImageView = view;
    // Every listener forwards to the same OnClick, so adding a clickable view means adding a
    // branch there for its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_name, "field 'ivClearName' and method 'OnClick'");
    target.ivClearName = Utils.castView(view, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
    clearNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'ivClearPhone' and method 'OnClick'");
    target.ivClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'ivClearPhone'", ImageView.class);
    clearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // This view is only a click target: no activity field is assigned, only the private reference
    // that unbind needs.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_address, "method 'OnClick'");
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlatformInfoActivity target = this.target;
    // A second unbind stops here instead of calling setOnClickListener on references that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call hits the guard above.
    this.target = null;

    // Only the fields this class assigned are nulled; views without fields are handled below.
    target.profileImage = null;
    target.etName = null;
    target.ivClearName = null;
    target.tvAddress = null;
    target.etPhone = null;
    target.ivClearPhone = null;

    // Removing the listeners drops the anonymous classes, which capture target, so the views no
    // longer keep the activity reachable.
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    clearNameView.setOnClickListener(null);
    clearNameView = null;
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    backView.setOnClickListener(null);
    backView = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
