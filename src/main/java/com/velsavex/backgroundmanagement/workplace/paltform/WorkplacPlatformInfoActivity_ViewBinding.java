/*
 * Wires WorkplacPlatformInfoActivity to its layout. The constructor looks up each view by id under
 * a root view, type-checks it into the activity's field, and gives each clickable view a
 * debouncing listener that forwards to the activity's OnClick. unbind clears the activity's
 * fields, removes those listeners and drops its own references. A second unbind throws. Only views
 * with listeners are kept here, so that unbind can detach them.
 */
package com.velsavex.backgroundmanagement.workplace.paltform;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WorkplacPlatformInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private WorkplacPlatformInfoActivity target;

  /**
   * Each View field below keeps a clickable view so unbind can remove its listener.
   */
  private View profileImageView;

  private View clearNameView;

  private View clearAddressView;

  private View clearPhoneView;

  private View clearProjectView;

  private View clearPackegeView;

  private View backView;

  private View confirmView;

  private View addressLayoutView;

  public WorkplacPlatformInfoActivity_ViewBinding(WorkplacPlatformInfoActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public WorkplacPlatformInfoActivity_ViewBinding(WorkplacPlatformInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing. The description string names the field and method for that
    // error, and castView checks the view's type.
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'OnClick'");
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    profileImageView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Views without a click handler are found and type-checked in one call and kept only on the
    // target.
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
    view = Utils.findRequiredView(source, R.id.iv_clear_address, "field 'ivClearAddress' and method 'OnClick'");
    target.ivClearAddress = Utils.castView(view, R.id.iv_clear_address, "field 'ivClearAddress'", ImageView.class);
    clearAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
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
    // Bound to a field but given no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etProject = Utils.findRequiredViewAsType(source, R.id.et_project, "field 'etProject'", EditText.class);
    target.etPackage = Utils.findRequiredViewAsType(source, R.id.et_package, "field 'etPackage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_project, "field 'ivClearProject' and method 'OnClick'");
    target.ivClearProject = Utils.castView(view, R.id.iv_clear_project, "field 'ivClearProject'", ImageView.class);
    clearProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_packege, "field 'ivClearPackege' and method 'OnClick'");
    target.ivClearPackege = Utils.castView(view, R.id.iv_clear_packege, "field 'ivClearPackege'", ImageView.class);
    clearPackegeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // back, confirm and the address row get listeners only; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backView = view;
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
    view = Utils.findRequiredView(source, R.id.ly_address, "method 'OnClick'");
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears target first, so any later call fails the null check.
    WorkplacPlatformInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity so it no longer refers to the views.
    target.profileImage = null;
    target.etName = null;
    target.ivClearName = null;
    target.tvAddress = null;
    target.ivClearAddress = null;
    target.etPhone = null;
    target.ivClearPhone = null;
    target.tvTitle = null;
    target.etProject = null;
    target.etPackage = null;
    target.ivClearProject = null;
    target.ivClearPackege = null;

    // Removes each listener so the views stop forwarding clicks to the activity, then drops the
    // view reference.
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    clearNameView.setOnClickListener(null);
    clearNameView = null;
    clearAddressView.setOnClickListener(null);
    clearAddressView = null;
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    clearProjectView.setOnClickListener(null);
    clearProjectView = null;
    clearPackegeView.setOnClickListener(null);
    clearPackegeView = null;
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
  }
}
