/*
 * Wires the AddStudentActivity form to its layout. Each annotated field is looked up by id under a
 * root view and assigned to the activity. The back arrow, the two picker rows and the confirm text
 * are routed to the activity's OnClick. The clickable views are kept in fields so unbind can
 * remove their listeners and clear every assigned field, after which the binding cannot be used
 * again.
 */
package com.velsavex.backgroundmanagement.edu.funtion.student.deal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddStudentActivity_ViewBinding implements Unbinder {
    /**
     * This is set to null by unbind, and that null marks the binding as cleared.
     */
    private AddStudentActivity target;

    private View viewTvComfirm;
    private View viewRvDealdormitory;
    private View viewRvDealgener;
    private View viewIvBack;

    public AddStudentActivity_ViewBinding(AddStudentActivity target){
        // With only an activity given, the window's decor view is used as the root for all
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    public AddStudentActivity_ViewBinding(final AddStudentActivity target, View source){
        this.target = target;
        View view;
        // findRequiredViewAsType throws when the id is missing under source or the view has the
        // wrong type. The quoted field description is used in that error message.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'",EditText.class);
        target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
        target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
        target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
        target.etClass = Utils.findRequiredViewAsType(source, R.id.et_class, "field 'etClass'", EditText.class);
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
        target.etDormitory = Utils.findRequiredViewAsType(source, R.id.et_dormitory, "field 'etDormitory'",EditText.class);
        // A clickable view is found once, cast into its field, remembered for unbind, and given a
        // listener.
        view = Utils.findRequiredView(source, R.id.rv_dealgener, "field 'rvDealgener' and method 'OnClick'");
        target.rvDealgener = Utils.castView(view, R.id.rv_dealgener, "field 'rvDealgener'", RelativeLayout.class);
        viewRvDealgener = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a double tap does not run OnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.OnClick(v);
            }
        });
        target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rv_dealdormitory, "field 'rvDealdormitory' and method 'OnClick'");
        target.rvDealdormitory = Utils.castView(view,R.id.rv_dealdormitory,"field 'rvDealdormitory'",RelativeLayout.class);
        viewRvDealdormitory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.tvGener = Utils.findRequiredViewAsType(source, R.id.tv_gener, "field 'tvGener'", TextView.class);
        target.ivDown2 = Utils.findRequiredViewAsType(source, R.id.iv_down2, "field 'ivDown2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
        target.tvComfirm = Utils.castView(view,R.id.tv_comfirm,"field 'tvComfirm'", TextView.class);
        viewTvComfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {

                target.OnClick(v);
            }
        });

        // The back arrow has no field in the activity. Only its listener is set, and the view is
        // kept so unbind can remove that listener.
        view = Utils.findRequiredView(source,R.id.iv_back,"method 'OnClick'");
        viewIvBack = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.OnClick(v);
            }
        });

    }
    @Override
    public void unbind() {
        AddStudentActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbinding.
        target.etName = null;
        target.etIdcard = null;
        target.etNum = null;
        target.etSchool = null;
        target.etClass = null;
        target.tvCategory = null;
        target.etDormitory = null;
        target.rvDealgener = null;
        target.ivDown = null;
        target.rvDealdormitory = null;
        target.tvGener = null;
        target.ivDown2 = null;
        target.tvComfirm = null;

        // Removing each listener ends its reference back to the activity through the click
        // callback.
        viewRvDealgener.setOnClickListener(null);
        viewRvDealgener = null;
        viewRvDealdormitory.setOnClickListener(null);
        viewRvDealdormitory = null;
        viewTvComfirm.setOnClickListener(null);
        viewTvComfirm = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
