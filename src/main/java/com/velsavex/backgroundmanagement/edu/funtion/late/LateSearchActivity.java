/*
 * Lets the user search late-return records by name: every change to the search box clears the
 * shown results, and non-empty text queries page 1 through LatePresenter.getLater with that text.
 * Further pages come only from load-more, which reuses the current text in name, because
 * pull-to-refresh is turned off. Replies arrive in getLaterSuccess, which appends to the one list
 * held by LateAdapter, or in getError. The page, total, name and list fields are shared by the
 * text watcher, the load-more listener and these callbacks, so an edit resets them together.
 */
package com.velsavex.backgroundmanagement.edu.funtion.late;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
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

import java.util.ArrayList;
import java.util.List;

public class LateSearchActivity extends BaseMVPActivity<LatePresenter> implements LateContract.View {

    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.layout_et)
    RelativeLayout layoutEt;
    private ImageView ivNodata;
    private RecyclerView rvEmployee;
    private SmartRefreshLayout refresh;
    private String email;
    private List<Late> latess = new ArrayList<>();
    private LateAdapter lateAdapter;
    private int page = 1;
    /**
     * Record count from the last reply; it is 0 before any reply, which makes load-more stop at
     * once.
     */
    private int total;
    /**
     * Current search text, reused by load-more so that further pages match the query that filled
     * the list; empty when the box is empty.
     */
    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendancesearch;
    }

    @Override
    protected void initView() {
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        rvEmployee = (RecyclerView) findViewById(R.id.rv_employee);
        ivNodata = (ImageView) findViewById(R.id.iv_nodata);

        // etSearch must already be bound when initView runs, since the watcher is attached to it
        // here.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An edit starts a new result set, so paging restarts at 1 and old rows are
                // dropped before any new reply can be appended.
                page = 1;
                ivNodata.setVisibility(View.GONE);
                if (latess.size() != 0) {
                    latess.clear();
                    if (lateAdapter != null)
                        lateAdapter.notifyDataSetChanged();
                }
                // Only non-empty text is sent, and the presenter cancels a running query whose
                // text differs from this one.
                if (editable.length() != 0) {
                    name = String.valueOf(editable);
                    mPresenter.getLater(email, page, name);
                } else {
                    // With the box emptied no request is made; a fresh adapter on the empty list
                    // leaves the results area blank.
                    name = "";
                    rvEmployee.setLayoutManager(new LinearLayoutManager(LateSearchActivity.this, LinearLayoutManager.VERTICAL, false));
                    lateAdapter = new LateAdapter(LateSearchActivity.this, latess);
                    rvEmployee.setAdapter(lateAdapter);
                }
            }
        });
    }

    @Override
    protected void initData() {
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        setRefresher();
    }

    @OnClick({R.id.tv_cancel})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                this.finish();
                break;
        }
    }

    /**
     * This screen only searches, so the time callbacks have nothing to do.
     */
    @Override
    public void getTimeSuccess(String solend, String solstart) {

    }

    @Override
    public void getError(String error) {
        // The no-data image is shown for any error; unlike the main list, the current rows are
        // left in place.
        ivNodata.setVisibility(View.VISIBLE);
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (refresh.getState() == RefreshState.Loading && page > 1)
            page--;
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(error)));


    }

    private void setRefresher() {
        // Refresh is disabled, so only edits restart the list.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(true);

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Same limit as the main list: total 25 gives 25/10 = 2, so pages up to 3 are
                // requested and the next load-more shows the toast.
                if (page > total / 10) {
                    ToastUtils.show("没有更多的数据");
                    refreshLayout.finishLoadMore();
                } else {
                    page++;
                    mPresenter.getLater(email, page, name);
                    // The loading footer is closed on a 2000 ms delay without waiting for the
                    // reply.
                    refreshLayout.finishLoadMore(2000);
                }
            }
        });

    }

    @Override
    public void setTimeSuccess() {

    }

    @Override
    public void setTimeFail(String error) {

    }

    @Override
    public void getLaterSuccess(List<Late> lates, int total) {
        // Saved for the load-more limit check in setRefresher.
        this.total = total;
        // Appends to the current results; the adapter is made once and then told of the whole list.
        latess.addAll(lates);
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        if (lateAdapter == null)
            rvEmployee.setLayoutManager(new LinearLayoutManager(LateSearchActivity.this, LinearLayoutManager.VERTICAL, false));
        // The no-data image is shown here for an empty list and hidden for a filled one; each edit
        // hides it again.
        if (latess.size() == 0)
            ivNodata.setVisibility(View.VISIBLE);
        else
            ivNodata.setVisibility(View.GONE);
        if (lateAdapter == null) {
            lateAdapter = new LateAdapter(LateSearchActivity.this, latess);
            rvEmployee.setAdapter(lateAdapter);
        } else {
            lateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the argument and creates a fresh LatePresenter for this screen.
        mPresenter = new LatePresenter();
    }
}
