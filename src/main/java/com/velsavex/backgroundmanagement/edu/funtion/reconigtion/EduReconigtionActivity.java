/*
 * Shows a paged list of face-recognition records for the stored email and looks up device names in
 * a map keyed by serial number. Each resume starts a refresh that clears the list, sets page to 1
 * and asks the presenter for devices. getAddressSuccess fills addressMap and requests page 1.
 * Load-more asks for the next page of ten until page exceeds total/10, and each successful page is
 * appended to the shared list. On error, the page counter is stepped back during load-more and the
 * no-data image is shown.
 */
package com.velsavex.backgroundmanagement.edu.funtion.reconigtion;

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
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EduReconigtionActivity extends BaseMVPActivity<EduReconigtionPresenter> implements EduReconigtionContract.View{
    /**
     * Owned by this activity and shared with the adapter, so it is only cleared or appended to and
     * never replaced.
     */
    private List<Recognition> recognitions = new ArrayList<>();
    private RecyclerView rvEmployee;
    private EduReconigtionAdapter reconigtionAdapter;
    private SmartRefreshLayout refresh;
    private String email;
    private ImageView ivNodata;
    /**
     * Filled from device replies and never cleared; a serial number that appears again overwrites
     * its earlier name.
     */
    private Map<String, String> addressMap = new HashMap<>();

    /**
     * page is the last page requested, starting at 1; total is the record count from the latest
     * successful reply.
     */
    private int page = 1;
    private int total;
    @Override
    protected int getLayoutId() {
        return R.layout.edu_activity_recoginition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //第一种绑定方式，必须写在setContentView后边
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A refresh starts every time the activity comes back to the foreground, including on
        // return from the search screen, so the list is reloaded from page 1 each time.
        refresh.autoRefresh();

    }

    @Override
    protected void initView() {
        refresh = findViewById(R.id.refresh);
        ivNodata = findViewById(R.id.iv_nodata);
        rvEmployee = (RecyclerView) findViewById(R.id.rv_employee);
    }

    @Override
    protected void initData() {
        // Holds an empty string if no email was stored, and that is sent to the server as is.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        setRefresher();
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The passed presenter is ignored; a new EduReconigtionPresenter is created each time this
        // runs.
        mPresenter=new EduReconigtionPresenter();
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                //进去搜索界面
                startActivity(new Intent(EduReconigtionActivity.this,EduReconigtionSearchActivity.class));
                break;
        }
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The adapter is notified after clearing so it stays in step with the emptied list
                // while new data loads.
                if (recognitions.size() != 0 ){
                    recognitions.clear();
                    if (reconigtionAdapter != null) {
                        reconigtionAdapter.notifyDataSetChanged();
                    }
                }
                page = 1;
                ivNodata.setVisibility(View.GONE);
                // Page 1 is not requested here; getAddressSuccess requests it once the device
                // reply arrives, so a failed device request loads no records.
                mPresenter.getAddress(email);


            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                /* 每页10条*/
                if (page > total / 10) {
                    ToastUtils.show("没有更多的数据");
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Integer division sets the stop: with total 25, total/10 is 2, so pages 2 and 3
                // are requested, and the next attempt at page 3 hits the check and shows the
                // toast.
                page++;
                mPresenter.getRecognition(email,String.valueOf(page));

            }
        });
    }

    @Override
    public void getError(String responseCode) {
        // During load-more the page was already incremented, so it is stepped back and the next
        // load-more retries the same page.
        if (refresh.getState() == RefreshState.Loading && page > 1) {
            page--;
        }
        // responseCode must be integer text; -1 also empties the list and attaches a fresh
        // adapter.
        switch (Integer.valueOf(responseCode)) {
            case -1:
                recognitions.clear();
                reconigtionAdapter = new EduReconigtionAdapter(EduReconigtionActivity.this, recognitions, addressMap);
                rvEmployee.setAdapter(reconigtionAdapter);
                break;
        }
        // Both finish calls run with a 2000 ms delay, whichever gesture started the request.
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        ivNodata.setVisibility(View.VISIBLE);
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(responseCode)));
    }

    @Override
    public void getgetRecognitionSuccess(List<Recognition>  recognitions, int total) {
        // total is replaced on every reply, so the latest reply decides how far load-more may go.
        this.total = total;
        // Appended rather than replaced: refresh emptied the list beforehand, so page 1 starts
        // clean and later pages follow it.
        EduReconigtionActivity.this.recognitions.addAll(recognitions);
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        // The layout manager is attached only once, on the first successful reply.
        if (rvEmployee.getLayoutManager() == null) {
            rvEmployee.setLayoutManager(new LinearLayoutManager(EduReconigtionActivity.this, LinearLayoutManager.VERTICAL, false));
        }
        if (EduReconigtionActivity.this.recognitions.size() == 0 ){
            ivNodata.setVisibility(View.VISIBLE);
        } else {
            ivNodata.setVisibility(View.GONE);
        }
        // The adapter is created once and notified on each page. It shares this list and
        // addressMap, which maps serial numbers to device names.
        if (reconigtionAdapter == null || rvEmployee.getAdapter() != reconigtionAdapter) {
            reconigtionAdapter = new EduReconigtionAdapter(EduReconigtionActivity.this, EduReconigtionActivity.this.recognitions, addressMap);
            rvEmployee.setAdapter(reconigtionAdapter);
        } else {
            reconigtionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getAddressSuccess(List<Device> devices) {
        // Page 1 is requested whatever the device list holds; a null or empty list leaves
        // addressMap as it was.
        mPresenter.getRecognition(email,"1");
        if (devices != null && devices.size() != 0){
            for (int i = 0; i < devices.size(); i++) {
                addressMap.put(devices.get(i).getSerialnum(),devices.get(i).getName());
            }
        }
    }
}
