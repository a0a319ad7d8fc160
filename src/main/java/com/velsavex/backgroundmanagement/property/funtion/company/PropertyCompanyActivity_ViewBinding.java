/*
 * Binds PropertyCompanyActivity's audit row, tab layout and pager to its fields, and sends clicks
 * on three views to its OnClick method. The constructor looks up each view by id under the source
 * view. It keeps its own references to the three clickable views so that unbind can detach their
 * listeners. Unbind may run only once after binding; a second call throws IllegalStateException
 * because the target is already null.
 */
package com.velsavex.backgroundmanagement.property.funtion.company;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;

public class PropertyCompanyActivity_ViewBinding implements Unbinder {
    private PropertyCompanyActivity target;

    private View lyAuditView;
    private View ivBackView;
    private View lyInfoView;

    /**
     * Uses the activity window's decor view as the root for every id lookup, so the activity's
     * content view must already be set when this runs.
     */
    public PropertyCompanyActivity_ViewBinding(PropertyCompanyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PropertyCompanyActivity_ViewBinding(final PropertyCompanyActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws, with a message naming the field and method, if the id is
        // absent from the layout, so a field is never left null.
        view = Utils.findRequiredView(source, R.id.ly_audit, "field 'lyAudit' and method 'OnClick'");
        target.lyAudit = Utils.castView(view, R.id.ly_audit, "field 'lyAudit'", LinearLayout.class);
        lyAuditView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // rapid double tap does not call OnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.vpAudit = Utils.findRequiredViewAsType(source, R.id.vp_audit, "field 'vpAudit'", ViewPager.class);
        // The back arrow and the info row bind no field; they are held here only so their
        // listeners can be cleared in unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_info, "method 'OnClick'");
        lyInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PropertyCompanyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind call fails the check above instead of
        // touching views again.
        this.target = null;

        target.lyAudit = null;
        target.tabLayout = null;
        target.vpAudit = null;

        lyAuditView.setOnClickListener(null);
        lyAuditView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        lyInfoView.setOnClickListener(null);
        lyInfoView = null;
    }
}
