/*
 * Shows a paged list of audit records fetched through AuditPresenter with the fixed argument "2",
 * with pull-to-refresh and load-more on a SmartRefreshLayout. fetchData reads the stored email and
 * requests page 1. The refresh listener repeats that request, and the load-more listener raises
 * page until it passes total/10. Replies come back through getInfoSuccess, which appends to
 * auditsLists, the list shared with the adapter, or through getInfoFail, which steps page back.
 * Tapping a row opens HasAuditActivity with that record's id.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.audit;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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

public class FailFragment extends BaseMVPFragment<AuditPresenter> implements AuditContract.View {

    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.rv_employee)
    RecyclerView rvEmployee;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private AuditsAdapter auditsAdapter;
    /**
     * Shared by reference with AuditsAdapter, so it is cleared and appended in place rather than
     * replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<Audits> auditsLists = new ArrayList<>();
    /**
     * Last page requested, starting at 1; load-more raises it and a failure lowers it again.
     */
    private int page = 1;
    /**
     * Set only in fetchData, while the refresh and load-more listeners reuse it, so fetchData must
     * run before either of them.
     */
    private String email;
    /**
     * Record count from the last successful reply, used only to decide when load-more stops.
     */
    private int total;

    @Override
    protected int getLayoutId() {
        return R.layout.community_fragment_audit;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setRefresher();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void fetchData() {
        email = SpUtil.getString(getActivity(), SharepreferenceString.EMAIL, "");
        // Clearing before the request makes the adapter show an empty list while page 1 loads, so
        // the reply's addAll fills the list rather than extending it.
        if (auditsLists.size() != 0) {
            auditsLists.clear();
        }
        // The adapter is created in setRefresher, so it can still be null here if fetchData runs
        // first.
        if (auditsAdapter != null) {
            auditsAdapter.notifyDataSetChanged();
        }
        page = 1;
        mPresenter.getInfo(email, "2", 1);
    }




    private void setRefresher() {
        //set recyclerview
        rvEmployee.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        auditsAdapter = new AuditsAdapter(getContext(), auditsLists);
        rvEmployee.setAdapter(auditsAdapter);
        //set refresher
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ivNodata.setVisibility(View.GONE);
                if (auditsLists.size() != 0) {
                    auditsLists.clear();
                }
                auditsAdapter.notifyDataSetChanged();
                page = 1;
                // Same reset as fetchData, but it relies on the email already stored in the field.
                mPresenter.getInfo(email, "2", page);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ivNodata.setVisibility(View.GONE);
                // Integer division treats each page as ten records: with total 25, total/10 is 2,
                // so pages 2 and 3 are still requested, and the attempt at page 3 stops here with
                // a toast.
                if (page > (total) / 10) {
                    ToastUtils.show("没有更多的数据");
                    // No request is made on this path, so the load-more animation has to be ended
                    // here instead of in a callback.
                    refreshLayout.finishLoadMore();
                    return;
                }
                page++;
                mPresenter.getInfo(email, "2", page);
            }
        });
        auditsAdapter.setItemClickListener(new AuditsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (auditsLists.size() == 0)
                    return;
                Intent intent = new Intent(getContext(), HasAuditActivity.class);
                // HasAuditActivity reads this extra as a string under the key "id".
                intent.putExtra("id", String.valueOf(auditsLists.get(position).getId()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the passed presenter and always creates a new AuditPresenter.
        mPresenter = new AuditPresenter();
    }

    @Override
    public void getInfoSuccess(List<Audits> audits, int total) {
        // The fields are nulled on unbind, so a response arriving after the view is gone skips the
        // refresher and placeholder calls.
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
        this.total = total;
        // Shown only when total is 0, and hidden again otherwise.
        if (total == 0 && ivNodata != null) {
            ivNodata.setVisibility(View.VISIBLE);
        } else if (ivNodata != null) {
            ivNodata.setVisibility(View.GONE);
        }
        // Appends rather than replaces; refresh and fetchData clear the list first, so only
        // load-more pages build up.
        auditsLists.addAll(audits);
        auditsAdapter.notifyDataSetChanged();


    }

    @Override
    public void getInfoFail(String code) {
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
        if (page > 1) {
            // The failed page is requested again by the next load-more.
            page--;
        }
        if (ivNodata != null) {
            ivNodata.setVisibility(View.VISIBLE);
        }
        // code must parse as an int, because Integer.parseInt throws on anything else.
        ToastUtils.show(StringUtils.getErrorString(Integer.parseInt(code)));
    }
}
