/*
 * Binds SchoolActivity's bottom TabLayout into its field and clears it again on unbind.
 */
package com.velsavex.backgroundmanagement.school;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;

public class SchoolActivity_ViewBinding implements Unbinder {
    private SchoolActivity target;

    /**
     * Binds against the window's decor view, the activity's whole view tree.
     */
    public SchoolActivity_ViewBinding(SchoolActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SchoolActivity_ViewBinding(SchoolActivity target, View source) {
        this.target = target;

        // Throws if bottom_tab is missing or is not a TabLayout, and names the field in the
        // message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        SchoolActivity target = this.target;
        // target is nulled before the field, so any later unbind call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
    }
}
