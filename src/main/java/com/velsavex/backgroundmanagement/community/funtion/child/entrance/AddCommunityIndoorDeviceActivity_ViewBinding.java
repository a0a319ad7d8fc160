/*
 * Binds the indoor device screen's views by id into the activity's fields and sends clicks on six
 * views to its shared onClick, which dispatches on view id. The two-argument constructor does the
 * lookups. The one-argument form searches from the window's decor view, so the layout must already
 * be set. Clickable views are kept in private fields so unbind can remove their listeners. unbind
 * nulls the target first and throws on a second call.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.entrance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddCommunityIndoorDeviceActivity_ViewBinding implements Unbinder {
  private AddCommunityIndoorDeviceActivity target;
  /**
   * These references exist only so unbind can detach the listeners set in the constructor.
   */
  private View ivHideClick;
  private View etRoomNoClick;
  private View tvSubmitClick;
  private View ivBackClick;
  private View ivQrClick;
  private View rlGoToEditindoorClick;

  public AddCommunityIndoorDeviceActivity_ViewBinding(AddCommunityIndoorDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCommunityIndoorDeviceActivity_ViewBinding(AddCommunityIndoorDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.etDeviceSerialNum = Utils.findRequiredViewAsType(source, R.id.et_device_serialnum, "field 'etDeviceSerialNum'", EditText.class);
    // One lookup serves both the field and the click listener, so ivHide and its listener always
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'ivHide' and method 'onClick'");
    target.ivHide = Utils.castView(view, R.id.iv_hide, "field 'ivHide'", ImageView.class);
    ivHideClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_device_password = Utils.findRequiredViewAsType(source, R.id.et_device_password, "field 'et_device_password'", EditText.class);
    target.et_device_name = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'et_device_name'", EditText.class);
    // Bound as a TextView, matching the activity's field. Its click opens the room popup through
    // onClick.
    view = Utils.findRequiredView(source, R.id.et_room_no, "field 'etRoomNo' and method 'onClick'");
    target.etRoomNo = Utils.castView(view, R.id.et_room_no, "field 'etRoomNo'", TextView.class);
    etRoomNoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Submit, back, QR and the edit row are bound only for clicks; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onClick'");
    ivQrClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_go_to_editindoor, "method 'onClick'");
    rlGoToEditindoorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCommunityIndoorDeviceActivity target = this.target;
    // Nulling target before clearing the fields makes any later unbind fail here rather than on
    // the nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDeviceSerialNum = null;
    target.ivHide = null;
    target.et_device_password = null;
    target.et_device_name = null;
    target.etRoomNo = null;

    // Each listener is removed before its reference is dropped, so the view stops calling into the
    // activity.
    ivHideClick.setOnClickListener(null);
    ivHideClick = null;
    etRoomNoClick.setOnClickListener(null);
    etRoomNoClick = null;
    tvSubmitClick.setOnClickListener(null);
    tvSubmitClick = null;
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    ivQrClick.setOnClickListener(null);
    ivQrClick = null;
    rlGoToEditindoorClick.setOnClickListener(null);
    rlGoToEditindoorClick = null;
  }
}
