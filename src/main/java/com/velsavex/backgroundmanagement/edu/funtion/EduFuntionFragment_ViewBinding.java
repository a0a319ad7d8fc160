/*
 * Connects the eight cards in EduFuntionFragment's layout to its OnClick handler and later
 * disconnects them. The constructor finds each card in the given root view, keeps a reference to
 * it and installs a debouncing listener that passes the clicked view to target.OnClick. unbind
 * reverses this by clearing every listener and reference, and it may run only once.
 */
package com.velsavex.backgroundmanagement.edu.funtion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EduFuntionFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind, so a null value marks the bindings as
     * already released.
     */
    private EduFuntionFragment target;

    /**
     * Each card is kept so that unbind can remove the exact listener installed on it; the fields
     * follow the ids, so viewApartment holds cv_apartment.
     */
    private View viewStudent;
    private View viewTeacher;
    private View viewRecognition;
    private View viewLogistics;
    private View viewLate;
    private View viewEntrance;
    private View viewApartment;
    private View viewMessage;

    /**
     * source is the fragment's root view. findRequiredView throws if any of the eight ids is
     * missing from it, so the layout and this list must change together.
     */
    public EduFuntionFragment_ViewBinding(final EduFuntionFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cv_student, "method 'OnClick'");
        viewStudent = view;
        // DebouncingOnClickListener ignores further taps on debounced views until the main thread
        // has handled the current one, so a quick double tap opens one screen rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_teacher, "method 'OnClick'");
        viewTeacher = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_recognition, "method 'OnClick'");
        viewRecognition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_logistics, "method 'OnClick'");
        viewLogistics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_late, "method 'OnClick'");
        viewLate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_entrance, "method 'OnClick'");
        viewEntrance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_apartment, "method 'OnClick'");
        viewApartment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_message, "method 'OnClick'");
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call fails with an exception instead of touching views whose references are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners matters because each anonymous listener captures target, so a
        // view that outlives the fragment would otherwise keep the fragment reachable.
        viewStudent.setOnClickListener(null);
        viewStudent = null;
        viewTeacher.setOnClickListener(null);
        viewTeacher = null;
        viewRecognition.setOnClickListener(null);
        viewRecognition = null;
        viewLogistics.setOnClickListener(null);
        viewLogistics = null;
        viewLate.setOnClickListener(null);
        viewLate = null;
        viewEntrance.setOnClickListener(null);
        viewEntrance = null;
        viewApartment.setOnClickListener(null);
        viewApartment = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
    }
}
