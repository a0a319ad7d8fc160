/*
 * Connects an EditEmailActivity to its layout. The constructor finds the old-email, new-email and
 * code edit fields and the code button, assigns them to the activity, and points clicks on the
 * code, back and confirm views at the activity's lowercase onClick. The clicked views are kept so
 * unbind can detach their listeners. unbind nulls all four activity fields and must not be called
 * twice.
 */
package com.velsavex.backgroundmanagement.common.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EditEmailActivity_ViewBinding implements Unbinder {
  private EditEmailActivity target;

  private View tvCodeView;
  private View ivBackView;
  private View tvComfirmView;

  public EditEmailActivity_ViewBinding(EditEmailActivity target) {
    // The decor view is the search root, covering every view the activity's layout contains.
    this(target, target.getWindow().getDecorView());
  }

  public EditEmailActivity_ViewBinding(final EditEmailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error quoting its description string if the id is absent
    // from the layout.
    target.etOldemail = Utils.findRequiredViewAsType(source, R.id.et_oldemail, "field 'etOldemail'", EditText.class);
    target.etNewemail = Utils.findRequiredViewAsType(source, R.id.et_newemail, "field 'etNewemail'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // tv_code is both the tvCode field and a click target, so it is looked up once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // Each listener forwards to target.onClick, which tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onClick'");
    tvComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditEmailActivity target = this.target;
    // The target reference is cleared first so that a repeated unbind is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldemail = null;
    target.etNewemail = null;
    target.etCode = null;
    target.tvCode = null;

    // Removing the listeners releases the callbacks that reference the activity.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
  }
}
