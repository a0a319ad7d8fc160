/*
 * Connects EduAddEntranceActivity to its layout. It looks up the three text fields and stores them
 * in the activity. It also attaches debouncing click listeners to the back, scan and confirm
 * views, and all three forward to the activity's OnClick, which tells them apart by view id.
 * unbind reverses all of this and may run only once.
 */
package com.velsavex.backgroundmanagement.edu.funtion.entrance;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EduAddEntranceActivity_ViewBinding implements Unbinder {
    private EduAddEntranceActivity target;

    private View viewIvBack;

    private View viewIvQr;

    private View viewTvComfirm;

    /**
     * Uses the window's decor view as the root for every lookup.
     */
    public EduAddEntranceActivity_ViewBinding(EduAddEntranceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EduAddEntranceActivity_ViewBinding(final EduAddEntranceActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail when the id is missing from the layout or the view has a different
        // type.
        target.etSerialnum = Utils.findRequiredViewAsType(source, R.id.et_serialnum, "field 'etSerialnum'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        viewIvBack = view;
        // DebouncingOnClickListener drops a click that follows another one too quickly.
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
        view = Utils.findRequiredView(source, R.id.iv_qr, "method 'OnClick'");
        viewIvQr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        EduAddEntranceActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSerialnum = null;
        target.etPassword = null;
        target.etAddress = null;

        // Removing the listeners stops these views from reaching the activity after unbind.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvComfirm.setOnClickListener(null);
        viewTvComfirm = null;
        viewIvQr.setOnClickListener(null);
        viewIvQr = null;
    }
}
