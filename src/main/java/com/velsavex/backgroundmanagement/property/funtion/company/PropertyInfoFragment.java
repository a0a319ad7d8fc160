/*
 * Lists the property companies of the stored group, with search, pull-to-refresh, paged load-more,
 * a detail link and delete by button or long press. Requests go through PropertyAduitPresenter,
 * and results come back through the contract callbacks: getCompanyInfoSuccess fills companyBeans
 * and the adapter, getFail rolls back a failed later page, and deleteSuccess removes the confirmed
 * company. page, total and searchInfo are shared by the search watcher, refresh, load-more and
 * fetchData; all of these except load-more reset page to 1.
 */
package com.velsavex.backgroundmanagement.property.funtion.company;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.PropertyCompanyInfoAdapter;
import com.velsavex.backgroundmanagement.bean.PropertyCompanyBean;
import com.velsavex.backgroundmanagement.bean.PropertyCompanyInfoBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPFragment;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PropertyInfoFragment extends BaseMVPFragment<PropertyAduitPresenter> implements PropertyAduitContract.View, OnRefreshListener {
    private static String TAG = "PropertyInfoFragment";

    private PropertyCompanyInfoAdapter propertyCompanyInfoAdapter;
    /**
     * The same list object is given to the adapter when it is created and is cleared and refilled
     * in place; deleteSuccess removes from it and then gives the adapter a copy.
     */
    private List<PropertyCompanyInfoBean> companyBeans = new ArrayList<PropertyCompanyInfoBean>();
    private String groupid;
    private int total;
    /**
     * Page being requested: search, refresh and fetchData set it to 1, only load-more raises it,
     * and getFail lowers it after a failed later page.
     */
    private int page = 1;
    private String searchInfo = "";
    /**
     * The company confirmed in the delete dialog; deleteSuccess finds the row to remove by its
     * group id.
     */
    private PropertyCompanyInfoBean deletingBean;

    private SwipeMenuRecyclerView rv_info;
    private SmartRefreshLayout refresh;
    private EditText etsearch;
    private LinearLayout layoutDefault;

    @Override
    protected int getLayoutId() {
        return R.layout.property_fragment_company;
    }

    @Override
    protected void initView() {
        // Views are looked up in the host activity rather than in the fragment's own view, so they
        // must already be in the activity's hierarchy when this runs.
        refresh = getActivity().findViewById(R.id.refresh);
        rv_info = getActivity().findViewById(R.id.rv_info);
        layoutDefault = getActivity().findViewById(R.id.layout_default);
        etsearch = getActivity().findViewById(R.id.et_search);
    }

    @Override
    protected void initData() {
        rv_info.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.rv_divider));
        rv_info.addItemDecoration(dividerItemDecoration);
        initAdapter();
        refresh.setOnRefreshListener(this);
        etsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit restarts at page 1. Non-empty text hides the default panel and filters
                // by that text; empty text clears the filter and shows the panel.
                // getCompanyInfoSuccess clears the old rows when page 1 arrives.
                page = 1;
                if (s.length() != 0) {
                    searchInfo = String.valueOf(s);
                    layoutDefault.setVisibility(View.GONE);
                    mPresenter.getCompanyInfo(groupid, String.valueOf(page), searchInfo, "");
                } else {
                    searchInfo = "";
                    mPresenter.getCompanyInfo(groupid, String.valueOf(page), searchInfo, "");
                    layoutDefault.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void fetchData() {
        page = 1;
        // The group id is reread from preferences on every fetch, so it follows the currently
        // stored group.
        groupid = SpUtil.getString(getActivity(), SharepreferenceString.GROUPID, "");
        if (companyBeans.size() != 0) {
            companyBeans.clear();
            propertyCompanyInfoAdapter.notifyDataSetChanged();
        }
        // Clearing text that was present fires the watcher above, which sets searchInfo to empty
        // and sends its own page-1 request, so the next line also requests with no filter.
        etsearch.getText().clear();
        mPresenter.getCompanyInfo(groupid, String.valueOf(page), searchInfo, "");
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the presenter passed in and always creates a new PropertyAduitPresenter.
        mPresenter = new PropertyAduitPresenter();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        if (companyBeans.size() != 0) {
            companyBeans.clear();
        }
        // Refresh passes "2" as the last argument, where search, fetch and load-more pass an empty
        // string.
        mPresenter.getCompanyInfo(groupid, String.valueOf(page), searchInfo, "2");
    }

    @Override
    public void getFail(String error) {
        ToastUtils.show("获取公司信息失败");
        // Runs for any failed request: shows a failure toast and stops the refresh animation.
        refresh.finishRefresh();
        // A failed later page steps page back so the next load-more asks for the same page again;
        // a failed page 1 changes nothing more.
        if (page > 1) {
            page--;
            propertyCompanyInfoAdapter.loadMoreFail();
        }
    }

    @Override
    public void getComanyAudtiesSuccess(int total, List<PropertyCompanyBean> companyBeans) {
    }

    @Override
    public void getCompanyInfoSuccess(int total, List<PropertyCompanyInfoBean> companyBeans) {
        this.total = total;
        // this.companyBeans is the fragment's list and companyBeans is the page just received; on
        // page 1 the fragment's list is cleared, so a refresh or a new search keeps only the new
        // rows.
        if (page == 1) this.companyBeans.clear();
        this.companyBeans.addAll(companyBeans);
        // Page 1 or an empty total gives the adapter the new page as its data and installs the
        // no-data view, which is skipped if the fragment is no longer attached; later pages are
        // appended to the adapter.
        if (page == 1 || total == 0) {
            refresh.finishRefresh();
            propertyCompanyInfoAdapter.setNewData(companyBeans);
            if (getActivity() != null) {
                View rootview = LayoutInflater.from(getActivity()).inflate(R.layout.nodata, null);
                propertyCompanyInfoAdapter.setEmptyView(rootview);
            }
        } else {
            refresh.finishLoadMore();
            propertyCompanyInfoAdapter.addData(companyBeans);
        }
        // Resets the adapter's load-more state so it can fire again at the end of the list.
        propertyCompanyInfoAdapter.loadMoreComplete();
    }

    @Override
    public void deleteSuccess(int index) {
        ToastUtils.show("删除成功");
        rv_info.reset();
        // The row is removed by the group id of the company confirmed for deletion, since the list
        // may have changed since the dialog opened.
        for (int i = 0; i < companyBeans.size(); i++) {
            // Only the first row with that group id is removed; if no row matches, the list is
            // unchanged.
            if (companyBeans.get(i).getGroupid().equals(deletingBean.getGroupid())) {
                companyBeans.remove(i);
                break;
            }
        }
        // The adapter gets a copy, so later changes to companyBeans do not change its rows
        // directly.
        propertyCompanyInfoAdapter.setNewData(new ArrayList<PropertyCompanyInfoBean>(companyBeans));
    }

    @Override
    public void deleteFail(String error) {
        ToastUtils.show("删除失败");
    }

    private void initAdapter() {
        // Created over companyBeans, so the adapter starts out showing the fragment's own list.
        propertyCompanyInfoAdapter = new PropertyCompanyInfoAdapter(R.layout.property_item_company_swipe, companyBeans);
        propertyCompanyInfoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After a one-second delay, compares page with total/10 using integer division.
                // With total 15 the limit is 1: at page 1 the check fails and page 2 is requested,
                // and at page 2 the list ends.
                rv_info.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (page > total / 10) {
                            propertyCompanyInfoAdapter.loadMoreEnd();
                        } else {
                            mPresenter.getCompanyInfo(groupid, String.valueOf(++page), searchInfo, "");
                        }
                    }
                }, 1000);
            }
        }, rv_info);
        rv_info.setAdapter(propertyCompanyInfoAdapter);
        propertyCompanyInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_detail:
                        // Opens the detail screen for the tapped company and passes its group id
                        // as company_groupid, the extra that PropertyDetailActivity reads in
                        // onStart.
                        Intent intent = new Intent(getActivity(), PropertyDetailActivity.class);
                        intent.putExtra("company_groupid", companyBeans.get(position).getGroupid());
                        startActivity(intent);
                        break;
                    // The delete button and a long press both open the same confirmation dialog.
                    case R.id.tv_delete:
                        dialogShow(position);
                        break;
                    default:
                        break;
                }
            }
        });
        propertyCompanyInfoAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                Log.i(TAG, "onItemChildLongClick: ");
                dialogShow(position);
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    public void dialogShow(int index) {
        final PropertyCompanyInfoBean bean = companyBeans.get(index);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view1 = View.inflate(getActivity(), R.layout.dialog_delete, null);
        TextView cancel = view1.findViewById(R.id.btn_cancel);
        TextView makesure = view1.findViewById(R.id.btn_confirm);
        TextView tip = view1.findViewById(R.id.tv_message);
        tip.setText("是否要删除");
        builder.setView(view1);
        final AlertDialog alertDialog = builder.show();
        // A transparent window background lets the inflated dialog layout draw its own shape.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        cancel.setOnClickListener(v -> alertDialog.dismiss());
        makesure.setOnClickListener(v -> {
            alertDialog.dismiss();
            // The delete uses the group id of the row shown when the dialog opened, and
            // deleteSuccess removes that company.
            deletingBean = bean;
            // The first argument is the fragment's stored group id and the second is the
            // company's; index is passed on to deleteSuccess, which matches by group id instead.
            mPresenter.deleteCompany(groupid, bean.getGroupid(), index);
        });
    }
}
