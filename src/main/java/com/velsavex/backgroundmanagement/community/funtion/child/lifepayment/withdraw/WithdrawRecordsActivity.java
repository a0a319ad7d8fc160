/*
 * Lists the user's withdrawal records with pull-to-refresh and paging, and opens
 * WithdrawDetailActivity for a tapped item. pageNo, total and withdrawRecordList are shared by the
 * refresh listener, the load-more listener and the network callbacks. Refresh resets pageNo to 1,
 * and load-more increments it before fetching. The success callback clears the list for page 1,
 * appends the parsed records and notifies the adapter. A failed later page rolls pageNo back.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.withdraw;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.WithdrawRecordsAdapter;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.community.bean.WithdrawRecord;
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

public class WithdrawRecordsActivity extends BaseActivity {

    @BindView(R.id.rc_withdraw_records)
    RecyclerView rc_withdraw_records;
    @BindView(R.id.srl_withdraw_records)
    SmartRefreshLayout srl_withdraw_records;
    WithdrawRecordsAdapter adapter;
    /**
     * The page most recently requested. It is 1 after a refresh and rises by one for each
     * load-more.
     */
    int pageNo = 1;
    /**
     * The same list instance is given to the adapter, so adding or clearing items here changes
     * what it shows after notifyDataSetChanged.
     */
    List<WithdrawRecord> withdrawRecordList = new ArrayList<>();
    /**
     * The server's record count from the last successful response. It is 0 until the first
     * response arrives.
     */
    private int total;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_records;
    }

    @Override
    protected void initView() {
        adapter = new WithdrawRecordsAdapter(R.layout.item_withdraw_record, withdrawRecordList);
        rc_withdraw_records.setLayoutManager(new LinearLayoutManager(this));
        rc_withdraw_records.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                Intent intent = new Intent(WithdrawRecordsActivity.this, WithdrawDetailActivity.class);
                // The position indexes withdrawRecordList directly. The id is the extra that
                // WithdrawDetailActivity reads as "withdraw_id".
                intent.putExtra("withdraw_id", withdrawRecordList.get(position).id);
                startActivity(intent);
            }

        });


        // Automatic loading on scroll is turned off in the refresh layout, so further pages come
        // only from the adapter's load-more listener below.
        srl_withdraw_records.setEnableAutoLoadMore(false);
        //配置刷新栏
        srl_withdraw_records.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success callback clear the list before adding the fresh
                // records.
                pageNo = 1;
                getWithdrawRecordList();
            }
        });


        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting runs the check on a later pass of the UI thread, not inside the
                // adapter's load-more callback.
                rc_withdraw_records.post(new Runnable() {
                    @Override
                    public void run() {
                        // With integer division, total 45 gives 45 / 20 = 2. Page 1 loads page 2,
                        // page 2 loads page 3, and on page 3 the check 3 > 2 ends loading. With
                        // total 0, the first request ends it at once.
                        if (pageNo > total / 20) {
                            adapter.loadMoreEnd();
                        } else {
                            pageNo++;
                            getWithdrawRecordList();
                        }
                    }
                });
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires the refresh listener above, so page 1 is reloaded every time the
        // screen resumes, including when returning from a detail screen.
        srl_withdraw_records.autoRefresh();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back,})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }


    private void getWithdrawRecordList() {
        // The page number, a page size of 30, the group id from shared preferences (default "")
        // and the type "finance" are sent as parameters. The token is sent as a bearer header.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v2/account/balance/withdraws/")
                .params("pageno", pageNo)
                .params("pagesize", 30)
                .params("groupid", SpUtil.getString(App.getInstance(), SharepreferenceString.GROUPID, ""))
                .params("type", "finance")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The refresh indicator is stopped before parsing, so it stops even if
                        // parsing throws.
                        srl_withdraw_records.finishRefresh();
                        Log.d("TAG", "WithdrawRecords getWithdrawRecordList ->   " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            if ("0".equals(status)) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                // optJSONObject returns null when "data" is missing, and the call
                                // here then throws. The outer catch swallows that, and the list
                                // stays unchanged.
                                total = data.optInt("total");
                                JSONArray records = data.getJSONArray("records");
                                // Page 1 replaces the list; later pages are appended.
                                if (pageNo == 1) withdrawRecordList.clear();
                                if (records != null && records.length() > 0) {
                                    for (int i = 0; i < records.length(); i++) {
                                        JSONObject order = records.getJSONObject(i);
                                        WithdrawRecord withdrawRecord = new WithdrawRecord();
                                        withdrawRecord.id = order.optInt("id");
                                        withdrawRecord.current_no = order.optString("current_no");
                                        withdrawRecord.bank_name = order.optString("bank_name");
                                        withdrawRecord.amount = order.optString("amount");
                                        withdrawRecord.remark = order.optString("remark");
                                        withdrawRecord.status = order.optString("status");
                                        withdrawRecord.created_at = order.optString("created_at");
                                        withdrawRecord.bank_card_id= order.optString("bank_card_id");
                                        withdrawRecordList.add(withdrawRecord);
                                    }
                                }
                                // The whole list is redrawn, then the adapter's load-more footer
                                // is reset so another page can be requested.
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                            } else {
                                ToastUtils.show(message);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        srl_withdraw_records.finishRefresh();
                        // The increment from load-more is undone so that retrying asks for the
                        // same page again. A failed page 1 only stops the refresh indicator.
                        if (pageNo > 1) {
                            pageNo--;
                            adapter.loadMoreFail();
                        }
                    }

                });
    }

}
