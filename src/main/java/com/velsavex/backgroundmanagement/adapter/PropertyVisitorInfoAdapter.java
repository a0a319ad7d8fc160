/*
 * Binds each PropertyVisitorBean to a visitor record row. The audit time is parsed and shown as
 * year-month-day, and a status badge is set from isOverdue. Then the name, phone, company and
 * circular head image are filled in, and btDelete clicks and cv_visitor long presses go to the
 * list's child listeners. The formatter and dates are rebuilt in every convert call and
 * overwritten for each item.
 */
package com.velsavex.backgroundmanagement.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.PropertyVisitorBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PropertyVisitorInfoAdapter extends BaseQuickAdapter<PropertyVisitorBean, BaseViewHolder> {
    private Date nowDate;
    private SimpleDateFormat sdf;
    private Date date;
    private Date before;
    private SimpleDateFormat formatter;

    public PropertyVisitorInfoAdapter(int layoutResId, List<PropertyVisitorBean> data) {
        super(layoutResId , data) ;
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyVisitorBean item) {
        // SimpleDateFormat.parse reads only the prefix the pattern needs, so an audit time
        // followed by a time of day still parses and is displayed cut down to year-month-day.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        nowDate = new Date();

        try {
            date = sdf.parse(item.getAudit_time());
            helper.setText(R.id.tv_register_time,sdf.format(date));
            // The badge sits inside the try, so when the audit time fails to parse, the stack
            // trace is printed and tv_status keeps its previous text. The name, phone, company and
            // image below are still bound.
            if (item.isOverdue()){
                helper.setText(R.id.tv_status,"已过期");
                helper.setBackgroundRes(R.id.tv_status, R.drawable.border_shape_f5f5f5);
                helper.setTextColor(R.id.tv_status,App.getInstance().getResources().getColor(R.color.gray5) );
            }else {
                helper.setText(R.id.tv_status,"可访问");
                helper.setBackgroundRes(R.id.tv_status, R.drawable.border_shape_3d73dd_visitor);
                helper.setTextColor(R.id.tv_status,App.getInstance().getResources().getColor(R.color.white) );

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_phone,item.getPhone());
        helper.setText(R.id.tv_visitor,item.getCompany_name());
        Glide.with(App.getInstance())
                .load(item.getPic_url())
                .into((CircleImageView)helper.getView(R.id.img_head));
        helper.addOnClickListener(R.id.btDelete);
        helper.addOnLongClickListener(R.id.cv_visitor);

    }
}
