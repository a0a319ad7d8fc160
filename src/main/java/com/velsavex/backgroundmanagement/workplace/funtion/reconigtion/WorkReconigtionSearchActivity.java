/*
 * Searches recognition records by name as the user types, using the same paged form as the main
 * list. Every text change clears the shown rows, resets page to 1 and, for non-empty text, sends a
 * page-1 search; clearing the text leaves the list empty. Pull-to-refresh repeats the current
 * search from page 1, and load-more asks for the next page, both using the saved name. Each resume
 * reloads the device list into addressMap, which the adapter receives along with the rows.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.reconigtion;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.EduReconigtionAdapter;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.bean.Recognition;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkReconigtionSearchActivity extends BaseMVPActivity<WorkReconigtionPresenter> implements WorkReconigtionContract.View {

    /**
     * Filled by ButterKnife.bind in onCreate; etSearch is the only one of these read in this
     * class.
     */
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.layout_et)
    RelativeLayout layoutEt;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;
    private EduReconigtionAdapter reconigtionAdapter;
    private ImageView ivNodata;
    private SmartRefreshLayout refresh;
    private LoadingPopupView mLoadingPopup;
    private RecyclerView rvEmployee;
    private String email;
    /**
     * The last non-empty search text, or "" after the box is cleared, and null until the text
     * first changes; refresh and load-more resend it.
     */
    private String name;
    /**
     * Total matches from the latest reply, used by load-more.
     */
    private int total;
    private Map<String, String> addressMap = new HashMap<>();
    /**
     * Rows shown by the adapter; each reply appends to it, and it is cleared on every text change
     * or refresh.
     */
    private List<Recognition> recognition = new ArrayList<>();
    private int page = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_recognitionsearch;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Email and device names are reloaded on every resume; no search is sent from here.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        mPresenter.getAddress(email);
    }

    @Override
    protected void initView() {
        refresh = findViewById(R.id.refresh);
        rvEmployee = findViewById(R.id.rv_employee);
        ivNodata = findViewById(R.id.iv_nodata);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The reset comes before the request, so the reply for the new text starts from an
                // empty list at page 1.
                page = 1;
                ivNodata.setVisibility(View.GONE);
                if (recognition.size() != 0) {
                    recognition.clear();
                    if (reconigtionAdapter != null) {
                        reconigtionAdapter.notifyDataSetChanged();
                    }
                }
                if (s.length() != 0) {
                    name = String.valueOf(s);
                    mPresenter.search(email, name,"1");
                } else {
                    // Empty text sends no request; the adapter is refreshed with the now-empty
                    // list so no earlier matches remain on screen.
                    name = "";
                    if (reconigtionAdapter != null) {
                        reconigtionAdapter.refresh(recognition, addressMap);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_cancel, R.id.tv_comfirm, R.id.iv_back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_comfirm:
                break;
        }
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new WorkReconigtionPresenter();
    }

    @Override
    public void getgetRecognitionSuccess(List<Recognition> recognitions, int total) {
        this.total = total;
        // Rows are appended as on the main list. Unlike there, an existing adapter is given the
        // list and map through refresh rather than notifyDataSetChanged.
        this.recognition.addAll(recognitions);
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        if (rvEmployee.getLayoutManager() == null) {
            rvEmployee.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }
        if (this.recognition.size() == 0) {
            ivNodata.setVisibility(View.VISIBLE);
        }
        if (reconigtionAdapter == null) {
            reconigtionAdapter = new EduReconigtionAdapter(this, recognition, addressMap);
            rvEmployee.setAdapter(reconigtionAdapter);
        } else {
            reconigtionAdapter.refresh(recognition, addressMap);
        }
    }

    @Override
    public void getAddressSuccess(List<Device> devices) {
        // No request follows here; only the serial-number-to-name entries are stored, and serial
        // numbers already present are overwritten.
        if (devices == null || devices.size() == 0)
            return;
        for (int i = 0; i < devices.size(); i++) {
            addressMap.put(devices.get(i).getSerialnum(), devices.get(i).getName());
        }
    }

    @Override
    public void getError(String error) {
        // As on the main screen, -1 empties the list under a new adapter; the empty-data image is
        // shown for every error code.
        if (Integer.valueOf(error) == -1){
            recognition.clear();
            reconigtionAdapter = new EduReconigtionAdapter(this, recognition, addressMap);
            rvEmployee.setAdapter(reconigtionAdapter);
        }
        ivNodata.setVisibility(View.VISIBLE);
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(error)));
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (recognition.size() != 0) {
                    recognition.clear();
                    if (reconigtionAdapter != null) {
                        reconigtionAdapter.notifyDataSetChanged();
                    }
                }
                ivNodata.setVisibility(View.GONE);
                page = 1;
                // Refresh resends the saved name, so it repeats the search last typed.
                mPresenter.search(email, name, "1");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // ten records per page
                if (page > total / 10) {
                    ToastUtils.show("没有更多的数据");
                    refreshLayout.finishLoadMore();
                    return;
                }
                // With total 12, total/10 is 1, so from page 1 one more page, page 2, is
                // requested. After that, 2 > 1 ends load-more with the toast.
                page++;
                mPresenter.search(email, name, String.valueOf(page));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setRefresher reads refresh, which initView assigns, so it needs initView to have run;
        // the binding just before it fills the @BindView fields.
        ButterKnife.bind(this);
        setRefresher();
    }
}
