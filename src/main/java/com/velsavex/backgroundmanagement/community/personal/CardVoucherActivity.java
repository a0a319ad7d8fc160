/*
 * Lists the group's valid vouchers in a paged list that reloads from page 1 on every resume and
 * grows by 20-item pages as the user scrolls. initView wires the adapter's load-more callback,
 * which uses the server's total to decide whether another page exists. getCoupon fetches the page
 * named by pageNo, rebuilds or appends couponList, and refreshes the adapter that renders that
 * same list. pageNo, total and couponList are shared by these callbacks, and a failed request
 * steps pageNo back so the next load-more retries the same page. Subclasses change what is listed
 * through newAdapter and couponStatus.
 */
package com.velsavex.backgroundmanagement.community.personal;

import com.velsavex.backgroundmanagement.App;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
 * 卡券页面
 */
public class CardVoucherActivity extends BaseActivity {


    @BindView(R.id.rc_voucher)
    RecyclerView rc_voucher;
    /**
     * Renders couponList directly, so getCoupon changes that list and then calls
     * notifyDataSetChanged.
     */
    BaseQuickAdapter<Coupon, BaseViewHolder> adapter;
    @BindView(R.id.srl_voucher)
    SmartRefreshLayout srl_voucher;
    /**
     * Backing list handed to the adapter; it is cleared only when a page-1 reply arrives and is
     * appended to otherwise.
     */
    List<Coupon> couponList = new ArrayList<>();
    /**
     * The 1-based page to request; onResume resets it, load-more advances it, and a failed fetch
     * moves it back.
     */
    int pageNo = 1;
    /**
     * Total coupon count from the last successful reply, used to decide whether more pages exist.
     */
    private int total;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_voucher;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        adapter = newAdapter();
        rc_voucher.setLayoutManager(new LinearLayoutManager(this));
        rc_voucher.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page decision runs 200 ms later on the view's message queue rather than
                // inside the load-more callback itself.
                rc_voucher.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Integer division gives the last full page: with total 45, total/20 is 2,
                        // so pages 2 and 3 are still fetched and page 3 holds items 41 to 45. Once
                        // pageNo reaches 3 the list is marked as ended.
                        if (pageNo > total/20) {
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

    @OnClick({R.id.iv_back, R.id.tv_outdate_voucher})
    public void onViewClick(View s) {
        switch (s.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_outdate_voucher:
                startActivity(new Intent(this, InvalidateVoucherActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fetch runs every time the screen resumes, including after returning from the expired
        // voucher page, from page 1, which replaces the list.
        pageNo = 1;
        getCoupon();
    }

    /** The rows of this screen: the valid vouchers with their count. */
    protected BaseQuickAdapter<Coupon, BaseViewHolder> newAdapter() {
        return new VoucherAdapter(R.layout.item_voucher, couponList);
    }

    /** The coupon status this screen lists: 1, the vouchers still valid. */
    protected int couponStatus() {
        return 1;
    }

    private void getCoupon() {
        // Pages are fixed at 20 items, matching the divisor in the load-more check. The bearer
        // token and group id come from the static UserInfo.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v2/district/openroot/coupon/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("groupid", UserInfo.groupId)
                .params("status", couponStatus())
                .params("pageno", pageNo)
                .params("pagesize", 20)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Both the pull-to-refresh and load-more indicators are stopped before
                            // parsing, so they end even if parsing throws.
                            srl_voucher.finishRefresh();
                            adapter.loadMoreComplete();
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            // The list is cleared on page 1 whatever the status, so an error reply
                            // on a refresh leaves an empty list behind the toast.
                            if (pageNo == 1) {
                                couponList.clear();
                            }
                            if ("0".equals(status)) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                // total is only updated by a success reply; on an error status the
                                // previous value is kept.
                                total = data.optInt("total");
                                JSONArray coupons = data.optJSONArray("coupons");
                                if (coupons != null) {
                                    if (coupons.length() > 0) {
                                        for (int i = 0; i < coupons.length(); i++) {
                                            // Only the dates, count and status of each item are
                                            // copied into the Coupon; any other keys are ignored.
                                            Coupon coupon = new Coupon();
                                            JSONObject coupon_jo = coupons.getJSONObject(i);
                                            coupon.start_time = coupon_jo.optString("start_time");
                                            coupon.end_time = coupon_jo.optString("end_time");
                                            coupon.num = coupon_jo.optInt("num");
                                            coupon.status = coupon_jo.optInt("status");
                                            couponList.add(coupon);
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                            // The empty layout is installed on every reply, and the adapter shows
                            // it only while couponList has no rows.
                            adapter.setEmptyView(LayoutInflater.from(CardVoucherActivity.this).inflate(R.layout.item_voucher_empty, null));
                            adapter.notifyDataSetChanged();


                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        srl_voucher.finishRefresh();
                        adapter.loadMoreFail();
                        // Undoing the increment made by load-more makes the next load-more ask for
                        // the same page again; page 1 is never stepped below.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                });
    }
}
