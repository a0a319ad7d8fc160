/*
 * Binds employees into rows showing name, phone, department and a head image that Glide loads from
 * the employee's image URL. Glide is tied to the application instance rather than the hosting
 * screen, so loads are not cancelled along with that screen. The row container is registered for
 * both click and long-click, which lets the owner tell the two gestures apart.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.CompanyEmployee;

import java.util.List;

public class CompanyEmployeeAdapter extends BaseQuickAdapter<CompanyEmployee, BaseViewHolder> {

    public CompanyEmployeeAdapter(int layoutResId, @Nullable List<CompanyEmployee> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CompanyEmployee item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_phone, item.getPhoneNum());
        helper.setText(R.id.tv_apartment, item.getApartment());
        Glide.with(App.getInstance())
                .load(item.getImgurl())
                .into((ImageView) helper.getView(R.id.img_head));
        helper.addOnLongClickListener(R.id.ly_employee);
        helper.addOnClickListener(R.id.ly_employee);
    }
}
