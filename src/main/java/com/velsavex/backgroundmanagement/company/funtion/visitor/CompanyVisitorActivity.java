/*
 * Shows a paged, searchable list of company visitors and lets the user open or delete an entry.
 * Every load goes through mPresenter.getVisitorIndated with pageNo and searchInfo, and the
 * presenter answers through getVisitorIndatedSuccess, deleteVisitorSuccess or getError. Resume,
 * pull-to-refresh and a new search each reset pageNo to 1 and clear companyVisitorBeanList before
 * asking for page 1. Load-more asks for the next page after a one-second delay.
 * companyVisitorBeanList accumulates the loaded rows, and the click and delete handlers index into
 * it by adapter position.
 */
package com.velsavex.backgroundmanagement.company.funtion.visitor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.velsavex.backgroundmanagement.adapter.CompanyVisitorAdapter;
import com.velsavex.backgroundmanagement.bean.CompanyVisitorBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyVisitorActivity extends BaseMVPActivity<CompanyVisitorPresenter> implements CompanyVisitiorContract.View, OnRefreshListener {

    private static String TAG = "CompanyVisitorActivity";

    @BindView(R.id.iv_default)
    ImageView ivDefault;

    @BindView(R.id.layout_et)
    RelativeLayout layoutEt;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;

    private SmartRefreshLayout refresh;
    private RecyclerView rvEmployee;

    private LoadingPopupView mLoadingPopup;
    private CompanyVisitorAdapter companyVisitorAdapter;

    /**
     * Accumulates the rows of every page loaded since the last reset; detail and delete look rows
     * up here by adapter position, so its order has to match the adapter's data.
     */
    private List<CompanyVisitorBean> companyVisitorBeanList = new ArrayList<>();


    /**
     * Page last requested, starting at 1; load-more increments it before the request, and getError
     * steps it back if that request fails.
     */
    private int pageNo = 1;
    private int total;
    /**
     * Current search text, empty for no filter; refresh, resume and load-more reuse it so they
     * keep the active filter.
     */
    private String searchInfo = "";

    private static final int GET_VISITOR = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_visitor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen becomes visible again, such as on return from
        // the detail screen; the list is cleared first because a successful load appends to it.
        pageNo = 1;
        companyVisitorBeanList.clear();
        mPresenter.getVisitorIndated(pageNo, searchInfo);
    }


    @Override
    protected void initView() {
        refresh = findViewById(R.id.refresh);
        rvEmployee = findViewById(R.id.rv_employee);
    }

    @OnClick({R.id.iv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        refresh.setOnRefreshListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit restarts at page 1. Non-empty text hides the default layout and queries
                // with that text; clearing the field drops the filter, and autoRefresh runs
                // onRefresh, which reloads without it.
                pageNo = 1;
                if (s.length() != 0) {
                    searchInfo = String.valueOf(s);
                    companyVisitorBeanList.clear();
                    layoutDefault.setVisibility(View.GONE);
                    mPresenter.getVisitorIndated(pageNo, String.valueOf(s));
                } else {
                    searchInfo = "";
                    refresh.autoRefresh();
                    layoutDefault.setVisibility(View.VISIBLE);
                }
            }
        });


        rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initAdapter();
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The passed-in presenter is not used; a new CompanyVisitorPresenter is assigned instead.
        mPresenter = new CompanyVisitorPresenter();


    }

    @Override
    public void getVisitorIndatedSuccess(List<CompanyVisitorBean> list, int total) {
        this.total = total;
        // Rows are appended here whichever page arrived, while the adapter is replaced on page 1
        // or when total is 0, and appended to otherwise.
        companyVisitorBeanList.addAll(list);


        if (pageNo == 1 || total == 0) {
            refresh.finishRefresh();
            companyVisitorAdapter.setNewData(list);
            // The no-data layout becomes the empty view, so it shows when the returned list is
            // empty, for example when total is 0.
            View view = LayoutInflater.from(this).inflate(R.layout.nodata, null);
            companyVisitorAdapter.setEmptyView(view);
        } else {
            refresh.finishLoadMore();
            companyVisitorAdapter.addData(list);
        }
        companyVisitorAdapter.loadMoreComplete();
    }

    @Override
    public void getError(String status) {
        if (mLoadingPopup != null && mLoadingPopup.isShow()) {
            mLoadingPopup.dismiss();
        } else {
            // A failed list load: the refresh ends, and a failed page is requested again by the
            // next load-more.
            refresh.finishRefresh();
            if (pageNo > 1) {
                pageNo--;
                refresh.finishLoadMore();
                companyVisitorAdapter.loadMoreFail();
            }
        }
        // status must parse as an integer, otherwise Integer.valueOf throws NumberFormatException.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(status)));
    }

    @Override
    public void deleteVisitorSuccess(int position) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        // position is the adapter position captured at long-click time; the adapter receives a
        // copy, so its data stays separate from companyVisitorBeanList.
        companyVisitorBeanList.remove(position);
        companyVisitorAdapter.setNewData(new ArrayList<>(companyVisitorBeanList));
        ToastUtils.show("删除成功");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing before the request matters because getVisitorIndatedSuccess appends the new
        // page to companyVisitorBeanList.
        pageNo = 1;
        companyVisitorBeanList.clear();
        mPresenter.getVisitorIndated(pageNo, searchInfo);
    }


    private void initAdapter() {
        companyVisitorAdapter = new CompanyVisitorAdapter(R.layout.item_companyvisitor, companyVisitorBeanList);
        companyVisitorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After a one-second delay pageNo is compared with total / 10. With total 25 the
                // bound is 2: from page 1 it requests page 2, from page 2 it requests page 3, and
                // at page 3 it ends loading.
                rvEmployee.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pages hold 10 entries each
                        if (pageNo > total / 10) {
                            companyVisitorAdapter.loadMoreEnd();

                        } else {
                            // pageNo is incremented before the call, so getError can decrement it
                            // and the next load-more retries the same page.
                            mPresenter.getVisitorIndated(++pageNo, searchInfo);
                        }
                    }
                }, 1000);
            }
        }, rvEmployee);

        companyVisitorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CompanyVisitorActivity.this, CompanyDetailActivity.class);
                // The selected bean goes to the detail screen as a Serializable extra under the
                // key visitors.
                intent.putExtra("visitors", (Serializable) companyVisitorBeanList.get(position));
                startActivity(intent);
            }
        });

        companyVisitorAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press shows a one-entry menu attached to the pressed view; choosing the
                // entry opens the delete confirmation for that position, and returning true
                // consumes the press.
                new XPopup.Builder(CompanyVisitorActivity.this)
                        .atView(view)
                        .hasShadowBg(false)// 去掉半透明背景
                        .asAttachList(new String[]{"删除"},
                                new int[]{}, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int p, String text) {
                                        dialogShow(position);
                                    }
                                }).show();
                return true;
            }
        });

        rvEmployee.setAdapter(companyVisitorAdapter);
    }

    public void dialogShow(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_delete, null);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnConfirm = view.findViewById(R.id.btn_confirm);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        // A transparent window background leaves only the inflated dialog_delete layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            // The popup is kept in mLoadingPopup so deleteVisitorSuccess or getError can dismiss
            // it; getError also uses its visibility to tell a failed delete from a failed list
            // load.
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在删除").show();
            mPresenter.deleteVisitor(companyVisitorBeanList.get(position).getPersonid(), position);
        });
    }
}
