/*
 * Connects CompanyEditAddressActivity to its layout. It looks up tv_info, iv_back and tv_comfirm,
 * stores tv_info into the activity's tvInfo field, and gives each of the three views a debouncing
 * click listener that forwards to the activity's onClick. The three view references are kept so
 * that unbind can detach the listeners and clear tvInfo. A binding can be unbound only once.
 */
package com.velsavex.backgroundmanagement.company.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CompanyEditAddressActivity_ViewBinding implements Unbinder {
    private CompanyEditAddressActivity target;
    private View view7f0805b8;
    private View view7f0801df;
    private View view7f08053d;

    public CompanyEditAddressActivity_ViewBinding(CompanyEditAddressActivity target) {
        // Searches the whole window's view tree, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CompanyEditAddressActivity_ViewBinding(final CompanyEditAddressActivity target, final View source) {
        this.target = target;
        // findRequiredView fails with an error naming the field and method when the layout lacks
        // the id, instead of leaving tvInfo null.
        View view = Utils.findRequiredView(source, R.id.tv_info, "field 'tvInfo' and method 'onClick'");
        target.tvInfo = Utils.castView(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
        this.view7f0805b8 = view;
        // tv_info is both a bound field and a click target. Tapping it opens the address picker
        // through onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.view7f0801df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onClick'");
        this.view7f08053d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        final CompanyEditAddressActivity target = this.target;
        if (target == null) {
            // A second unbind is refused with this exception instead of touching view fields that
            // are already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvInfo = null;
        // Clearing each listener drops the anonymous listener's reference to the activity.
        this.view7f0805b8.setOnClickListener(null);
        this.view7f0805b8 = null;
        this.view7f0801df.setOnClickListener(null);
        this.view7f0801df = null;
        this.view7f08053d.setOnClickListener(null);
        this.view7f08053d = null;
    }
}
