/*
 * Connects AddMessageActivity's annotated fields and its OnClick handler to the views of its
 * layout. The one-argument constructor searches the window's decor view. The two-argument one
 * looks up each id, assigns the typed fields, and routes clicks on the time text, type row, back
 * icon and confirm button into OnClick. The clickable views are also kept here so unbind can
 * remove their listeners and clear the activity's fields.
 */
package com.velsavex.backgroundmanagement.edu.funtion.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddMessageActivity_ViewBinding implements Unbinder {
  private AddMessageActivity target;

  private View tvTimeView;

  private View ryTypeView;

  private View ivBackView;

  private View tvConfirmView;

  @UiThread
  public AddMessageActivity_ViewBinding(AddMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMessageActivity_ViewBinding(final AddMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or of another view type, so the layout
    // must contain every id listed here.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'OnClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    // The debouncing listener ignores further clicks until the main thread has run the reset
    // queued by the first, so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rv_type, "field 'ryType' and method 'OnClick'");
    target.ryType = Utils.castView(view, R.id.rv_type, "field 'ryType'", RelativeLayout.class);
    ryTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMessageActivity target = this.target;
    // A second unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.etTitle = null;
    target.tvTime = null;
    target.etContent = null;
    target.ryType = null;
    target.ivDown = null;

    // Listeners are removed before the view references are dropped so the views no longer call
    // into the activity.
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    ryTypeView.setOnClickListener(null);
    ryTypeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
