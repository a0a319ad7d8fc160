/*
 * Connects CompanyMyPlatformActivity's views to its fields and click handler. The constructor
 * looks up five views by id into the activity's fields and gives six views a debouncing listener
 * that forwards to OnClick, keeping each clicked view so unbind can later null the fields and
 * detach every listener. unbind may run once; a second call throws.
 */
package com.velsavex.backgroundmanagement.company.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CompanyMyPlatformActivity_ViewBinding implements Unbinder {
    private CompanyMyPlatformActivity target;

    private View  transferBackgroundView;
    private View  backView;
    private View  nameView;
    private View  addressView;
    private View  phoneView;
    private View  headerView;

    /**
     * Uses the window's decor view as the search root, so the ids are found anywhere in the
     * activity's content once its layout is set.
     */
    public CompanyMyPlatformActivity_ViewBinding(CompanyMyPlatformActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired lookup throws if the id is missing from source or has the wrong type, so a
     * layout lacking any of these views fails here rather than at first use.
     */
    public CompanyMyPlatformActivity_ViewBinding(final CompanyMyPlatformActivity target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
        View view;
        // The transfer row is both a field and a click target, so one lookup serves both; castView
        // checks its type before assignment.
        view = Utils.findRequiredView(source, R.id.rv_transfer_background, "field 'rv_transfer_background' and method 'OnClick'");
        target.rv_transfer_background = Utils.castView(view, R.id.rv_transfer_background, "field 'rv_transfer_background'", RelativeLayout.class);
        transferBackgroundView = view;
        // Each listener drops a repeated click that arrives before it re-enables itself, and
        // passes the clicked view so OnClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        // The remaining four views only receive clicks, so they are kept here and not stored on
        // the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_name, "method 'OnClick'");
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_address, "method 'OnClick'");
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_phone, "method 'OnClick'");
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_header, "method 'OnClick'");
        headerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    /**
     * Clears the target first so a second call fails, then nulls the bound fields and removes
     * every listener, so neither side keeps a reference to the other after unbinding.
     */
    @Override
    public void unbind() {
        CompanyMyPlatformActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvAddress = null;
        target.tvPhone = null;
        target.profileImage = null;
        target.rv_transfer_background = null;

        transferBackgroundView.setOnClickListener(null);
        transferBackgroundView = null;
        backView.setOnClickListener(null);
        backView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        headerView.setOnClickListener(null);
        headerView = null;
    }
}
