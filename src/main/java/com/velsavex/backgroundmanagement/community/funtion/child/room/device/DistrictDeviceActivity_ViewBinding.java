/*
 * Connects the activity's views for ButterKnife. The constructor stores the tv_detail view in
 * target.tvDetail. It sends clicks on iv_back and tv_comfirm to target.OnClick through debouncing
 * listeners. unbind reverses all three and may be called only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.device;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class DistrictDeviceActivity_ViewBinding implements Unbinder {
    private DistrictDeviceActivity target;

    private View ivBackView;
    private View tvConfirmView;

    @UiThread
    public DistrictDeviceActivity_ViewBinding(DistrictDeviceActivity target) {
        // With no source view given, views are looked up from the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DistrictDeviceActivity_ViewBinding(DistrictDeviceActivity target, View source) {
        this.target = target;

        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        View view;
        // findRequiredView throws if the id is missing, and the description string names what
        // needed it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'OnClick'");
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DistrictDeviceActivity target = this.target;
        // A second call finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDetail = null;

        // Removing the listeners lets the views drop their reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
