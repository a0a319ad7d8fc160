/*
 * Binds each CompanyEmployee to a row with the name, phone, the text from getApartment and a head
 * image loaded through Glide. Row taps and long presses on ly_employee, plus taps on sml,
 * tv_permission and tv_delete, go to the list's child listeners. Those listeners receive the
 * clicked view's id to tell the actions apart.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.CompanyEmployee;

import java.util.List;

public class PropertyEmployeeAdapter extends BaseQuickAdapter<CompanyEmployee, BaseViewHolder> {
    public PropertyEmployeeAdapter(int layoutResId, List<CompanyEmployee> data) {
        super(layoutResId , data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyEmployee item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_phone,item.getPhoneNum());
        helper.setText(R.id.tv_apartment,item.getApartment());
        // Glide is bound to the application context, so this load follows the app's lifetime
        // rather than that of a single screen.
        Glide.with(App.getInstance())
                .load(item.getImgurl())
                .into((ImageView) helper.getView(R.id.img_head));
        helper.addOnLongClickListener(R.id.ly_employee);
        helper.addOnClickListener(R.id.ly_employee);
        // The employee screen edits on the row, grants on tv_permission and deletes on tv_delete.
        helper.addOnClickListener(R.id.sml, R.id.tv_permission, R.id.tv_delete);
    }
}
