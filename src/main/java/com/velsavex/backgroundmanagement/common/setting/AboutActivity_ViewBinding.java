/*
 * Binds AboutActivity's tvVersion field and sends clicks from four views to its one OnClick
 * method, which tells them apart by view id.
 */
package com.velsavex.backgroundmanagement.common.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View ivBackView;
    private View tvServerView;
    private View tvLawView;
    private View rlVersionView;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the decor view as the root, so all four ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // Fails at bind time if tv_version is missing or not a TextView, with a message that names
        // the field.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        ivBackView = view;
        // Each of the four listeners forwards to the same target.OnClick, and the debouncing
        // listener drops repeat clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Each bound view is kept in its own field so that unbind can later detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_server, "method 'OnClick'");
        tvServerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_law, "method 'OnClick'");
        tvLawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_version, "method 'OnClick'");
        rlVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // unbind may run only once; after the first call target is null and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersion = null;

        // Clearing each listener stops the four views from holding the activity through these
        // closures.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvServerView.setOnClickListener(null);
        tvServerView = null;
        tvLawView.setOnClickListener(null);
        tvLawView = null;
        rlVersionView.setOnClickListener(null);
        rlVersionView = null;
    }
}
