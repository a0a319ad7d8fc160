/*
 * Shows the signed-in account's face recognition records as a paged list with pull-to-refresh and
 * load-more. Each resume triggers a refresh, which clears the list, resets page to 1 and asks the
 * presenter for the device list. getAddressSuccess then requests page 1 and fills addressMap,
 * which maps device serial numbers to names. Replies arrive through getgetRecognitionSuccess,
 * which appends to recognitions, or through getError. The recognitions list and addressMap are the
 * same objects handed to the adapter, so clearing or filling them and then notifying updates the
 * screen.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.reconigtion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.EduReconigtionAdapter;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.bean.Recognition;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkReconigtionActivity extends BaseMVPActivity<WorkReconigtionPresenter> implements WorkReconigtionContract.View {
    private EduReconigtionAdapter reconigtionAdapter;
    private ImageView ivNodata;
    private RecyclerView rvEmployee;
    private List<Recognition> recognitions = new ArrayList<>();
    private SmartRefreshLayout refresh;
    private String email;
    /**
     * Total record count from the latest successful reply; load-more compares page against it.
     */
    private int total;
    /**
     * Maps device serial number to device name; a serial number seen again on a later refresh
     * overwrites its entry rather than adding one.
     */
    private Map<String, String> addressMap = new HashMap<>();
    /**
     * Last page requested: 1 after a refresh, raised by load-more and lowered again by getError.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edu_activity_recoginition;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires the OnRefreshListener set in setRefresher, so every return to this
        // screen reloads devices and records from page 1.
        refresh.autoRefresh();
    }

    @Override
    protected void initView() {
        refresh = findViewById(R.id.refresh);
        ivNodata = findViewById(R.id.iv_nodata);
        rvEmployee = findViewById(R.id.rv_employee);

    }

    @Override
    protected void initData() {
        // The stored email, or an empty string if none is saved, is sent with every request from
        // this screen.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        setRefresher();
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new WorkReconigtionPresenter();
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                startActivity(new Intent(this, WorkReconigtionSearchActivity.class));
                break;
        }
    }


    private void setRefresher() {
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared and the adapter notified before any request, so an old page
                // does not stay visible while page 1 loads.
                if (recognitions.size() != 0) {
                    recognitions.clear();
                    if (reconigtionAdapter != null) {
                        reconigtionAdapter.notifyDataSetChanged();
                    }
                }
                page = 1;
                ivNodata.setVisibility(View.GONE);
                // Records are not requested here; getAddressSuccess asks for page 1 once the
                // device list reply comes back.
                mPresenter.getAddress(email);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // ten records per page
                if (page > total/10){
                    refresh.finishLoadMore();
                    ToastUtils.show("没有更多的数据");
                    return;
                }
                // With total 25, total/10 is 2 in integer division, so loads go to page 2 and then
                // page 3. Once page is 3, the check 3 > 2 ends load-more with a no-more-data
                // toast.
                page++;
                mPresenter.getRecognition(email, String.valueOf(page));
            }
        });
    }

    @Override
    public void getError(String error) {
        // An error code of -1 empties the list and installs a fresh adapter over it; other codes
        // keep the rows already shown.
        if (Integer.valueOf(error) == -1){
            recognitions.clear();
            reconigtionAdapter = new EduReconigtionAdapter(this, recognitions, addressMap);
            rvEmployee.setAdapter(reconigtionAdapter);
        }
        // Steps back after a failed load-more so the next attempt asks for the same page again;
        // page never drops below 1.
        if (page > 1) {
            page--;
        }
        // Both indicators are closed after 2000 ms, since the failed request may have come from
        // either a refresh or a load-more.
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        ivNodata.setVisibility(View.VISIBLE);
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(error)));
    }

    @Override
    public void getgetRecognitionSuccess(List<Recognition> recognitions, int total) {
        // Rows are appended, not replaced: a refresh empties the list first, and load-more relies
        // on the append to keep earlier pages.
        this.total = total;
        this.recognitions.addAll(recognitions);
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        // The layout manager is attached only on the first reply and is reused after that.
        if (rvEmployee.getLayoutManager() == null) {
            rvEmployee.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }
        if (this.recognitions.size() == 0){
            ivNodata.setVisibility(View.VISIBLE);
        }
        // The adapter gets the accumulated this.recognitions and is built once, then notified.
        if (reconigtionAdapter == null) {
            reconigtionAdapter = new EduReconigtionAdapter(this, this.recognitions, addressMap);
            rvEmployee.setAdapter(reconigtionAdapter);
        } else {
            reconigtionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getAddressSuccess(List<Device> devices) {
        // Page 1 is requested before the null check, so records still load when the device list is
        // null or empty; those rows then find no names in addressMap.
        mPresenter.getRecognition(email, "1");
        if (devices == null || devices.size() == 0)
            return;
        for (int i = 0; i < devices.size(); i++) {
            addressMap.put(devices.get(i).getSerialnum(), devices.get(i).getName());
        }
    }
}
