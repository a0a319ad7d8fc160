/*
 * Screen that lists per-person attendance statistics for a date range, with search,
 * pull-to-refresh and paged load-more, and opens a detail screen when a row is tapped. initData
 * sets the range from the first day of the current month to today, reads the group id from shared
 * preferences and requests page 1. The date picker, the search box, refresh and load-more all
 * reissue the same request with the current filters. page is shared state: it is reset to 1 for
 * each new query, incremented before a load-more request and decremented again in getError, and
 * getAttendaceSuccess uses it to choose between replacing and appending adapter data.
 */
package com.velsavex.backgroundmanagement.company.funtion.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.CompanyAttendanceAdapter;
import com.velsavex.backgroundmanagement.bean.CompanyAttendanceInfoBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.datepicker.DateRangePicker;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CompanyAttendanceActivity extends BaseMVPActivity<ComapnyAttendancePresenter> implements CompanyAttendanceContract.View , OnRefreshListener {

    /**
     * Total row count from the last successful reply; load-more compares page against total / 10.
     */
    private int total;
    private int status;
    private SmartRefreshLayout refresh;
    private RecyclerView rvEmployee;
    /**
     * Backing list handed to the adapter in initAdapter. It is cleared before each page-1 request,
     * filled in getAttendaceSuccess, and indexed by item clicks.
     */
    private List<CompanyAttendanceInfoBean> attendance = new ArrayList<>();
    private CompanyAttendanceAdapter attendanceAdapter;
    /**
     * 1-based page number sent to the server.
     */
    private int page = 1;
    private TextView tv_starttime, tv_endtime;
    private String groupid;
    /**
     * Formats the range for display in the two TextViews and parses the picker's output. The
     * server receives the TextView text in this form.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * initData sets cal to the first day of the current month, and OnClick uses it as the picker's
     * initial start date, so OnClick depends on initData having run first.
     */
    private Calendar now, cal;
    private static String TAG = "CompanyAttendanceActivity";

    /**
     * An empty string means no name or phone filter, but it is still sent as the nameorphone
     * parameter.
     */
    private String searchInfo = "";

    @BindView(R.id.layout_default)
    LinearLayout layout_default;
    @BindView(R.id.iv_default)
    ImageView iv_default;
    @BindView(R.id.et_search)
    EditText et_search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_activiity_attendance;
    }

    @Override
    protected void initView() {
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        rvEmployee = (RecyclerView) findViewById(R.id.rv_employee);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
    }

    @OnClick({R.id.iv_back, R.id.tv_endtime, R.id.tv_starttime, R.id.tv_set, R.id.ly_time})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ly_time:
            case R.id.tv_starttime:
            case R.id.tv_endtime:
                // now is read again on every click, so the picker's upper bound and default end
                // date follow the current day.
                now = Calendar.getInstance();
                DateRangePicker picker = new DateRangePicker(this, 0, true);
                picker.setGravity(Gravity.CENTER);
                picker.setDateRangeStart(2016, 1, 1);
                // Calendar.MONTH is 0-based while the picker takes 1-based months, hence the +1; a
                // March date has MONTH 2 and passes 3.
                picker.setDateRangeEnd(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
                picker.setTextSize(16);
                picker.setSelectedItem(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                picker.setSelectedSecondItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
                picker.setOnDatePickListener(new DateRangePicker.OnYearMonthDayDoublePickListener() {
                    @Override
                    public void onDatePicked(String s1, String s2, String s3, String s4, String s5, String s6) {
                        Date date1 = null;
                        Date date2 = null;
                        try {
                            date1 = sdf.parse(s1 + "-" + s2 + "-" + s3);
                            date2 = sdf.parse(s4 + "-" + s5 + "-" + s6);
                            // A rejected range returns before the TextViews change, so the
                            // previous range and list stay in place.
                            if (date2.before(date1)) {
                                ToastUtils.show("结束时间不能小于开始时间");
                                return;
                            }

                            // Spans longer than 62 days are refused, whatever sign daysBetween
                            // returns; a start on the 1st of a month with an end 70 days later
                            // shows the toast and sends no request.
                            if (Math.abs(StringUtils.daysBetween(date1, date2)) > 62) {
                                ToastUtils.show("设置日期不能超过62天");
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The TextViews double as the stored range, and every request reads its
                        // dates back from them.
                        tv_starttime.setText(s1 + "-" + s2 + "-" + s3);
                        tv_endtime.setText(s4 + "-" + s5 + "-" + s6);

                        // A new range restarts paging at page 1 and empties the local list before
                        // the reply arrives.
                        page = 1;
                        if (attendance.size() != 0) {
                            attendance.clear();
                        }
                        mPresenter.getAttendace(groupid, searchInfo, tv_starttime.getText().toString(), tv_endtime.getText().toString(), page);

                    }
                });
                picker.show();
                break;
            case R.id.tv_set:
                Intent setTime = new Intent(CompanyAttendanceActivity.this, CompanySetTimeActivity.class);
                startActivity(setTime);
                break;
        }
    }

    @Override
    protected void initData() {
        page = 1;
        // Defaults to an empty string when no group id has been saved, and the request then goes
        // out with an empty groupid.
        groupid = SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, "");
        //获取当前时间
        cal = Calendar.getInstance();
        tv_endtime.setText(sdf.format(cal.getTime()));
        // Moves cal to day 1 of the current month for the start date, so opening the screen
        // mid-month shows a range from the 1st to today.
        int min = cal.getActualMinimum(cal.DAY_OF_MONTH);
        cal.set(cal.DAY_OF_MONTH, min);
        tv_starttime.setText(sdf.format(cal.getTime()));
        //1.请求数据
        mPresenter.getAttendace(groupid, searchInfo, tv_starttime.getText().toString(), tv_endtime.getText().toString(), page);
        // The first request is sent before initAdapter creates the adapter that the success and
        // error callbacks use.
        rvEmployee.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.rv_divider));
        rvEmployee.addItemDecoration(decoration);
        initAdapter();
        refresh.setOnRefreshListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including each typed character, starts a new page-1 query.
                page = 1;
                if (attendance.size() != 0) {
                    attendance.clear();
                }
                // A non-empty query hides the default placeholder layout; clearing the box shows
                // it again and reloads the unfiltered list.
                if (s.length() != 0) {
                    searchInfo = String.valueOf(s);
                    layout_default.setVisibility(View.GONE);
                    mPresenter.getAttendace(groupid, searchInfo, tv_starttime.getText().toString(), tv_endtime.getText().toString(), page);
                } else {
                    searchInfo = "";
                    mPresenter.getAttendace(groupid, searchInfo, tv_starttime.getText().toString(), tv_endtime.getText().toString(), page);
                    layout_default.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The presenter passed in is ignored, and a new ComapnyAttendancePresenter is created
        // instead.
        mPresenter = new ComapnyAttendancePresenter();
    }

    @Override
    public void getError(String error) {
        // Stops both the refresh and the load-more indicators after 2000 ms, whichever one was
        // active.
        refresh.finishLoadMore(2000);
        refresh.finishRefresh(2000);
        // Undoes the ++page from load-more so the next attempt asks for the same page again; a
        // failed request for page 3 leaves page at 2.
        if (page > 1) {
            page--;
            attendanceAdapter.loadMoreFail();
        }
        // error must be a decimal integer string. The presenter passes either the response status
        // or the value from StringUtils.getErrorStatus.
        status = Integer.valueOf(error);
        // These four codes clear the list and show a toast saying attendance is not set for the
        // chosen time. Other codes get their message from StringUtils.getErrorString.
        if (Integer.valueOf(error) == 322 || Integer.valueOf(error) == 129
                || Integer.valueOf(error) == -1 || Integer.valueOf(error) == 100004) {
            if (attendance.size() != 0) {
                attendance.clear();
            }
            attendanceAdapter.setNewData(attendance);
            ToastUtils.show("当前时间尚未设置考勤，查询无效");
        } else {
            ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(error)));
        }
    }

    @Override
    public void getAttendaceSuccess(List<CompanyAttendanceInfoBean> companyAttendanceInfoBeans, int total) {
        refresh.finishRefresh();
        this.total = total;
        // Page 1 replaces both the local list and the adapter data and reinstalls the no-data
        // empty view; later pages append.
        if (page == 1) {
            attendance.clear();
        }
        attendance.addAll(companyAttendanceInfoBeans);
        // total == 0 also takes the replace branch, so a later page reported with total 0 resets
        // the list to that empty reply.
        if (page == 1 || total == 0) {
            attendanceAdapter.setNewData(companyAttendanceInfoBeans);
            View view = LayoutInflater.from(this).inflate(R.layout.nodata, null);
            attendanceAdapter.setEmptyView(view);
        } else {
            refresh.finishLoadMore();
            attendanceAdapter.addData(companyAttendanceInfoBeans);
        }
        // Re-enables load-more after every success so the adapter can ask for the next page.
        attendanceAdapter.loadMoreComplete();
    }

    private void initAdapter() {
        attendanceAdapter = new CompanyAttendanceAdapter(R.layout.company_item_attendance, attendance);
        attendanceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page check runs after a one-second delay posted on the RecyclerView.
                rvEmployee.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // total / 10 uses integer division, matching the presenter's page size of
                        // 10. With total 25 the limit is 2: page 1 requests page 2, page 2
                        // requests page 3, and at page 3 loadMoreEnd is called.
                        if (page > (total / 10)) {
                            attendanceAdapter.loadMoreEnd();
                        } else {
                            mPresenter.getAttendace(groupid, searchInfo, tv_starttime.getText().toString(), tv_endtime.getText().toString(), ++page);
                        }
                    }
                }, 1000);
            }

        }, rvEmployee);
        rvEmployee.setAdapter(attendanceAdapter);
        attendanceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen receives the row's bean cast to Serializable and the current
                // range strings under the keys starttime and endtime.
                if (attendance.size() != 0) {
                    Intent details = new Intent(CompanyAttendanceActivity.this, CompanyAttendanceDetailActivity.class);
                    details.putExtra("attendance", (Serializable) attendance.get(position));
                    details.putExtra("starttime", tv_starttime.getText().toString());
                    details.putExtra("endtime", tv_endtime.getText().toString());
                    startActivity(details);
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh repeats the current query, with its search text and dates, starting from
        // page 1.
        page = 1;
        if (attendance.size() != 0) {
            attendance.clear();
        }
        mPresenter.getAttendace(groupid, searchInfo, tv_starttime.getText().toString(), tv_endtime.getText().toString(), page);
    }
}
