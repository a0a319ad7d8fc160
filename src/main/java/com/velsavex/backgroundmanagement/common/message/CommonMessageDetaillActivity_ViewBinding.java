/*
 * Connects CommonMessageDetaillActivity's six view fields and its back button to views found under
 * a source view, and disconnects them in unbind. Each field is looked up by id and type. iv_back
 * has no field; it is kept privately so unbind can remove the debouncing listener that forwards
 * its clicks to target.onClick. A second unbind throws IllegalStateException.
 */
package com.velsavex.backgroundmanagement.common.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommonMessageDetaillActivity_ViewBinding implements Unbinder {
    private CommonMessageDetaillActivity target;

    private View viewIvBack;

    public CommonMessageDetaillActivity_ViewBinding(CommonMessageDetaillActivity target) {
        // The decor view is the search root, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public CommonMessageDetaillActivity_ViewBinding(final CommonMessageDetaillActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain all six ids with matching view classes.
        target.ivOriginal = Utils.findRequiredViewAsType(source, R.id.iv_original, "field 'ivOriginal'", CircleImageView.class);
        target.ivNow = Utils.findRequiredViewAsType(source, R.id.iv_now, "field 'ivNow'", CircleImageView.class);
        target.lyNotice = Utils.findRequiredViewAsType(source, R.id.ly_notice, "field 'lyNotice'", LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.tvNow = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'tvNow'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CommonMessageDetaillActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivOriginal = null;
        target.ivNow = null;
        target.lyNotice = null;
        target.tvContent = null;
        target.tvMessage = null;
        target.tvNow = null;

        // Removing the listener drops the anonymous class that holds the activity, so the back
        // button no longer keeps it reachable.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
