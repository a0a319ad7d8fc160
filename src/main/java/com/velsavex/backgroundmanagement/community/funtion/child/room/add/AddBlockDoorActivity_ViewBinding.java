/*
 * Connects an AddBlockDoorActivity to its views: the constructor looks up et_door and tv_comfirm,
 * stores them in the activity's fields, and gives tv_comfirm and iv_back listeners that pass each
 * click to the activity's OnClick. unbind reverses this by nulling the fields and listeners, and
 * it may run only once per binding.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.add;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddBlockDoorActivity_ViewBinding implements Unbinder {
  private AddBlockDoorActivity target;

  private View tvComfirmView;

  private View ivBackView;

  public AddBlockDoorActivity_ViewBinding(AddBlockDoorActivity target) {
    // With no source view given, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddBlockDoorActivity_ViewBinding(final AddBlockDoorActivity target, View source) {
    this.target = target;

    View view;
    target.etDoor = Utils.findRequiredViewAsType(source, R.id.et_door, "field 'etDoor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    tvComfirmView = view;
    // DebouncingOnClickListener drops a rapid repeat tap before it reaches OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddBlockDoorActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDoor = null;
    target.tvComfirm = null;

    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
