package com.velsavex.backgroundmanagement.community.personal;

import com.velsavex.backgroundmanagement.App;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.VoucherAdapter;
import com.velsavex.backgroundmanagement.bean.Coupon;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Expired one-key-open vouchers, opened from CardVoucherActivity's tv_outdate_voucher. Same list and
 * paging as that screen (20 a page), asking the coupon endpoint for status 2 instead of 1.
 */
public class InvalidateVoucherActivity extends BaseActivity {

    @BindView(R.id.rc_voucher)
    RecyclerView rc_voucher;
    VoucherAdapter adapter;
    @BindView(R.id.srl_voucher)
    SmartRefreshLayout srl_voucher;
    List<Coupon> couponList = new ArrayList<>();
    int pageNo = 1;
    private int total;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invalidate_voucher;
    }

    @Override
    protected void initView() {
        adapter = new VoucherAdapter(R.layout.item_voucher, couponList);
        rc_voucher.setLayoutManager(new LinearLayoutManager(this));
        rc_voucher.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rc_voucher.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pageNo > total / 20) {
                            adapter.loadMoreEnd();
                        } else {
                            pageNo++;
                            getCoupon();
                        }
                    }
                }, 200);
            }
        });
    }

    @Override
    protected void initData() {
        getCoupon();
    }

    @OnClick(R.id.iv_back)
    public void onViewClick(View s) {
        finish();
    }

    private void getCoupon() {
        OkGo.<String>get(App.BASE_URL + "/facex/api/v2/district/openroot/coupon/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("groupid", UserInfo.groupId)
                .params("status", 2)
                .params("pageno", pageNo)
                .params("pagesize", 20)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            srl_voucher.finishRefresh();
                            adapter.loadMoreComplete();
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (pageNo == 1) {
                                couponList.clear();
                            }
                            if ("0".equals(jsonObject.optString("status"))) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                total = data.optInt("total");
                                JSONArray coupons = data.optJSONArray("coupons");
                                if (coupons != null) {
                                    for (int i = 0; i < coupons.length(); i++) {
                                        Coupon coupon = new Coupon();
                                        JSONObject coupon_jo = coupons.getJSONObject(i);
                                        coupon.start_time = coupon_jo.optString("start_time");
                                        coupon.end_time = coupon_jo.optString("end_time");
                                        coupon.num = coupon_jo.optInt("num");
                                        couponList.add(coupon);
                                    }
                                }
                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                            adapter.setEmptyView(LayoutInflater.from(InvalidateVoucherActivity.this).inflate(R.layout.item_voucher_empty, null));
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
