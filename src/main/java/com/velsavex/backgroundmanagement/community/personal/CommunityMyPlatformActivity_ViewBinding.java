/*
 * Connects an activity's layout to the activity: it looks up views by id, stores five of them in
 * the activity's fields, and sends clicks on nine views to the activity's single OnClick method.
 * The constructor does all the lookups and listener wiring. It also keeps each clicked view in a
 * private field so that unbind can detach those listeners later. unbind clears both the activity's
 * fields and the listeners, and it may succeed only once per binding.
 */
package com.velsavex.backgroundmanagement.community.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommunityMyPlatformActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private CommunityMyPlatformActivity target;

  /**
   * These view fields exist only so unbind can reach each clicked view again and remove its
   * listener.
   */
  private View viewRvTransferBackground;

  private View viewIvBack;

  private View viewRvName;

  private View viewRvAddress;

  private View viewRvPhone;

  private View viewRvHeader;

  private View viewRlPropertyId;

  private View viewRlPropertyType;

  private View viewRlPropertyName;

  public CommunityMyPlatformActivity_ViewBinding(CommunityMyPlatformActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityMyPlatformActivity_ViewBinding(final CommunityMyPlatformActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not the given type; the quoted text
    // names the field in that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    // One lookup serves two purposes: it fills the rv_transfer_background field, and castView then
    // checks that the view is a RelativeLayout before a click listener is attached.
    view = Utils.findRequiredView(source, R.id.rv_transfer_background, "field 'rv_transfer_background' and method 'OnClick'");
    target.rv_transfer_background = Utils.castView(view, R.id.rv_transfer_background, "field 'rv_transfer_background'", RelativeLayout.class);
    viewRvTransferBackground = view;
    // Every wired view passes itself as v, so OnClick must tell the nine views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The remaining eight views have no field on the activity; they are looked up only to attach
    // the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_name, "method 'OnClick'");
    viewRvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_address, "method 'OnClick'");
    viewRvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_phone, "method 'OnClick'");
    viewRvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_header, "method 'OnClick'");
    viewRvHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_property_id, "method 'OnClick'");
    viewRlPropertyId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_property_type, "method 'OnClick'");
    viewRlPropertyType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_property_name, "method 'OnClick'");
    viewRlPropertyName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityMyPlatformActivity target = this.target;
    // A second unbind call fails here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding its views after unbind.
    target.tvName = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.profileImage = null;
    target.rv_transfer_background = null;

    // The listeners capture target, so leaving them attached would keep the activity reachable
    // through its views.
    viewRvTransferBackground.setOnClickListener(null);
    viewRvTransferBackground = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRvName.setOnClickListener(null);
    viewRvName = null;
    viewRvAddress.setOnClickListener(null);
    viewRvAddress = null;
    viewRvPhone.setOnClickListener(null);
    viewRvPhone = null;
    viewRvHeader.setOnClickListener(null);
    viewRvHeader = null;
    viewRlPropertyId.setOnClickListener(null);
    viewRlPropertyId = null;
    viewRlPropertyType.setOnClickListener(null);
    viewRlPropertyType = null;
    viewRlPropertyName.setOnClickListener(null);
    viewRlPropertyName = null;
  }
}
