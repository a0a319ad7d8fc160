/*
 * Connects EduEntranceActivity's back and add views to its OnClick through debouncing listeners,
 * and removes them again in unbind, which may run only once. The screen's other views are looked
 * up by the activity itself in initView.
 */
package com.velsavex.backgroundmanagement.edu.funtion.entrance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EduEntranceActivity_ViewBinding implements Unbinder {
    private EduEntranceActivity target;

    private View viewIvBack;

    private View viewTvAdd;

    public EduEntranceActivity_ViewBinding(EduEntranceActivity target) {
        // Lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public EduEntranceActivity_ViewBinding(final EduEntranceActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnClick'");
        viewTvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        EduEntranceActivity target = this.target;
        // A null target means unbind already ran, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
    }
}
