/*
 * Binds PropertyActivity's mTabLayout field to the bottom_tab view and clears it again on unbind.
 */
package com.velsavex.backgroundmanagement.property;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;

public class PropertyActivity_ViewBinding implements Unbinder {
    private PropertyActivity target;

    public PropertyActivity_ViewBinding(PropertyActivity target) {
        // Searches from the window's decor view, so the activity's layout must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public PropertyActivity_ViewBinding(PropertyActivity target, View source) {
        this.target = target;

        // Throws if bottom_tab is missing or is not a TabLayout.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        PropertyActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
    }
}
