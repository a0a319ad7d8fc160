/*
 * Connects the activity's search field and default layout by view id. It also attaches debouncing
 * click listeners to the back and add buttons, which both forward to the activity's OnClick. The
 * one-argument constructor uses the window's decor view as the root for lookups. unbind nulls the
 * bound fields, removes the listeners and can run only once.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.employee;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkEmployeeActivity_ViewBinding implements Unbinder {
    private WorkEmployeeActivity target;

    private View view7f0801df;
    private View view7f0804fd;

    public WorkEmployeeActivity_ViewBinding(WorkEmployeeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WorkEmployeeActivity_ViewBinding(final WorkEmployeeActivity target, View source) {
        this.target = target;

        View view;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        // The clicked views are kept in fields so unbind can detach their listeners later.
        view7f0801df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnClick'");
        view7f0804fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WorkEmployeeActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.layoutDefault = null;

        view7f0801df.setOnClickListener(null);
        view7f0801df = null;
        view7f0804fd.setOnClickListener(null);
        view7f0804fd = null;
    }
}
