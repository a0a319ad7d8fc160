/*
 * Connects a CommonEditAddressActivity to its layout. It fills the tvInfo field and sends clicks
 * on tv_info, iv_back and tv_comfirm to the activity's onClick, and unbind undoes both. tv_info is
 * looked up once and serves as both the bound field and a click target, and Utils.castView checks
 * that it is a TextView. The one-argument constructor uses the activity's decor view as the root
 * for every lookup.
 */
package com.velsavex.backgroundmanagement.common.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CommonEditAddressActivity_ViewBinding implements Unbinder {
    private com.velsavex.backgroundmanagement.common.personal.CommonEditAddressActivity target;

    private View viewTvInfo;

    private View viewIvBack;

    private View viewTvComfirm;

    public CommonEditAddressActivity_ViewBinding(com.velsavex.backgroundmanagement.common.personal.CommonEditAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommonEditAddressActivity_ViewBinding(final com.velsavex.backgroundmanagement.common.personal.CommonEditAddressActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_info, "field 'tvInfo' and method 'onClick'");
        target.tvInfo = Utils.castView(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
        viewTvInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onClick'");
        viewTvComfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local so its tvInfo field can still be cleared after
        // this.target is set to null. That null marks the binding as released, so a second unbind
        // throws.
        com.velsavex.backgroundmanagement.common.personal.CommonEditAddressActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvInfo = null;

        viewTvInfo.setOnClickListener(null);
        viewTvInfo = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvComfirm.setOnClickListener(null);
        viewTvComfirm = null;
    }
}
