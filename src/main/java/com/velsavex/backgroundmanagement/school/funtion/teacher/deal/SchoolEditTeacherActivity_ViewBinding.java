/*
 * Connects SchoolEditTeacherActivity's fields and onClick to the views in its layout, and undoes
 * that in unbind. Beyond what the add screen's binding does, it also fills tvTitle and tvComfirm,
 * the views whose text initData changes. Confirm, back and office each get a listener that
 * forwards to target.onClick. Those three views are kept in fields so unbind can clear their
 * listeners.
 */
package com.velsavex.backgroundmanagement.school.funtion.teacher.deal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class SchoolEditTeacherActivity_ViewBinding implements Unbinder {
    private SchoolEditTeacherActivity target;

    private View viewLyOffice;

    private View viewTvComfirm;

    private View viewIvBack;

    /**
     * Searches from the window's decor view, so the content view must already be in place.
     */
    public SchoolEditTeacherActivity_ViewBinding(SchoolEditTeacherActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SchoolEditTeacherActivity_ViewBinding(final SchoolEditTeacherActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing or the view has another class, and the string
        // names the member in that message.
        target.etTeaName = Utils.findRequiredViewAsType(source, R.id.et_tea_name, "field 'etTeaName'", EditText.class);
        target.etTeaPhone = Utils.findRequiredViewAsType(source, R.id.et_tea_phone, "field 'etTeaPhone'", EditText.class);
        target.tvOffice = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tvOffice'", TextView.class);
        target.etPost = Utils.findRequiredViewAsType(source, R.id.et_post, "field 'etPost'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_comfirm is both a bound field and a click source, so it is found once, cast to
        // TextView for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'onClick'");
        target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
        viewTvComfirm = view;
        // Debounced: further clicks are ignored until the reset runs on the main thread, so one
        // tap on confirm sends one edit.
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
        view = Utils.findRequiredView(source, R.id.ly_office, "method 'onClick'");
        viewLyOffice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Can run only once, because a second call finds target already null and throws. Nulling
        // the fields and listeners stops the views from holding the activity.
        SchoolEditTeacherActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etTeaName = null;
        target.etTeaPhone = null;
        target.tvOffice = null;
        target.etPost = null;
        target.tvTitle = null;
        target.tvComfirm = null;

        viewTvComfirm.setOnClickListener(null);
        viewTvComfirm = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLyOffice.setOnClickListener(null);
        viewLyOffice = null;
    }
}
