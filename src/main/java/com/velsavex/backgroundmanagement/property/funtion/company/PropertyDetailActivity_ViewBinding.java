/*
 * Binds PropertyDetailActivity's default panel and search box to its fields by id and sends clicks
 * on the back arrow to its OnClick method. It keeps the back-arrow view so that unbind can detach
 * the listener. Unbind nulls the fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.velsavex.backgroundmanagement.property.funtion.company;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class PropertyDetailActivity_ViewBinding implements Unbinder {
    private PropertyDetailActivity target;

    private View ivBackView;

    /**
     * Looks up views under the window's decor view, so the layout must already be set.
     */
    public PropertyDetailActivity_ViewBinding(PropertyDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PropertyDetailActivity_ViewBinding(final PropertyDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view is not of the requested
        // type.
        target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PropertyDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutDefault = null;
        target.etSearch = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
