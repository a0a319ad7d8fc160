/*
 * Lists attendance records for a selected year and month, loading them from a presenter in pages.
 * Each request passes the stored email, an empty name, the month as two digits, the year and a
 * 1-based page number. The results arrive through `getAttendaceSuccess` or `getError`. The shared
 * `attendance` list backs the adapter. Every refresh or resume clears that list and reloads page
 * 1, while load-more bumps `page` and appends. Choosing a month in the picker updates `month` and
 * `year` and triggers a refresh that runs the same reload path.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.attendance;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.AttendanceAdapter;
import com.velsavex.backgroundmanagement.adapter.AttendanceInfoAdapter;
import com.velsavex.backgroundmanagement.bean.Attendance;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shows one month of attendance. The list is appended page by page and the existing adapter is
 * refreshed after every successful load.
 */
public class WorkAttendanceActivity extends BaseMVPActivity<WorkAttendancePresenter> implements WorkAttendanceContract.View {

    private static String TAG = "WorkAttendanceActivity";

    @BindView(R.id.tv_time)
    TextView tvTime;

    private TimePickerView pvTime;
    private SmartRefreshLayout refresh;
    private RecyclerView rvEmployee;
    private AttendanceAdapter attendanceAdapter;
    private AttendanceInfoAdapter attendanceInfoAdapter;
    private ImageView ivNodata;
    private SimpleDateFormat sdf;
    private Calendar cal;
    private String email;
    private int status;
    private int month;
    private int year;
    /**
     * Owned by this activity and handed by reference to the adapter. It is mutated in place and
     * then followed by `notifyDataSetChanged` rather than being replaced.
     */
    private List<Attendance> attendance = new ArrayList<>();
    /**
     * The last page requested, starting at 1.
     */
    private int page = 1;
    /**
     * The record count reported by the latest successful load. Load-more uses it to decide whether
     * another page exists.
     */
    private int total;

    @Override
    protected int getLayoutId() {
        return R.layout.workplace_activity_attendance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a changed stored email applies the next time the screen is
        // shown.
        email =
                SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        cal = Calendar.getInstance();
        // `Calendar.MONTH` is zero-based. For example, March is 2, so this yields 3.
        month = cal.get(Calendar.MONTH) + 1;
        year = cal.get(Calendar.YEAR);
        tvTime.setText(year + "-" + month);
        // Returning from the search or settings screens lands here. The list is reset to the
        // current month even if another month had been picked before leaving.
        if (attendance.size() != 0) {
            attendance.clear();
            if (attendanceAdapter != null) {
                attendanceAdapter.notifyDataSetChanged();
            }
        }
        page = 1;
        // Single-digit months are zero-padded. Month 3 is sent as "03" and month 11 as "11".
        mPresenter.getAttendace(email, "", month >= 10 ? (String.valueOf(month)) : ("0" + month), String.valueOf(year), 1);
    }

    @Override
    protected void initView() {
        refresh = findViewById(R.id.refresh);
        rvEmployee = findViewById(R.id.rv_employee);
        ivNodata = findViewById(R.id.iv_nodata);
    }


    @OnClick({R.id.iv_back, R.id.tv_search, R.id.tv_set, R.id.tv_time})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                startActivity(new Intent(this, WorkAttendanceSearchActivity.class));
                break;
            case R.id.tv_set:     //设置考勤
                startActivity(new Intent(this, WorkSetTimeActivity.class));
                break;
            // A new picker is built on every tap, and `pvTime` must be assigned by `timeDialog`
            // before `show` is called.
            case R.id.tv_time:
                timeDialog();
                pvTime.show();   //选择日期
                break;
        }
    }

    @Override
    protected void initData() {
        setRefresher();

    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is ignored, and a fresh presenter is always created.
        mPresenter = new WorkAttendancePresenter();
    }


    private void setRefresher() {
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ivNodata.setVisibility(View.GONE);
                // The adapter holds the same list object, so it is notified right after clearing.
                // This keeps the view from showing rows that no longer exist.
                if (attendance.size() != 0) {
                    attendance.clear();
                    if (attendanceAdapter != null) {
                        attendanceAdapter.notifyDataSetChanged();
                    }
                }
                page = 1;
                mPresenter.getAttendace(email, "", month >= 10 ? (String.valueOf(month)) : ("0" + month), String.valueOf(year), 1);


            }
        });


        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                ivNodata.setVisibility(View.GONE);
                // Integer division treats each page as ten records. For example, with total 25,
                // 25/10 = 2. From page 1 and page 2 another page is requested, and at page 3 the
                // check stops further loading.
                if (page > total / 10) {
                    if (attendance.size() == 0) {
                        ivNodata.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.show("没有更多的数据");
                    refreshlayout.finishLoadMore();
                    return;
                }
                // `page` is advanced before the request, so the request asks for the next page.
                page++;
                mPresenter.getAttendace(email, "", month >= 10 ? (String.valueOf(month)) : ("0" + month), String.valueOf(year), page);

            }
        });
    }


    @Override
    public void getError(String error) {
        // Both indicators are closed because the error may answer either a refresh or a load-more.
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        // The error must be a numeric string. A non-numeric value makes `Integer.valueOf` throw
        // `NumberFormatException`.
        status = Integer.valueOf(error);
        //未设置考勤
        if (Integer.valueOf(error) == 322 || Integer.valueOf(error) == 129 || Integer.valueOf(error) == -1) {
            attendance.clear();
            //显示考勤未设置
            rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // For codes 322, 129 and -1, a new adapter over the just-cleared list replaces any
            // earlier one. Later successful loads then notify this new adapter.
            attendanceAdapter = new AttendanceAdapter(R.layout.item_companyattendace, attendance);
            rvEmployee.setAdapter(attendanceAdapter);
            ToastUtils.show("当前时间尚未设置考勤，查询无效");
        } else {
            ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(error)));
        }
        // The empty-state image is shown for every error code, whether or not rows were already
        // displayed.
        ivNodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void getAttendaceSuccess(List<Attendance> attendanceList, int total) {
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        // Results are appended, which is correct for load-more. Refresh and resume have already
        // emptied the list, so page 1 starts clean.
        attendance.addAll(attendanceList);
        this.total = total;
        if (attendance.size() == 0 || attendance == null) {
            ivNodata.setVisibility(View.VISIBLE);
        }
        // The layout manager and adapter are created on the first success only. Later pages just
        // notify the existing adapter over the shared list.
        if (attendanceAdapter == null) {
            rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            attendanceAdapter =
                    new AttendanceAdapter(R.layout.item_companyattendace, attendance);
            rvEmployee.setAdapter(attendanceAdapter);
        } else {
            attendanceAdapter.notifyDataSetChanged();
        }
        // The listener is reassigned on each load. `position` indexes the shared list, which
        // matches the adapter's rows because both use the same object.
        attendanceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (attendance.size() != 0) {
                    infoDialog(position);   //点击查看详情
                }
            }
        });
    }

    //时间选择器
    public void timeDialog() {
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        //时间格式
        sdf = new SimpleDateFormat("yyyy-MM");
        //当前选定时间
        pvTime.setTime(new Date());
        //滚轮不循环
        pvTime.setCyclic(false);
        //允许点击屏幕或物理返回键关闭
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Log.i(TAG, "onTimeSelect: " + sdf.format(date));
                tvTime.setText(sdf.format(date));
                // The selected date fixes both fields, with the month converted to 1-based as in
                // `onResume`.
                cal = Calendar.getInstance();
                cal.setTime(date);
                month = cal.get(Calendar.MONTH) + 1;
                year = cal.get(Calendar.YEAR);
                // Starts the refresh listener from `setRefresher`, which clears the list and
                // requests page 1 for the new month.
                refresh.autoRefresh();
            }
        });

    }


    /**
     * Opens a detail dialog listing the per-record entries of the row at `position` in the shared
     * list.
     */
    public void infoDialog(int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View inflater = View.inflate(this, R.layout.dialog_attendanceinfo, null);
        TextView tvConfirm = inflater.findViewById(R.id.tv_confirm);
        RecyclerView rvAttendance = inflater.findViewById(R.id.rv_attendance);
        dialog.setView(inflater);
        // The dialog is shown before the adapter is set. When the record has no entries, it stays
        // open with an empty list and a working confirm button.
        AlertDialog show = dialog.show();
        // A color of 0 is fully transparent, so only the inflated layout's own background is
        // visible.
        show.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        rvAttendance.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tvConfirm.setOnClickListener(view -> show.dismiss());
        if (attendance.get(position).getAttendanceInfos().size() == 0) {
            return;
        }
        attendanceInfoAdapter =
                new AttendanceInfoAdapter(R.layout.item_attendanceinfo, attendance.get(position).getAttendanceInfos());
        rvAttendance.setAdapter(attendanceInfoAdapter);
    }

}
