/*
 * Shows a paged list of pending audit entries in a pull-to-refresh RecyclerView, with a count
 * badge and a no-data image. fetchData and the refresh listener restart at page 1 and ask the
 * presenter for status "0" entries belonging to the stored email, while load-more asks for the
 * next page. The presenter answers through getInfoSuccess, which appends rows and stores the
 * server total, or through getInfoFail. Tapping a row opens WaitAuditActivity for a result, and a
 * returned id removes the matching rows locally and lowers the count.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.audit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.AuditsAdapter;
import com.velsavex.backgroundmanagement.bean.Audits;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPFragment;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WaitFragment extends BaseMVPFragment<AuditPresenter> implements AuditContract.View {

    /**
     * Rows loaded so far across all pages; every change to it is followed by notifyDataSetChanged
     * on the adapter built from it in setRefresher.
     */
    private List<Audits> auditsLists = new ArrayList<>();
    private AuditsAdapter auditsAdapter;
    private RecyclerView rvEmployee;
    private TextView tv_wait;
    private ImageView ivNodata;
    private SmartRefreshLayout refresh;
    private String email;
    /**
     * One-based page last requested; load-more raises it and a failed request lowers it again.
     */
    private int page = 1;
    /**
     * Row count reported by the last successful response; it feeds the badge and the load-more
     * stop check, and drops by one for each row removed after an audit.
     */
    private int total;
    private static final int REQUEST_AUDIT = 10;

    @Override
    protected void initView() {
        // Views are looked up through the host activity, so these ids resolve only once they are
        // in the activity's view hierarchy.
        tv_wait = getActivity().findViewById(R.id.tv_waittotal);
        rvEmployee = getActivity().findViewById(R.id.rv_employee);
        ivNodata = getActivity().findViewById(R.id.iv_nodata);
        refresh = getActivity().findViewById(R.id.refresh);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initData() {
        setRefresher();
    }

    @Override
    public void fetchData() {
        // The email is re-read on every fetch, and the refresh and load-more listeners reuse that
        // stored value.
        email=SpUtil.getString(getActivity(), SharepreferenceString.EMAIL,"");
        // Clearing first keeps the page-1 result from being appended after rows from an earlier
        // load.
        if (auditsLists.size() != 0) {
            auditsLists.clear();
            auditsAdapter.notifyDataSetChanged();
        }
        page = 1;
        mPresenter.getInfo(email, "0", 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        // A result with any other request code or a non-OK result code leaves the list untouched.
        if (requestCode == REQUEST_AUDIT && resultCode == Activity.RESULT_OK) {
            // The fallback of -1 applies when the intent has no int extra under "id".
            int id = data.getIntExtra("id", -1);
            for (int i = 0; i < auditsLists.size(); i++) {
                if (auditsLists.get(i).getId() == id) {
                    auditsLists.remove(i);
                    // Stepping back re-checks slot i, which now holds the element that shifted
                    // down, so adjacent duplicate ids are all removed.
                    i--;
                    total--;
                }
            }
            if (total > 0) {
                tv_wait.setVisibility(View.VISIBLE);
                tv_wait.setText(String.valueOf(total));
            } else {
                ivNodata.setVisibility(View.VISIBLE);
                tv_wait.setVisibility(View.GONE);
            }
            auditsAdapter.notifyDataSetChanged();
        }
    }

    private void setRefresher() {
        rvEmployee.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        auditsAdapter = new AuditsAdapter(getContext(), auditsLists);
        rvEmployee.setAdapter(auditsAdapter);
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The no-data image is hidden while a reload is pending; getInfoSuccess or
                // getInfoFail sets it again.
                ivNodata.setVisibility(View.GONE);
                if (auditsLists.size() != 0) {
                    auditsLists.clear();
                }
                auditsAdapter.notifyDataSetChanged();
                page = 1;
                mPresenter.getInfo(email, "0", page);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ivNodata.setVisibility(View.GONE);
                // Pages hold ten rows, so with total 25, 25 / 10 is 2: pages 2 and 3 are fetched,
                // and at page 3 the toast is shown and the spinner is stopped without a request.
                if (page > total / 10) {
                    ToastUtils.show("没有更多的数据");
                    refreshLayout.finishLoadMore();
                } else {
                    page++;
                    mPresenter.getInfo(email, "0", page);
                }
            }
        });
        auditsAdapter.setItemClickListener(new AuditsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An empty list means the position can't be indexed, so the tap is ignored.
                if(auditsLists.size()==0){
                    return;
                }
                Intent intent = new Intent(getContext(), WaitAuditActivity.class);
                // The id is sent as a string extra.
                intent.putExtra("id", String.valueOf(auditsLists.get(position).getId()));
                startActivityForResult(intent,REQUEST_AUDIT);
            }
        });
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The passed presenter is ignored and a new AuditPresenter is created.
        mPresenter = new AuditPresenter();
    }

    @Override
    public void getInfoSuccess(List<Audits> lists, int dataCount) {
        // Both indicators are stopped because either the refresh or the load-more listener may
        // have started this request.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        total = dataCount;
        if (dataCount != 0) {
            ivNodata.setVisibility(View.GONE);
            tv_wait.setVisibility(View.VISIBLE);
            // The badge holds at most two digits, so 150 shows as "99+".
            if (dataCount <= 99) {
                tv_wait.setText(String.valueOf(dataCount));
            } else {
                tv_wait.setText("99+");
            }
        } else {
            ivNodata.setVisibility(View.VISIBLE);
            tv_wait.setVisibility(View.GONE);
        }
        // Rows are appended, so load-more pages stack below earlier ones; a refresh has already
        // cleared the list.
        auditsLists.addAll(lists);
        auditsAdapter.notifyDataSetChanged();
    }

    @Override
    public void getInfoFail(String errorCode) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (page > 1) {
            // The failed page is requested again by the next load-more.
            page--;
        }
        ivNodata.setVisibility(View.VISIBLE);
        // The error code string is parsed to an int to look up its message text.
        ToastUtils.show(StringUtils.getErrorString(Integer.parseInt(errorCode)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_fragment_audit;
    }
}
