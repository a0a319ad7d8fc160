/*
 * Connects AddClassActivity to its views for ButterKnife: it looks up the name field and the back,
 * add and confirm views and sends their clicks to the activity's OnClick. unbind undoes this. The
 * one-argument constructor searches the activity window's decor view, so the layout must already
 * be set when it runs.
 */
package com.velsavex.backgroundmanagement.school.funtion.grade.deal;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class AddClassActivity_ViewBinding implements Unbinder {
    private AddClassActivity target;

    private View ivBackView;
    private View ivAddView;
    private View tvComfirmView;


    public AddClassActivity_ViewBinding(AddClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddClassActivity_ViewBinding(final AddClassActivity target, View view) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException, quoting the given description, when
        // the id is missing from the view tree.
        target.etClass = Utils.findRequiredViewAsType(view,
                R.id.et_class, "field 'etClass'", EditText.class);
        this.ivBackView = Utils.findRequiredView(view, R.id.iv_back, "method 'OnClick'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on confirm
        // does not start two posts.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        this.ivAddView = Utils.findRequiredView(view, R.id.iv_add, "method 'OnClick'");
        ivAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        this.tvComfirmView = Utils.findRequiredView(view, R.id.tv_comfirm, "method 'OnClick'");
        tvComfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
    }


    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw; removing the listeners stops the
        // views from holding the activity.
        AddClassActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.etClass = null;
        ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        ivAddView.setOnClickListener(null);
        this.ivAddView = null;
        tvComfirmView.setOnClickListener(null);
        this.tvComfirmView = null;
    }
}
