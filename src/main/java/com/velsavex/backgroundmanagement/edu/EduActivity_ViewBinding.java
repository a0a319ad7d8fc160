/*
 * Connects EduActivity's mTabLayout field to the view with id bottom_tab and clears it again on
 * unbind. The one-argument constructor searches the window's decor view, and binding fails if that
 * view is missing or is not a TabLayout.
 */
package com.velsavex.backgroundmanagement.edu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;

public class EduActivity_ViewBinding implements Unbinder {
    private EduActivity target;

    public EduActivity_ViewBinding(EduActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EduActivity_ViewBinding(EduActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        EduActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
    }
}
