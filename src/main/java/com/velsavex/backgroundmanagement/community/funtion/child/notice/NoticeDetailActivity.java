/*
 * Shows one notice read-only: initData takes the NoticeQueryBean passed in the launching intent,
 * copies its type, title, content and date into the text views found by initView, and renders the
 * status code as a coloured label, while the back icon closes the screen.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.notice;

import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.community.bean.NoticeQueryBean;

/**
 * @function: 公告详情
 */

public class NoticeDetailActivity extends BaseActivity {
    private TextView tv_notice_type;
    private TextView tv_notice_title;
    private TextView tv_notice_content;
    private TextView tv_notice_date;
    private TextView tv_notice_status;
    private NoticeQueryBean mNoticeQueryBean;


    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_nitice_detail;
    }

    @Override
    protected void initView() {
        tv_notice_type = findViewById(R.id.tv_notice_type);
        tv_notice_title = findViewById(R.id.tv_notice_title);
        tv_notice_content = findViewById(R.id.tv_notice_content);
        tv_notice_date = findViewById(R.id.tv_notice_date);
        tv_notice_status = findViewById(R.id.tv_notice_status);
    }

    @Override
    protected void initData() {
        // Depends on initView having already filled the text view fields, and on the caller
        // putting a NoticeQueryBean under the noticeBean extra.
        mNoticeQueryBean = (NoticeQueryBean) getIntent().getSerializableExtra("noticeBean");
        tv_notice_type.setText(mNoticeQueryBean.getType());
        tv_notice_title.setText(mNoticeQueryBean.getTitle());
        tv_notice_content.setText(mNoticeQueryBean.getContent());
        tv_notice_date.setText(mNoticeQueryBean.getDate());

        // Status "0" gives the gray unpublished label and "1" the blue published label; any other
        // value leaves the status view as the layout defines it.
        switch (mNoticeQueryBean.getStatus()) {
            case "0":
                tv_notice_status.setText("未发布");
                tv_notice_status.setTextColor(App.getInstance().getResources().getColor(R.color.gray_999999));
                break;
            case "1":
                tv_notice_status.setText("已发布");
                tv_notice_status.setTextColor(App.getInstance().getResources().getColor(R.color.blue3));
                break;
        }
    }

    @OnClick({R.id.iv_back})
    public void OnClick(View v) {
        // Only the back icon is bound to this handler, so every click that arrives here ends the
        // activity.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
