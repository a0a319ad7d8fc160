/*
 * Binds the account fragment's layout: it finds each clickable row by id, stores two of them in
 * the fragment's fields and attaches debouncing click listeners that all forward to the fragment's
 * OnClick. It keeps its own references to the five views so unbind can detach the listeners and
 * clear the fields later.
 */
package com.velsavex.backgroundmanagement.company.personal;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CompanyPersonalFragment_ViewBinding implements Unbinder {
    private CompanyPersonalFragment target;

    private View rvChoosePlatfromView;
    private View rvResetView;
    private View lyLoginoutView;
    private View rvPlatformView;
    private View rlVersionView;


    /**
     * findRequiredView throws with the given description when an id is missing from the layout, so
     * each of these five ids must exist in it.
     */
    public CompanyPersonalFragment_ViewBinding(CompanyPersonalFragment target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.rv_choosePlatfrom
                , "field 'rvChoosePlatfrom' and method 'OnClick'");
        target.rvChoosePlatfrom = Utils.castView(view, R.id.rv_choosePlatfrom, "field 'rvChoosePlatfrom'", RelativeLayout.class);
        rvChoosePlatfromView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
        // screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.rv_reset
                , "field 'rvReset' and method 'OnClick'");
        target.rvReset = Utils.castView(view, R.id.rv_reset, "field 'rvReset'", RelativeLayout.class);
        rvResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        // The last three rows get only a click listener and no field on the fragment.
        view = Utils.findRequiredView(source, R.id.ly_loginout
                , "method 'OnClick'");
        lyLoginoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.rv_platform
                , "method 'OnClick'");
        rvPlatformView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_version
                , "method 'OnClick'");
        rlVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });

    }

    /**
     * Clearing target first makes a second unbind throw instead of failing silently; the
     * fragment's fields are nulled and each listener removed, so the views no longer hold a
     * reference to the fragment.
     */
    @Override
    public void unbind() {
        CompanyPersonalFragment target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvChoosePlatfrom = null;
        target.rvReset = null;

        rvChoosePlatfromView.setOnClickListener(null);
        rvChoosePlatfromView = null;

        rvResetView.setOnClickListener(null);
        rvResetView = null;

        lyLoginoutView.setOnClickListener(null);
        lyLoginoutView = null;

        rvPlatformView.setOnClickListener(null);
        rvPlatformView = null;

        rlVersionView.setOnClickListener(null);
        rlVersionView = null;

    }
}
