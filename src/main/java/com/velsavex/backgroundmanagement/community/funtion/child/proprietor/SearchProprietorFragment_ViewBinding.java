/*
 * Binds the fragment's list and refresh-layout fields to views looked up by id in the inflated
 * layout, and clears them again in unbind. Looking either view up fails if it is missing or of the
 * wrong type.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchProprietorFragment_ViewBinding implements Unbinder {
    private SearchProprietorFragment target;

    public SearchProprietorFragment_ViewBinding(SearchProprietorFragment target, View source) {
        this.target = target;

        target.rv_employee = Utils.findRequiredViewAsType(source, R.id.rv_employee, "field 'rv_employee'", RecyclerView.class);
        target.srl_employee = Utils.findRequiredViewAsType(source, R.id.srl_employee, "field 'srl_employee'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SearchProprietorFragment target = this.target;
        // target is nulled after the first unbind, so a second call throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_employee = null;
        target.srl_employee = null;
    }
}
