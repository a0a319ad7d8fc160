/*
 * Home dashboard for the property side, showing company, visitor, department, user and device
 * counts plus a recognition line chart over the chosen 7 or 30 days. onResume re-reads the group
 * id and email from shared preferences and fires all six presenter requests. Pull-to-refresh fires
 * the same six with the values read then, while the 7 and 30 buttons refetch only the chart.
 * Results come back through the PropertyHomeContract.View callbacks, which write into the views
 * found in initView.
 */
package com.velsavex.backgroundmanagement.property.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.PlatformCount;
import com.velsavex.backgroundmanagement.bean.RecognitionBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPFragment;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.LineChartManager;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Description: 首页界面
 */
public class PropertyHomeFragment extends BaseMVPFragment<PropertyHomePresenter> implements PropertyHomeContract.View
        , OnRefreshListener {


    private SmartRefreshLayout refresh;
    private TextView tvCompanyCount;
    private TextView tvAuditCount;
    private TextView tvVisitorCount;
    private TextView tvIndateVisitor;
    private TextView tvOutdateVisitor;
    private TextView tvSeven;
    private TextView tvThirty;

    /**
     * Chart range, held as the string sent to getRecognitionDays; starts at 7 and only OnClick
     * changes it, so resume and refresh keep the user's choice.
     */
    private String days = "7";
    private TextView tvDepartmentCount;
    private TextView tvEmployeeCount;
    private TextView tvHasregistersCount;
    private TextView tvNoregisterCount;
    private TextView tvEntranceCount;
    private TextView tvOndeviceCount;
    private TextView tvOffdeviceCount;
    /**
     * Both are read in onResume and reused by OnClick and onRefresh; each is empty when its
     * preference is unset.
     */
    private String groupId;
    private String email;

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a changed group or account is picked up when the user
        // returns to this screen.
        groupId = SpUtil.getString(getActivity(), SharepreferenceString.GROUPID, "");
        email = SpUtil.getString(getActivity(), SharepreferenceString.EMAIL, "");

        mPresenter.getRecognitionDays(groupId, days);
        mPresenter.getCompanyCount(groupId);
        // A fixed window, not one based on today; onRefresh repeats the same bounds, so the two
        // must be changed together.
        mPresenter.getVisitorCount(groupId, "2020-04-20 00:00:00", "2038-04-30 23:59:59");
        mPresenter.getDepartment(email);
        mPresenter.getUserCount(email);
        mPresenter.getDevice(email);
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the argument and always builds a fresh PropertyHomePresenter.
        mPresenter = new PropertyHomePresenter();
    }

    /**
     * Stores from in the arguments bundle, which Android keeps when it recreates the fragment.
     */
    public static PropertyHomeFragment newInstance(String from) {
        PropertyHomeFragment fragment = new PropertyHomeFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.property_fragment_home;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

        // Lookups go through the activity, so each view is found only once this fragment's layout
        // is attached to the activity's view tree; before that they return null.
        tvEmployeeCount = getActivity().findViewById(R.id.tv_employee_count);
        tvDepartmentCount = getActivity().findViewById(R.id.tv_department_count);
        tvCompanyCount = getActivity().findViewById(R.id.tv_company_count);
        tvEntranceCount = getActivity().findViewById(R.id.tv_entrance_count);
        tvOndeviceCount = getActivity().findViewById(R.id.tv_ondevice_count);
        tvOffdeviceCount = getActivity().findViewById(R.id.tv_offdevice_count);
        tvHasregistersCount = getActivity().findViewById(R.id.tv_hasregisters_count);
        tvNoregisterCount = getActivity().findViewById(R.id.tv_noregister_count);
        tvVisitorCount = getActivity().findViewById(R.id.tv_visitor_count);
        tvAuditCount = getActivity().findViewById(R.id.tv_audit_count);
        tvIndateVisitor = getActivity().findViewById(R.id.tv_indate_visitor);
        tvOutdateVisitor = getActivity().findViewById(R.id.tv_outdate_visitor);
        tvSeven = getActivity().findViewById(R.id.tv_seven);
        tvThirty = getActivity().findViewById(R.id.tv_thirty);
        refresh = getActivity().findViewById(R.id.refresh);
        // This fragment handles pull-to-refresh itself, in onRefresh.
        refresh.setOnRefreshListener(this);

        lcLineChart = getActivity().findViewById(R.id.lc_lineChart);
        // getRecognitionSuccess draws the chart through this manager.
        mLineChartManager = new LineChartManager(lcLineChart);

    }

    /**
     * 图表相关
     */
    private LineChart lcLineChart;

    /**
     * 图表管理类
     */
    private LineChartManager mLineChartManager;

    /**
     * 点击事件处理
     *
     * @param v
     */
    @OnClick({R.id.tv_seven, R.id.tv_thirty})
    public void OnClick(View v) {
        // Each case sets days before fetching, so later refreshes use the same range, then swaps
        // the text colours and backgrounds between the two buttons.
        switch (v.getId()) {
            case R.id.tv_seven:
                days = "7";
                mPresenter.getRecognitionDays(groupId, days);
                tvSeven.setTextColor(getResources().getColor(R.color.white));
                tvThirty.setTextColor(getResources().getColor(R.color.black));
                tvSeven.setBackground(getResources().getDrawable(R.drawable.border_shape_3d73dd));
                tvThirty.setBackground(getResources().getDrawable(R.drawable.border_shape_cbcbcb));
                break;
            case R.id.tv_thirty:
                days = "30";
                mPresenter.getRecognitionDays(groupId, days);
                tvThirty.setTextColor(getResources().getColor(R.color.white));
                tvSeven.setTextColor(getResources().getColor(R.color.black));
                tvThirty.setBackground(getResources().getDrawable(R.drawable.border_shape_3d73dd));
                tvSeven.setBackground(getResources().getDrawable(R.drawable.border_shape_cbcbcb));
                break;
        }
    }


    @Override
    public void getError(String error) {
    }

    @Override
    public void getCompanyCountSuccess(String companyCount, String auditCount) {
        //公司数量
        tvCompanyCount.setText(companyCount);
        //待审核
        tvAuditCount.setText(auditCount);
    }

    @Override
    public void getVisitorCountSuccess(String visitorCount, String todayCount, String waitCount) {
        //访客总计
        tvVisitorCount.setText(visitorCount);
        tvIndateVisitor.setText(todayCount);
        tvOutdateVisitor.setText(waitCount);
    }

    @Override
    public void getRecognitionSuccess(List<RecognitionBean> data) {
        // The marker view is set from the same list before the lines are drawn;
        // notifyDataSetChanged and invalidate make the chart recompute its data and redraw.
        mLineChartManager.setMarkerView(getActivity(), data);
        mLineChartManager.showLineChart(data, "", App.getInstance().getResources().getColor(R.color.blue2));
        lcLineChart.notifyDataSetChanged();
        lcLineChart.invalidate();
    }

    @Override
    public void getDepartmentSucess(int count) {
        // Converted with String.valueOf because setText(int) would treat the number as a string
        // resource id.
        tvDepartmentCount.setText(String.valueOf(count));
    }

    @Override
    public void getUserCountSuccess(PlatformCount userCount) {
        tvEmployeeCount.setText(String.valueOf(userCount.getTotal()));
        tvHasregistersCount.setText(String.valueOf(userCount.getRegisted()));
        tvNoregisterCount.setText(String.valueOf(userCount.getUnregisted()));
    }

    @Override
    public void getDeviceSuccess(int entrance_count, int onLine, int offLine) {
        tvEntranceCount.setText(String.valueOf(entrance_count));
        tvOndeviceCount.setText(String.valueOf(onLine));
        tvOffdeviceCount.setText(String.valueOf(offLine));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getRecognitionDays(groupId, days);
        mPresenter.getCompanyCount(groupId);
        mPresenter.getVisitorCount(groupId, "2020-04-20 00:00:00", "2038-04-30 23:59:59");
        mPresenter.getDepartment(email);
        mPresenter.getUserCount(email);
        mPresenter.getDevice(email);
        // Called right after the requests are sent, not when their replies arrive, so the refresh
        // indicator stops before the numbers update.
        refreshLayout.finishRefresh();
    }
}
