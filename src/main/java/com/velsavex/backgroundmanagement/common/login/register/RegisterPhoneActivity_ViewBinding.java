/*
 * Connects RegisterPhoneActivity's view fields and its click handler to views found under a source
 * view, and disconnects them later. The constructor looks up each view by id and assigns it to the
 * activity field. Each clickable view is also kept in a private field and given a debouncing
 * listener that forwards to target.onViewClicked. unbind may run only once after construction: it
 * nulls the activity's fields, detaches each listener it attached and drops its own view
 * references.
 */
package com.velsavex.backgroundmanagement.common.login.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class RegisterPhoneActivity_ViewBinding implements Unbinder {
    private RegisterPhoneActivity target;

    /**
     * Clickable views are kept here so unbind can remove their listeners; tv_login, tv_server and
     * tv_law have no activity field, so these are their only references in this class.
     */
    private View viewTvLogin;
    private View viewIvClearName;
    private View viewTvSendVerifyCode;
    private View viewTvLaw;
    private View viewTvSwitchEmail;
    private View viewTvServer;

    /**
     * The window's decor view is the search root, so the activity's content view must already be
     * set before this runs, or the required lookups throw.
     */
    public RegisterPhoneActivity_ViewBinding(RegisterPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterPhoneActivity_ViewBinding(final RegisterPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not an EditText; the
        // quoted string only names the field in that error message.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        // This view is both a field and a click source, so it is looked up once, cast for the
        // field and then given the listener.
        view = Utils.findRequiredView(source, R.id.iv_clear_name, "field 'ivClearName' and method 'onViewClicked'");
        target.ivClearName = Utils.castView(view, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
        viewIvClearName = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been handled, so a double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All clickable views share this one handler, so onViewClicked has to branch on
                // the id of v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch_email, "field 'tvSwitchEmail' and method 'onViewClicked'");
        target.tvSwitchEmail = Utils.castView(view, R.id.tv_switch_email, "field 'tvSwitchEmail'", TextView.class);
        viewTvSwitchEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_verify_code, "field 'tvSendVerifyCode' and method 'onViewClicked'");
        target.tvSendVerifyCode = Utils.castView(view, R.id.tv_send_verify_code, "field 'tvSendVerifyCode'", TextView.class);
        viewTvSendVerifyCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
        // tv_login is bound only for its click; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
        viewTvLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_server, "method 'onViewClicked'");
        viewTvServer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_law, "method 'onViewClicked'");
        viewTvLaw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local before clearing the field lets the rest of the method keep
        // using it, while a second unbind sees null and throws.
        RegisterPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.ivClearName = null;
        target.tvSwitchEmail = null;
        target.tvSendVerifyCode = null;
        target.tvError = null;
        target.cb_agree = null;

        // Removing each listener drops the anonymous class that holds the activity, so the views
        // no longer keep it reachable.
        viewIvClearName.setOnClickListener(null);
        viewIvClearName = null;
        viewTvSwitchEmail.setOnClickListener(null);
        viewTvSwitchEmail = null;
        viewTvSendVerifyCode.setOnClickListener(null);
        viewTvSendVerifyCode = null;
        viewTvLogin.setOnClickListener(null);
        viewTvLogin = null;
        viewTvServer.setOnClickListener(null);
        viewTvServer = null;
        viewTvLaw.setOnClickListener(null);
        viewTvLaw = null;
    }
}
