/*
 * Connects LateActivity to its layout: the constructor looks up tv_settime, iv_back and tv_search,
 * stores tv_settime in the activity's tvSettime field and routes clicks on all three to the
 * activity's OnClick through debouncing listeners. The views are kept in fields so that unbind can
 * detach the listeners later.
 */
package com.velsavex.backgroundmanagement.edu.funtion.late;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class LateActivity_ViewBinding implements Unbinder {
    private LateActivity target;

    private View tvSettimeView;
    private View ivBackView;
    private View tvSearchView;

    public LateActivity_ViewBinding(LateActivity target) {
        // Uses the window's decor view as the root to search from, so the activity's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LateActivity_ViewBinding(final LateActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_settime, "field 'tvSettime' and method 'OnClick'");
        target.tvSettime = Utils.castView(view, R.id.tv_settime, "field 'tvSettime'", TextView.class);
        tvSettimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'OnClick'");
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LateActivity target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSettime = null;

        // Removing the listeners drops the references from the views back to the activity.
        tvSettimeView.setOnClickListener(null);
        tvSettimeView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
