/*
 * Wires WorkHouseEditAddressActivity to its layout. It looks up the province, city, district,
 * address-row and detail views and stores them in the activity's fields. Clicks on the address
 * row, detail text, back button and confirm button are routed to the activity's onClick. unbind
 * reverses this and may run only once.
 */
package com.velsavex.backgroundmanagement.workhouse.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class WorkHouseEditAddressActivity_ViewBinding implements Unbinder {
    private WorkHouseEditAddressActivity target;

    private View llAddressView;
    private View tvDetailView;
    private View ivBackView;
    private View tvComfirmView;

    public WorkHouseEditAddressActivity_ViewBinding(WorkHouseEditAddressActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // must already be set when this runs.
        this(target,target.getWindow().getDecorView());
    }

    public WorkHouseEditAddressActivity_ViewBinding(final WorkHouseEditAddressActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view is of another type; the
        // string names the field for that error message.
        target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tvDistrict'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
        target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        llAddressView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so one tap yields
        // one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tv_detail' and method 'onClick'");
        target.tv_detail = Utils.castView(view, R.id.tv_detail, "field 'tv_detail'", TextView.class);
        tvDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Back and confirm have no field in the activity; only a view reference is kept so unbind
        // can remove the listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onClick'");
        tvComfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WorkHouseEditAddressActivity target=this.target;
        // Clearing target first makes a second unbind fail at once with this exception.
        if (target==null) throw new IllegalStateException("Bindings already cleared.");
        this.target=null;
        target.tvProvince=null;
        target.tvCity=null;
        target.tvDistrict=null;
        target.llAddress=null;
        target.tv_detail=null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        llAddressView.setOnClickListener(null);
        llAddressView=null;

        tvDetailView.setOnClickListener(null);
        tvDetailView=null;

        ivBackView.setOnClickListener(null);
        ivBackView=null;

        tvComfirmView.setOnClickListener(null);
        tvComfirmView=null;

    }
}
