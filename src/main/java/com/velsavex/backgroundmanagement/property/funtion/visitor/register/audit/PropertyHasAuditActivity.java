/*
 * initData reads the visitor bean from the intent once and loads its picture with Glide into the
 * round image. It fills the detail texts straight from the bean's getters and maps the status code
 * to a result text; back finishes.
 */
package com.velsavex.backgroundmanagement.property.funtion.visitor.register.audit;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.PropertyVisitorBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A decided visitor registration, passed as the "property" extra (PropertyVisitorBean). Shows the
 * visitor, the decision ("1" rejected, "2" approved) and when it was made.
 */
public class PropertyHasAuditActivity extends BaseActivity {

    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_starttime)
    TextView tvStarttime;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_audittime)
    TextView tvAudittime;

    @Override
    protected int getLayoutId() {
        return R.layout.property_activity_visitor_has_audit;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        PropertyVisitorBean visitor = (PropertyVisitorBean) getIntent().getSerializableExtra("property");
        // A missing extra leaves every view as the layout defines it.
        if (visitor == null) {
            return;
        }
        Glide.with(this).load(visitor.getPic_url()).into(imgHead);
        tvName.setText(visitor.getName());
        tvPhone.setText(visitor.getPhone());
        // The card id goes through PropertyWaitAuditActivity.maskCardId before display instead of
        // being shown as stored.
        tvIdcard.setText(PropertyWaitAuditActivity.maskCardId(visitor.getCard_id()));
        tvCompany.setText(visitor.getCompany_name());
        tvReason.setText(visitor.getReason());
        tvStarttime.setText(visitor.getStarttime());
        tvAudittime.setText(visitor.getAudit_time());
        // These visitor codes differ from the company screens, where "3" means rejected. Any code
        // other than "1" or "2" leaves the result text unchanged.
        if ("2".equals(visitor.getAudit_status())) {
            tvResult.setText("已通过");
        } else if ("1".equals(visitor.getAudit_status())) {
            tvResult.setText("已拒绝");
        }
    }

    @OnClick(R.id.iv_back)
    public void OnClick(View view) {
        finish();
    }
}
