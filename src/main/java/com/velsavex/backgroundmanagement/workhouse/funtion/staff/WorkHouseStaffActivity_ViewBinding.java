/*
 * Connects WorkHouseStaffActivity's annotated fields to views found under a source view, and sends
 * clicks on iv_back and tv_add to its OnClick method. The two clickable views are kept in fields
 * so unbind can detach their listeners and clear every reference.
 */
package com.velsavex.backgroundmanagement.workhouse.funtion.staff;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkHouseStaffActivity_ViewBinding implements Unbinder {
    private WorkHouseStaffActivity target;

    private View ivBackView;
    private View tvAddView;

    public WorkHouseStaffActivity_ViewBinding(WorkHouseStaffActivity target) {
        // Uses the activity window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public WorkHouseStaffActivity_ViewBinding(final WorkHouseStaffActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or has the wrong type; the message names
        // the field or method.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        ivBackView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnClick'");
        tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WorkHouseStaffActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.layoutDefault = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;
    }
}
