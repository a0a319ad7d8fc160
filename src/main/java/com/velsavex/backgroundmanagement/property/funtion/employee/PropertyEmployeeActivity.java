/*
 * Shows a paged, searchable list of employees for the account whose email is stored in shared
 * preferences, and opens the add, edit and permission screens or deletes a row. Every load calls
 * presenter.searchEmployee with the email, the current search text and a page number, and the
 * results come back to getCompanyInfoSuccess or getError. The list companyEmployees is shared with
 * the adapter. onResume, pull-to-refresh and each search edit clear it and restart at page 1,
 * while scrolling to the end requests the next page. A delete goes through a confirm dialog, a
 * loading popup and presenter.deleteCompany, and the presenter answers through
 * deleteCompanySuccess or deleteCompanyFail.
 */
package com.velsavex.backgroundmanagement.property.funtion.employee;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.PropertyEmployeeAdapter;
import com.velsavex.backgroundmanagement.bean.CompanyEmployee;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.property.funtion.employee.deal.PropertyAddEmployeeActivity;
import com.velsavex.backgroundmanagement.property.funtion.employee.deal.PropertyEditEmployeeActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tubb.smrv.SwipeMenuRecyclerView;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PropertyEmployeeActivity extends BaseMVPActivity<PropertyEmployeePresenter> implements PropertyEmployeeContract.View, OnRefreshListener {
    private static final String TAG = "CompanyEmployeeActivity";
    private PropertyEmployeeAdapter companyEmployeeAdapter;
    /**
     * Passed to the adapter in initAdapter, so this list is the adapter's data: clearing it or
     * removing from it changes what the adapter shows.
     */
    private List<CompanyEmployee> companyEmployees = new ArrayList<>();
    /**
     * Search text sent with every load. It stays the same across pages, so later pages match the
     * first, and an empty value means no name filter text.
     */
    private String searchInfo = "";
    /**
     * The page last requested, starting at 1. It is incremented before each load-more request and
     * stepped back in getError when a later page fails.
     */
    private int pageno;
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private String email;
    /**
     * Total row count from the last successful response. It is used with pageno to decide when no
     * more pages remain.
     */
    private int total;
    private Disposable mGetDepartmentDisposable;
    private LoadingPopupView mLoadingPopup;
    private SmartRefreshLayout refresh;
    private SwipeMenuRecyclerView svEmployee;

    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;
    @BindView(R.id.et_search)
    EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the front, including after the add, edit and
        // permission screens, so the list is reloaded from page 1 with the current search text.
        if(companyEmployees.size() !=0 ){
            companyEmployees.clear();
            companyEmployeeAdapter.notifyDataSetChanged();
        }
        svEmployee.reset();
        // The email is read again on each resume, so every later load uses the stored value. It
        // falls back to the empty string when nothing is stored.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL,"");
        pageno = 1;
        mPresenter.searchEmployee(email,searchInfo,"1");
    }

    @OnClick({R.id.tv_add, R.id.iv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                Intent intent = new Intent(PropertyEmployeeActivity.this, PropertyAddEmployeeActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * The parameter shadows the field. On page 1, or when total is 0, rows are appended to the
     * field list and the whole list goes to the adapter. Otherwise only the new page is added
     * through the adapter, which shares the field list.
     */
    @Override
    public void getCompanyInfoSuccess
            (List<CompanyEmployee> companyEmployees, int total) {
        this.total = total;
        // Stops the pull-to-refresh indicator on both branches, since page-1 loads can come from a
        // refresh.
        refresh.finishRefresh();
        if (pageno == 1 || total == 0) {
            this.companyEmployees.addAll(companyEmployees);
            companyEmployeeAdapter.setNewData(this.companyEmployees);
            //空view
            View view = LayoutInflater.from(this).inflate(R.layout.nodata, null);
            companyEmployeeAdapter.setEmptyView(view);
        } else {
            refresh.finishLoadMore();
            companyEmployeeAdapter.addData(companyEmployees);
        }
        // loadMoreComplete lets the adapter call onLoadMoreRequested again when the list is next
        // scrolled to its end.
        companyEmployeeAdapter.loadMoreComplete();
    }

    private void initAdapter() {
        companyEmployeeAdapter = new PropertyEmployeeAdapter(R.layout.property_item_employee_swipe, companyEmployees);
        companyEmployeeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check runs 1000 ms later on the list's handler. Example: total 25 gives
                // total / 10 = 2 in integer division. Starting from page 1, the next two requests
                // load pages 2 and 3, and the third sees 3 > 2 and calls loadMoreEnd.
                svEmployee.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pageno > total / 10) {
                            companyEmployeeAdapter.loadMoreEnd();
                        } else {
                            pageno++;
                            mPresenter.searchEmployee(email,searchInfo,String.valueOf(pageno));
                        }
                    }
                }, 1000);
            }
        }, svEmployee);
        svEmployee.setAdapter(companyEmployeeAdapter);
        companyEmployeeAdapter.setOnItemChildClickListener
                (new BaseQuickAdapter.OnItemChildClickListener() {
                     @Override
                     public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                         switch (view.getId()) {
                             case R.id.tv_permission:
                                 Intent intent = new Intent(PropertyEmployeeActivity.this, PropertyGrantActivity.class);
                                 // The row is cast to Serializable for the extra, so
                                 // CompanyEmployee must implement it. position indexes the shared
                                 // list that the adapter displays.
                                 intent.putExtra("employee", (Serializable) companyEmployees.get(position));
                                 startActivity(intent);
                                 break;
                                 case R.id.tv_delete:
                                     dialogShow(position);
                                     break;
                                 case R.id.sml:
                                     // Taps on the row's sml layout open the edit screen. An empty
                                     // list returns early, so get(position) is not reached.
                                     if (companyEmployees.size() == 0) {
                                         return;
                                     } else {
                                         Intent intent2 = new Intent(
                                                 PropertyEmployeeActivity.this,
                                                 PropertyEditEmployeeActivity.class);
                                         intent2.putExtra("property", (Serializable) companyEmployees.get(position));
                                         startActivity(intent2);
                                     }

                                     break;
                             }
                         }
                     }
                );
    }

    @Override
    public void getError(String error) {
        // Undoes the increment made before a failed page request, so the next load-more asks for
        // the same page again. Page 1 is never decremented.
        if (pageno > 1) {
            pageno--;
        }
        refresh.finishRefresh();
        refresh.finishLoadMore();
        companyEmployeeAdapter.loadMoreFail();
        companyEmployeeAdapter.notifyDataSetChanged();
        // error must be a numeric string, because it is parsed to an int and the mapped message is
        // shown.
        ToastUtils.show(StringUtils.getErrorString(Integer.parseInt(error)));
    }

    @Override
    public void deleteCompanySuccess(int position) {
        // Dismisses the popup that dialogShow's confirm handler created.
        mLoadingPopup.dismiss();
        ToastUtils.show("删除成功");
        svEmployee.reset();
        // Removes the deleted row locally instead of reloading. loadMoreEnd then stops further
        // paging until the next reload resets pageno.
        companyEmployees.remove(position);
        companyEmployeeAdapter.setNewData(companyEmployees);
        companyEmployeeAdapter.loadMoreEnd();
    }


    @Override
    public void deleteCompanyFail(String error) {
        mLoadingPopup.dismiss();
        // The value from getErrorString is used here as a string resource id.
        ToastUtils.show("删除失败：" + getResources().getString(
                StringUtils.getErrorString(Integer.parseInt(error))));
        // On failure the list is reloaded through the refresh layout, which calls back into
        // onRefresh.
        refresh.autoRefresh();
    }


    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The presenter is built here every time, and the argument is not used.
        mPresenter = new PropertyEmployeePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.property_activity_employee;
    }

    @Override
    protected void initView() {
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        svEmployee = (SwipeMenuRecyclerView) findViewById(R.id.rv_employee);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to the search box restarts at page 1 with an emptied list and
                // searches at once, even when the box becomes empty. layoutDefault is shown only
                // while the box is empty.
                pageno = 1;
                if(companyEmployees.size() != 0 ){
                    companyEmployees.clear();
                    companyEmployeeAdapter.notifyDataSetChanged();
                }
                if (s.length() != 0) {
                    searchInfo = String.valueOf(s);
                    layoutDefault.setVisibility(View.GONE);
                    mPresenter.searchEmployee(email, searchInfo, String.valueOf(pageno));

                } else {
                    searchInfo = "";
                    mPresenter.searchEmployee(email, searchInfo, String.valueOf(pageno));
                    layoutDefault.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    protected void initData() {
        // The layout manager and divider are set before initAdapter, which attaches the adapter
        // and its load-more listener to svEmployee.
        svEmployee.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.rv_divider));
        svEmployee.addItemDecoration(divider);
        initAdapter();
        refresh.setOnRefreshListener(this);
    }

    /**
     * position is captured when the dialog opens. It is used both to look up the person id and to
     * remove the row on success.
     */
    public void dialogShow(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_delete, null);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView btn_confirm = view.findViewById(R.id.btn_confirm);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        // A transparent background (color 0), so only the inflated dialog layout's own drawing
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        btn_cancel.setOnClickListener(v -> dialog.dismiss());
        btn_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // The popup is kept in mLoadingPopup so that deleteCompanySuccess or deleteCompanyFail
            // can dismiss it.
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在删除").show();
            mPresenter.deleteCompany(email,companyEmployees.get(position).getPersonid(),position);
        });

    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh applies the same reset as onResume and keeps the current search text.
        pageno = 1;
        if(companyEmployees.size() !=0 ){
            companyEmployees.clear();
            companyEmployeeAdapter.notifyDataSetChanged();
        }
        mPresenter.searchEmployee(email,searchInfo, String.valueOf(pageno));
    }
}
