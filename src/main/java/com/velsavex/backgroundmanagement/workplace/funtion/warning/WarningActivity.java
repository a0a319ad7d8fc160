/*
 * Shows a paged list of warnings for the group id kept in shared preferences, with
 * pull-to-refresh, load-more and a per-row action that cancels a warning. The activity asks
 * WarningPresenter for pages and its results return through getPreWarnSuccess, getFail,
 * removeSuccess and removeFail. pageno and warningBeans are the shared state: resume, refresh and
 * a successful removal reset them to page 1 and an empty list before fetching, while load-more
 * advances pageno one step at a time.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.warning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.WarningAdapter;
import com.velsavex.backgroundmanagement.bean.WarningBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WarningActivity extends BaseMVPActivity<WarningPresenter> implements WarningContract.View, OnRefreshListener {
    private WarningAdapter warningAdapter;
    private RecyclerView rv_warn;
    private SmartRefreshLayout sl_warn;
    /**
     * Backing list handed to the adapter and used to map a clicked row position to its warning id.
     */
    private List<WarningBean> warningBeans=new ArrayList<>();
    /**
     * One-based index of the most recently requested page.
     */
    private int pageno=1;
    /**
     * Total count reported by the server, used to decide when load-more stops.
     */
    private int total;
    private String groupid;

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on each resume, so a group changed elsewhere applies on return; an absent value
        // yields an empty string.
        groupid=SpUtil.getString(getApplication(),SharepreferenceString.GROUPID,"");
        // Refetches page 1 each time the screen comes back to the foreground.
        pageno=1;
        warningBeans.clear();
        mPresenter.getPreWarn(groupid,String.valueOf(pageno));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.workplace_activity_warning;
    }

    @Override
    protected void initView() {
        rv_warn=findViewById(R.id.rv_warn);
        sl_warn=findViewById(R.id.sl_warn);
    }

    @Override
    protected void initData() {
        rv_warn.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.rv_divider));
        rv_warn.addItemDecoration(divider);
        sl_warn.setOnRefreshListener(this);
        initAdapter();
    }
    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the argument and always creates a fresh WarningPresenter.
        mPresenter=new WarningPresenter();
    }
    @OnClick(R.id.iv_back)
    public void OnClick(View view){
        if(view.getId()==R.id.iv_back){
            finish();
        }
    }
    @Override
    public void getFail(String error) {
        ToastUtils.show("获取预警人员信息失败");
        sl_warn.finishRefresh();
        // On page 1 only the refresh spinner needs stopping; on later pages the load-more footer
        // must also show the failure.
        if (pageno>1) {
            // The page that failed is requested again by the next load-more.
            pageno--;
            sl_warn.finishLoadMore();
            warningAdapter.loadMoreFail();
        }
    }

    @Override
    public void getPreWarnSuccess(List<WarningBean> warningBeans,int total) {
        sl_warn.finishRefresh();
        this.total=total;
        this.warningBeans.addAll(warningBeans);
        // A first page or a zero total replaces the adapter's data and installs the no-data view;
        // later pages are appended instead.
        if (pageno==1||total==0) {
            warningAdapter.setNewData(warningBeans);
            View view = LayoutInflater.from(this).inflate(R.layout.nodata, null);
            warningAdapter.setEmptyView(view);
        }else{
            sl_warn.finishLoadMore();
            warningAdapter.addData(warningBeans);
        }
        warningAdapter.loadMoreComplete();
    }

    @Override
    public void removeSuccess() {
        ToastUtils.show("消除成功");
        // Reloads from page 1 so the cancelled warning drops out and row positions match the list
        // again.
        pageno=1;
        if(warningBeans.size()!=0){
            warningBeans.clear();
        }
        mPresenter.getPreWarn(groupid,String.valueOf(pageno));
    }

    @Override
    public void removeFail(String error) {
        ToastUtils.show("消除失败");
    }

    private void initAdapter() {
        warningAdapter=new WarningAdapter(R.layout.workplace_item_warning,warningBeans);
        warningAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with total 25, total/10 is 2, so pages 2 and 3 are requested while
                // pageno is 1 and 2, and once pageno reaches 3 the footer shows the end; integer
                // division means a total of 20 still requests a third page.
                rv_warn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pages hold 10 items each
                        if(pageno>(total)/10){
                            warningAdapter.loadMoreEnd();
                        }else{
                            mPresenter.getPreWarn(groupid,String.valueOf(++pageno));
                        }
                    }
                },1000);
            }
        },rv_warn);
        rv_warn.setAdapter(warningAdapter);
        warningAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes warningBeans, so it relies on that list matching the
                // adapter's rows; the guard skips clicks while the list is empty during a reload.
                if (warningBeans.size() == 0) return;
                mPresenter.removeWarn(warningBeans.get(position).getId(),groupid);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing before the request keeps the append in getPreWarnSuccess from duplicating rows
        // already shown.
        pageno=1;
        if(warningBeans.size()!=0){
            warningBeans.clear();
        }
        mPresenter.getPreWarn(groupid,String.valueOf(pageno));
    }
}
