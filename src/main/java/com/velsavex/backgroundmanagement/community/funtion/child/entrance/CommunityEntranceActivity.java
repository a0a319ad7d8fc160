/*
 * Lists the devices of the signed-in account and opens each one for editing. The list is fetched
 * through the presenter on every onResume and on pull-to-refresh, using the email stored in
 * preferences. The presenter answers through getEntranceSuccess or getError, and both stop the
 * refresh spinner. A success copies the devices into deviceList and rebuilds the adapter over that
 * list. Tapping a row starts EditCommunityEntranceActivity with the device as a DeviceDataBean,
 * and coming back triggers onResume, which reloads the list.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.entrance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.community.bean.DeviceDataBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.JsonUtils;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityEntranceActivity extends BaseMVPActivity<CommunityEntrancePresenter>
        implements CommunityEntranceContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private RecyclerView rvEmployee;
    private SmartRefreshLayout srlEmployee;
    private List<Device> deviceList = new ArrayList<>();
    private DeviceAdapter mAdapter;
    private String email;

    /**
     * The passed presenter is ignored; a fresh CommunityEntrancePresenter is created on each call.
     */
    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new CommunityEntrancePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so the refresh listener and editDeviceSuccess use the current
        // account.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        mPresenter.getEntrance(email);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_device;
    }


    @Override
    protected void initView() {
        rvEmployee = (RecyclerView) findViewById(R.id.rv_employee);
        srlEmployee = (SmartRefreshLayout) findViewById(R.id.srl_employee);
        tvTitle.setText("设备管理");
    }


    @Override
    protected void initData() {
        // Only pull-to-refresh is enabled and load-more is off, so each fetch replaces the whole
        // list.
        setRefresher();
    }

    @OnClick({R.id.iv_back, R.id.tv_add})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                // The add screen is not started for a result; the list is reloaded by onResume
                // when this screen returns to the front.
                startActivity(new Intent(CommunityEntranceActivity.this, AddCommunityDeviceActivity.class));
                break;
        }
    }

    private void setRefresher() {
        srlEmployee.setEnableRefresh(true);
        srlEmployee.setEnableLoadMore(false);
        srlEmployee.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getEntrance(email);
            }
        });
    }

    @Override
    public void bindSuccess() {

    }

    @Override
    public void getDepartmentSuccess(List<Department> departmentList) {

    }

    @Override
    public void unbindSuccess() {

    }

    @Override
    public void getError(String errorCode) {
        // errorCode must be decimal text, since it is parsed with Integer.valueOf before being
        // mapped to a message.
        srlEmployee.finishRefresh();
        ToastUtils.show(StringUtils.getErrorString(
                Integer.valueOf(errorCode)));

    }

    @Override
    public void getEntranceSuccess(List<Device> mDevices) {
        // A null response list leaves deviceList empty, and the no-data view is then shown.
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        deviceList.clear();
        if (mDevices != null) {
            deviceList.addAll(mDevices);
        }
        // A new adapter and layout manager are set on every success, backed by deviceList itself.
        // The empty view is attached afterwards, because each new adapter starts without one.
        initAdapter();
        View notDataView = getLayoutInflater().inflate(R.layout.nodata, null);
        mAdapter.setEmptyView(notDataView);
        srlEmployee.finishRefresh();
    }

    public class DeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

        public DeviceAdapter(int layoutResId, List<Device> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, Device item) {
            helper.setText(R.id.tv_address, item.getName());
            helper.setText(R.id.tv_serlianum, item.getSerialnum());
            // Each bind sets the text, colour and dot for either state, so a recycled row never
            // keeps the previous row's status.
            if (item.isOnline()) {
                helper.setText(R.id.tv_status, "在线");
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.green_status));
                helper.setImageResource(R.id.iv_status, R.drawable.boeder_circle_46e02e);

            } else {
                helper.setText(R.id.tv_status, "离线");
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.red));
                helper.setImageResource(R.id.iv_status, R.drawable.boeder_circle_red);
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommunityEntranceActivity.this, EditCommunityEntranceActivity.class);
                    // The position is read at click time, so the device opened matches the row as
                    // it is bound now.
                    // The edit screen reads a DeviceDataBean, so the row's device is handed on in that form.
                    intent.putExtra("devices", JsonUtils.fromJson(JsonUtils.toJson(deviceList.get(helper.getAdapterPosition())), DeviceDataBean.class));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Called on every successful load; it replaces the previous adapter rather than updating it.
     */
    public void initAdapter() {


        rvEmployee.setLayoutManager(new LinearLayoutManager(CommunityEntranceActivity.this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new DeviceAdapter(R.layout.workhouse_item_device, deviceList);
        rvEmployee.setAdapter(mAdapter);

    }


    /**
     * Reloads both the department list and the device list before confirming the edit.
     */
    @Override
    public void editDeviceSuccess() {
        mPresenter.getDepartment(email);
        mPresenter.getEntrance(email);
        ToastUtils.show("编辑成功");
    }

    /**
     * Shows the same confirmation whatever departmentId and add are.
     */
    @Override
    public void deletePermissionSuccess(String departmentId, boolean add) {
        ToastUtils.show("编辑成功");
    }

    @Override
    public void getFail(String errorCode) {
    }
}
