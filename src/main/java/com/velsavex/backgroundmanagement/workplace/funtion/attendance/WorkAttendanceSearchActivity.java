/*
 * Search screen that looks up employees' attendance by name as the user types and pulls in further
 * pages through load-more. Each text change resets to page 1, clears the shown list and asks the
 * presenter for that name, using the stored email and blank month and year. The presenter answers
 * through getAttendaceSuccess or getError. Results accumulate in the attendance list, which backs
 * a freshly built adapter after every reply. Tapping a row's child view opens a dialog listing
 * that employee's daily entries. The page and total fields, shared by the watcher, the load-more
 * listener and the callbacks, decide when paging stops.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.attendance;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class WorkAttendanceSearchActivity extends BaseMVPActivity<WorkAttendancePresenter> implements WorkAttendanceContract.View {

    private static String TAG = "WorkAttendanceActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.layout_et)
    RelativeLayout layoutEt;
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    /**
     * Starts at 1, the first pageno the server is asked for, and is reset to 1 on each text
     * change.
     */
    private int page = 1;
    private String email;
    private String name;
    private AttendanceAdapter attendanceAdapter;

    private SmartRefreshLayout refresh;
    private RecyclerView rvEmployee;
    private ImageView ivNodata;
    /**
     * Holds the server total from the latest reply; together with the page size of 10 it decides
     * whether another page exists.
     */
    private int total;
    /**
     * A single list shared by every adapter this screen creates, so clearing or appending to it
     * changes what the current adapter shows.
     */
    private List<Attendance> attendance = new ArrayList<>();
    private AttendanceInfoAdapter attendanceInfoAdapter;

    @Override
    protected void initView() {
        // These three views are looked up directly rather than through @BindView.
        refresh = findViewById(R.id.refresh);
        rvEmployee = findViewById(R.id.rv_employee);
        ivNodata = findViewById(R.id.iv_nodata);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted, so a pure deletion skips this
                // clearing; afterTextChanged repeats it in either case.
                if (count != 0) {
                    ivNodata.setVisibility(View.GONE);
                    if (attendance.size() != 0) {
                        attendance.clear();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every new query starts again from page 1 with an empty list, so results for the
                // previous name never mix with the new ones.
                page = 1;
                ivNodata.setVisibility(View.GONE);
                if (attendance.size() != 0) {
                    attendance.clear();
                }
                if (attendanceAdapter != null) {
                    attendanceAdapter.notifyDataSetChanged();
                }
                // Empty text sends no request; instead an adapter over the now empty list is
                // installed, so the list area shows nothing.
                if (s.length() != 0) {
                    name = String.valueOf(s);
                    mPresenter.getAttendace(email, name, "", "", page);
                } else {
                    name = "";
                    attendanceAdapter = new AttendanceAdapter(R.layout.item_companyattendace, attendance);
                    rvEmployee.setAdapter(attendanceAdapter);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The saved email defaults to an empty string when none is stored, and it is sent with
        // every query.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        setRefresher();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_comfirm, R.id.iv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void getError(String code) {
        // finishLoadMore(2000) ends the footer animation after a 2000 ms delay.
        refresh.finishLoadMore(2000);
        ivNodata.setVisibility(View.VISIBLE);
        // The list is cleared and rebound only if it held rows; an already empty list keeps its
        // current adapter.
        if (attendance.size() != 0) {
            attendance.clear();
            attendanceAdapter = new AttendanceAdapter(R.layout.item_companyattendace, attendance);
            rvEmployee.setAdapter(attendanceAdapter);
        }
    }

    private void setRefresher() {
        refresh.setEnableRefresh(false);//是否启用下拉刷新功能
        refresh.setEnableLoadMore(true);//是否启用上拉加载功能
        refresh.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer is closed at once; the check below only decides whether to fetch
                // another page.
                refreshLayout.finishLoadMore();
                // With a page size of 10, a total of 25 gives 25 / 10 = 2 by integer division. At
                // page 1 or 2 the next page is requested; at page 3 the toast is shown and paging
                // stops.
                if (page > total / 10) {
                    ToastUtils.show("没有更多的数据");
                    refresh.finishLoadMore();
                } else {
                    page++;
                    mPresenter.getAttendace(email, name, "", "", page);
                }
            }
        });
    }

    @Override
    public void getAttendaceSuccess(List<Attendance> attendances, int totalPage) {

        refresh.finishLoadMore(2000);
        this.total = totalPage;
        // Page 1 replaces the list, and later pages append to it.
        if (page == 1) {
            this.attendance.clear();
        }
        this.attendance.addAll(attendances);


        if (this.attendance.size() == 0 || this.attendance == null) {
            ivNodata.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on every reply, and the click listener is attached again because
        // it belongs to the adapter being replaced.
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        attendanceAdapter = new AttendanceAdapter(R.layout.item_companyattendace, this.attendance);
        rvEmployee.setAdapter(attendanceAdapter);

        attendanceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes into the same attendance list that the adapter shows.
                infoDialog(position);
            }
        });

    }

    /**
     * Shows a dialog with a transparent window background and, when the chosen record has daily
     * entries, a list of them; the confirm text only dismisses it.
     */
    public void infoDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View itemView = View.inflate(this, R.layout.dialog_attendanceinfo, null);
        TextView tvConfirm = itemView.findViewById(R.id.tv_confirm);
        RecyclerView rvAttendance = itemView.findViewById(R.id.rv_attendance);
        builder.setView(itemView);
        //在这一步的时候就会显示Dialog了，固一定要写在 设置属性  的最后面
        AlertDialog dialog = builder.show();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        rvAttendance.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // With no daily entries the dialog stays open and shows an empty list.
        if (attendance.get(position).getAttendanceInfos().size() == 0) {
            return;
        }
        attendanceInfoAdapter = new AttendanceInfoAdapter(R.layout.item_attendanceinfo, attendance.get(position).getAttendanceInfos());
        rvAttendance.setAdapter(attendanceInfoAdapter);

    }


    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is ignored, and a new WorkAttendancePresenter is created on every call.
        mPresenter = new WorkAttendancePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendancesearch;
    }
}
