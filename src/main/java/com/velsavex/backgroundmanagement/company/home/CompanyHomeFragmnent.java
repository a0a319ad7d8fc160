/*
 * Company dashboard fragment showing headline counts and a line chart of recognitions. onStart
 * reads the email from shared preferences and fires all eight presenter requests, and each View
 * callback writes its result into one TextView or redraws the chart. The 7/30 toggle changes days
 * and asks again only for the chart data. Pull-to-refresh asks again for four of the counts and
 * hides its spinner after a fixed delay.
 */
package com.velsavex.backgroundmanagement.company.home;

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
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.LineChartManager;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CompanyHomeFragmnent extends BaseMVPFragment<CompanyHomePresenter> implements CompanyHomeContract.View {

    private static String TAG = "WorkHomeFragmnent";
    private TextView tvApartmentCount;
    private TextView tvEmployeeCount;
    private TextView tvHasregistersCount;
    private TextView tvNoregisterCount;
    private TextView tvGuestCount;
    private TextView tvEntranceCount;
    private TextView tvOndeviceCount;
    private TextView tvOffdeviceCount;
    private TextView tvRecognitionCount;
    private TextView tvVisitorCount;
    private LineChart lcLineChart;
    private SmartRefreshLayout refresh;
    private LineChartManager mLineChartManager;
    private TextView tvSeven;
    private TextView tvThirty;
    /**
     * Chart range passed to getRecognitionDays, either "7" or "30"; the field keeps the last
     * choice, so a later onStart asks for the same range.
     */
    private String days = "7";
    /**
     * Set in onStart, then reused by the toggle handler and the pull-to-refresh.
     */
    private String email;


    @Override
    protected void initView() {
        // Views are found through getActivity(), so these ids are looked up in the hosting
        // activity's hierarchy, not only in this fragment's view.
        tvRecognitionCount = (TextView) getActivity().findViewById(R.id.tv_recognition_count);
        tvEmployeeCount = (TextView) getActivity().findViewById(R.id.tv_total_count);
        // This view, bound to tv_late_count, receives the department count from
        // getDepartmentSucess.
        tvApartmentCount = (TextView) getActivity().findViewById(R.id.tv_late_count);
        tvGuestCount = (TextView) getActivity().findViewById(R.id.tv_guest_count);
        tvEntranceCount = (TextView) getActivity().findViewById(R.id.tv_entrance_count);
        tvOndeviceCount = (TextView) getActivity().findViewById(R.id.tv_ondevice_count);
        tvOffdeviceCount = (TextView) getActivity().findViewById(R.id.tv_offdevice_count);
        tvHasregistersCount = (TextView) getActivity().findViewById(R.id.tv_hasregisters_count);
        tvNoregisterCount = (TextView) getActivity().findViewById(R.id.tv_noregister_count);
        tvVisitorCount = (TextView) getActivity().findViewById(R.id.tv_visitor_count);
        tvSeven = (TextView) getActivity().findViewById(R.id.tv_seven);
        tvThirty = (TextView) getActivity().findViewById(R.id.tv_thirty);
        refresh = (SmartRefreshLayout) getActivity().findViewById(R.id.refresh);
        lcLineChart = (LineChart) getActivity().findViewById(R.id.lc_lineChart);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Falls back to "" when no email is stored.
        email = SpUtil.getString(getActivity(), SharepreferenceString.EMAIL,"");
        // Every start, including a return to this fragment, requests all the figures again.
        mPresenter.getUserCount(email,UserInfo.token);
        mPresenter.getRecognitionDays(email,days);
        mPresenter.getDevice(email,UserInfo.token);
        mPresenter.getVisitorOudated(email,UserInfo.token);
        mPresenter.getVisitorIndated(email,UserInfo.token);
        mPresenter.getGuest(email,UserInfo.token);
        mPresenter.getDepartment(email,UserInfo.token);
        mPresenter.getRecognitionNow(email);
    }

    @Override
    protected void initData() {
        setRefresher();
        // Needs lcLineChart, which initView assigns; getRecognitionSuccess draws through this
        // manager.
        mLineChartManager = new LineChartManager(lcLineChart);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maincompany;
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The presenter passed in is ignored and a new CompanyHomePresenter is created instead.
        mPresenter = new CompanyHomePresenter();
    }

    /**
     * Stores from in the fragment arguments under the key "from".
     */
    public static CompanyHomeFragmnent newInstance(String from) {
        CompanyHomeFragmnent fragment = new CompanyHomeFragmnent();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The click wiring for this method is done in CompanyHomeFragmnent_ViewBinding.
     */
    @OnClick({R.id.tv_seven,R.id.tv_thirty})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.tv_seven:
                // Selects the 7-day range, asks for new chart data, and shows tv_seven as the
                // active button with white text and the 3d73dd background.
                days = "7";
                mPresenter.getRecognitionDays(email,days);
                tvSeven.setTextColor(getResources().getColor(R.color.white));
                tvThirty.setTextColor(getResources().getColor(R.color.black));
                tvSeven.setBackground(getResources().getDrawable(R.drawable.border_shape_3d73dd));
                tvThirty.setBackground(getResources().getDrawable(R.drawable.border_shape_cbcbcb));
                break;
            case R.id.tv_thirty:
                days = "30";
                mPresenter.getRecognitionDays(email,days);
                tvThirty.setTextColor(getResources().getColor(R.color.white));
                tvSeven.setTextColor(getResources().getColor(R.color.black));
                tvThirty.setBackground(getResources().getDrawable(R.drawable.border_shape_3d73dd));
                tvSeven.setBackground(getResources().getDrawable(R.drawable.border_shape_cbcbcb));
                break;
        }
    }

    @Override
    public void getError(String message) {
    }

    @Override
    public void getUserCountSuccess(PlatformCount platformCount) {
        tvHasregistersCount.setText(String.valueOf(platformCount.getRegisted()));
        tvNoregisterCount.setText(String.valueOf(platformCount.getUnregisted()));
        tvEmployeeCount.setText(String.valueOf(platformCount.getTotal()));
    }

    @Override
    public void getRecognitionSuccess(List<RecognitionBean> list) {
        // The response can arrive after the fragment has left its activity, so nothing is drawn
        // then.
        if (getActivity()!=null){
            mLineChartManager.setMarkerView(getActivity(),list);
            // The series gets an empty label and the blue2 colour.
            mLineChartManager.showLineChart(list, "", App.getInstance().getResources().getColor(R.color.blue2));
            // The chart is told its data changed and then invalidated, so it redraws with the new
            // series.
            lcLineChart.notifyDataSetChanged();
            lcLineChart.invalidate();
        }

    }

    @Override
    public void getDeviceSuccess(int entranceCount, int onlineCount, int offlineCount) {

        tvEntranceCount.setText(String.valueOf(entranceCount));
        tvOndeviceCount.setText(String.valueOf(onlineCount));
        tvOffdeviceCount.setText(String.valueOf(offlineCount));
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        // Only pull-down refresh is allowed; there is no paging.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only the user count, the device counts, the department count and the current
                // recognition count are requested again; the chart, the visitor count and the
                // guest count keep their values.
                mPresenter.getUserCount(email, UserInfo.token);
                mPresenter.getDevice(email,UserInfo.token);
                mPresenter.getDepartment(email,UserInfo.token);
                mPresenter.getRecognitionNow(email);
                // The spinner stops 2000 ms later whether or not the responses have arrived.
                refreshLayout.finishRefresh(2000);
            }
        });
    }

    @Override
    public void getVisitorSuccess(int count) {
        tvVisitorCount.setText(String.valueOf(count));
    }

    @Override
    public void getGuestSuccess(int count) {
        tvGuestCount.setText(String.valueOf(count));
    }

    @Override
    public void getDepartmentSucess(int count) {
        tvApartmentCount.setText(String.valueOf(count));
    }

    @Override
    public void getRecognitionNowSuccess(int count) {
        tvRecognitionCount.setText(String.valueOf(count));

    }

}
