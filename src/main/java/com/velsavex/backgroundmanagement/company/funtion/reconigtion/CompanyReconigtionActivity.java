/*
 * Shows a paged list of face-recognition records for the stored email, with pull-to-refresh and
 * load-more. Each refresh first asks the presenter for the device list; getAddressSuccess turns it
 * into a serial-number-to-name map and requests page 1 of records. Load-more requests the next
 * page. Record pages arrive in getRecognitionSuccess and are appended to one shared list that the
 * adapter displays, while getError rolls back a failed page step and shows the empty image. page
 * and total are the shared paging state: total comes from each reply and limits how far page may
 * grow.
 */
package com.velsavex.backgroundmanagement.company.funtion.reconigtion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.ReconigtionAdapter;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.bean.Recognition;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseReconigtionPopup;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 识别记录
 */
public class CompanyReconigtionActivity extends BaseMVPActivity<CompanyReconigtionPresenter> implements CompanyReconigtionContract.View {

    private SmartRefreshLayout refresh;
    private RecyclerView rvEmployee;
    private ImageView ivNodata;
    private ReconigtionAdapter reconigtionAdapter;
    /**
     * The single list that every page is added to and that the adapter is given; onRefresh and
     * error code -1 are the only places it is emptied.
     */
    private List<Recognition> recognition = new ArrayList<>();
    private String email;
    /**
     * Maps serial number to device name and is filled from each device reply. A repeated serial
     * keeps the last name, and entries are never removed between refreshes.
     */
    private Map<String, String> addressMap = new HashMap<>();
    /**
     * Page number last requested; every device reply resets it to 1.
     */
    private int page = 1;
    /**
     * Record count reported by the server with the last page, used to stop load-more.
     */
    private int total;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the generated binding that routes iv_back and tv_search clicks to OnClick. The
        // binding looks those views up in the window and throws if they are absent, so
        // super.onCreate must already have set the layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires the refresh listener, so each return to this screen reloads devices
        // and then records from page 1.
        refresh.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_recognition;
    }

    @Override
    protected void initView() {
            refresh = findViewById(R.id.refresh);
            ivNodata = findViewById(R.id.iv_nodata);
            rvEmployee = findViewById(R.id.rv_employee);
    }

    @Override
    protected void initData() {
        // Email read from shared preferences in initData and sent with every request from this
        // screen.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        setRefresher();
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The presenter passed in is ignored; a new one is created instead.
        mPresenter = new CompanyReconigtionPresenter();
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                startActivity(new Intent(this, ReconigtionSearchActivity.class));
                break;
        }
    }
    /**
     * 设置刷新加载框
     */
    private void setRefresher() {
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Clearing before the request makes the next getRecognitionSuccess start from an
                // empty list rather than appending page 1 to the old pages.
                if (recognition.size() != 0) {
                    recognition.clear();
                    if (reconigtionAdapter != null) {
                        reconigtionAdapter.notifyDataSetChanged();
                    }
                }
                ivNodata.setVisibility(View.GONE);
                // Records are not requested here; getAddressSuccess requests page 1 when the
                // device reply arrives, so records always follow a device fetch.
                mPresenter.getAddress(email);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With 10 records per page, total / 10 is integer division. For total 25 it is 2:
                // load-more steps from page 1 to 2, then from 2 to 3, and at page 3 the toast
                // appears and no request is sent.
                if (page > total / 10) {
                    ToastUtils.show("没有更多的数据");
                    refreshLayout.finishLoadMore();
                    return;
                }
                // page is raised before the reply arrives; getError steps it back if the request
                // fails.
                page ++;
                mPresenter.getRecognition(email, String.valueOf(page));
            }
        });
    }


    @Override
    public void getError(String error) {
        // error must be a numeric code string; Integer.valueOf throws NumberFormatException for
        // anything else.
        int error_num = Integer.valueOf(error);
        // Only a failed load-more has raised page, so the rollback happens only then. For example,
        // a failure fetching page 3 returns page to 2, and the next load-more asks for 3 again.
        if (refresh.getState() == RefreshState.Loading && page > 1) {
            page--;
        }
        // Code -1 empties the list and attaches a fresh adapter over it, so no records remain on
        // screen; other codes keep the records already shown.
        if (error_num == -1) {
            recognition.clear();
            reconigtionAdapter = new ReconigtionAdapter(this, recognition, addressMap);
            rvEmployee.setAdapter(reconigtionAdapter);
        }
        // Both finish calls are made because the error may end either a refresh or a load-more;
        // SmartRefreshLayout closes the indicator after the 2000 ms delay.
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        ivNodata.setVisibility(View.VISIBLE);
        // The toast text is the message StringUtils gives for the numeric code.
        ToastUtils.show(StringUtils.getErrorString(error_num));
    }

    @Override
    public void getRecognitionSuccess(List<Recognition> recognitions, int total) {
        // total is overwritten by every page, so the load-more limit follows the latest server
        // count.
        this.total = total;
        // New records are appended rather than replacing the list, so load-more pages stack up.
        // The adapter is created once and notified of the whole list on each page.
        recognition.addAll(recognitions);
        // Both indicators are closed because this reply may answer either a refresh or a
        // load-more.
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        // The layout manager is set only on the first reply that finds none attached.
        if (rvEmployee.getLayoutManager() == null) {
            rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        // The empty image is shown only when the whole accumulated list is empty. It is not hidden
        // here; onRefresh hides it.
        if (recognition.size() == 0) {
            ivNodata.setVisibility(View.VISIBLE);
        }
        // A new adapter is made when none exists or a different one is attached; otherwise the
        // existing adapter is told to redraw the grown list.
        if (reconigtionAdapter == null || rvEmployee.getAdapter() != reconigtionAdapter) {
            reconigtionAdapter = new ReconigtionAdapter(this, recognition, addressMap);
            rvEmployee.setAdapter(reconigtionAdapter);
        } else {
            reconigtionAdapter.notifyDataSetChanged();
        }
        // The item click listener is set again after every page, replacing the earlier one.
        reconigtionAdapter.setItemClickListener(new ReconigtionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // the adapter shows the accumulated list, so the position indexes into it
                new XPopup.Builder(CompanyReconigtionActivity.this)
                        .asCustom(new ChooseReconigtionPopup(CompanyReconigtionActivity.this, recognition.get(position).getId(), new ChooseReconigtionPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })).show();
            }
        });
    }

    @Override
    public void getAddressSuccess(List<Device> device_list) {
        // A device reply always restarts records from page 1, which is why every refresh goes
        // through this method.
        page = 1;
        mPresenter.getRecognition(email, String.valueOf(page));
        // device_list may be null or empty, in which case the map keeps its earlier entries.
        if (device_list != null && device_list.size() != 0) {
            for (int i = 0; i < device_list.size(); i++) {
                addressMap.put(device_list.get(i).getSerialnum(), device_list.get(i).getName());
            }
        }
    }
}
