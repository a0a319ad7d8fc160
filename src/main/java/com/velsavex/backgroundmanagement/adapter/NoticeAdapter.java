/*
 * Fills notice rows with a title, date and publish status, and registers both a tap and a long
 * press on the row container with the base adapter's child listeners.
 */
package com.velsavex.backgroundmanagement.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.bean.NoticeQueryBean;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeQueryBean, BaseViewHolder> {

    public NoticeAdapter(int layoutResId, @Nullable List<NoticeQueryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeQueryBean item) {
        helper.setText(R.id.tv_notice_title, item.getTitle());
        helper.setText(R.id.tv_notice_time, item.getDate());
        // Status "0" shows gray unpublished text and "1" shows blue published text. Any other
        // value leaves the label untouched, and a null status throws NullPointerException in the
        // string switch.
        switch (item.getStatus()) {
            case "0":
                helper.setText(R.id.tv_notice_status, "未发布");
                helper.setTextColor(R.id.tv_notice_status, App.getInstance().getResources().getColor(R.color.gray_999999));
                break;
            case "1":
                helper.setText(R.id.tv_notice_status, "已发布");
                helper.setTextColor(R.id.tv_notice_status, App.getInstance().getResources().getColor(R.color.blue3));
                break;
        }
        helper.addOnClickListener(R.id.ly_notice);
        helper.addOnLongClickListener(R.id.ly_notice);
    }
}
