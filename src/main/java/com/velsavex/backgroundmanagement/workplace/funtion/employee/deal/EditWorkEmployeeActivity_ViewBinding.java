/*
 * Connects the edit screen's layout to its fields and clicks. The constructor finds each required
 * view under a root view, casts it into the matching activity field, and gives the clickable ones
 * a debouncing listener that calls the activity's OnClick. unbind reverses all of this exactly
 * once.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.employee.deal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class EditWorkEmployeeActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private EditWorkEmployeeActivity target;

    /**
     * Clickable views are kept so unbind can detach their listeners. These include iv_back,
     * lay_add_worker_time and ly_type, which have no field in the activity.
     */
    private View viewIvBack;
    private View viewIvHeader;
    private View viewTvComfirm;
    private View viewLyEditdepartment;
    private View viewLyPost;
    private View viewLayAddWorkerTime;
    private View viewLyType;

    /**
     * Uses the window's decor view as the root, so it only works once the activity's content view
     * is set.
     */
    public EditWorkEmployeeActivity_ViewBinding(EditWorkEmployeeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditWorkEmployeeActivity_ViewBinding(final EditWorkEmployeeActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: found once, cast into its field if it has one, stored,
        // then given its listener.
        View view;
        target.tvApartment = Utils.findRequiredViewAsType(source, R.id.tv_apartment, "field 'tvApartment'", TextView.class);
        target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
        // The description string is used in the exception message if the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'OnClick'");
        target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        viewIvHeader = view;
        // The debouncing listener handles only the first of several quick taps, so a fast double
        // tap on the confirm button runs OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ly_editdepartment, "field 'lyEditdepartment' and method 'OnClick'");
        target.lyEditdepartment = Utils.castView(view, R.id.ly_editdepartment, "field 'lyEditdepartment'", LinearLayout.class);
        viewLyEditdepartment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
        target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
        viewTvComfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.ivTypeDown = Utils.findRequiredViewAsType(source, R.id.iv_type_down, "field 'ivTypeDown'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ly_post, "field 'lyPost' and method 'OnClick'");
        target.lyPost = Utils.castView(view, R.id.ly_post, "field 'lyPost'", LinearLayout.class);
        viewLyPost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.etOtherPost = Utils.findRequiredViewAsType(source, R.id.et_other_post, "field 'etOtherPost'", EditText.class);
        target.lyOtherPost = Utils.findRequiredViewAsType(source, R.id.ly_other_post, "field 'lyOtherPost'", LinearLayout.class);
        // Needs only a click listener, so it is looked up without a cast or field assignment.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_add_worker_time, "method 'OnClick'");
        viewLayAddWorkerTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The type picker row has no field in the activity and is reached only through this
        // listener.
        view = Utils.findRequiredView(source, R.id.ly_type, "method 'OnClick'");
        viewLyType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Releases the views so the activity no longer holds them after teardown.
     */
    @Override
    public void unbind() {
        EditWorkEmployeeActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the guard above stops any later call.
        this.target = null;

        // Nulling each bound field drops the activity's references to the views.
        target.tvApartment = null;
        target.tvPost = null;
        target.ivHeader = null;
        target.etName = null;
        target.tvTime = null;
        target.etPhone = null;
        target.lyEditdepartment = null;
        target.ivDown = null;
        target.tvTitle = null;
        target.etIdcard = null;
        target.tvComfirm = null;
        target.tvType = null;
        target.ivTypeDown = null;
        target.lyPost = null;
        target.etOtherPost = null;
        target.lyOtherPost = null;

        // Listeners are removed before the references are dropped, because each listener captures
        // the activity.
        viewIvHeader.setOnClickListener(null);
        viewIvHeader = null;
        viewLyEditdepartment.setOnClickListener(null);
        viewLyEditdepartment = null;
        viewTvComfirm.setOnClickListener(null);
        viewTvComfirm = null;
        viewLyPost.setOnClickListener(null);
        viewLyPost = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLayAddWorkerTime.setOnClickListener(null);
        viewLayAddWorkerTime = null;
        viewLyType.setOnClickListener(null);
        viewLyType = null;
    }
}
