/*
 * Connects the fragment's five clickable views to its OnClick method and later detaches them. The
 * constructor looks up each id in the inflated source view and gives each view a debounced
 * listener that forwards the clicked view. The view references are kept only so that unbind can
 * clear those listeners. unbind may run once; a second call throws.
 */
package com.velsavex.backgroundmanagement.community.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PersonalFragment_ViewBinding implements Unbinder {
    private PersonalFragment target;

    private View loginOutView;
    private View choosePlatformView;
    private View platformView;
    private View resetView;
    private View versionView;

    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, and the description
        // string names the target method in that error.
        view = Utils.findRequiredView(source, R.id.ly_loginout, "method 'OnClick'");
        loginOutView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not, for
        // example, start the logout flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_choosePlatfrom, "method 'OnClick'");
        choosePlatformView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_platform, "method 'OnClick'");
        platformView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_reset, "method 'OnClick'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_version, "method 'OnClick'");
        versionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });

    }



    @Override
    public void unbind() {
        // target also serves as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;



        loginOutView.setOnClickListener(null);
        loginOutView = null;
        choosePlatformView.setOnClickListener(null);
        choosePlatformView = null;
        platformView.setOnClickListener(null);
        platformView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        versionView.setOnClickListener(null);
        versionView = null;
    }
}
