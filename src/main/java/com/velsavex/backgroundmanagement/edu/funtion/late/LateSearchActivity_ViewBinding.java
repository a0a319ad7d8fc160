/*
 * Connects LateSearchActivity to its layout: the constructor fills layoutDefault, etSearch and
 * layoutEt from required views and routes clicks on tv_cancel to the activity's OnClick through a
 * debouncing listener. unbind reverses this by clearing the three fields and the listener, and it
 * can run only once.
 */
package com.velsavex.backgroundmanagement.edu.funtion.late;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class LateSearchActivity_ViewBinding implements Unbinder {
    private LateSearchActivity target;

    private View tvCancelView;

    public LateSearchActivity_ViewBinding(LateSearchActivity target) {
        // Searches from the window's decor view, so the content view must already be in place.
        this(target, target.getWindow().getDecorView());
    }

    public LateSearchActivity_ViewBinding(final LateSearchActivity target, View source) {
        this.target = target;

        View view;
        target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.layoutEt = Utils.findRequiredViewAsType(source, R.id.layout_et, "field 'layoutEt'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LateSearchActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutDefault = null;
        target.etSearch = null;
        target.layoutEt = null;

        // Removing the listener drops the view's reference back to the activity.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
