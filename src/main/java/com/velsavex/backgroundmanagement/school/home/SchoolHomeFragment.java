/*
 * Keeps the school dashboard current. onStart loads the account email and school group id from
 * preferences, then requestAll sends five presenter requests. Each answer comes back through one
 * View callback that writes its numbers into its own TextView. Pull-to-refresh calls requestAll
 * again with the same stored values.
 */
package com.velsavex.backgroundmanagement.school.home;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPFragment;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * School overview tab: the counts of students, teachers, access devices (online and offline) and
 * visitors, fetched for the school in preferences.
 */
public class SchoolHomeFragment extends BaseMVPFragment<SchoolHomePresenter> implements SchoolHomeContract.View {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_stu_total)
    TextView tvStuTotal;
    @BindView(R.id.tv_tea_total)
    TextView tvTeaTotal;
    @BindView(R.id.tv_entrance_count)
    TextView tvEntranceCount;
    @BindView(R.id.tv_ondevice_count)
    TextView tvOndeviceCount;
    @BindView(R.id.tv_offdevice_count)
    TextView tvOffdeviceCount;
    @BindView(R.id.tv_visitor_count)
    TextView tvVisitorCount;
    @BindView(R.id.tv_visitor_machine)
    TextView tvVisitorMachine;
    private String email;
    private String groupId;

    public static SchoolHomeFragment newInstance(String from) {
        SchoolHomeFragment fragment = new SchoolHomeFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-read on every start so the requests use the current account and school.
        email = SpUtil.getString(getActivity(), SharepreferenceString.EMAIL, "");
        groupId = SpUtil.getString(getActivity(), SharepreferenceString.GROUPID, "");
        // Runs on every start, including a return from another screen, so the counts refresh
        // without a pull.
        requestAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.school_fragment_home;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        setRefresher();
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The passed presenter is ignored; a new SchoolHomePresenter is always created here.
        mPresenter = new SchoolHomePresenter();
    }

    /**
     * Student, teacher and visitor counts are keyed by groupId, and devices by email. Either value
     * is "" when preferences hold nothing. The two visitor calls are told apart by their machine
     * flag, not by the order their answers arrive.
     */
    private void requestAll() {
        mPresenter.getStudentCount(groupId);
        mPresenter.getTeacherCount(groupId);
        mPresenter.getDevice(email);
        mPresenter.getVisitorCount(groupId, false);
        mPresenter.getVisitorCount(groupId, true);
    }

    /**
     * Pull-to-refresh reissues every request. Load-more stays off because nothing here pages.
     */
    private void setRefresher() {
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestAll();
                // This hides the spinner 2000 ms after the pull, whether or not any answer has
                // arrived by then.
                refreshLayout.finishRefresh(2000);
            }
        });
    }

    /**
     * Failures change nothing on screen, so each count keeps its last shown text, or the layout's
     * initial text if no answer ever came.
     */
    @Override
    public void getError(String status) {

    }

    @Override
    public void getStudentCountSuccess(int total) {
        tvStuTotal.setText(String.valueOf(total));
    }

    @Override
    public void getTeacherCountSuccess(int total) {
        tvTeaTotal.setText(String.valueOf(total));
    }

    /**
     * For example, 5 devices with 3 online show 5, 3 and 2.
     */
    @Override
    public void getDeviceSuccess(int total, int onlineCount, int offCount) {
        tvEntranceCount.setText(String.valueOf(total));
        tvOndeviceCount.setText(String.valueOf(onlineCount));
        tvOffdeviceCount.setText(String.valueOf(offCount));
    }

    @Override
    public void getVisitorCountSuccess(boolean machine, int total) {
        // true is a count of visitors registered at a visitor machine; false is a count of
        // visitors invited by teachers.
        if (machine) {
            tvVisitorMachine.setText(String.valueOf(total));
        } else {
            tvVisitorCount.setText(String.valueOf(total));
        }
    }
}
