/*
 * Connects the activity's annotated fields and click handler to views found under a root view, and
 * removes those connections in unbind. The one-argument constructor uses the window's decor view
 * as the root. The three fields are looked up as required views of their declared types. Each of
 * the five clickable views gets a DebouncingOnClickListener that forwards to target.OnClick, which
 * switches on the view id.
 */
package com.velsavex.backgroundmanagement.company.funtion.attendance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CompanyAttendanceActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null target marks the bindings as already cleared.
     */
    private CompanyAttendanceActivity target;

    /**
     * Each of these five fields keeps one clickable view so that unbind can remove its listener.
     */
    private View view7f0801df;

    private View view7f080586;

    private View view7f08065e;

    private View view7f08031c;

    private View view7f080667;

    public CompanyAttendanceActivity_ViewBinding(CompanyAttendanceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CompanyAttendanceActivity_ViewBinding(final CompanyAttendanceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
        // the view is of another type.
        target.iv_default = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'iv_default'", ImageView.class);
        target.layout_default = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layout_default'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // Each clickable view is stored before its listener is set, and the ids match the cases in
        // OnClick.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        view7f0801df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_endtime, "method 'OnClick'");
        view7f080586 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_set, "method 'OnClick'");
        view7f08065e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_time, "method 'OnClick'");
        view7f08031c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_starttime, "method 'OnClick'");
        view7f080667 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CompanyAttendanceActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled and listeners detached so the views no longer hold a reference back to
        // the activity.
        target.iv_default = null;
        target.layout_default = null;
        target.et_search = null;

        view7f0801df.setOnClickListener(null);
        view7f0801df = null;
        view7f080586.setOnClickListener(null);
        view7f080586 = null;
        view7f08065e.setOnClickListener(null);
        view7f08065e = null;
        view7f08031c.setOnClickListener(null);
        view7f08031c = null;
        view7f080667.setOnClickListener(null);
        view7f080667 = null;
    }
}
