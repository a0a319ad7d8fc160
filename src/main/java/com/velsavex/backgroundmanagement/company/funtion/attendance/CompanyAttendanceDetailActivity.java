/*
 * Shows one employee's day-by-day attendance over a date range and lets the user change that
 * range. initData reads the employee and the first range from the launching Intent, fills the two
 * date labels and starts getDetail. getDetail builds its query from the label texts, not from the
 * starttime and endtime fields. A successful response is parsed into the shared list
 * companyAttendanceInfoDetailBeans and the adapter is rebuilt around it, while a failure goes to
 * getFail. Picking a date in timeDialog or pulling to refresh sends the request again with
 * whatever the labels show at that moment.
 */
package com.velsavex.backgroundmanagement.company.funtion.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.CompanyAttendanceInfoAdapter;
import com.velsavex.backgroundmanagement.bean.CompanyAttendanceInfoBean;
import com.velsavex.backgroundmanagement.bean.CompanyAttendanceInfoDetailBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyAttendanceDetailActivity extends BaseActivity implements OnRefreshListener {

    private RecyclerView rv_detail;
    private TextView tv_starttime;
    private TextView tv_endtime;
    private TimePickerView pvTime;
    /**
     * Parses the reference label in timeDialog and formats picked dates. If a label's text does
     * not fit this pattern, the ParseException is caught and the picked date is not shown, though
     * getDetail still runs.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private Intent attendanceIntent;  //上一级别Intent
    private CompanyAttendanceInfoAdapter attendanceInfoAdapter;  //列表适配器
    private TextView tv_title;
    private CompanyAttendanceInfoBean attendance;  //列表item的具体员工信息
    /**
     * Holds the handle of the most recent request; each getDetail call overwrites it.
     */
    private Disposable detailDispoable;  //详情页面的网络异步对象
    /**
     * Set only once, from the Intent, to fill the labels; later queries read the label text
     * instead.
     */
    private String starttime;   //考勤开始时间
    private String endtime;    //考勤结束时间
    private MyTokenInterceptor mti = new MyTokenInterceptor();   //token更新
    /**
     * Rows of the latest result: replaced by a new list on each successful parse, emptied by
     * getFail and handed to every new adapter. It is still null when initData first builds the
     * adapter.
     */
    private List<CompanyAttendanceInfoDetailBean> companyAttendanceInfoDetailBeans;
    /**
     * Reused as the row holder inside the parse loop; each pass assigns a new instance before
     * adding it, so rows never share an object.
     */
    private CompanyAttendanceInfoDetailBean companyAttendanceInfoDetailBean;
    private SmartRefreshLayout sl_detail;
    /**
     * Group id read from shared preferences, with "" when absent, and sent as the groupid query
     * parameter.
     */
    private String groupid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the click handlers for the ids listed on OnClick. The lookup searches the
        // window's view tree, so it only finds them if the layout is already set at this point.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_attendance_detail;
    }

    @Override
    protected void initView() {
        rv_detail = findViewById(R.id.rv_detail);
        tv_endtime = findViewById(R.id.tv_endtime);
        tv_starttime = findViewById(R.id.tv_starttime);
        sl_detail = findViewById(R.id.sl_detail);
        tv_title = findViewById(R.id.tv_title);
    }

    /**
     * Each date label opens the picker and passes the other label's text as the reference date for
     * the checks in timeDialog.
     */
    @OnClick({R.id.tv_starttime, R.id.tv_endtime, R.id.iv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();  //返回上一级页面
                break;
            case R.id.tv_starttime:
                timeDialog(tv_starttime, tv_endtime.getText().toString());
                break;
            case R.id.tv_endtime:
                timeDialog(tv_endtime, tv_starttime.getText().toString());
                break;
        }
    }
    @Override
    protected void initData() {
        attendanceIntent = getIntent();
        // The "attendance" extra must be present, because its getName and getPersonid are used
        // without a null check.
        attendance = (CompanyAttendanceInfoBean) attendanceIntent.getSerializableExtra("attendance");
        starttime = attendanceIntent.getStringExtra("starttime");
        endtime = attendanceIntent.getStringExtra("endtime");
        groupid = SpUtil.getString(this.getApplication(), SharepreferenceString.GROUPID, "");
        tv_starttime.setText(starttime);
        tv_endtime.setText(endtime);
        sl_detail.setOnRefreshListener(this);  //刷新监听
        tv_title.setText("考勤管理（" + attendance.getName() + "）");
        // The request is asynchronous and initAdapter runs right after it starts. This gives
        // getFail an adapter to reset, even though on first open that adapter wraps a still-null
        // list.
        getDetail();  //获取详情数据
        initAdapter();
    }

    /**
     * Requests the chosen employee's records for the range shown in the two labels and routes the
     * result to getDetailInfo or getFail.
     */
    public void getDetail() {
        detailDispoable = EasyHttp.
                get("/facex/api/v3/attend/stat/" + attendance.getPersonid())
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("groupid", groupid)
                .params("start_date", tv_starttime.getText().toString())
                .params("end_date", tv_endtime.getText().toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Stops the pull-to-refresh indicator before the failure is handled, so a
                        // failed refresh does not keep spinning.
                        sl_detail.finishRefresh();
                        getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);  //解析返回数据
                            // getJSONArray throws when "data" is missing or is not an array. The
                            // catch below only logs this, and the rows already on screen stay.
                            JSONArray jsonArray = object.getJSONArray("data");
                            companyAttendanceInfoDetailBeans = new ArrayList<CompanyAttendanceInfoDetailBean>();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject dataObject = jsonArray.getJSONObject(i);
                                    companyAttendanceInfoDetailBean = new CompanyAttendanceInfoDetailBean();
                                    // optString and optInt return "" and 0 for absent keys, so a
                                    // record with missing fields still becomes a row holding those
                                    // defaults.
                                    companyAttendanceInfoDetailBean.setAttendance_date(dataObject.optString("attendance_date"));
                                    companyAttendanceInfoDetailBean.setSign_work_time(dataObject.optString("sign_work_time"));
                                    companyAttendanceInfoDetailBean.setWorking_time_hours(dataObject.optInt("working_time_hours"));
                                    companyAttendanceInfoDetailBean.setSign_work_status(dataObject.optInt("sign_work_status"));
                                    companyAttendanceInfoDetailBean.setSign_off_time(dataObject.optString("sign_off_time"));
                                    companyAttendanceInfoDetailBean.setSign_off_status(dataObject.optInt("sign_off_status"));
                                    companyAttendanceInfoDetailBean.setWork_late_time(dataObject.optInt("work_late_time"));
                                    companyAttendanceInfoDetailBean.setOff_early_time(dataObject.optInt("off_early_time"));
                                    companyAttendanceInfoDetailBeans.add(companyAttendanceInfoDetailBean);
                                }
                                getDetailInfo(companyAttendanceInfoDetailBeans);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 详情数据返回后显示
     * @param companyAttendanceInfoDetailBeans
     */
    private void getDetailInfo(List<CompanyAttendanceInfoDetailBean> companyAttendanceInfoDetailBeans) {
        sl_detail.finishRefresh();
        initAdapter();
    }


    /**
     * 考勤详情请求失败
     * @param status
     */
    private void getFail(String status) {
        // The status is read as an integer. The codes 322, 129, -1 and 100004 empty the list and
        // show a fixed message; for example, status "129" reaches the else branch. Any other code
        // shows the text StringUtils.getErrorString gives for it.
        if (Integer.valueOf(status) != 322 && Integer.valueOf(status) != 129
                && Integer.valueOf(status) != -1 && Integer.valueOf(status) != 100004) {
            ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(status)));  //其他错误
        } else {
            // Covers a failure that arrives before any successful load, when the list was never
            // created.
            if (companyAttendanceInfoDetailBeans == null) {
                companyAttendanceInfoDetailBeans = new ArrayList<CompanyAttendanceInfoDetailBean>();
            }
            if (companyAttendanceInfoDetailBeans.size() != 0) {
                companyAttendanceInfoDetailBeans.clear();
            }
            // Depends on attendanceInfoAdapter having been set by initAdapter, which initData
            // calls right after starting the first request.
            attendanceInfoAdapter.setNewData(companyAttendanceInfoDetailBeans);
            ToastUtils.show("当前时间尚未设置考勤，查询无效");
        }
    }

    /**
     * 设置列表适配器
     */
    private void initAdapter() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.rv_divider));
        // initAdapter runs on every load, so the count check keeps the divider from being added
        // again each time.
        if (rv_detail.getItemDecorationCount() == 0) {
            rv_detail.addItemDecoration(dividerItemDecoration);
        }
        //设置RecyclerView文字列表的默认布局
        rv_detail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A new adapter is made on every call, bound to whatever list the field holds at that
        // moment.
        attendanceInfoAdapter = new CompanyAttendanceInfoAdapter(R.layout.company_item_attendance_detail, companyAttendanceInfoDetailBeans);
        rv_detail.setAdapter(attendanceInfoAdapter);
    }

    /**
     * Opens a date picker for the label tv. The time argument is the other label's text, used as
     * the reference for both checks; an empty reference skips the checks.
     */
    public void timeDialog(final TextView tv, String time) {
        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // The picker always opens on today, not on the date currently shown in tv.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                //选中事件回调
                Log.i("test", "onTimeSelect: " + time);
                if (!time.equals("")) {
                    try {
                        Date date0 = sdf.parse(time);
                        // Applies only when picking the start date. The pick is refused if the end
                        // date in the reference falls before it.
                        if (tv.getId() == R.id.tv_starttime && date0.before(date)) {
                            ToastUtils.show("结束时间不能小于开始时间");
                            return;
                        }
                        // The absolute day count means direction does not matter: a pick 31 days
                        // from the reference is accepted, and one 32 days away on either side is
                        // refused.
                        if (Math.abs(StringUtils.daysBetween(date0, date)) > 31) {
                            ToastUtils.show("设置日期不能超过31天");
                            return;
                        }
                        tv.setText(sdf.format(date));  //将选择时间显示在tv上
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    tv.setText(sdf.format(date));  //将选择时间显示在tv上
                }
                //重新获取数据
                getDetail();  //获取详情数据
            }
        });
        pvTime.show();
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh sends the same query again with the current label dates.
        getDetail();
    }

}
