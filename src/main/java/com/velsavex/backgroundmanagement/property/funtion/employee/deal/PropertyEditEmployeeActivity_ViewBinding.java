/*
 * Wires the edit-employee screen to its layout: it looks up each view by id under a root view,
 * stores it in the activity's field and attaches click listeners on five views that all forward to
 * the activity's OnClick. unbind reverses this by clearing the fields and detaching the listeners,
 * and it may run only once.
 */
package com.velsavex.backgroundmanagement.property.funtion.employee.deal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PropertyEditEmployeeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the bindings as cleared.
     */
    private PropertyEditEmployeeActivity target;

    /**
     * Views with click listeners are kept here so unbind can detach them, including the back icon,
     * which has no field of its own.
     */
    private View lyEditdepartmentView;
    private View lyEditstafftypeView;
    private View tvTimeView;
    private View tvComfirmView;
    private View ivBackView;

    public PropertyEditEmployeeActivity_ViewBinding(PropertyEditEmployeeActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public PropertyEditEmployeeActivity_ViewBinding(final PropertyEditEmployeeActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type, and the message names the
        // field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.tvApartment = Utils.findRequiredViewAsType(source, R.id.tv_apartment, "field 'tvApartment'", TextView.class);
        target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
        View view;
        // The view is found once and then cast, because it needs both a field and a click
        // listener.
        view = Utils.findRequiredView(source, R.id.ly_editdepartment, "field 'lyEditdepartment' and method 'OnClick'");
        target.lyEditdepartment = Utils.castView(view, R.id.ly_editdepartment, "field 'lyEditdepartment'", LinearLayout.class);
        lyEditdepartmentView = view;
        // Drops a click that follows another too closely, then passes the clicked view to the
        // shared handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.tvStafftype = Utils.findRequiredViewAsType(source, R.id.tv_stafftype, "field 'tvStafftype'", TextView.class);
        target.ivTypeDown = Utils.findRequiredViewAsType(source, R.id.iv_type_down, "field 'ivTypeDown'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ly_editstafftype, "field 'lyEditstafftype' and method 'OnClick'");
        target.lyEditstafftype = Utils.castView(view, R.id.ly_editstafftype, "field 'lyEditstafftype'", LinearLayout.class);
        lyEditstafftypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.etPost = Utils.findRequiredViewAsType(source, R.id.et_post, "field 'etPost'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'OnClick'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        tvTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
        target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
        tvComfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        // The back icon gets only a listener, and OnClick tells it apart by id.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PropertyEditEmployeeActivity target = this.target;
        // A second call fails here because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etName = null;
        target.etPhone = null;
        target.tvApartment = null;
        target.ivDown = null;
        target.lyEditdepartment = null;
        target.tvStafftype = null;
        target.ivTypeDown = null;
        target.lyEditstafftype = null;
        target.etPost = null;
        target.tvTime = null;
        target.tvComfirm = null;

        // Detaching the listeners drops the views' references to the activity through the
        // anonymous listeners.
        lyEditdepartmentView.setOnClickListener(null);
        lyEditdepartmentView = null;
        lyEditstafftypeView.setOnClickListener(null);
        lyEditstafftypeView = null;
        tvTimeView.setOnClickListener(null);
        tvTimeView = null;
        tvComfirmView.setOnClickListener(null);
        tvComfirmView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
