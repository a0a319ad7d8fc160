/*
 * Shows a school dashboard of headcounts, registration counts, device status and a daily
 * recognition chart, all filled by EduHomePresenter callbacks. initData reads the stored email,
 * and onStart then issues all five presenter requests. Each success callback writes its numbers
 * into the text views or the chart. Pull-to-refresh repeats four of those requests but not the
 * chart. The 7/30 toggle reloads only the chart and stores the period in days, so the next onStart
 * keeps the chosen range.
 */
package com.velsavex.backgroundmanagement.edu.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.EduInfo;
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

public class EduHomeFragment extends BaseMVPFragment<EduHomePresenter> implements EduHomeContract.View {
    private static String TAG = "EduHomeFragment";
    private TextView tvRecognitionCount;
    private TextView tvTotalCount;
    private TextView tvLateCount;
    private TextView tvEntranceCount;
    private TextView tvOndeviceCount;
    private TextView tvOffdeviceCount;
    private TextView tvStuTotal;
    private TextView tvHasregistersStu;
    private TextView tvNoregisterStu;
    private TextView tvTeaTotal;
    private TextView tvHsaregisterTea;
    private TextView tvUnregisterTea;
    private TextView tvLogisTotal;
    private TextView tvHasregistersLogis;
    private TextView tvNoregisterLogis;
    private SmartRefreshLayout refresh;
    private LineChart lcLineChart;
    private LineChartManager mLineChartManager;
    private String email;
    private TextView tvSeven;
    private TextView tvThirty;
    /**
     * This is the chart period sent with getRecognitionDays. OnClick switches it between "7" and
     * "30", and onStart reuses the latest value.
     */
    private String days = "7";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The caller's value is stored in the argument bundle under the key "from".
     */
    public static EduHomeFragment newInstance(String from) {
        EduHomeFragment fragment = new EduHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        //请求接口
        mPresenter.getAllInfo(email);
        mPresenter.getDevice(email);
        mPresenter.getFrontPageInfo(email);
        mPresenter.getRecognitionNow(email);
        mPresenter.getRecognitionDays(email, days);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mainedu;
    }

    @Override
    protected void initData() {
        // When no email is stored this falls back to an empty string, and every request is still
        // sent with that empty value.
        email = SpUtil.getString(getActivity(), SharepreferenceString.EMAIL, "");
        // setRefresher dereferences refresh, so initView must have run before this point.
        setRefresher();
    }

    @Override
    protected void initView() {
        // Views are looked up through the host activity, not the fragment's own view.
        // getActivity() must therefore be non-null here, and each id resolves to its first match
        // anywhere in the activity.
        tvRecognitionCount = getActivity().findViewById(R.id.tv_recognition_count);
        tvTotalCount = getActivity().findViewById(R.id.tv_total_count);
        tvLateCount = getActivity().findViewById(R.id.tv_late_count);
        tvEntranceCount = getActivity().findViewById(R.id.tv_entrance_count);
        tvOndeviceCount = getActivity().findViewById(R.id.tv_ondevice_count);
        tvOffdeviceCount = getActivity().findViewById(R.id.tv_offdevice_count);
        tvStuTotal = getActivity().findViewById(R.id.tv_stu_total);
        tvHasregistersStu = getActivity().findViewById(R.id.tv_hasregisters_stu);
        tvNoregisterStu = getActivity().findViewById(R.id.tv_noregister_stu);
        tvTeaTotal = getActivity().findViewById(R.id.tv_tea_total);
        tvHsaregisterTea = getActivity().findViewById(R.id.tv_hsaregister_tea);
        tvUnregisterTea = getActivity().findViewById(R.id.tv_unregister_tea);
        tvLogisTotal = getActivity().findViewById(R.id.tv_logis_total);
        tvHasregistersLogis = getActivity().findViewById(R.id.tv_hasregisters_logis);
        tvNoregisterLogis = getActivity().findViewById(R.id.tv_noregister_logis);
        tvSeven = getActivity().findViewById(R.id.tv_seven);
        tvThirty = getActivity().findViewById(R.id.tv_thirty);
        refresh = getActivity().findViewById(R.id.refresh);
        lcLineChart = getActivity().findViewById(R.id.lc_lineChart);
        mLineChartManager = new LineChartManager(lcLineChart);
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // This re-requests the counts and device status but not the chart, which changes
                // only through the 7/30 toggle or onStart.
                mPresenter.getAllInfo(email);
                mPresenter.getDevice(email);
                mPresenter.getFrontPageInfo(email);
                mPresenter.getRecognitionNow(email);
                // The spinner ends after a fixed 2000 ms delay, whether or not the four responses
                // have arrived.
                refreshLayout.finishRefresh(2000);
            }
        });
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is ignored: each call creates a new EduHomePresenter and assigns it to
        // mPresenter.
        mPresenter = new EduHomePresenter();
    }

    @Override
    public void getDeviceSuccess(int total, int onlineTotal, int offCount) {
        // total is not displayed; only the online and offline counts reach the screen.
        tvOndeviceCount.setText(String.valueOf(onlineTotal));
        tvOffdeviceCount.setText(String.valueOf(offCount));

    }

    @Override
    public void getRecognitionSuccess(List<RecognitionBean> recognitionBeanList) {
        // getActivity() is null once the fragment is detached, so a late response skips the chart
        // update instead of using a missing context.
        if (getActivity() != null) {
            mLineChartManager.setMarkerView(getActivity(), recognitionBeanList);
            mLineChartManager.showLineChart(recognitionBeanList, "",App.getInstance().getResources().getColor(R.color.blue2));
            // notifyDataSetChanged makes the chart recompute from its new data, and invalidate
            // forces the redraw.
            lcLineChart.notifyDataSetChanged();
            lcLineChart.invalidate();
        }

    }

    /**
     * Errors are not displayed, so every text view and the chart keep what they last showed.
     */
    @Override
    public void getError(String erroMessage) {

    }

    @Override
    public void getRecognitionNowSuccess(int recognotionNow) {
        tvRecognitionCount.setText(String.valueOf(recognotionNow));
    }

    @Override
    public void getAllInfoSuccess(EduInfo eduInfo) {
        // This fills the late count and the registered/unregistered splits. Group totals come from
        // getFrontPageInfoSuccess, and the total stored in eduInfo is not shown.
        tvLateCount.setText(String.valueOf(eduInfo.getLaterReturn()));
        tvHasregistersStu.setText(String.valueOf(eduInfo.getStuRegisted()));
        tvNoregisterStu.setText(String.valueOf(eduInfo.getStuUnRegisted()));
        tvHsaregisterTea.setText(String.valueOf(eduInfo.getTeaRegisted()));
        tvUnregisterTea.setText(String.valueOf(eduInfo.getTeaUnRegisted()));
        tvHasregistersLogis.setText(String.valueOf(eduInfo.getLogisRegisted()));
        tvNoregisterLogis.setText(String.valueOf(eduInfo.getLogisUnRegisted()));
    }

    @Override
    public void getFrontPageInfoSuccess(int stuSize, int teaTotal, int logisTotal, int deivceTotal, int campusTotal) {
        tvTeaTotal.setText(String.valueOf(teaTotal));
        tvStuTotal.setText(String.valueOf(stuSize));
        tvLogisTotal.setText(String.valueOf(logisTotal));
        // campusTotal goes into the overall total view, and the device total goes into the
        // entrance count view.
        tvTotalCount.setText(String.valueOf(campusTotal));
        tvEntranceCount.setText(String.valueOf(deivceTotal));
    }

    @OnClick({R.id.tv_seven, R.id.tv_thirty})
    public void OnClick(View v) {
        // Each branch saves the period, requests that range's chart data, and gives the chosen
        // view white text on the highlighted border while the other gets black text on the grey
        // one. The two branches must stay mirror images, or the highlight marks the wrong view.
        switch (v.getId()) {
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
}
