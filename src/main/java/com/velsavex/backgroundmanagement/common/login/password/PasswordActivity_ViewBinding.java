/*
 * Connects the password screen's views to PasswordActivity's fields and click handler, and undoes
 * that on unbind. The constructor fills nine view fields; four views are clickable and get a
 * debouncing listener that forwards to onViewClicked. unbind nulls the target's fields and removes
 * those four listeners. The fields stay null until the constructor runs, so the activity's view
 * setup needs the binding first.
 */
package com.velsavex.backgroundmanagement.common.login.password;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.view.LoadingButton;

public class PasswordActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which copies it into a local first so it can null the target's fields after
   * clearing this reference.
   */
  private PasswordActivity target;

  private View confirmButtonView;

  private View loginTextView;

  private View lawView;

  private View serverView;

  public PasswordActivity_ViewBinding(PasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks both that the view exists and its class. Changing a widget's
    // type in the layout without changing the field fails here.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.ivHidePassword = Utils.findRequiredViewAsType(source, R.id.iv_clear_name, "field 'ivHidePassword'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    target.tvPasswordError = Utils.findRequiredViewAsType(source, R.id.tv_password_error, "field 'tvPasswordError'", TextView.class);
    // bt_confirm and tv_login are looked up once and used both as a field and as a click source.
    // castView then checks their type as LoadingButton or TextView.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_confirm, "field 'btLogin'", LoadingButton.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lyServer = Utils.findRequiredViewAsType(source, R.id.ly_server, "field 'lyServer'", LinearLayout.class);
    // tv_law and tv_server have no field in the activity; only their view is kept, so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_law, "method 'onViewClicked'");
    lawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_server, "method 'onViewClicked'");
    serverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views, so activity code must not
    // use them after unbind.
    target.etPassword = null;
    target.ivHidePassword = null;
    target.tvError = null;
    target.etPasswordAgain = null;
    target.tvPasswordError = null;
    target.btLogin = null;
    target.tvTitle = null;
    target.tvLogin = null;
    target.lyServer = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    loginTextView.setOnClickListener(null);
    loginTextView = null;
    lawView.setOnClickListener(null);
    lawView = null;
    serverView.setOnClickListener(null);
    serverView = null;
  }
}
