/*
 * initData reads the company bean from the intent once and fills the name and result texts; the
 * back button just finishes.
 */
package com.velsavex.backgroundmanagement.property.funtion.company.audits;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.PropertyCompanyBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;

/**
 * A company application that has been decided, passed as the "company" extra
 * (PropertyCompanyBean). Shows the company and the result: "2" approved, "3" rejected.
 */
public class CompanyHasAuditsActivity extends BaseActivity {

    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_result)
    TextView tvResult;

    @Override
    protected int getLayoutId() {
        return R.layout.property_activity_company_has_audit;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // A missing extra yields null, and the screen then keeps the texts its layout defines.
        PropertyCompanyBean company = (PropertyCompanyBean) getIntent().getSerializableExtra("company");
        if (company == null) {
            return;
        }
        tvCompanyName.setText(company.getCompany_name());
        // The constant sits on the left so a null status does not throw; any status other than "2"
        // or "3" leaves the result text as laid out.
        if ("2".equals(company.getAudit_status())) {
            tvResult.setText("已通过");
        } else if ("3".equals(company.getAudit_status())) {
            tvResult.setText("已拒绝");
        }
    }

    @OnClick(R.id.iv_back)
    public void OnClick(View view) {
        finish();
    }
}
