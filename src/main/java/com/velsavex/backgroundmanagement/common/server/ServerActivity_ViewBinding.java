/*
 * Links ServerActivity's title and WebView fields and its back-button click to views found under a
 * root view, and clears those links again in unbind.
 */
package com.velsavex.backgroundmanagement.common.server;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class ServerActivity_ViewBinding implements Unbinder {
    private ServerActivity target;

    private View btnBackView;

    public ServerActivity_ViewBinding(ServerActivity target) {
        // Uses the window's decor view as the root, so the lookups below search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public ServerActivity_ViewBinding(final ServerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or the view is of another type, and
        // its message names the field.
        target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_Title'", TextView.class);
        target.velsavexWeb = Utils.findRequiredViewAsType(source, R.id.velsavex_web, "field 'velsavexWeb'", WebView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        btnBackView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap finishes the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ServerActivity target = this.target;
        // unbind may run only once, because the first call clears target and a second call then
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_Title = null;
        target.velsavexWeb = null;

        // Removing the listener stops the view from holding the activity through this closure.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
