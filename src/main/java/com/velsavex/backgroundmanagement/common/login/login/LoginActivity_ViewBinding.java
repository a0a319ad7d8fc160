/*
 * Connects LoginActivity's fields to views in its layout and sends clicks on seven of those views
 * to onViewClicked. The constructor looks up each view once and wraps each click in
 * DebouncingOnClickListener. unbind later clears every field and detaches every listener. Each
 * click field keeps a view that has a listener, so that unbind can reach it after the lookup.
 */
package com.velsavex.backgroundmanagement.common.login.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.view.LoadingButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0801f0;

  private View view7f08063b;

  private View view7f08008d;

  private View view7f0805c2;

  private View view7f080594;

  private View view7f080217;

  private View view7f080659;

  /**
   * With no root view given, lookups search the activity window's decor view, the whole inflated
   * screen.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description when the id is missing from source, so a
    // layout change that drops a bound view fails here rather than later in LoginActivity.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_name, "field 'ivClearName' and method 'onViewClicked'");
    target.ivClearName = Utils.castView(view, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
    view7f0801f0 = view;
    // The debouncing listener folds rapid repeated taps into one onViewClicked call. This keeps a
    // double tap on bt_login from sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view7f08063b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    view7f080594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", LoadingButton.class);
    view7f08008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvLoginError = Utils.findRequiredViewAsType(source, R.id.tv_login_error, "field 'tvLoginError'", TextView.class);
    target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'tvPhoneError'", TextView.class);
    target.tvPasswordError = Utils.findRequiredViewAsType(source, R.id.tv_password_error, "field 'tvPasswordError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'ivHide' and method 'onViewClicked'");
    target.ivHide = Utils.castView(view, R.id.iv_hide, "field 'ivHide'", ImageView.class);
    view7f080217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The cover view is read as a plain View with no cast, because LoginActivity only changes its
    // visibility.
    target.ViewCover = Utils.findRequiredView(source, R.id.view_home_cover, "field 'ViewCover'");
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    // tv_law and tv_server get click handlers but no field, because LoginActivity never refers to
    // them directly.
    view = Utils.findRequiredView(source, R.id.tv_law, "method 'onViewClicked'");
    view7f0805c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_server, "method 'onViewClicked'");
    view7f080659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the bound flag. A second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views. Any later use of them in
    // LoginActivity, such as a late network callback, would then meet null.
    target.etName = null;
    target.ivClearName = null;
    target.tvRegister = null;
    target.tvForget = null;
    target.btLogin = null;
    target.etPassword = null;
    target.tvLoginError = null;
    target.tvPhoneError = null;
    target.tvPasswordError = null;
    target.ivHide = null;
    target.ViewCover = null;
    target.cbAgree = null;

    // Removing each listener breaks the link from the view back to target, then the stored view is
    // released.
    view7f0801f0.setOnClickListener(null);
    view7f0801f0 = null;
    view7f08063b.setOnClickListener(null);
    view7f08063b = null;
    view7f080594.setOnClickListener(null);
    view7f080594 = null;
    view7f08008d.setOnClickListener(null);
    view7f08008d = null;
    view7f080217.setOnClickListener(null);
    view7f080217 = null;
    view7f0805c2.setOnClickListener(null);
    view7f0805c2 = null;
    view7f080659.setOnClickListener(null);
    view7f080659 = null;
  }
}
