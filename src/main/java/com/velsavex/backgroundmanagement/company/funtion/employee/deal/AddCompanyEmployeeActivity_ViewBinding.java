/*
 * Connects AddCompanyEmployeeActivity to its layout. The constructor finds each annotated view by
 * id and assigns it to the activity's field. It also attaches click listeners that all forward to
 * the activity's single OnClick method. Views that only need a click, the back button and the time
 * row, get a listener but no field. unbind reverses all of this once, clearing the fields and
 * listeners so the views no longer reference the activity, and calling it a second time throws.
 */
package com.velsavex.backgroundmanagement.company.funtion.employee.deal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddCompanyEmployeeActivity_ViewBinding implements Unbinder {
    private AddCompanyEmployeeActivity target;

    private View ivHeaderView;
    private View tvTimeView;
    private View lyEditdepartmentView;
    private View tvComfirmView;
    private View ivBackView;
    private View lyTimeView;

    public AddCompanyEmployeeActivity_ViewBinding(AddCompanyEmployeeActivity target) {
        // With only the activity given, the window's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    public AddCompanyEmployeeActivity_ViewBinding(final AddCompanyEmployeeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field name if the id is missing or of the
        // wrong type, so layout and field types must match.
        target.tvApartment = Utils.findRequiredViewAsType(source, R.id.tv_apartment, "field 'tvApartment'", TextView.class);
        target.etPost = Utils.findRequiredViewAsType(source, R.id.et_post, "field 'etPost'", EditText.class);
        // Views that are both a field and a click target are found once, then cast for the field
        // and kept in a member so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'OnClick'");
        target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        ivHeaderView = view;
        // The debouncing listener ignores further clicks until a re-enable posted to the main
        // thread has run, which guards against near-simultaneous taps on the bound views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'OnClick'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        tvTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ly_editdepartment, "field 'lyEditdepartment' and method 'OnClick'");
        target.lyEditdepartment = Utils.castView(view, R.id.ly_editdepartment, "field 'lyEditdepartment'", LinearLayout.class);
        lyEditdepartmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
        target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
        tvComfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        // iv_back and ly_time have no field in the activity, so only the listener is set and only
        // its view is kept.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_time, "method 'OnClick'");
        lyTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AddCompanyEmployeeActivity target = this.target;
        // target doubles as the bound flag: it is nulled first, so a repeat call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvApartment = null;
        target.etPost = null;
        target.ivHeader = null;
        target.etName = null;
        target.tvTime = null;
        target.etPhone = null;
        target.lyEditdepartment = null;
        target.ivDown = null;
        target.tvComfirm = null;

        // Listeners are removed because each one holds the activity through target; leaving them
        // would keep the activity reachable from its views.
        ivHeaderView.setOnClickListener(null);
        ivHeaderView = null;
        tvTimeView.setOnClickListener(null);
        tvTimeView = null;
        lyEditdepartmentView.setOnClickListener(null);
        lyEditdepartmentView = null;
        tvComfirmView.setOnClickListener(null);
        tvComfirmView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        lyTimeView.setOnClickListener(null);
        lyTimeView = null;
    }
}
