/*
 * Shows one bill record passed in by the list screen. initData reads the FlowRecords extra and
 * picks income or expense styling from its payment_type. It then fills the title, amount, type,
 * time, order number and counterpart views. The ButterKnife fields are bound before initData runs,
 * and the back button's handler closes the screen.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.bill;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.community.bean.FlowRecords;

//账单详情

public class BillDetailActivity extends BaseActivity {
    @BindView(R.id.tv_bill_detail_name)
    TextView tv_bill_detail_name;//标题
    @BindView(R.id.tv_bill_detail_money)
    TextView tv_bill_detail_money;//金额
    @BindView(R.id.tv_bill_detail_type)
    TextView tv_bill_detail_type;//类型
    @BindView(R.id.tv_bill_detail_man)
    TextView tv_bill_detail_man;//收到用户/支付用户
    @BindView(R.id.tv_bill_detail_time)
    TextView tv_bill_detail_time;//时间
    @BindView(R.id.ll_bill_detail_object)
    LinearLayout ll_bill_detail_object;//收支对象
    @BindView(R.id.tv_bill_detail_no)
    TextView tv_bill_detail_no;//订单号


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    protected void initView() {
    }


    @Override
    protected void initData() {
        // The record arrives as a Serializable extra under "flow_record", put there by
        // BillFragment's item click; the cast and every later field read assume it is present.
        FlowRecords flowRecord = (FlowRecords) getIntent().getSerializableExtra("flow_record");

        //判断类型
        tv_bill_detail_money.setText(flowRecord.price);
        String str;
        // As in the bill list, a property fee is income and gets a leading "+", e.g. "12.5" shows
        // as "+12.5". Door-opening service and withdrawals are expenses with a leading "-".
        if ("property_order".equals(flowRecord.payment_type)) {
            tv_bill_detail_money.setTextColor(Color.parseColor("#326AFF"));
            str = "+" + flowRecord.price;
            tv_bill_detail_money.setText(str);

            tv_bill_detail_name.setText("物业管理费");
            tv_bill_detail_type.setText("收入");
        } else {
            tv_bill_detail_money.setTextColor(Color.parseColor("#333333"));
            str = "-" + flowRecord.price;
            tv_bill_detail_money.setText(str);

            // Any payment_type other than property_order and open_door_type, an empty one
            // included, gets the withdrawal label.
            tv_bill_detail_name.setText("open_door_type".equals(flowRecord.payment_type) ? "增值服务（一键开门）" : "提现");
            tv_bill_detail_type.setText("支出");

        }

        tv_bill_detail_time.setText(flowRecord.transaction_date);
        tv_bill_detail_no.setText(flowRecord.out_trade_no);
        // The counterpart row only shows when name is non-empty; a record with no name hides the
        // whole row, room text included.
        if (TextUtils.isEmpty(flowRecord.name)) {
            ll_bill_detail_object.setVisibility(View.GONE);
        } else {
            ll_bill_detail_object.setVisibility(View.VISIBLE);
            // Unit and room are joined with no separator, e.g. unit "B2", room "301" and name
            // "Tenant" give "B2301 (Tenant)".
            tv_bill_detail_man.setText(flowRecord.unit_name + flowRecord.room_name + " (" + flowRecord.name + ")");
        }

    }


    @OnClick({R.id.iv_back})
    public void OnClick(View v) {
        switch (v.getId()) {
            // Only the back arrow is wired to this handler, so the switch has one case.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
