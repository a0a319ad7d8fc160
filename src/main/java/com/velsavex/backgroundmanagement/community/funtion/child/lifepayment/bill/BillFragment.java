/*
 * Lists balance flow records for one filter: all, income or expense. The filter comes from the
 * bill_type argument set in newInstance and read in onCreate. Each onResume starts a
 * pull-to-refresh, whose listener resets pageNo to 1 and calls getAllBillList or getBillList.
 * Scrolling to the end makes the adapter ask for more, which raises pageNo and calls the same
 * method. Both requests parse the JSON reply into flowRecordsList, the list the adapter shows, so
 * page 1 replaces it and later pages append. A failed request goes to loadFailed, and tapping an
 * item opens BillDetailActivity with that record.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.bill;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.BillListAdapter;
import com.velsavex.backgroundmanagement.common.base.BaseFragment;
import com.velsavex.backgroundmanagement.community.bean.FlowRecords;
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

public class BillFragment extends BaseFragment {

    @BindView(R.id.rc_bills)
    RecyclerView rc_bills;
    @BindView(R.id.srl_bills)
    SmartRefreshLayout src_bills;

    /**
     * 1-based page sent as pageno; refresh resets it, load-more raises it, and a failed later page
     * lowers it again.
     */
    int pageNo = 1;

    /**
     * Total from the last successful reply; the load-more check compares pageNo against it.
     */
    private int total;
    BillListAdapter adapter;
    /**
     * The adapter is built on this same list, so changes here show after notifyDataSetChanged.
     */
    List<FlowRecords> flowRecordsList = new ArrayList<>();

    /**
     * Set only from the arguments in onCreate; any non-zero value takes the filtered request,
     * where 1 is sent as "in" and every other value as "out".
     */
    int bill_type;//总 0,收入 1,支出 2


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill;
    }

    @Override
    protected void initView() {
        adapter = new BillListAdapter(R.layout.item_bill, flowRecordsList);
        rc_bills.setLayoutManager(new LinearLayoutManager(getContext()));
        rc_bills.setAdapter(adapter);
        // The refresh layout only does pull-to-refresh; the next page comes from the adapter's
        // load-more listener instead.
        src_bills.setEnableLoadMore(false);
        src_bills.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, so the success handler replaces the old rows
                // instead of appending.
                pageNo = 1;
                if (bill_type == 0) {
                    getAllBillList();
                } else {
                    getBillList(bill_type);
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posted to the list's message queue, so the check and the request run after the
                // current callback returns.
                rc_bills.post(() -> {
                    // total / 20 is integer division: with total 45 it is 2, so pages are fetched
                    // from pageNo 1 and 2, and at pageNo 3 loading ends.
                    if (pageNo > total / 20) {
                        adapter.loadMoreEnd();
                    } else {
                        pageNo++;
                        if (bill_type == 0) {
                            getAllBillList();
                        } else {
                            getBillList(bill_type);
                        }
                    }
                });
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes flowRecordsList directly, the same list the adapter shows.
                Intent intent=new Intent(getContext(),BillDetailActivity.class);
                intent.putExtra("flow_record",flowRecordsList.get(position));
                startActivity(intent);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // src_bills is null until the binding sets it and after unbind, so the refresh is skipped
        // in those states.
        if(src_bills!=null){
            // autoRefresh fires the OnRefreshListener above, so every return to this fragment
            // reloads page 1.
            src_bills.autoRefresh();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Stores the filter in the arguments Bundle so onCreate can read it back.
     */
    public static BillFragment newInstance(int bill_type) {
        Bundle args = new Bundle();
        args.putInt("bill_type", bill_type);
        BillFragment fragment = new BillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the fragment to come from newInstance; without arguments getArguments() returns
        // null.
        bill_type = getArguments().getInt("bill_type", 0);

    }

    private void getBillList(int type) {
        // Filtered request: the same endpoint and paging as getAllBillList plus flow_type. The
        // group id comes from shared preferences, with an empty default.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v2/account/balance/records")
                .params("pageno", pageNo)
                .params("pagesize", 30)
                .params("groupid", SpUtil.getString(App.getInstance(), SharepreferenceString.GROUPID,""))
                .params("flow_type", (type==1)?"in":"out")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The refresh indicator is stopped before parsing, so it ends even when
                        // the status is not "0".
                        src_bills.finishRefresh();
                        Log.d("TAG", "BillFragment getBillList -> " +bill_type+"  "+response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            // status "0" marks success; any other value shows the server's message
                            // as a toast and leaves the list as it was.
                            if ("0".equals(status)) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                // total is updated from each successful page and drives the
                                // load-more check.
                                total = data.optInt("total");
                                JSONArray flow_records = data.getJSONArray("flow_records");
                                // Page 1 replaces the rows and later pages append to them.
                                if (pageNo == 1) {
                                    flowRecordsList.clear();
                                }
                                // An empty array adds nothing; on page 1 that leaves the list
                                // empty.
                                if (flow_records != null && flow_records.length() > 0) {
                                    for (int i = 0; i < flow_records.length(); i++) {
                                        JSONObject jsonObject1 = flow_records.getJSONObject(i);
                                        // Every field is read with optString, so a missing key
                                        // becomes an empty string; an empty name hides the
                                        // counterpart row in BillDetailActivity.
                                        FlowRecords flowRecords = new FlowRecords();
                                        flowRecords.name = jsonObject1.optString("name");
                                        flowRecords.out_trade_no = jsonObject1.optString("out_trade_no");
                                        flowRecords.price = jsonObject1.optString("price");
                                        flowRecords.transaction_date = jsonObject1.optString("transaction_date");
                                        flowRecords.room_name = jsonObject1.optString("room_name");
                                        flowRecords.unit_name = jsonObject1.optString("unit_name");
                                        flowRecords.payment_type=jsonObject1.optString("payment_type");
                                        flowRecordsList.add(flowRecords);
                                    }
                                }

                                // loadMoreComplete re-arms the adapter so the next scroll to the
                                // end can ask for another page.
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
                        // loadFailed stops the refresh and, for a later page, rolls pageNo back.
                        loadFailed();
                    }
                });
    }

    private void getAllBillList() {
        // Same query as getBillList without flow_type, used when bill_type is 0.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v2/account/balance/records")
                .params("pageno", pageNo)
                .params("pagesize", 30)
                .params("groupid", SpUtil.getString(App.getInstance(), SharepreferenceString.GROUPID,""))
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("TAG", "BillFragment getAllBillList -> " +bill_type+"  "+response.body());
                        src_bills.finishRefresh();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            // Here page 1 clears the rows before status is checked, so a non-"0"
                            // status leaves the list empty rather than unchanged.
                            if (pageNo == 1) {
                                flowRecordsList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if ("0".equals(status)) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                total = data.optInt("total");
                                JSONArray flow_records = data.getJSONArray("flow_records");

                                if (flow_records != null && flow_records.length() > 0) {
                                    for (int i = 0; i < flow_records.length(); i++) {
                                        JSONObject jsonObject1 = flow_records.getJSONObject(i);
                                        FlowRecords flowRecords = new FlowRecords();
                                        flowRecords.name = jsonObject1.optString("name");
                                        flowRecords.out_trade_no = jsonObject1.optString("out_trade_no");
                                        flowRecords.price = jsonObject1.optString("price");
                                        flowRecords.transaction_date = jsonObject1.optString("transaction_date");
                                        flowRecords.room_name = jsonObject1.optString("room_name");
                                        flowRecords.unit_name = jsonObject1.optString("unit_name");
                                        flowRecords.payment_type=jsonObject1.optString("payment_type");
                                        flowRecordsList.add(flowRecords);
                                    }
                                }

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
                        loadFailed();
                    }
                });
    }

    /** Ends the refresh; a failed later page is given back, so the next load-more asks for it again. */
    private void loadFailed() {
        src_bills.finishRefresh();
        // Page 1 comes from refresh, which already restarts at 1, so only pageNo above 1 is
        // lowered: a failed page 3 leaves pageNo at 2.
        if (pageNo > 1) {
            pageNo--;
            adapter.loadMoreFail();
        }
    }
}
