/*
 * Binds visitor records into rows showing name, phone, host, photo, visit kind and a validity
 * badge. Category 1 marks a long-term visitor and hides the start date. Any other category is
 * temporary and shows the start date cut down to yyyy-MM-dd. The badge compares the current time
 * with the end time. Start and end are both read as yyyy-MM-dd HH:mm:ss through formatters and a
 * date field shared across rows.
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
import com.velsavex.backgroundmanagement.bean.CompanyVisitorBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CompanyVisitorAdapter extends BaseQuickAdapter<CompanyVisitorBean, BaseViewHolder> {
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
    private Date date;

    public CompanyVisitorAdapter(int layoutResId, @Nullable List<CompanyVisitorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CompanyVisitorBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_phone, item.getPhoneNum());
        if (item.getVisitor_category() == 1) {
            helper.setText(R.id.tv_status, "长期");
            helper.setVisible(R.id.tv_time, false);
        } else {
            helper.setText(R.id.tv_status, "临时");
            helper.setVisible(R.id.tv_time, true);
        }
        helper.setText(R.id.tv_visitor, item.getIntervieweename());

        Glide.with(App.getInstance())
                .load(item.getImgurl())
                .into((ImageView) helper.getView(R.id.iv_baseUrl));
        // 访问是否仍在有效期内
        try {
            date = new Date();
            // A visit ending later than now shows the accessible badge on a white row. One ending
            // now or earlier shows the expired badge on a grey row.
            if (date.before(sdf.parse(item.getEndtime()))) {
                helper.setText(R.id.tv_outdated, "可访问");
                helper.setBackgroundRes(R.id.tv_outdated, R.drawable.border_shape_3d73dd_visitor);
                helper.setTextColor(R.id.tv_outdated, App.getInstance().getResources().getColor(R.color.white));
                helper.setBackgroundColor(R.id.ly_visitor, App.getInstance().getResources().getColor(R.color.white));
            } else {
                helper.setText(R.id.tv_outdated, "已失效");
                helper.setBackgroundRes(R.id.tv_outdated, R.drawable.border_shape_eeeeee);
                helper.setTextColor(R.id.tv_outdated, App.getInstance().getResources().getColor(R.color.gray_444444));
                helper.setBackgroundColor(R.id.ly_visitor, App.getInstance().getResources().getColor(R.color.gray3));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // The time part is dropped: a start time parsed as yyyy-MM-dd HH:mm:ss is shown only
            // as its yyyy-MM-dd date.
            date = sdf.parse(item.getStarttime());
            helper.setText(R.id.tv_time, sdf2.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The row is registered for both click and long-click so the owner can handle each
        // separately.
        helper.addOnClickListener(R.id.ly_visitor);
        helper.addOnLongClickListener(R.id.ly_visitor);
    }
}
