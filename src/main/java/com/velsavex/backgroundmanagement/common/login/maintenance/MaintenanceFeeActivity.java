/*
 * Shows a paged list of maintenance-fee records from the device_management work endpoint, with
 * pull-to-refresh, load-more, a link to the detail screen and a payment popup for each item. Every
 * page request goes through getWork, which reads the shared pageNo. The refresh listener resets
 * pageNo to 1 and the load-more listener increments it. The response handler writes into
 * maintenanceBeanList, the same list the adapter displays, and stores total, which decides when
 * load-more stops. The first load comes from onResume through autoRefresh, so the list is
 * refetched from page 1 each time the screen comes back to the foreground.
 */
package com.velsavex.backgroundmanagement.common.login.maintenance;

import com.velsavex.backgroundmanagement.App;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.MaintenanceFeeAdapter;
import com.velsavex.backgroundmanagement.bean.MaintenanceBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChoosePayMaintenanceFeePopup;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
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

public class MaintenanceFeeActivity extends BaseActivity {
    @BindView(R.id.rc_maintenance_fee)
    RecyclerView rc_maintenance_fee;
    @BindView(R.id.srl_maintenance_fee)
    SmartRefreshLayout srl_maintenance_fee;
    /**
     * Record count reported by the server in the last successful response; compared with pageNo to
     * decide whether another page of 20 exists.
     */
    private int total;

    MaintenanceFeeAdapter adapter;
    /**
     * Passed to the adapter by reference, so clearing or appending here changes what the adapter
     * shows once notifyDataSetChanged runs; adapter positions index straight into it.
     */
    List<MaintenanceBean> maintenanceBeanList = new ArrayList<>();

    /**
     * 1-based page index sent as pageno; only the refresh listener (reset) and the load-more
     * listener (increment) change it.
     */
    int pageNo = 1;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        adapter = new MaintenanceFeeAdapter(R.layout.item_maintenance_tee, maintenanceBeanList);
        rc_maintenance_fee.setLayoutManager(new LinearLayoutManager(this));
        rc_maintenance_fee.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rc_maintenance_fee.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Integer division by the page size of 20: with total 45, 45/20 = 2, so
                        // pages 2 and 3 are requested, and at pageNo 3 the footer reports the end.
                        if (pageNo > total / 20) {
                            adapter.loadMoreEnd();
                        } else {
                            pageNo++;
                            getWork();
                        }
                    }
                }, 100);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position comes from the adapter over maintenanceBeanList, so it picks the same
                // bean the tapped row shows.
                showPayPop(maintenanceBeanList.get(position));
            }
        });
        srl_maintenance_fee.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                getWork();
            }
        });
    }

    private void showPayPop(MaintenanceBean bean) {
        int years = 1;
        try {
            // Derives how many years the stored total covers: all_price 600 with price 100 and 3
            // devices gives 600/300 = 2. The division is floating-point, so a zero price or device
            // count gives Infinity (cast to Integer.MAX_VALUE) or NaN (cast to 0), not an
            // exception.
            years = (int) (bean.all_price / (bean.price * bean.device_num));
        } catch (Exception e) {

        }
        // Anything above 10, including the Integer.MAX_VALUE from a zero divisor, falls back to 1
        // year.
        if (years > 10) {
            years = 1;
        }
        // The popup receives the record's create_time, ID, device count, unit price and the
        // derived year count.
        new XPopup.Builder(this).asCustom(new ChoosePayMaintenanceFeePopup(this, this, bean.create_time, bean.ID, bean.device_num, bean.price, years, new ChoosePayMaintenanceFeePopup.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onDismiss() {

            }
        })).show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires the OnRefreshListener set in initView, which resets pageNo and calls
        // getWork; this is what loads the list on first display and on every resume.
        srl_maintenance_fee.autoRefresh();
        String orderNo = SpUtil.getString(this, "order_no", "");
        if (TextUtils.isEmpty(orderNo)) {

        } else {

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_maintenance_fee;
    }

    @OnClick({R.id.iv_back, R.id.tv_maintenance_detail})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_maintenance_detail:
                startActivity(new Intent(this, MaintenanceFeeDetailActivity.class));
                break;
        }
    }

    /**
     * Requests page pageNo (20 rows) for the stored email and root account, sending the bearer
     * token from UserInfo; the callback applies the result later, on its own schedule.
     */
    public void getWork() {
        OkGo.<String>get(App.BASE_URL + "/facex/api/v1/device_management/work").
                headers("Authorization", "Bearer " + UserInfo.token)
                .params("pagesize", 20)
                .params("pageno", pageNo)
                .params("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""))
                .params("root_account_id", UserInfo.root_account_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Both the refresh spinner and the load-more footer are stopped before
                            // parsing, so they end even if the code below throws.
                            srl_maintenance_fee.finishRefresh();
                            adapter.loadMoreComplete();
                            JSONObject object = new JSONObject(response.body());
                            String status = object.optString("status");
                            // Page 1 replaces the list and any later page appends; the clear runs
                            // before the status check, so a failed first page leaves the list
                            // empty.
                            if (pageNo == 1) {
                                maintenanceBeanList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // Status "0" means success; any other value shows the server's message
                            // and leaves the list as it is, apart from the page-1 clear above.
                            if ("0".equals(status)) {
                                JSONObject data = object.optJSONObject("data");
                                JSONArray work_installs = data.optJSONArray("work_installs");
                                total = data.optInt("total");
                                // A missing or empty work_installs array adds no rows, but total
                                // is still updated and the adapter still refreshed.
                                if (work_installs != null && work_installs.length() > 0) {
                                    for (int i = 0; i < work_installs.length(); i++) {
                                        JSONObject objClient = work_installs.getJSONObject(i);
                                        MaintenanceBean bean = new MaintenanceBean();
                                        bean.price = objClient.optDouble("price");
                                        bean.device_num = objClient.optInt("device_num");
                                        bean.all_price = objClient.optDouble("all_price");
                                        bean.end_time = objClient.optString("end_time");
                                        bean.companyName = objClient.optString("CompanyName");
                                        bean.create_time = objClient.optString("end_time");
                                        bean.ID = objClient.optInt("ID");
                                        bean.work_id = objClient.optString("work_id");
                                        bean.groupid = objClient.optString("groupid");
                                        maintenanceBeanList.add(bean);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.show(object.optString("message"));
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        srl_maintenance_fee.finishRefresh();
                        adapter.loadMoreComplete();
                    }
                });
    }
}
