/*
 * Binds clicks on the iv_back and tv_comfirm views of a PayResultActivity to its OnClick method
 * and removes them again in unbind. The one-argument constructor searches the activity's window
 * decor view, while the two-argument form takes any root view. Utils.findRequiredView fails if
 * either id is absent. Each listener is a DebouncingOnClickListener, which drops a click that
 * comes right after another.
 */
package com.velsavex.backgroundmanagement.common.pay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PayResultActivity_ViewBinding implements Unbinder {
    private com.velsavex.backgroundmanagement.common.pay.PayResultActivity target;

    private View viewIvBack;

    private View viewTvComfirm;

    public PayResultActivity_ViewBinding(com.velsavex.backgroundmanagement.common.pay.PayResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayResultActivity_ViewBinding(final com.velsavex.backgroundmanagement.common.pay.PayResultActivity target, View source) {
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
        view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
        viewTvComfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag, so unbind can succeed once; a second call throws
        // instead of touching views that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvComfirm.setOnClickListener(null);
        viewTvComfirm = null;
    }
}
