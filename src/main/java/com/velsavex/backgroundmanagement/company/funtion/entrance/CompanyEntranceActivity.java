/*
 * Lists the company's access devices in a pull-to-refresh RecyclerView and opens the add and edit
 * screens. The list loads through the presenter's getEntrance with the stored account email, on
 * every onResume and on each pull, and the presenter replies through getEntranceSuccess or
 * getError, both of which end the refresh. The adapter is built once over deviceList, which
 * getEntranceSuccess refills in place so the adapter keeps seeing the same list. Tapping a row
 * sends that Device to EditCompanyEntranceActivity as a Serializable extra.
 */
package com.velsavex.backgroundmanagement.company.funtion.entrance;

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
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyEntranceActivity extends BaseMVPActivity<CompanyEntrancePresenter> implements CompanyEntranceContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Found with findViewById in initView rather than by binding.
     */
    private SmartRefreshLayout srlEmployee;
    private RecyclerView rvEmployee;
    /**
     * Shared with mAdapter, so it has to be changed in place; assigning a new list would leave the
     * adapter showing the old one.
     */
    private List<Device> deviceList = new ArrayList<>();
    private DeviceAdapter mAdapter;
    /**
     * Account email from shared preferences, passed with each presenter request.
     */
    private String email;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // srlEmployee must be assigned here before setRefresher uses it from initData.
        rvEmployee = (RecyclerView) findViewById(R.id.rv_employee);
        srlEmployee = (SmartRefreshLayout) findViewById(R.id.srl_employee);
        tvTitle.setText("设备管理");
        initAdapter();

    }

    @Override
    protected void initData() {
        setRefresher();
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so a device added or edited elsewhere shows up.
        mPresenter.getEntrance(email);
    }

    @OnClick({R.id.iv_back, R.id.tv_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                finish();
                break;
            case R.id.tv_add:
                Intent intent = new Intent(CompanyEntranceActivity.this, AddCompanyDeviceActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_device;
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the argument and creates its own presenter.
        mPresenter = new CompanyEntrancePresenter();
    }

    private void setRefresher() {
        srlEmployee.setEnableRefresh(true);
        // Only pull-to-refresh is on; each refresh reloads the whole list, with no paging.
        srlEmployee.setEnableLoadMore(false);
        srlEmployee.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getEntrance(email);
            }
        });
    }

    @Override
    public void getError(String errorCode) {
        srlEmployee.finishRefresh();
        // Ends the refresh spinner first; errorCode must parse as an integer for the message
        // lookup.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorCode)));
    }

    @Override
    public void getEntranceSuccess(List<Device> data) {
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        // Clears before adding, so a null result leaves an empty list and the nodata view appears.
        deviceList.clear();
        if (data != null) {

            deviceList.addAll(data);
        }
        srlEmployee.finishRefresh();
        mAdapter.notifyDataSetChanged();

    }

    public void initAdapter() {
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new DeviceAdapter(R.layout.workhouse_item_device, deviceList);

        rvEmployee.setAdapter(mAdapter);
        // Shown by the adapter whenever deviceList is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.nodata, null);

        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void deletePermissionSuccess() {
        ToastUtils.show("编辑成功");
    }

    @Override
    public void bindSuccess() {

    }

    @Override
    public void unbindSuccess() {

    }

    @Override
    public void getDepartmentSuccess(List<Department> data) {

    }

    @Override
    public void getFail(String errorCode) {

    }

    @Override
    public void editDeviceSuccess() {
        // After an edit, departments and devices are both requested again.
        mPresenter.getDepartment(email);
        mPresenter.getEntrance(email);
        ToastUtils.show("编辑成功");
    }


    public class DeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

        public DeviceAdapter(int layoutResId, List<Device> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Device item) {
            helper.setText(R.id.tv_address, item.getName());

            helper.setText(R.id.tv_serlianum, item.getSerialnum());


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
                public void onClick(View view) {
                    Intent intent = new Intent(CompanyEntranceActivity.this, EditCompanyEntranceActivity.class);
                    // getAdapterPosition is read at click time, so the device matches the row's
                    // current position rather than the one at bind time.
                    intent.putExtra("devices", (Serializable) deviceList.get(helper.getAdapterPosition()));
                    startActivity(intent);
                }
            });
        }
    }
}
