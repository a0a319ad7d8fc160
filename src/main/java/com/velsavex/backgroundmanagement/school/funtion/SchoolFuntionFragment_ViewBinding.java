/*
 * Wires the fragment's eight function cards to its OnClick method and undoes that wiring on
 * unbind. The constructor looks up each card in the source view, keeps it in a field and gives it
 * a debouncing listener that forwards the clicked view. unbind removes each listener and drops
 * each reference in the same order.
 */
package com.velsavex.backgroundmanagement.school.funtion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class SchoolFuntionFragment_ViewBinding implements Unbinder {
    private SchoolFuntionFragment target;

    /**
     * Kept only so unbind can detach the listener from each card.
     */
    private View cvStudentView;
    private View cvTeacherView;
    private View cvMessageView;
    private View cvRecognitionView;
    private View cvEntranceView;
    private View cvVisitorView;
    private View cvClassView;
    private View cvOfficeView;

    /**
     * target is final so the anonymous listeners can capture it; they hold the parameter, not the
     * field, so clearing the field alone would not stop them.
     */
    public SchoolFuntionFragment_ViewBinding(final SchoolFuntionFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if cv_student is missing from the layout, with the method name
        // in the message; the same holds for every card below.
        view = Utils.findRequiredView(source, R.id.cv_student, "method 'OnClick'");
        cvStudentView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one, from any
        // debouncing listener, is still waiting for its posted re-enable, so a quick double tap
        // opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passes the clicked view so OnClick can switch on its id.
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_teacher, "method 'OnClick'");
        cvTeacherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_message, "method 'OnClick'");
        cvMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_recognition, "method 'OnClick'");
        cvRecognitionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_entrance, "method 'OnClick'");
        cvEntranceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_visitor, "method 'OnClick'");
        cvVisitorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_class, "method 'OnClick'");
        cvClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_office, "method 'OnClick'");
        cvOfficeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared first, so a repeated unbind throws here before touching the card
        // fields, which by then are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Each listener is removed because it still holds the fragment; dropping the field alone
        // would leave the card calling into it.
        cvStudentView.setOnClickListener(null);
        cvStudentView = null;
        cvTeacherView.setOnClickListener(null);
        cvTeacherView = null;
        cvMessageView.setOnClickListener(null);
        cvMessageView = null;
        cvRecognitionView.setOnClickListener(null);
        cvRecognitionView = null;
        cvEntranceView.setOnClickListener(null);
        cvEntranceView = null;
        cvVisitorView.setOnClickListener(null);
        cvVisitorView = null;
        cvClassView.setOnClickListener(null);
        cvClassView = null;
        cvOfficeView.setOnClickListener(null);
        cvOfficeView = null;
    }
}
