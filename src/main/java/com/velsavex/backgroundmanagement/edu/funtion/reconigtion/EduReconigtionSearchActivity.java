/*
 * Search screen for recognition records. Each change to the search box restarts at page one and
 * asks the presenter for matching rows. Pull-to-refresh repeats page one, and load-more asks for
 * the next page. Results arrive in getgetRecognitionSuccess and are appended to one shared list,
 * which the adapter shows together with addressMap, a serial-number-to-name map that
 * getAddressSuccess fills after each onResume. page, total and name are shared by the text
 * watcher, the refresh listeners and the callbacks, so a failed load-more in getError also rolls
 * page back.
 */
package com.velsavex.backgroundmanagement.edu.funtion.reconigtion;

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
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EduReconigtionSearchActivity extends BaseMVPActivity<EduReconigtionPresenter> implements EduReconigtionContract.View {

    private LoadingPopupView mLoadingPopup;
    /**
     * Maps a device serial number to its name and is handed to every adapter, so rows can show a
     * name for their device.
     */
    private Map<String, String> addressMap = new HashMap<>();
    /**
     * Current search text; load-more and refresh reuse it, so later pages match the same query.
     */
    private String name;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.layout_et)
    RelativeLayout layoutEt;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private EduReconigtionAdapter reconigtionAdapter;
    private SmartRefreshLayout refresh;
    private RecyclerView rvEmployee;
    private ImageView ivNodata;
    /**
     * Single backing list for the adapter; it is cleared in place and appended to, never
     * reassigned, so adapters built on it see each change.
     */
    private List<Recognition> recognition = new ArrayList<>();
    /**
     * One-based number of the last page requested.
     */
    private int page = 1;
    /**
     * Compared with page in onLoadMore to decide whether another page exists.
     */
    private int total;    //数据总数
    private String email;

    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_recognitionsearch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Wires pull-to-refresh and load-more; it uses refresh, which initView looks up.
        setRefresher();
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
                // A new query starts at page one, and the old rows are cleared and the adapter
                // notified before the request, so matches for the previous text do not stay on
                // screen.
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
                    // The page goes to the presenter as a string, here "1".
                    mPresenter.search(email, name, 1 + "");
                } else {
                    // Clearing the text sends no request; the adapter is only handed the emptied
                    // list.
                    name = "";
                    if (reconigtionAdapter != null) {
                        reconigtionAdapter.refresh(recognition, addressMap);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Email and the address map are reloaded on every resume, so a change of stored account is
        // picked up when the user returns to this screen.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        mPresenter.getAddress(email);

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
            default:
                break;
        }
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new EduReconigtionPresenter();
    }

    @Override
    public void getError(String error) {
        // The error string is read as an integer code, which StringUtils.getErrorString also turns
        // into the toast message.
        int code = Integer.valueOf(error);
        // On code -1 an adapter is bound over the current list, so the list view has one even when
        // no success came first.
        if (code == -1) {
            reconigtionAdapter = new EduReconigtionAdapter(this, recognition, addressMap);
            rvEmployee.setAdapter(reconigtionAdapter);
        }
        ivNodata.setVisibility(View.VISIBLE);
        // Only a failed load-more is rolled back: if page 3 fails, page returns to 2 and the next
        // load-more asks for 3 again. A failed refresh leaves page at 1.
        if (refresh.getState() == RefreshState.Loading && page > 1) {
            page--;
        }

        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        ToastUtils.show(StringUtils.getErrorString(code));
    }

    @Override
    public void getgetRecognitionSuccess(List<Recognition> recognitionsList, int count) {
        // Each response overwrites total.
        total = count;
        // Rows are appended, so page 2 lands after page 1's rows; every path that requests page 1
        // clears the list first.
        recognition.addAll(recognitionsList);
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        // The layout manager is set only once, on the first response.
        if (rvEmployee.getLayoutManager() == null) {
            rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        if (recognition.size() == 0) {
            ivNodata.setVisibility(View.VISIBLE);
        } else {
            ivNodata.setVisibility(View.GONE);
        }
        // A new query binds a fresh adapter; later pages only notify it of the accumulated list.
        if (reconigtionAdapter == null || page == 1) {
            reconigtionAdapter = new EduReconigtionAdapter(this, recognition, addressMap);
            rvEmployee.setAdapter(reconigtionAdapter);
        } else {
            reconigtionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getAddressSuccess(List<Device> addressList) {
        if (addressList == null || addressList.size() == 0) {
            return;
        }
        // If a serial number appears twice, the later name wins, and entries from earlier resumes
        // stay in the map.
        for (int i = 0; i < addressList.size(); i++) {
            addressMap.put(addressList.get(i).getSerialnum(), addressList.get(i).getName());
        }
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
                mPresenter.search(email, name, 1 + "");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pages are taken as ten rows each. With total 25, 25 / 10 = 2, so from page 2
                // page 3 is still requested, and from page 3 the check 3 > 2 stops with a toast.
                // With total 0 it stops at page 1.
                if (page > total / 10) {
                    ToastUtils.show("没有更多的数据");
                    // Ends the load-more animation here, because no request is sent and no
                    // callback will finish it.
                    refreshLayout.finishLoadMore();
                    return;
                }
                page++;
                mPresenter.search(email, name, page + "");
            }
        });
    }

}
