/*
 * Shows the work house home dashboard: user counts, device and mode counts, the department count
 * and a recognition line chart over 7 or 30 days. On each start and each pull-to-refresh it reads
 * the saved email and asks the presenter for all four figures. The presenter answers through the
 * View callbacks, which write numbers into text views and pass the recognition list to
 * LineChartManager. The days field is shared by the toggle buttons, onStart and the refresh
 * listener, so the chosen range is kept across reloads. setRefresher uses the layout found in
 * initView, so initView has to have run before initData.
 */
package com.velsavex.backgroundmanagement.workhouse.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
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

public class WorkHouseHomeFragment extends BaseMVPFragment<WorkHouseHomePresenter> implements WorkHouseHomeContract.View {

    private static String TAG = "WorkHouseHomeFragment";
    @BindView(R.id.tv_seven)
    TextView tvSeven;
    @BindView(R.id.tv_thirty)
    TextView tvThirty;

    @BindView(R.id.lc_lineChart)
    LineChart lcLineChart;
    /**
     * Range sent to getRecognition; it starts at "7" and changes only through the two toggle
     * buttons.
     */
    private String days = "7";
    private TextView tvEntranceCount, tvOndeviceCount, tvOffdeviceCount, tvSafe, tvNormal, tvHasregistersCount, tvNoregisterCount, tvTotalCount;
    private TextView tvDepartment;
    private LineChartManager mLineChartManager;
    /**
     * Set in onStart from shared preferences and reused by the toggle buttons and the refresh
     * listener.
     */
    private String email;
    private SmartRefreshLayout refresh;


    @Override
    public void onStart() {
        super.onStart();
        // Requests go out on every start, so coming back to the screen reloads all figures; the
        // email falls back to an empty string when none is stored.
        email= SpUtil.getString(getActivity(), SharepreferenceString.EMAIL,"");
        mPresenter.getRecognition(email,days);
        mPresenter.getUserCount(email);
        mPresenter.getDevice(email);
        mPresenter.getDepartment(email);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.workhouse_fragment_home;

    }

    @Override
    protected void initData() {
        setRefresher();
    }

    @Override
    protected void initView() {
        // Views are looked up through the activity, so they must be in its current view hierarchy
        // when this runs; refresh is needed later by setRefresher.
        refresh=getActivity().findViewById(R.id.refresh);
        tvTotalCount = ((TextView) getActivity().findViewById(R.id.tv_total_count));
        tvHasregistersCount = ((TextView) getActivity().findViewById(R.id.tv_hasregisters_count));
        tvNoregisterCount = ((TextView) getActivity().findViewById(R.id.tv_noregister_count));
        tvEntranceCount = ((TextView) getActivity().findViewById(R.id.tv_entrance_count));
        tvOndeviceCount = ((TextView) getActivity().findViewById(R.id.tv_ondevice_count));
        tvOffdeviceCount = ((TextView) getActivity().findViewById(R.id.tv_offdevice_count));
        tvNormal = ((TextView) getActivity().findViewById(R.id.tv_normal));
        tvSafe = ((TextView) getActivity().findViewById(R.id.tv_safe));
        tvDepartment = ((TextView) getActivity().findViewById(R.id.tv_department));
        // The manager wraps lcLineChart, so the chart field has to be bound by this point.
        mLineChartManager = new LineChartManager(lcLineChart);

    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Creates the WorkHouseHomePresenter that every request from this fragment goes through.
        mPresenter = new WorkHouseHomePresenter();


    }

    public static WorkHouseHomeFragment newInstance(String from) {
        // The from value is kept in the arguments bundle, which Android restores when it recreates
        // the fragment.
        WorkHouseHomeFragment fragment = new WorkHouseHomeFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.tv_seven, R.id.tv_thirty})
    public void OnClick(View view) {
        // Each button sets days and re-requests only the chart, then marks itself selected with
        // white text on border_shape_3d73dd while the other button turns black on
        // border_shape_cbcbcb.
        switch (view.getId()) {
            case R.id.tv_seven:
                days = "7";
                mPresenter.getRecognition(email,days);
                tvSeven.setTextColor(getResources().getColor(R.color.white));
                tvThirty.setTextColor(getResources().getColor(R.color.black));
                tvSeven.setBackground(getResources().getDrawable(R.drawable.border_shape_3d73dd));
                tvThirty.setBackground(getResources().getDrawable(R.drawable.border_shape_cbcbcb));
                break;
            case R.id.tv_thirty:
                days = "30";
                mPresenter.getRecognition(email,days);
                tvThirty.setTextColor(getResources().getColor(R.color.white));
                tvSeven.setTextColor(getResources().getColor(R.color.black));
                tvThirty.setBackground(getResources().getDrawable(R.drawable.border_shape_3d73dd));
                tvSeven.setBackground(getResources().getDrawable(R.drawable.border_shape_cbcbcb));
                break;
        }
    }

    @Override
    public void getUserCountSuccess(PlatformCount platformCount) {
        tvHasregistersCount.setText(String.valueOf(platformCount.getRegisted()));
        tvNoregisterCount.setText(String.valueOf(platformCount.getUnregisted()));
        tvTotalCount.setText(String.valueOf(platformCount.getTotal()));

    }

    @Override
    public void getRecognitionSuccess(List<RecognitionBean> recognitionBeans) {
        // The response can arrive after the fragment has left its activity; this check keeps the
        // marker view from being given a null context.
        if (getActivity()!=null){
            mLineChartManager.setMarkerView(getActivity(),recognitionBeans);
            mLineChartManager.showLineChart(recognitionBeans,"", App.getInstance().getResources().getColor(R.color.blue2));
            // notifyDataSetChanged and invalidate make the chart recompute its data and redraw
            // with the new entries.
            lcLineChart.notifyDataSetChanged();
            lcLineChart.invalidate();
        }



    }

    @Override
    public void getDeviceSuccess(int entranceCount, int onCount, int offCount, int safe, int normal) {
        tvEntranceCount.setText(String.valueOf(entranceCount));
        tvOndeviceCount.setText(String.valueOf(onCount));
        tvOffdeviceCount.setText(String.valueOf(offCount));
        tvNormal.setText(String.valueOf(normal));
        tvSafe.setText(String.valueOf(safe));

    }

    @Override
    public void getDepartmentSuccess(int count) {
        tvDepartment.setText(String.valueOf(count));
    }


    @Override
    public void getError(String status) {

    }

    private void setRefresher(){
        // Only pull-down refresh is enabled; load-more is turned off.
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-issues all four requests with the current email and the selected days.
                mPresenter.getUserCount(email);
                mPresenter.getDevice(email);
                mPresenter.getDepartment(email);
                mPresenter.getRecognition(email,days);
                // Ends the spinner after 2000 ms whether or not the responses have come back.
                refreshLayout.finishRefresh(2000);
            }
        });
    }


}
