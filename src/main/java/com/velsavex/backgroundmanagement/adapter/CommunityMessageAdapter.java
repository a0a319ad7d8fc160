package com.velsavex.backgroundmanagement.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.MessageBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * sdf and date are overwritten on every bind.
 */
public class CommunityMessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    private SimpleDateFormat sdf;
    private Date date;

    public CommunityMessageAdapter(int layoutResId, @Nullable List<MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageBean item) {
        // The date is parsed and re-formatted with the same day pattern. Any time text after the
        // day is dropped, since parse does not need to consume the whole string.
        sdf = new SimpleDateFormat("yyyy-MM-dd");

        // Types 4 and 6 share the system-notice title with different icons. Type 5 and unknown
        // types set no icon or title here.
        switch (item.getNotice_type()) {
            case 1:
                helper.setImageResource(R.id.iv_type, R.drawable.icon_update);
                helper.setText(R.id.tv_title, "更新通知");
                break;
            case 2:
                helper.setImageResource(R.id.iv_type, R.drawable.icon_audit);
                helper.setText(R.id.tv_title, "审核通知");
                break;
            case 3:
                helper.setImageResource(R.id.iv_type, R.drawable.icon_coupleback);
                helper.setText(R.id.tv_title, "反馈通知");
                break;
            case 4:
                helper.setImageResource(R.id.iv_type, R.drawable.icon_msgsetting);
                helper.setText(R.id.tv_title, "系统通知");
                break;
            case 6:
                helper.setImageResource(R.id.iv_type, R.drawable.icon_update);
                helper.setText(R.id.tv_title, "系统通知");
                break;
            default:
                break;
        }

        try {
            date = sdf.parse(item.getDate());
            helper.setText(R.id.tv_time, sdf.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_content, item.getTitle());
        // The unread dot shows only while isIsread is false.
        helper.setVisible(R.id.iv_status, !item.isIsread());
        helper.addOnClickListener(R.id.ly_message);
    }
}
