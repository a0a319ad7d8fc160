/*
 * Connects WithdrawRecordsActivity to its layout. It looks up the record list and the refresh
 * layout by id and stores them in the activity. It also routes clicks on the back button through a
 * debouncing listener to the activity's OnClick. unbind clears these references and may be called
 * only once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.withdraw;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WithdrawRecordsActivity_ViewBinding implements Unbinder {
    private WithdrawRecordsActivity target;

    /**
     * Kept so that unbind can detach the back button's listener.
     */
    private View ivBackView;

    public WithdrawRecordsActivity_ViewBinding(WithdrawRecordsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawRecordsActivity_ViewBinding(final WithdrawRecordsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another class. Both fields are
        // therefore set before initView uses them.
        target.rc_withdraw_records = Utils.findRequiredViewAsType(source, R.id.rc_withdraw_records, "field 'rc_withdraw_records'", RecyclerView.class);
        target.srl_withdraw_records = Utils.findRequiredViewAsType(source, R.id.srl_withdraw_records, "field 'srl_withdraw_records'", SmartRefreshLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        WithdrawRecordsActivity target = this.target;
        // A repeated unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rc_withdraw_records = null;
        target.srl_withdraw_records = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;


    }
}
