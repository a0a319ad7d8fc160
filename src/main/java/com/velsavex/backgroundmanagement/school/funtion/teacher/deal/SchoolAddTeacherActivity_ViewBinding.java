/*
 * Connects SchoolAddTeacherActivity's fields and its onClick method to the views in its layout,
 * and undoes that in unbind. The constructor looks up each required view by id and assigns the
 * four input fields on the target. It gives the back, office and confirm views one click listener
 * each, and every listener forwards to target.onClick. Those three clickable views are kept in
 * fields only so unbind can remove their listeners.
 */
package com.velsavex.backgroundmanagement.school.funtion.teacher.deal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class SchoolAddTeacherActivity_ViewBinding implements Unbinder {
    private SchoolAddTeacherActivity target;

    private View viewLyOffice;

    private View viewTvComfirm;

    private View viewIvBack;

    /**
     * Uses the window's decor view as the root to search, so the activity's content must already
     * be set.
     */
    public SchoolAddTeacherActivity_ViewBinding(SchoolAddTeacherActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SchoolAddTeacherActivity_ViewBinding(final SchoolAddTeacherActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the string names the member in that error.
        target.etTeaName = Utils.findRequiredViewAsType(source, R.id.et_tea_name, "field 'etTeaName'", EditText.class);
        target.etTeaPhone = Utils.findRequiredViewAsType(source, R.id.et_tea_phone, "field 'etTeaPhone'", EditText.class);
        target.tvOffice = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tvOffice'", TextView.class);
        target.etPost = Utils.findRequiredViewAsType(source, R.id.et_post, "field 'etPost'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        // DebouncingOnClickListener lets one click through and ignores more until its reset runs
        // on the main thread, so a double tap on confirm does not start two requests.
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
        // Can run only once, because a second call finds target null and throws. Clearing the
        // fields and listeners drops the references from the views back to the activity.
        SchoolAddTeacherActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etTeaName = null;
        target.etTeaPhone = null;
        target.tvOffice = null;
        target.etPost = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLyOffice.setOnClickListener(null);
        viewLyOffice = null;
        viewTvComfirm.setOnClickListener(null);
        viewTvComfirm = null;
    }
}
