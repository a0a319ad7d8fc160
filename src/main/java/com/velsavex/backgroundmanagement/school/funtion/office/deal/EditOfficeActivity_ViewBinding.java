package com.velsavex.backgroundmanagement.school.funtion.office.deal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

/**
 * Connects EditOfficeActivity to its layout. It binds the title, confirm-button and name fields,
 * and it registers debounced click listeners on the confirm and back views. Both listeners call
 * the activity's OnClick. unbind clears the fields and listeners and can run only once.
 */
public class EditOfficeActivity_ViewBinding implements Unbinder {
  private EditOfficeActivity target;

  private View tvComfirmView;

  private View ivBackView;

  public EditOfficeActivity_ViewBinding(EditOfficeActivity target) {
    // All lookups use the activity's window decor view as their root.
    this(target, target.getWindow().getDecorView());
  }

  public EditOfficeActivity_ViewBinding(final EditOfficeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_comfirm is both a bound field and a click target, so it is found once, then cast to
    // TextView for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    tvComfirmView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on confirm does not send
    // two PUT requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.etOffice = Utils.findRequiredViewAsType(source, R.id.et_office, "field 'etOffice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditOfficeActivity target = this.target;
    // Throws on a second unbind rather than clearing already-cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views after unbinding.
    target.tvTitle = null;
    target.tvComfirm = null;
    target.etOffice = null;

    // Removing the listeners drops the views' references back to the activity.
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
