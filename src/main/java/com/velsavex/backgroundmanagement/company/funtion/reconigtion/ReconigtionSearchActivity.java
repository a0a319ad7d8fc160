/*
 * A search screen for recognition records. Each edit of the search box resets paging to page 1,
 * clears the shown rows and asks the presenter to search with the saved email and the typed text;
 * an empty box sends no request and just shows an empty list. Results come back through
 * getRecognitionSuccess, which appends to the one shared list, and failures come back through
 * getError. Pull-to-refresh and load-more reuse the same page and name fields, so every request
 * path shares that state. onResume reloads the email and asks for the device list, whose
 * serial-to-name pairs fill addressMap for every adapter built here.
 */
package com.velsavex.backgroundmanagement.company.funtion.reconigtion;

import android.os.Bundle;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.ReconigtionAdapter;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.bean.Recognition;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseReconigtionPopup;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReconigtionSearchActivity extends BaseMVPActivity<CompanyReconigtionPresenter> implements CompanyReconigtionContract.View {


    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.layout_et)
    RelativeLayout layoutEt;
    private String email;
    /**
     * Device serial number to device name, filled by getAddressSuccess and handed to every adapter
     * built here.
     */
    private Map<String, String> addressMap = new HashMap<>();
    /**
     * Pull-down restarts at page 1 and load-more moves to the next page; both are set up in
     * setRefresher.
     */
    private SmartRefreshLayout refresh; //列表刷新
    private RecyclerView rvEmployee;
    private List<Recognition> recognition = new ArrayList<>();
    private ReconigtionAdapter reconigtionAdapter;
    /**
     * Total row count reported by the last successful search; load-more compares the page number
     * against total / 10 to decide whether to ask for another page.
     */
    private int total; //总数
    /**
     * Current search text, sent with every request; it is "" after the box is cleared and stays
     * null until the box is first edited.
     */
    private String name;
    /**
     * One-based page number of the last page requested.
     */
    private int page = 1;
    private ImageView ivNodata;
    private LoadingPopupView mLoadingPopup;

    @Override
    protected void initView() {
        refresh = findViewById(R.id.refresh);
        rvEmployee = findViewById(R.id.rv_employee);
        ivNodata = findViewById(R.id.iv_nodata);
        // Searching is driven only by text changes; the confirm button adds no request of its own.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Old rows are dropped before the new query so results from a previous search are
                // never mixed into the new ones.
                page = 1;
                ivNodata.setVisibility(View.GONE);
                if(recognition.size() != 0){
                    recognition.clear();
                    if(reconigtionAdapter != null){
                        reconigtionAdapter.notifyDataSetChanged();
                    }
                }
                if(s.length() != 0){
                    name = String.valueOf(s);
                    //查询
                    mPresenter.search(email,name,String.valueOf(page));
                } else {
                    name = "";
                    reconigtionAdapter = new ReconigtionAdapter(ReconigtionSearchActivity.this,recognition,addressMap);
                    rvEmployee.setAdapter(reconigtionAdapter);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Back and cancel both close the screen; any other bound id, including tv_comfirm, falls
     * through and does nothing.
     */
    @OnClick({R.id.tv_cancel,R.id.tv_comfirm,R.id.iv_back})
    public void OnClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The email is read on every resume so that it is set before any search; it falls back to
        // "" when nothing is stored.
        email = SpUtil.getString(getApplication(),SharepreferenceString.EMAIL,"");
        mPresenter.getAddress(email);

    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new CompanyReconigtionPresenter();
    }

    /**
     * errorCode is parsed with Integer.valueOf, so a non-numeric code throws NumberFormatException
     * here. Code -1 also clears the list and installs an empty adapter.
     */
    @Override
    public void getError(String errorCode) {
        if(Integer.valueOf(errorCode) == -1){
            recognition.clear();
            reconigtionAdapter = new ReconigtionAdapter(this,recognition,addressMap);
            rvEmployee.setAdapter(reconigtionAdapter);
        }
        ivNodata.setVisibility(View.VISIBLE);
        // Rolls back a failed load-more so the next attempt asks for the same page again, e.g. a
        // failed request for page 3 returns page to 2.
        if (refresh.getState() == RefreshState.Loading && page > 1) {
            page--;
        }
        // The 2000 argument delays closing the refresh and load-more animations by 2000 ms.
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorCode)));
    }

    @Override
    public void getRecognitionSuccess(List<Recognition> recognitions,int total) {
        this.total = total;
        recognition.addAll(recognitions);
        //刷新控件结束
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        if (rvEmployee.getLayoutManager() == null) {
            rvEmployee.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }
        // The no-data image shows only when the combined list is still empty after this page is
        // added.
        if (recognition.size() == 0) {
            ivNodata.setVisibility(View.VISIBLE);
        }
        if (reconigtionAdapter == null || page == 1) {
            reconigtionAdapter = new ReconigtionAdapter(ReconigtionSearchActivity.this, recognition,addressMap);
            rvEmployee.setAdapter(reconigtionAdapter);
        } else {
            reconigtionAdapter.notifyDataSetChanged();
        }
        // The click listener is set again on every result because the adapter may have just been
        // replaced; a tap opens ChooseReconigtionPopup with the tapped record's id.
        reconigtionAdapter.setItemClickListener(new ReconigtionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                new XPopup.Builder(ReconigtionSearchActivity.this).asCustom(new ChooseReconigtionPopup(ReconigtionSearchActivity.this, recognition.get(position).getId(), new ChooseReconigtionPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    }

                    @Override
                    public void onDismiss() {

                    }
                })).show();
            }
        });
    }

    @Override
    public void getAddressSuccess(List<Device> devicelist) {
        if(devicelist != null && devicelist.size() != 0){
            for(int i = 0; i < devicelist.size(); i++){
                addressMap.put(devicelist.get(i).getSerialnum(), devicelist.get(i).getName());
            }
        }
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                page = 1;
                if(recognition.size() != 0){
                    recognition.clear();
                    if(reconigtionAdapter != null){
                        reconigtionAdapter.notifyDataSetChanged();
                    }
                }
                ivNodata.setVisibility(View.GONE);
                mPresenter.search(email,name,String.valueOf(page));
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With total 25, total / 10 is 2: load-more moves from page 1 to 2, then from 2 to
                // 3, and at page 3 it stops with a toast.
                if (page > total / 10) {
                    ToastUtils.show("没有更多的数据");
                    refreshLayout.finishLoadMore();
                } else {
                    page++;
                    mPresenter.search(email,name,String.valueOf(page));
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills etSearch and the other annotated fields; setRefresher looks up its own
        // views with findViewById.
        ButterKnife.bind(this);
        setRefresher();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_recognitionsearch;
    }


}
