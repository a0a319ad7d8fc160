/*
 * Shows a paged, pull-to-refresh list of audit records for the stored email and opens a detail
 * screen when a row is tapped. fetchData or a pull-down clears the list and asks the presenter for
 * page 1, and a pull-up asks for the next page until the page number passes total/10. Results come
 * back through getInfoSuccess, which appends to auditsLists, the list the adapter renders, so
 * every fresh load must clear that list first. getInfoFail stops both spinners, steps the page
 * counter back and shows the empty-state image.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.audit;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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

public class SuccessFragment extends BaseMVPFragment<AuditPresenter> implements AuditContract.View {

    /**
     * Holds every loaded page in order; the handlers change it in place and then call
     * notifyDataSetChanged on the adapter.
     */
    private List<Audits> auditsLists = new ArrayList<>();
    @BindView(R.id.rv_employee)
    RecyclerView rvEmployee;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;

    private AuditsAdapter auditsAdapter;

    private String email;
    /**
     * 1-based number of the last page requested; every fresh load resets it to 1 before calling
     * the presenter.
     */
    private int page = 1;
    /**
     * Record count from the last successful response; load-more compares it with page to decide
     * when to stop.
     */
    private int total;

    @Override
    protected void initData() {
        // auditsAdapter is created here, and fetchData and getInfoSuccess use it, so this must run
        // before either of them.
        setRefresher();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_fragment_audit;
    }

    @Override
    protected void initView() {

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void fetchData() {
        // The email is read only here; the pull-down and pull-up handlers reuse this stored value.
        email = SpUtil.getString(getActivity(), SharepreferenceString.EMAIL, "");
        // Clearing before the request keeps page 1 from being appended after rows from an earlier
        // load.
        if (auditsLists.size() != 0) {
            auditsLists.clear();
            auditsAdapter.notifyDataSetChanged();
        }
        page = 1;
        mPresenter.getInfo(email, "1", page);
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
                //这里是下拉
                ivNodata.setVisibility(View.GONE);
                if (auditsLists.size() != 0) {
                    auditsLists.clear();
                }
                auditsAdapter.notifyDataSetChanged();
                // Clearing and resetting the page before the request makes the pull-down start a
                // fresh list, since getInfoSuccess only appends.
                page = 1;
                mPresenter.getInfo(email, "1", page);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 这里是上拉加载。
                ivNodata.setVisibility(View.GONE);
                // Integer division with ten rows per page: for total 25, total/10 is 2, so pages 2
                // and 3 are requested and the next pull at page 3 stops with a toast.
                if (page > total / 10) {
                    ToastUtils.show("没有更多的数据");
                    refreshLayout.finishLoadMore();
                    return;
                }
                page = page + 1;
                mPresenter.getInfo(email, "1", page);

            }
        });

        auditsAdapter.setItemClickListener(new AuditsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click that arrives after the list was cleared would otherwise index an empty
                // list.
                if (auditsLists.size() == 0) {
                    return;
                } else {
                    Intent intent = new Intent(getContext(), HasAuditActivity.class);
                    // The detail screen receives the record id as a string under the key "id".
                    intent.putExtra("id", String.valueOf(auditsLists.get(position).getId()));
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new AuditPresenter();
    }

    @Override
    public void getInfoSuccess(List<Audits> auditsList, int total) {
        // The view fields are null-checked because unbind clears them, and a response can arrive
        // after that.
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
        this.total = total;
        // An empty-state image is shown only when the server reports zero records in total.
        if (total == 0 && ivNodata != null) {
            ivNodata.setVisibility(View.VISIBLE);
        } else if (ivNodata != null) {
            ivNodata.setVisibility(View.GONE);
        }
        // Appends rather than replaces, so both load-more pages and fresh loads depend on the list
        // having been cleared when needed.
        auditsLists.addAll(auditsList);
        auditsAdapter.notifyDataSetChanged();
    }

    @Override
    public void getInfoFail(String errorcode) {
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
        // Page 1 is never rolled back, so a failed fresh load still retries page 1.
        if (page > 1) {
            // The failed page is requested again by the next load-more.
            page--;
        }
        if (ivNodata != null) {
            ivNodata.setVisibility(View.VISIBLE);
        }
        // errorcode must be a decimal integer, since it is parsed before being turned into a
        // message.
        ToastUtils.show(StringUtils.getErrorString(Integer.parseInt(errorcode)));
    }

}
