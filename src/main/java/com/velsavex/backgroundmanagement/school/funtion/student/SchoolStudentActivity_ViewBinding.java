/*
 * Wires the @BindView fields and the OnClick handler of SchoolStudentActivity to views in its
 * layout, and undoes that wiring in unbind. The constructor looks up four required views and
 * assigns them to the target's fields. It then gives the back, add and QR views a debouncing click
 * listener that forwards to target.OnClick. Those three views are kept in fields so unbind can
 * detach their listeners.
 */
package com.velsavex.backgroundmanagement.school.funtion.student;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class SchoolStudentActivity_ViewBinding implements Unbinder {
    private SchoolStudentActivity target;

    private View viewIvBack;
    private View viewTvAdd;
    private View viewIvQr;

    @UiThread
    public SchoolStudentActivity_ViewBinding(SchoolStudentActivity target) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SchoolStudentActivity_ViewBinding(final SchoolStudentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, with a message naming the field, if the id is missing
        // from the layout or its view has a different type.
        target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
        target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.layoutEt = Utils.findRequiredViewAsType(source, R.id.layout_et, "field 'layoutEt'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnClick'");
        viewTvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qr, "method 'OnClick'");
        viewIvQr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolStudentActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDefault = null;
        target.layoutDefault = null;
        target.etSearch = null;
        target.layoutEt = null;
        // Listeners are removed before the references are dropped, so these views stop calling
        // into the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
        viewIvQr.setOnClickListener(null);
        viewIvQr = null;
    }
}
