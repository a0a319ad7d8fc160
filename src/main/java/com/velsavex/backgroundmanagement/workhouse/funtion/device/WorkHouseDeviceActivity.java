/*
 * Shows the device list for the signed-in user's email and opens the add or edit screens. Each
 * time the screen resumes, the pull-to-refresh layout refreshes itself. Its listener hides the
 * empty-state image and asks the presenter to fetch devices, and the presenter answers through
 * getDeviceSuccess or getError. On success the adapter is rebuilt and tapping a row opens the edit
 * screen with that Device as an extra. On failure a toast appears, plus the empty-state image if
 * nothing has loaded yet. The refresh listener reads the views and email that initView and
 * initData set, so those must run before the first resume.
 */
package com.velsavex.backgroundmanagement.workhouse.funtion.device;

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
import com.velsavex.backgroundmanagement.adapter.WorkHouseDeviceAdapter;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WorkHouseDeviceActivity extends BaseMVPActivity<WorkHouseDevicePresenter> implements WorkHouseDeviceContract.View {


    private SmartRefreshLayout refresh;
    private RecyclerView rvEmployee;
    /**
     * Holds the last list the presenter delivered. getError checks it to decide whether to show
     * the empty-state image, so a failed refresh leaves earlier rows visible.
     */
    private List<Device> devices;
    private String name;
    private String email;
    private Map<String, String> departmentMap;
    private List<Department> departments;
    private WorkHouseDeviceAdapter workHouseDeviceAdapter;
    private ImageView ivNodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires the refresh listener on every return to this screen, so the list reloads after
        // coming back from the add or edit screens.
        refresh.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.workhouse_activity_device;
    }

    @Override
    protected void initView() {
        refresh = findViewById(R.id.refresh);
        rvEmployee = findViewById(R.id.rv_employee);
        ivNodata = findViewById(R.id.iv_nodata);
    }

    @Override
    protected void initData() {
        // Falls back to an empty string when no email is stored; that value is then sent unchanged
        // to the presenter.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        setRefresher();
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is not used; a new WorkHouseDevicePresenter is created on each call.
        this.mPresenter = new WorkHouseDevicePresenter();
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        // Only pull-to-refresh is enabled, because the presenter fetches the whole list in one
        // request with no paging.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Hides the empty-state image before each load, so it reappears only if the new
                // result is empty or the request fails.
                ivNodata.setVisibility(View.GONE);
                mPresenter.getEntrance(email);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(WorkHouseDeviceActivity.this, WorkHouseAddDeviceActivity.class));
                break;
        }
    }

    @Override
    public void getError(String error) {
        ToastUtils.show("获取信息失败");
        refresh.finishRefresh();
        // Example: if an earlier refresh returned 3 devices, a later failure only stops the
        // spinner and the toast shows, while the 3 rows stay on screen.
        if (devices == null || devices.isEmpty()) {
            ivNodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDeviceSuccess(List<Device> result) {
        devices = result;
        // Stops the refresh animation after a 2000 ms delay rather than at once.
        refresh.finishRefresh(2000);
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (devices.size() == 0) {
            ivNodata.setVisibility(View.VISIBLE);
        }
        // Builds a new adapter for every result instead of updating the old one, replacing
        // whatever list was shown before.
        workHouseDeviceAdapter = new WorkHouseDeviceAdapter(this, result);
        rvEmployee.setAdapter(workHouseDeviceAdapter);
        workHouseDeviceAdapter.setItemClickListener(new WorkHouseDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(WorkHouseDeviceActivity.this, WorkHouseEditDeviceActivity.class);
                // Indexes the same result list the adapter was built from, so pos always matches
                // the tapped row.
                intent.putExtra("device", (Serializable) result.get(pos));
                startActivity(intent);
            }
        });
        workHouseDeviceAdapter.setLongClickListener(new WorkHouseDeviceAdapter.OnLongClickListener() {
            @Override
            public boolean onLongClick(int pos) {
                return true;
            }
        });
    }
}
