/*
 * Connects SchoolTeacherFamilyListActivity to its layout. The constructor looks up the four
 * annotated views, assigns them to the activity's fields and wires the back button to the
 * activity's onClick. unbind reverses this exactly once, clearing those fields and removing the
 * click listener.
 */
package com.velsavex.backgroundmanagement.school.funtion.teacher;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

public class SchoolTeacherFamilyListActivity_ViewBinding implements Unbinder {
    private SchoolTeacherFamilyListActivity target;

    private View backView;

    public SchoolTeacherFamilyListActivity_ViewBinding(SchoolTeacherFamilyListActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SchoolTeacherFamilyListActivity_ViewBinding(final SchoolTeacherFamilyListActivity target, View source) {
        this.target = target;

        View view;
        // A view that is missing from the layout or of another type makes this lookup throw
        // instead of leaving the field null.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rl_teacher_family_empty = Utils.findRequiredViewAsType(source, R.id.rl_teacher_family_empty, "field 'rl_teacher_family_empty'", RelativeLayout.class);
        target.sr_teacher_family = Utils.findRequiredViewAsType(source, R.id.sr_teacher_family, "field 'sr_teacher_family'", SwipeMenuRecyclerView.class);
        target.srl_teacher_family = Utils.findRequiredViewAsType(source, R.id.srl_teacher_family, "field 'srl_teacher_family'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
        // back reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SchoolTeacherFamilyListActivity target = this.target;
        // Because target is cleared right after this check, a second unbind call throws here
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.rl_teacher_family_empty = null;
        target.sr_teacher_family = null;
        target.srl_teacher_family = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
