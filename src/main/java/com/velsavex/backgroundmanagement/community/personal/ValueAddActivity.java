/*
 * Shows the yearly per-person price of the open-door value-added service, taken from
 * UserInfo.opendoor_price, or an empty state when that price is 0. Tapping purchase opens
 * ChoosePayOpenDoorFeePopup through XPopup, and the back button closes the screen.
 */
package com.velsavex.backgroundmanagement.community.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChoosePayOpenDoorFeePopup;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;

import java.text.DecimalFormat;

public class ValueAddActivity extends BaseActivity {
    @OnClick({R.id.tv_purchase, R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_purchase:
                showPayPop();
                break;
            default:
                break;
        }
    }

    @BindView(R.id.ll_buy_open_door)
    LinearLayout ll_buy_open_door;

    @BindView(R.id.ll_value_add_empty)
    LinearLayout ll_value_add_empty;

    @BindView(R.id.tv_price_per_year_person)
    TextView tv_price_per_year_person;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_value_add;
    }

    @Override
    protected void initData() {

    }

    /**
     * The pattern forces two decimals but leaves the integer part optional, so 0.5 formats as
     * ".50"; initView adds the missing leading zero.
     */
    DecimalFormat format = new DecimalFormat("#.00");


    @Override
    protected void initView() {

        // For example, 12.3 gives "12.30", while 0.5 gives ".50", which becomes "0.50" and is
        // shown as ￥0.50/人/年.
        String price_per_year = format.format(UserInfo.opendoor_price);
        if (price_per_year.startsWith(".")){
            price_per_year = "0" +price_per_year;
        }
        tv_price_per_year_person.setText("￥"+ price_per_year+ "/人/年");

        // Only an exact price of 0 switches to the empty layout; any other value shows the
        // purchase block.
        if (UserInfo.opendoor_price == 0){
            ll_value_add_empty.setVisibility(View.VISIBLE);
            ll_buy_open_door.setVisibility(View.GONE);
        }else {
            ll_value_add_empty.setVisibility(View.GONE);
            ll_buy_open_door.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(SpUtil.getString(ValueAddActivity.this, "order_no", ""))) {
            //暂未处理
        }
    }



    /**
     * 展示选择支付方式的弹框
     */
    private void showPayPop() {

        new XPopup.Builder(this)
                .asCustom(new ChoosePayOpenDoorFeePopup(this,ValueAddActivity.this, new ChoosePayOpenDoorFeePopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view) {

                    }

                    @Override
                    public void onDismiss(){}
                }))
                .show();
    }


}
