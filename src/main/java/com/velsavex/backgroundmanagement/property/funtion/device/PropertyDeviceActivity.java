/*
 * Shows the account's access devices in a swipe-to-refresh list and opens the add or edit screens
 * from it. The device list is requested through the presenter on every onResume, and with the same
 * stored email on each pull-to-refresh. getEntranceSuccess copies the result into deviceList and
 * rebuilds the adapter, so returning from the add or edit screen shows fresh data. Tapping a row
 * passes that Device to PropertyEditDeviceActivity.
 */
package com.velsavex.backgroundmanagement.property.funtion.device;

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
import com.velsavex.backgroundmanagement.bean.PropertyCompanyInfoBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 门禁列表
 */
public class PropertyDeviceActivity extends BaseMVPActivity<PropertyDevicePresenter> implements PropertyDeviceContract.View, OnRefreshListener {
    /**
     * The adapter's backing list; it is cleared and refilled in place rather than replaced.
     */
    private List<Device> deviceList = new ArrayList<>();
    private RecyclerView rvEmployee;
    private SmartRefreshLayout srlEmployee;
    private DeviceAdapter mAdapter;
    /**
     * Cached in onResume and reused by onRefresh and editDeviceSuccess.
     */
    private String email;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // These two views are looked up directly instead of through BindView.
        rvEmployee = findViewById(R.id.rv_employee);
        srlEmployee = findViewById(R.id.srl_employee);
        // A pull gesture calls onRefresh; success and error both call finishRefresh to stop the
        // spinner.
        srlEmployee.setOnRefreshListener(this);
        tvTitle.setText("设备管理");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_device;
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.iv_back, R.id.tv_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                // No result is requested back; the new device appears because onResume reloads the
                // list on return.
                startActivity(new Intent(this, PropertyAddDeviceActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on each resume, so the list always matches the currently stored account email.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        mPresenter.getEntrance(email);
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is ignored and a new presenter is always created.
        mPresenter = new PropertyDevicePresenter();
    }


    @Override
    public void getError(String e) {
        srlEmployee.finishRefresh();
        // The error arrives as numeric text, which is parsed to look up the message.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(e)));
    }

    @Override
    public void getEntranceSuccess(List<Device> devices) {
        // A null or missing result leaves an empty list, which shows the no-data view.
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        deviceList.clear();
        if (devices != null) {
            deviceList.addAll(devices);
        }
        // A new adapter is built on every success; the empty view must be set afterwards because
        // it belongs to that new adapter.
        initAdapter();
        View inflate = getLayoutInflater().inflate(R.layout.nodata, null);
        mAdapter.setEmptyView(inflate);
        srlEmployee.finishRefresh();
    }

    public void initAdapter() {
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter wraps deviceList itself, so later clear and addAll calls change what it
        // shows.
        mAdapter = new DeviceAdapter(R.layout.workhouse_item_device, deviceList);
        rvEmployee.setAdapter(mAdapter);
    }

    @Override
    public void editDeviceSuccess() {
        // Reloads departments as well as devices after an edit.
        mPresenter.getDepartment(email);
        mPresenter.getEntrance(email);
        ToastUtils.show("编辑成功");
    }

    @Override
    public void deletePermissionSuccess() {
        ToastUtils.show("编辑成功");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getEntrance(email);
    }

    public class DeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {
        public DeviceAdapter(int layout, List<Device> d) {
            super(layout, d);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Device item) {

            helper.setText(R.id.tv_address, item.getName());
            helper.setText(R.id.tv_serlianum, item.getSerialnum());
            // Online devices get green text and the green dot; all others get red text and the red
            // dot.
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
                    // Returns early when the backing list is empty.
                    if (deviceList.size() == 0) {
                        return;
                    }
                    Intent intent = new Intent(PropertyDeviceActivity.this, PropertyEditDeviceActivity.class);
                    // putExtra stores the Device under the key "devices", so Device must be
                    // Serializable or Parcelable for this call.
                    intent.putExtra("devices", item);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void getCompanyInfoSuccess(List<PropertyCompanyInfoBean> propertyCompanyInfoBeans) {

    }

    @Override
    public void getDepartmentSuccess(List<Department> departmentList) {

    }

    @Override
    public void getFail(String returnCode) {

    }


    @Override
    public void bindSuccess() {

    }


    @Override
    public void unbindSuccess() {

    }
}
