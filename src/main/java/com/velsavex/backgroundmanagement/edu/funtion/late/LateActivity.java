/*
 * Shows a paged list of Late records fetched through LatePresenter.getLater with an empty name,
 * appending each page to one shared list that a single LateAdapter displays. onResume and
 * pull-to-refresh both clear the list and reload page 1, while load-more raises page and asks for
 * the next one until the stored total says there is no more. Replies come back through
 * getLaterSuccess or getError, and both of them end the refresh and load-more indicators. The
 * page, total and list fields are shared by these listeners and callbacks, so they must be reset
 * together.
 */
package com.velsavex.backgroundmanagement.edu.funtion.late;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.LateAdapter;
import com.velsavex.backgroundmanagement.bean.Late;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 晚归查询页面
 */
public class LateActivity extends BaseMVPActivity<LatePresenter> implements LateContract.View {

    private static String TAG = "LateActivity";

    private ImageView ivNodata;
    private RecyclerView rvEmployee;
    private SmartRefreshLayout refresh;
    /**
     * Read from shared preferences in initData and sent with every query; an empty string when
     * nothing is stored.
     */
    private String email;
    /**
     * The one list the adapter holds; it is cleared and refilled in place so the adapter keeps
     * seeing the same object.
     */
    private List<Late> latess = new ArrayList<>();
    private LateAdapter lateAdapter;
    /**
     * Page most recently requested, starting at 1; load-more increments it before asking, and
     * getError gives it back after a failed load-more.
     */
    private int page = 1;
    /**
     * Record count from the last successful reply; it stays 0 until one arrives, which makes
     * load-more stop at once.
     */
    private int total;
    @BindView(R.id.tv_settime)
    TextView tvSettime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills tvSettime and wires the three click handlers to OnClick.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen, including coming back from the time or search screens,
        // empties the list and refetches page 1, so old rows are not kept under new ones.
        if (latess.size() != 0) {
            latess.clear();
            if (lateAdapter != null)
                lateAdapter.notifyDataSetChanged();
        }
        page = 1;
        mPresenter.getLater(email, 1, "");
    }

    @OnClick({R.id.tv_settime, R.id.tv_search, R.id.iv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_settime:
                startActivity(new Intent(this, LateTimeActivity.class));
                break;
            case R.id.tv_search:
                startActivity(new Intent(this, LateSearchActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ivNodata.setVisibility(View.GONE);
                latess.clear();
                if (lateAdapter != null)
                    lateAdapter.notifyDataSetChanged();
                page = 1;
                mPresenter.getLater(email, 1, "");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Integer division sets the limit: total 25 gives 25/10 = 2, so at page 1 and page
                // 2 load-more advances, fetching pages 2 and 3, and at page 3 the toast is shown.
                // With total 0 the first load-more stops.
                if (page > total / 10) {
                    ToastUtils.show("没有更多的数据");
                    refreshLayout.finishLoadMore();
                } else {
                    page++;
                    mPresenter.getLater(email, page, "");
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.edu_activity_late;
    }

    @Override
    protected void initView() {
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        rvEmployee = (RecyclerView) findViewById(R.id.rv_employee);
        ivNodata = (ImageView) findViewById(R.id.iv_nodata);
    }

    @Override
    protected void initData() {
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        setRefresher();
    }

    @Override
    public void getError(String error) {
        // Error -1 gets a cleared list bound to a new adapter, so the screen shows an empty list
        // instead of the old rows.
        if (Integer.valueOf(error) == -1) {
            latess.clear();
            rvEmployee.setLayoutManager(new LinearLayoutManager(LateActivity.this, LinearLayoutManager.VERTICAL, false));
            lateAdapter = new LateAdapter(LateActivity.this, latess);
            rvEmployee.setAdapter(lateAdapter);
        }
        ivNodata.setVisibility(View.VISIBLE);
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (refresh.getState() == RefreshState.Loading && page > 1)
            page--;
        // Both indicators are finished because this one callback serves refresh and load-more
        // alike; the argument is a delay in milliseconds.
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(error)));
    }

    @Override
    public void getLaterSuccess(List<Late> lates, int total) {
        // Kept for the load-more limit check in setRefresher.
        this.total = total;
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        latess.addAll(lates);
        // The layout manager is attached only together with the first adapter, so later pages
        // reuse it.
        if (lateAdapter == null)
            rvEmployee.setLayoutManager(new LinearLayoutManager(LateActivity.this, LinearLayoutManager.VERTICAL, false));
        if (latess.size() == 0)
            ivNodata.setVisibility(View.VISIBLE);
        else
            ivNodata.setVisibility(View.GONE);
        // The adapter is made once on the shared list; after that, notifyDataSetChanged redraws
        // the whole list including the appended page.
        if (lateAdapter == null) {
            lateAdapter = new LateAdapter(LateActivity.this, latess);
            rvEmployee.setAdapter(lateAdapter);
        } else {
            lateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This screen never calls getTime or setTime, so these contract callbacks have nothing to do.
     */
    @Override
    public void getTimeSuccess(String solend, String solstart) {

    }

    @Override
    public void setTimeSuccess() {

    }

    @Override
    public void setTimeFail(String error) {

    }

    /**
     * Ignores the argument and always creates a fresh LatePresenter for this screen.
     */
    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new LatePresenter();
    }
}
