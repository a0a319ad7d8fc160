/*
 * Lists paid maintenance-fee records from the work/payment endpoint in pages of 20, with
 * pull-to-refresh and load-more. getMaintenanceDetail is the only request path. initView calls it
 * once for page 1, the refresh listener resets pageNo to 1 before calling it, and the load-more
 * listener increments pageNo first. The response handler writes into maintenanceDetailList, which
 * the adapter shares, and records total, which the load-more check compares against pageNo.
 */
package com.velsavex.backgroundmanagement.common.login.maintenance;

import com.velsavex.backgroundmanagement.App;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.MaintenanceDetailAdapter;
import com.velsavex.backgroundmanagement.bean.MaintenanceDetail;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaintenanceFeeDetailActivity extends BaseActivity {
    @BindView(R.id.rc_maintenance_detail)
    RecyclerView rc_maintenance_detail;
    @BindView(R.id.srl_maintenance_fee_detail)
    SmartRefreshLayout srl_maintenance_fee_detail;

    MaintenanceDetailAdapter adapter;

    /**
     * Server-reported record count from the last successful response; stays 0 until one arrives.
     */
    private int total;
    int pageNo = 1;
    /**
     * Shared with the adapter by reference, so changes made here appear after
     * notifyDataSetChanged.
     */
    List<MaintenanceDetail> maintenanceDetailList = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        adapter = new MaintenanceDetailAdapter(R.layout.item_maintenance_tee_has_pay, maintenanceDetailList);
        rc_maintenance_detail.setLayoutManager(new LinearLayoutManager(this));
        rc_maintenance_detail.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rc_maintenance_detail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same integer-division rule as in the fee list: with total 30, 30/20 = 1,
                        // so page 2 is fetched, and at pageNo 2 loading ends.
                        if (pageNo > total / 20) {
                            adapter.loadMoreEnd();
                        } else {
                            pageNo++;
                            getMaintenanceDetail();
                        }
                    }
                }, 100);
            }
        });
        // Loads page 1 when the view is built, before the refresh listener is set; later page-1
        // reloads go through that listener.
        getMaintenanceDetail();
        srl_maintenance_fee_detail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                getMaintenanceDetail();
            }
        });
    }

    /**
     * Requests page pageNo for the stored email and root account with the bearer token; the
     * callback reads pageNo again when the response arrives and chooses clear-or-append from that
     * value.
     */
    private void getMaintenanceDetail() {
        OkGo.<String>get(App.BASE_URL + "/facex/api/v1/device_management/work/payment").
                headers("Authorization", "Bearer " + UserInfo.token)
                .params("pagesize", 20)
                .params("pageno", pageNo)
                .params("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""))
                .params("root_account_id", UserInfo.root_account_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Both indicators are stopped before parsing, so a malformed body
                            // cannot leave them spinning.
                            srl_maintenance_fee_detail.finishRefresh();
                            adapter.loadMoreComplete();
                            JSONObject object = new JSONObject(response.body());
                            String status = object.optString("status");
                            // The page-1 clear runs whatever the status, and the else branch below
                            // also notifies, so a failed first page shows an empty list together
                            // with the server's message.
                            if (pageNo == 1) {
                                maintenanceDetailList.clear();
                            }
                            if ("0".equals(status)) {
                                JSONObject data = object.optJSONObject("data");
                                total = data.optInt("total");
                                JSONArray work_payments = data.optJSONArray("work_payments");
                                if (work_payments != null && work_payments.length() > 0) {
                                    for (int i = 0; i < work_payments.length(); i++) {
                                        JSONObject objClient = work_payments.getJSONObject(i);
                                        MaintenanceDetail detail = new MaintenanceDetail();
                                        detail.ID = objClient.optInt("ID");
                                        detail.all_price = objClient.optDouble("all_price");
                                        detail.create_time = objClient.optString("create_time");
                                        detail.device_num = objClient.optInt("device_num");
                                        detail.years = objClient.optInt("years");
                                        detail.price = objClient.optDouble("price");
                                        detail.groupid = objClient.optString("groupid");
                                        detail.CompanyName = objClient.optString("CompanyName");
                                        maintenanceDetailList.add(detail);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyDataSetChanged();
                                ToastUtils.show(object.optString("message"));
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        srl_maintenance_fee_detail.finishRefresh();
                        // loadMoreFail puts the footer into its failed state, whereas the fee list
                        // marks load-more complete on error.
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintenance_fee_detail;
    }

    @OnClick({R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
