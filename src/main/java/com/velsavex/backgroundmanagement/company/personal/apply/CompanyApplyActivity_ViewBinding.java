/*
 * Connects CompanyApplyActivity's annotated fields and its OnClick handler to views found under a
 * root view. The back, add-image and submit views each forward clicks to OnClick through a
 * debouncing listener. The three clickable views are kept here so unbind can detach their
 * listeners. unbind clears the activity's fields and this object's references, and a second call
 * throws IllegalStateException.
 */
package com.velsavex.backgroundmanagement.company.personal.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CompanyApplyActivity_ViewBinding implements Unbinder {
    private CompanyApplyActivity target;

    private View rvAddimgView;
    private View ivBackView;
    private View tvPassView;

    public CompanyApplyActivity_ViewBinding(CompanyApplyActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CompanyApplyActivity_ViewBinding(final CompanyApplyActivity target, View source) {
        this.target = target;

        // A required lookup fails at once if the id is absent or the view is not an EditText,
        // rather than leaving the field null.
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etRemake = Utils.findRequiredViewAsType(source, R.id.et_remake, "field 'etRemake'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rv_addimg, "field 'rvAddimg' and method 'OnClick'");
        target.rvAddimg = Utils.castView(view, R.id.rv_addimg, "field 'rvAddimg'", RelativeLayout.class);
        rvAddimgView = view;
        // The debouncing listener filters rapid repeated taps before calling the activity's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pass, "method 'OnClick'");
        tvPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CompanyApplyActivity target = this.target;
        // A null target means unbind already ran, so the method cannot run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCode = null;
        target.etRemake = null;
        target.rvAddimg = null;

        // Listeners are removed so the views no longer call back into the activity after
        // unbinding.
        rvAddimgView.setOnClickListener(null);
        rvAddimgView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvPassView.setOnClickListener(null);
        tvPassView = null;
    }
}
