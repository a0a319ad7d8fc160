/*
 * Shows a paged, pull-to-refresh list of customers with user type 28 in the current platform's
 * group, and lets a long press delete one after a confirmation popup. Each resume calls
 * autoRefresh, which starts a refresh and so reaches onRefresh; that clears the list, resets the
 * page to 1 and fetches. Load-more fetches the next page. getVipList appends rows that are not yet
 * present to mVipList, which the adapter also reads, and refreshListView stops both spinners and
 * redraws. deleteVip sends the id to a separate endpoint and, on status 0, removes the matching
 * rows locally.
 */
package com.velsavex.backgroundmanagement.company.funtion.visitor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.VipListAdapter;
import com.velsavex.backgroundmanagement.bean.VipCustomer;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipListActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener {
    private static final String TAG = "VipListActivity";
    /**
     * Sent as pagesize on every list request.
     */
    private static final int PAGE_SIZE = 20;

    private ImageView imgBack;
    private SmartRefreshLayout layRefresh;
    private RecyclerView listVip;
    private VipListAdapter mVipAdapter;
    /**
     * One-based number of the page most recently requested; onLoadMore raises it before fetching
     * and onError can lower it again.
     */
    private int pageIndex = 1;

    /**
     * The adapter holds this same list instance, so rows are changed in place and shown by
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    List<VipCustomer> mVipList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_customer;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        imgBack = findViewById(R.id.img_vip_back);
        layRefresh = findViewById(R.id.refresh_vip);
        listVip = findViewById(R.id.list_vip);
        listVip.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        mVipAdapter = new VipListAdapter(R.layout.item_company_vip, mVipList);
        listVip.setAdapter(mVipAdapter);
        // The adapter's own load-more is turned off because paging is driven by the
        // SmartRefreshLayout load-more callback instead.
        mVipAdapter.setEnableLoadMore(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initListener uses imgBack, layRefresh and mVipAdapter,
        // which initView assigns.
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, including a return from another screen.
        layRefresh.autoRefresh();
    }

    private void initListener() {
        imgBack.setOnClickListener(this);

        layRefresh.setOnRefreshLoadMoreListener(this);

        mVipAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // A position past the end of the list shows no popup; returning true still consumes
            // the long press.
            if (position >= mVipList.size()) {
                return true;
            }
            new XPopup.Builder(this)
                    .atView(view)
                    .asAttachList(
                            new String[]{"删除"},
                            new int[]{},
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int pos, String text) {
                                    // Index 0 is the popup's only entry, the delete action.
                                    if (pos == 0) {
                                        new XPopup.Builder(VipListActivity.this).
                                                asConfirm("提示", "确定删除迎宾客户吗",() -> {
                                                    // position was captured at long-press time, and the
                                                    // customer is looked up only when the dialog is
                                                    // confirmed.
                                                    deleteVip(mVipList.get(position));
                                                })
                                                .show();
                                    }
                                }
                            }
                    )
                    .show();

            return true;
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_vip_back) {
            //返回上一界面
            finish();
        }
    }

    /**
     * Ends both the refresh and the load-more indicator, whichever one was running, then redraws
     * from mVipList.
     */
    private void refreshListView() {
        layRefresh.finishRefresh();
        layRefresh.finishLoadMore();
        mVipAdapter.notifyDataSetChanged();
    }

    private void getVipList(int pageIndexTemp) {
        // The token saved under "token" is sent as a Bearer header, and pageno and pagesize select
        // the page.
        EasyHttp.get("/facex/api/v1/user")
                .headers("Authorization", "Bearer " + SpUtil.getString(this, "token", ""))
                .addInterceptor(new MyTokenInterceptor())
                .params("pageno", String.valueOf(pageIndexTemp))
                .params("pagesize", String.valueOf(PAGE_SIZE))
                .params("usertype", "28")
                .params("groupid",UserInfo.currentPlatform.getGroupID())
                .params("email", UserInfo.currentPlatform.getEmail())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Rolls the page back only if this request's page is still the current one
                        // and is above 1. For example, a load-more that raised pageIndex from 2 to
                        // 3 and then failed sets it back to 2, so the next load-more asks for page
                        // 3 again.
                        if (pageIndexTemp > 1 && pageIndex == pageIndexTemp) {
                            pageIndex--;
                        }
                        refreshListView();
                        ToastUtils.show(StringUtils.getErrorString(Integer.parseInt(StringUtils.getErrorStatus(e))));
                    }

                    @Override
                    public void onSuccess(String s) {
                        //获取成功之后把数据加到List里面去，更新UI
                        try {
                            JSONObject result = new JSONObject(s);
                            // Only a status string of "0" changes the list.
                            if (result.getString("status").equals("0")) {
                                // The size before merging is kept, to tell afterwards whether this
                                // page added anything.
                                int lastCount = mVipList.size();
                                JSONArray data = result.optJSONArray("data");
                                if (data != null && data.length() > 0) {
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject dataJson = data.getJSONObject(i);
                                        // Rows whose id matches an existing entry, ignoring case,
                                        // are skipped, so pages that overlap do not create
                                        // duplicates.
                                        boolean isExit = false;
                                        for (VipCustomer vipCustomer : mVipList) {
                                            if (vipCustomer.getId().equalsIgnoreCase(dataJson.optString("id"))) {
                                                isExit = true;
                                                break;
                                            }
                                        }

                                        if (!isExit) {
                                            VipCustomer item = new VipCustomer();
                                            item.setPersonId(dataJson.optString("personid"));
                                            item.setCardId(dataJson.optString("cardid"));
                                            item.setName(dataJson.optString("name"));
                                            item.setPhoneNum(dataJson.optString("phoneNum"));
                                            item.setImageUrl(dataJson.optString("imgurl"));
                                            item.setImageTime(dataJson.optString("imgtimestamp"));
                                            item.setUserType(dataJson.optString("usertype"));
                                            item.setStartTime(dataJson.optString("starttime"));
                                            item.setEndTime(dataJson.optString("endtime"));
                                            item.setOpenId(dataJson.optString("openid"));
                                            item.setGroupId(dataJson.optString("groupid"));
                                            item.setInterviewPhone(dataJson.optString("intervieweephone"));
                                            item.setInterviewName(dataJson.optString("intervieweename"));
                                            item.setSubmitTime(dataJson.optString("submittime"));
                                            item.setSmsOn(dataJson.optBoolean("smson"));
                                            item.setAuditorType(dataJson.optString("auditortype"));
                                            item.setId(dataJson.optString("id"));
                                            item.setMark(dataJson.optString("remark"));

                                            mVipList.add(item);
                                        }
                                    }
                                }

                                refreshListView();
                                // Load-more stays on only if this page added at least one new row.
                                // For example, with 20 rows loaded, a page of 20 rows that are all
                                // known gives 20 < 20, which is false, so load-more is disabled. A
                                // page with new rows keeps it on until an empty or fully duplicate
                                // page arrives.
                                layRefresh.setEnableLoadMore(lastCount < mVipList.size());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    final void deleteVip(VipCustomer vipCustomer){
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is a single id field, {"id": ...}.
            jsonObject.put("id",vipCustomer.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EasyHttp.delete("/facex/api/v2/enterprise/guest")
                .headers("Authorization", "Bearer " + SpUtil.getString(this, "token", ""))
                .addInterceptor(new MyTokenInterceptor())
                .upJson(jsonObject.toString()).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(StringUtils.getErrorString(Integer.parseInt(StringUtils.getErrorStatus(e))));
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Here status is read as an int, while the list response compares it as the
                    // string "0".
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        ToastUtils.show("删除客户成功");
                        // Removes every entry whose id matches, ignoring case; i-- makes sure the
                        // element that shifts into slot i is checked too.
                        for (int i = 0; i < mVipList.size(); i++) {
                            if (mVipList.get(i).getId().equalsIgnoreCase(vipCustomer.getId())){
                                mVipList.remove(i);
                                i--;
                            }
                        }

                        refreshListView();
                    } else {
                        ToastUtils.show(StringUtils.getErrorString(status));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The pre-increment means the new page number is stored before the request goes out, which
        // the rollback in onError relies on.
        getVipList(++pageIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing and redrawing before the request removes stale rows at once, and resetting
        // pageIndex makes later load-more calls count from page 1.
        mVipList.clear();
        mVipAdapter.notifyDataSetChanged();
        pageIndex = 1;
        getVipList(pageIndex);
    }
}
