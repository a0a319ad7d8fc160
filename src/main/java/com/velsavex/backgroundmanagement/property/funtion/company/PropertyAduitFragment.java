/*
 * Shows a paged, searchable list of company audit records. Typing in the search box,
 * pull-to-refresh, returning to the page and scrolling to the end all call
 * mPresenter.getCompanyAudite using the shared pageno, groupid and searchInfo. The presenter
 * answers through getComanyAudtiesSuccess or getFail. Page one replaces the list and later pages
 * are added to it. Tapping a row opens one of two detail activities, chosen by the row's audit
 * status. onStart sends no request until fetchData has run once.
 */
package com.velsavex.backgroundmanagement.property.funtion.company;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.PropertyCompanyAuditAdapter;
import com.velsavex.backgroundmanagement.bean.PropertyCompanyBean;
import com.velsavex.backgroundmanagement.bean.PropertyCompanyInfoBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPFragment;
import com.velsavex.backgroundmanagement.property.funtion.company.audits.CompanyHasAuditsActivity;
import com.velsavex.backgroundmanagement.property.funtion.company.audits.CompanyWaitAuditsActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PropertyAduitFragment extends BaseMVPFragment<PropertyAduitPresenter> implements PropertyAduitContract.View, OnRefreshListener {
    private RecyclerView rv_property;
    private SmartRefreshLayout sl_info;
    private LinearLayout layoutDefault;
    private PropertyCompanyAuditAdapter propertyCompanyAuditAdapter;
    /**
     * One-based page number of the last request. Load-more raises it, and getFail lowers it again
     * when a later page fails.
     */
    private int pageno = 1;
    private List<PropertyCompanyBean> companyBeans;
    /**
     * Total from the last successful response, used by the load-more check to decide when to stop.
     */
    private int total;
    /**
     * Current search text, sent as company_name on every request; empty means no name filter.
     */
    private String searchInfo = "";
    private String groupid ;
    private EditText etSearch;
    /**
     * Set by fetchData; until then onStart sends nothing.
     */
    private boolean canRefrsh;
    public PropertyAduitFragment(){
        companyBeans = new ArrayList<>();
        canRefrsh = false;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.property_fragment_company_audit;
    }
    @Override
    protected void initView() {
        // These two are looked up through the activity, which returns the first view in its whole
        // hierarchy that has each id.
        sl_info = getActivity().findViewById(R.id.sl_info);
        rv_property = getActivity().findViewById(R.id.rv_property);
        // The company tab beside this one has the same ids, so these two come from this page.
        layoutDefault = getView().findViewById(R.id.layout_default);
        etSearch = getView().findViewById(R.id.et_search);


    }
    @Override
    protected void initData() {
        rv_property.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.rv_divider));
        rv_property.addItemDecoration(dividerItemDecoration);
        initAdapter();
        sl_info.setOnRefreshListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit restarts at page one with the new text, and layoutDefault is shown
                // only while the box is empty.
                pageno = 1;
                if (editable.length() == 0){
                    searchInfo = "";
                    mPresenter.getCompanyAudite(groupid,String.valueOf(pageno),searchInfo,"");
                    layoutDefault.setVisibility(View.VISIBLE);
                }else {
                    searchInfo = String.valueOf(editable);
                    layoutDefault.setVisibility(View.GONE);
                    mPresenter.getCompanyAudite(groupid,String.valueOf(pageno),searchInfo,"");
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if(canRefrsh){
            pageno = 1;
            // groupid is read from preferences again on each return, so a changed group is picked
            // up here.
            groupid = SpUtil.getString(getActivity(),SharepreferenceString.GROUPID,"");
            if(companyBeans.size()!=0){
                companyBeans.clear();
                propertyCompanyAuditAdapter.notifyDataSetChanged();
            }
            // If the box holds text, clearing it fires afterTextChanged, which resets searchInfo
            // and sends its own request. The request below is sent only when the box was empty.
            if (etSearch.length() != 0) {
                etSearch.getText().clear();
            } else {
                mPresenter.getCompanyAudite(groupid,String.valueOf(pageno),searchInfo,"");
            }
        }


    }

    @Override
    public void fetchData() {
        canRefrsh = true;
        pageno = 1;
        groupid = SpUtil.getString(getActivity(),SharepreferenceString.GROUPID,"");
        if(companyBeans.size()!=0){
            companyBeans.clear();
            propertyCompanyAuditAdapter.notifyDataSetChanged();
        }
        // If the box held text, clearing it has already sent a request through afterTextChanged.
        // The request below is sent in either case.
        etSearch.getText().clear();
        mPresenter.getCompanyAudite(groupid,String.valueOf(pageno),searchInfo,"");
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is not used; a new PropertyAduitPresenter is created instead.
        mPresenter = new PropertyAduitPresenter();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Restarts at page one, so getComanyAudtiesSuccess replaces the list rather than appending
        // to it.
        pageno = 1;
        if(companyBeans.size()!=0){
            companyBeans.clear();
        }
        mPresenter.getCompanyAudite(groupid,String.valueOf(pageno),searchInfo,"");
    }


    @Override
    public void getComanyAudtiesSuccess(int total, List<PropertyCompanyBean> companyBeans) {
        this.total = total;
        // Rows are appended to this fragment's own list, which is the same list handed to the
        // adapter in initAdapter. Page one, or a total of zero, starts the list over.
        if(pageno == 1 || total ==0 ){
            this.companyBeans.clear();
        }
        this.companyBeans.addAll(companyBeans);
        if(pageno == 1 || total ==0 ){
            sl_info.finishRefresh();
            // For page one the adapter takes the presenter's list, while row clicks read this
            // fragment's own list. Both get the same rows in the same order, because addData below
            // adds each later page to the adapter as addAll adds it here.
            propertyCompanyAuditAdapter.setNewData(companyBeans);
            if(getActivity() != null){
                // The no-data view is set again on every page-one response, and only while the
                // fragment is attached to an activity.
                View nodata = LayoutInflater.from(getActivity()).inflate(R.layout.nodata,null);
                propertyCompanyAuditAdapter.setEmptyView(nodata);
            }

        }else {
            // A later page ends the load-more spinner instead of the refresh one.
            sl_info.finishLoadMore();
            propertyCompanyAuditAdapter.addData(companyBeans);

        }
        propertyCompanyAuditAdapter.loadMoreComplete();
    }

    @Override
    public void getCompanyInfoSuccess(int total, List<PropertyCompanyInfoBean> companyInfoBeans) {

    }

    @Override
    public void getFail(String info) {
        ToastUtils.show("获取审核公司信息失败");
        sl_info.finishRefresh();
        // A failed later page is rolled back, so the next load-more asks for the same page again.
        // If page 3 fails, pageno goes back to 2, and the next trigger raises it to 3.
        if (pageno > 1) {
            pageno--;
            sl_info.finishLoadMore();
            propertyCompanyAuditAdapter.loadMoreFail();
        }
    }

    @Override
    public void deleteSuccess(int pos) {

    }

    @Override
    public void deleteFail(String info) {

    }
    private void initAdapter(){
        propertyCompanyAuditAdapter = new PropertyCompanyAuditAdapter(R.layout.property_item_company_audit,companyBeans);
        propertyCompanyAuditAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // The check runs one second after load-more fires, posted on the RecyclerView.
                rv_property.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With ten rows per page, loading stops once pageno exceeds total / 10
                        // (integer division). For a total of 25 that limit is 2: pages 2 and 3 are
                        // requested, and then, with pageno at 3, loadMoreEnd is called.
                        if (pageno > total / 10) {
                            propertyCompanyAuditAdapter.loadMoreEnd();
                        } else {
                            pageno++;
                            mPresenter.getCompanyAudite(groupid,String.valueOf(pageno),searchInfo,"");
                        }
                    }
                }, 1000);
            }
        },rv_property);
        rv_property.setAdapter(propertyCompanyAuditAdapter);
        propertyCompanyAuditAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Ignores a tap while the list is empty, for example right after it was cleared
                // for a refresh.
                if( companyBeans.size() == 0){
                    return;
                }
                // Status "1" opens CompanyWaitAuditsActivity and any other value opens
                // CompanyHasAuditsActivity. Both receive the tapped row under the extra key
                // "company".
                if(companyBeans.get(position).getAudit_status().equals("1")){
                    Intent intent  =        new Intent(getActivity(), CompanyWaitAuditsActivity.class);
                    intent.putExtra("company", (Serializable) companyBeans.get(position));
                    getActivity().startActivity(intent);
                }else {
                    Intent intent  =        new Intent(getActivity(), CompanyHasAuditsActivity.class);
                    intent.putExtra("company", (Serializable) companyBeans.get(position));
                    getActivity().startActivity(intent);
                }
            }
        });
    }
}
