/*
 * Connects the views of the payment detail screen to the activity's fields and routes their clicks
 * to its OnClick method. The constructor finds each required view in the source tree, casts the
 * ones stored as fields, and installs a debouncing click listener on the six clickable views.
 * unbind reverses this by clearing the fields and listeners, and it can run only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Keeps the activity and the clickable views so that unbind can detach them later.
 */
public class LifePaymentDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private LifePaymentDetailActivity target;

    private View viewUnit;
    private View viewRoom;
    private View viewBack;
    private View viewUnitIcon;
    private View viewRoomIcon;
    private View viewAskToPay;

    public LifePaymentDetailActivity_ViewBinding(LifePaymentDetailActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public LifePaymentDetailActivity_ViewBinding(final LifePaymentDetailActivity target, View source) {
        this.target = target;

        target.rc_life_payment_detail = Utils.findRequiredViewAsType(source, R.id.rc_life_payment_detail, "field 'rc_life_payment_detail'", RecyclerView.class);
        // The unit and room labels are both fields and click targets, so one lookup serves both
        // the cast and the listener.
        viewUnit = Utils.findRequiredView(source, R.id.tv_life_payment_detail_unit, "field 'tv_life_payment_detail_unit' and method 'OnClick'");
        target.tv_life_payment_detail_unit = Utils.castView(viewUnit, R.id.tv_life_payment_detail_unit, "field 'tv_life_payment_detail_unit'", TextView.class);
        // The debouncing listener suppresses rapid repeat clicks. Each click calls the activity's
        // single OnClick, which switches on the view id.
        viewUnit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        viewRoom = Utils.findRequiredView(source, R.id.tv_life_payment_detail_room, "field 'tv_life_payment_detail_room' and method 'OnClick'");
        target.tv_life_payment_detail_room = Utils.castView(viewRoom, R.id.tv_life_payment_detail_room, "field 'tv_life_payment_detail_room'", TextView.class);
        viewRoom.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.srl_life_payment = Utils.findRequiredViewAsType(source, R.id.srl_life_payment, "field 'srl_life_payment'", SmartRefreshLayout.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        // The back, icon and reminder views are only click targets, so they are not stored on the
        // activity.
        viewBack = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        viewUnitIcon = Utils.findRequiredView(source, R.id.iv_life_payment_detail_unit, "method 'OnClick'");
        viewUnitIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        viewRoomIcon = Utils.findRequiredView(source, R.id.iv_life_payment_detail_room, "method 'OnClick'");
        viewRoomIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        viewAskToPay = Utils.findRequiredView(source, R.id.tv_ask_to_pay, "method 'OnClick'");
        viewAskToPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LifePaymentDetailActivity target = this.target;
        // Guards against a second unbind, or any use after the bindings are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views.
        target.rc_life_payment_detail = null;
        target.tv_life_payment_detail_unit = null;
        target.tv_life_payment_detail_room = null;
        target.srl_life_payment = null;
        target.ll_empty = null;

        // Listeners are removed so the views no longer hold the anonymous listeners, which
        // reference the activity.
        viewUnit.setOnClickListener(null);
        viewUnit = null;
        viewRoom.setOnClickListener(null);
        viewRoom = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewUnitIcon.setOnClickListener(null);
        viewUnitIcon = null;
        viewRoomIcon.setOnClickListener(null);
        viewRoomIcon = null;
        viewAskToPay.setOnClickListener(null);
        viewAskToPay = null;
    }
}
