/*
 * Wires the six function cards of PropertyFuntionFragment to its OnClick method and removes that
 * wiring on unbind. Each card must exist in the source view, and each gets a debouncing listener
 * that forwards the clicked view. The fields keep the views so unbind can detach the listeners
 * later.
 */
package com.velsavex.backgroundmanagement.property.funtion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PropertyFuntionFragment_ViewBinding implements Unbinder {
    private PropertyFuntionFragment target;

    /**
     * Kept only so unbind can clear the listeners it set.
     */
    private View employeeView;
    private View companyView;
    private View apartmentView;
    private View recognitionView;
    private View entranceView;
    private View visitorView;

    /**
     * findRequiredView throws if any of the six ids is missing from source;
     * DebouncingOnClickListener drops a further click on any bound view until the main thread has
     * handled the current one.
     */
    public PropertyFuntionFragment_ViewBinding(final PropertyFuntionFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cv_employee, "method 'OnClick'");
        employeeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes the clicked view along so OnClick can switch on its id.
                target.OnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_visitor, "method 'OnClick'");
        visitorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_company, "method 'OnClick'");
        companyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_recognition, "method 'OnClick'");
        recognitionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_entrance, "method 'OnClick'");
        entranceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_apartment, "method 'OnClick'");
        apartmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws; target is cleared first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops their reference to the fragment, so the views no longer
        // call OnClick.
        employeeView.setOnClickListener(null);
        employeeView = null;
        visitorView.setOnClickListener(null);
        visitorView = null;
        companyView.setOnClickListener(null);
        companyView = null;
        recognitionView.setOnClickListener(null);
        recognitionView = null;
        entranceView.setOnClickListener(null);
        entranceView = null;
        apartmentView.setOnClickListener(null);
        apartmentView = null;
    }
}
