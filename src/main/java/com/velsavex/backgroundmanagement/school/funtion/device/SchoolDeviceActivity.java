/*
 * Shows the devices for the account whose email is saved in shared preferences, and opens screens
 * to add a device or edit one. Each onResume reads that email and asks the presenter for the list,
 * and pull-to-refresh repeats the same request with the stored email. The presenter answers
 * through getEntranceSuccess, which refills deviceList, builds a new adapter and stops the refresh
 * spinner. If the request fails, getFail stops the spinner and shows a toast. Tapping a row sends
 * that row's Device to the edit screen.
 */
package com.velsavex.backgroundmanagement.school.funtion.device;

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
import com.velsavex.backgroundmanagement.bean.GradeBean;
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

public class SchoolDeviceActivity extends BaseMVPActivity<SchoolDevicePresenter> implements SchoolDeviceContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private RecyclerView rvEmployee;
    private SmartRefreshLayout srlEmployee;
    private List<Device> deviceList = new ArrayList<>();
    private DeviceAdapter mAdapter;
    /**
     * Set in onResume. The refresh listener reuses this stored value and does not read preferences
     * again.
     */
    private String email;

    @Override
    protected void onResume() {
        super.onResume();
        //获取设备列表
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        // onResume also runs when the user comes back from the add or edit screen, so the list
        // reloads after such changes.
        mPresenter.getEntrance(email);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_device;
    }

    @Override
    protected void initView() {
        rvEmployee = findViewById(R.id.rv_employee);
        srlEmployee = findViewById(R.id.srl_employee);

        tvTitle.setText("设备管理");
    }

    @Override
    protected void initData() {
        setRefresher();
    }


    /**
     * Both ids are wired to this method by SchoolDeviceActivity_ViewBinding. An id not listed in
     * the switch does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_add})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(SchoolDeviceActivity.this,AddSchoolDeviceActivity.class));
                break;
        }
    }

    @Override
    public void getFail(String str) {
        srlEmployee.finishRefresh();
        // str must parse as an integer error code, because Integer.valueOf throws
        // NumberFormatException for any other text.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(str)));
    }

    @Override
    public void getEntranceSuccess(List<Device> deviceList) {
        // The list is cleared and refilled in place, so the adapter's data and deviceList stay the
        // same object. The row click handler reads that same object.
        if (this.deviceList == null){
            this.deviceList = new ArrayList<>();
        }
        this.deviceList.clear();
        // A null result leaves the list empty, and the empty view set below is shown instead.
        if (deviceList != null) {
            this.deviceList.addAll(deviceList);
        }
        // A new layout manager and adapter are created on every successful load, and they replace
        // the previous ones.
        initAdapter();
        // The view is inflated without a parent, so the adapter becomes its owner.
        View nodata = getLayoutInflater().inflate(R.layout.nodata, null);
        mAdapter.setEmptyView(nodata);
        srlEmployee.finishRefresh();
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter basePresenter) {
        // The argument is not read. mPresenter is given a fresh SchoolDevicePresenter.
        mPresenter = new SchoolDevicePresenter();
    }

    /**
     * Only pull-to-refresh is enabled. The whole list arrives in one call, so load-more stays off.
     * The spinner is stopped in getEntranceSuccess and getFail.
     */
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

    public void initAdapter() {
        rvEmployee.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mAdapter = new DeviceAdapter(R.layout.workhouse_item_device,
                deviceList);
        rvEmployee.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds tvTitle and the back and add click handlers through
        // SchoolDeviceActivity_ViewBinding.
        ButterKnife.bind(this);
    }


    @Override
    public void getAllClass(List<GradeBean> gradeBeanList) {

    }

    @Override
    public void getDepartmentSucess(List<Department> departmentList) {

    }

    @Override
    public void editDeviceSuccess() {

    }

    @Override
    public void bindSuccess() {

    }

    @Override
    public void unbindSuccess() {

    }

    @Override
    public void unbindFail(String result) {

    }

    @Override
    public void deltePermissonSuccess() {

    }

    /**
     * An inner class, not a nested static one, so it can reach deviceList and startActivity of the
     * enclosing activity.
     */
    public class DeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

        public DeviceAdapter(int layoutResId, List<Device> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Device item) {
            helper.setText(R.id.tv_address, item.getName());
            helper.setText(R.id.tv_serlianum, item.getSerialnum());
            // The online flag alone picks all three values: the status text, its color, and the
            // dot drawable.
            if (item.isOnline()){
                helper.setText(R.id.tv_status, "在线");
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.green_status));
                helper.setImageResource(R.id.iv_status, R.drawable.boeder_circle_46e02e);
            }else {
                helper.setText(R.id.tv_status, "离线");
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.red));
                helper.setImageResource(R.id.iv_status, R.drawable.boeder_circle_red);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SchoolDeviceActivity.this, EditSchoolDeviceActivity.class);
                    // The position is read when the row is tapped, not when it is bound, so it
                    // matches the row's current place. For example, tapping the third row gives
                    // deviceList.get(2). The cast requires Device to be Serializable, otherwise it
                    // throws ClassCastException.
                    intent.putExtra("devices", (Serializable) deviceList.get(helper.getAdapterPosition()));
                    startActivity(intent);
                }
            });
        }
    }
}
