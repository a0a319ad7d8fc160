/*
 * Shows dashboard counts and a recognition line chart, with every value loaded through
 * WorkHomePresenter. initView looks up the widgets from the host activity. onStart sends all five
 * requests using the stored email and the shared token, and each success callback writes its
 * numbers into the matching TextView or redraws the chart. The seven/thirty toggle stores the
 * chosen range in days and refetches only the chart. Pull-to-refresh refetches the four counts but
 * not the chart.
 */
package com.velsavex.backgroundmanagement.workplace.home;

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

public class WorkHomeFragmnent extends BaseMVPFragment<WorkHomePresenter> implements WorkHomeContract.View {
    private static String TAG = WorkHomeFragmnent.class.getSimpleName();
    private TextView tvRecognitionCount;//今日识别次数
    private TextView tvEmployeeCount;//员工总数
    private TextView tvApartmentCount;//部门数量
    private TextView tvEntranceCount;//门禁数
    private TextView tvOndeviceCount;//在线数
    private TextView tvOffdeviceCount;//离线数
    private TextView tvHasregistersCount;//已注册用户
    private TextView tvNoregisterCount;//未注册用户
    private TextView tvSeven;
    private TextView tvThirty;
    private String email;
    /**
     * Chart range passed to getRecognitionDays, kept as a string. onStart reuses whichever value
     * the toggle last set, starting at seven.
     */
    private String days = "7";
    private SmartRefreshLayout refresh;
    private LineChart lcLineChart;
    private LineChartManager mLineChartManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mainwork;
    }

    @Override
    protected void initView() {
        // Views are found through getActivity(), so these ids must already exist in the activity's
        // hierarchy when initView runs. An id that isn't found leaves its field null.
        tvRecognitionCount = getActivity().findViewById(R.id.tv_recognition_count);
        tvEmployeeCount = getActivity().findViewById(R.id.tv_total_count);
        // The department count is written to the view with id tv_late_count, through this field.
        tvApartmentCount = getActivity().findViewById(R.id.tv_late_count);
        tvEntranceCount = getActivity().findViewById(R.id.tv_entrance_count);
        tvOndeviceCount = getActivity().findViewById(R.id.tv_ondevice_count);
        tvOffdeviceCount = getActivity().findViewById(R.id.tv_offdevice_count);
        tvHasregistersCount = getActivity().findViewById(R.id.tv_hasregisters_count);
        tvNoregisterCount = getActivity().findViewById(R.id.tv_noregister_count);
        tvSeven = getActivity().findViewById(R.id.tv_seven);
        tvThirty = getActivity().findViewById(R.id.tv_thirty);
        refresh = getActivity().findViewById(R.id.refresh);
        lcLineChart = getActivity().findViewById(R.id.lc_lineChart);
        // getRecognitionSuccess draws through this manager, so it must be created before any chart
        // response arrives.
        mLineChartManager = new LineChartManager(lcLineChart);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The email is reread from shared preferences on every start, defaulting to an empty
        // string. It is kept in a field so the click and refresh handlers send the same value.
        email = SpUtil.getString(getActivity(), SharepreferenceString.EMAIL, "");
        mPresenter.getUserCount(email, UserInfo.token);
        mPresenter.getRecognitionNow(email, UserInfo.token);
        mPresenter.getDevice(email, UserInfo.token);
        mPresenter.getDepartment(email, UserInfo.token);
        // Only the email and range are passed here, because the presenter reads the token itself
        // for this request.
        mPresenter.getRecognitionDays(email, days);

    }

    @Override
    protected void initData() {
        setRefresher();
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is ignored, and a new WorkHomePresenter is created on each call.
        mPresenter = new WorkHomePresenter();
    }


    public static WorkHomeFragmnent newInstance(String from) {
        WorkHomeFragmnent fragment = new WorkHomeFragmnent();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void getError(String message) {

    }


    @OnClick({R.id.tv_seven, R.id.tv_thirty})
    public void OnClick(View view) {
        // Each branch records the range and requests the chart for it. It then gives the chosen
        // label white text and the border_shape_3d73dd background, and the other label black text
        // and border_shape_cbcbcb.
        switch (view.getId()) {
            case R.id.tv_seven:
                days = "7";
                mPresenter.getRecognitionDays(email, days);
                tvSeven.setTextColor(getResources().getColor(R.color.white));
                tvThirty.setTextColor(getResources().getColor(R.color.black));
                tvSeven.setBackground(getResources().getDrawable(R.drawable.border_shape_3d73dd));
                tvThirty.setBackground(getResources().getDrawable(R.drawable.border_shape_cbcbcb));
                break;
            case R.id.tv_thirty:
                days = "30";
                mPresenter.getRecognitionDays(email, days);
                tvThirty.setTextColor(getResources().getColor(R.color.white));
                tvSeven.setTextColor(getResources().getColor(R.color.black));
                tvThirty.setBackground(getResources().getDrawable(R.drawable.border_shape_3d73dd));
                tvSeven.setBackground(getResources().getDrawable(R.drawable.border_shape_cbcbcb));
                break;
        }
    }

    @Override
    public void getRecognitionSuccess(List<RecognitionBean> recognitionBeanList) {
        // A response can arrive after the fragment has left its activity. The null check skips the
        // redraw in that case, because the marker view needs the activity as its context.
        if (getActivity() != null) {
            mLineChartManager.setMarkerView(getActivity(),recognitionBeanList);
            mLineChartManager.showLineChart(recognitionBeanList, "", App.getInstance().getResources().getColor(R.color.blue2));
            // notifyDataSetChanged makes the chart recompute from the new data, and invalidate
            // then redraws it.
            lcLineChart.notifyDataSetChanged();
            lcLineChart.invalidate();

        }
    }

    @Override
    public void getUserCountSuccess(PlatformCount user) {
        // String.valueOf is required because setText with an int would be read as a string
        // resource id.
        tvHasregistersCount.setText(String.valueOf(user.getRegisted()));
        tvNoregisterCount.setText(String.valueOf(user.getUnregisted()));
        tvEmployeeCount.setText(String.valueOf(user.getTotal()));
    }

    @Override
    public void getRecognitionNowSuccess(int count) {
        tvRecognitionCount.setText(String.valueOf(count));
    }

    @Override
    public void getDeviceSuccess(int entranceCount, int onlineCount, int offLineCount) {
        tvEntranceCount.setText(String.valueOf(entranceCount));
        tvOndeviceCount.setText(String.valueOf(onlineCount));
        tvOffdeviceCount.setText(String.valueOf(offLineCount));
    }

    @Override
    public void getDepartmentSucess(int departmentCount) {
        tvApartmentCount.setText(String.valueOf(departmentCount));
    }

    /**
     * 设置刷新动作
     */
    private void setRefresher() {
        refresh.setEnableRefresh(true);//是否启用下拉刷新功能
        refresh.setEnableLoadMore(false);//是否启用上拉加载功能
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getUserCount(email, UserInfo.token);
                mPresenter.getRecognitionNow(email, UserInfo.token);
                mPresenter.getDevice(email, UserInfo.token);
                mPresenter.getDepartment(email, UserInfo.token);
                // The spinner is closed after a fixed two seconds rather than when the four
                // responses arrive.
                refreshLayout.finishRefresh(2000);
            }
        });
    }
}
