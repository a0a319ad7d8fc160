/*
 * Wires EduAddDepartmentActivity's layout to its four annotated fields and to its onClick handler.
 * The constructor fills the fields from the root view and sends taps on the back arrow and the
 * confirm text to onClick through debouncing listeners. unbind clears the fields, removes the
 * listeners and may run only once.
 */
package com.velsavex.backgroundmanagement.edu.funtion.department;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EduAddDepartmentActivity_ViewBinding implements Unbinder {
    private EduAddDepartmentActivity target;

    private View backView;
    private View confirmView;

    /**
     * The one-argument form binds against the window's decor view, so the activity's content view
     * must already be set when it runs.
     */
    public EduAddDepartmentActivity_ViewBinding(EduAddDepartmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EduAddDepartmentActivity_ViewBinding(final EduAddDepartmentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds the view and checks its class. It throws, naming the
        // quoted field, if the id is missing or the view has the wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
        target.ivClearName = Utils.findRequiredViewAsType(source, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after this.target has
        // been set to null.
        EduAddDepartmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvType = null;
        target.etInfo = null;
        target.ivClearName = null;

        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
