/*
 * Shows a property's visitors in a pull-to-refresh RecyclerView. Each refresh first asks the
 * presenter for expired visitors; when they arrive, the activity stores them and then requests
 * current visitors. When the current visitors arrive, they are shown first in one list, followed
 * by the expired ones. Both lists therefore live in fields between the two callbacks. The list
 * reloads on every onResume, including after a return from the register screen, and errors end the
 * refresh and show a toast.
 */
package com.velsavex.backgroundmanagement.property.funtion.visitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.PropertyVisitorAdapter;
import com.velsavex.backgroundmanagement.bean.Guest;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.property.funtion.visitor.register.PropertyRegisterActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class PropertyVisitorActivity extends BaseMVPActivity<PropertyVisitorPresenter> implements PropertyVisitiorContract.View {
    private static String TAG = "CompanyVisitorActivity";
    private SmartRefreshLayout refresh;
    private ImageView ivNodata;

    private RecyclerView rvEmployee;
    private PropertyVisitorAdapter companyVisitorAdapter;
    private String email;
    /**
     * outDated holds the expired list between the two callbacks; inDated ends up as the merged
     * list given to the adapter.
     */
    private List<Guest> inDated;
    private List<Guest> outDated;


    @Override
    protected int getLayoutId() {
        return R.layout.property_activity_visitor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires the listener installed by setRefresher, which starts the two-step
        // load.
        refresh.autoRefresh();
    }

    @Override
    protected void initView() {
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        ivNodata = (ImageView) findViewById(R.id.iv_nodata);
        rvEmployee = (RecyclerView) findViewById(R.id.rv_employee);
    }

    /**
     * tv_register opens the register screen, and the list reloads through onResume on return.
     */
    @OnClick({R.id.iv_back,R.id.tv_register})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, PropertyRegisterActivity.class));
        }
    }

    @Override
    protected void initData() {
        // The email is read from shared preferences, with "" when none is stored, and is sent as
        // the query filter for both requests.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        setRefresher();
    }

    /**
     * set presenter
     */
    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is ignored; a new PropertyVisitorPresenter is always created.
        mPresenter = new PropertyVisitorPresenter();
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        // Load-more is disabled because each response returns the whole list.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The empty-state image is hidden before each reload and shown again only if the
                // merged list turns out empty.
                ivNodata.setVisibility(View.GONE);
                // Expired visitors are requested first; the current ones are requested in
                // getVisitorOutDatedSuccess.
                mPresenter.getVisitorOutDated(email);
            }
        });
    }

    /**
     * 未过期的访客
     *
     * @param guests
     */

    @Override
    public void getVisitorIndatedSuccess(List<Guest> guests) {
        // The current list is extended in place with the expired entries, so the current visitors
        // come first; outDated must already be set, because addAll(null) throws
        // NullPointerException.
        inDated = guests;
        inDated.addAll(outDated);
        // The refresh header is closed with a 2000 ms delay.
        refresh.finishRefresh(2000);
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // For example, 0 current and 0 expired visitors show the empty-state image; 2 current and
        // 1 expired build an adapter over 3 rows.
        if (inDated.size() == 0)
            ivNodata.setVisibility(View.VISIBLE);
        else {
            companyVisitorAdapter = new PropertyVisitorAdapter(R.layout.item_companyvisitor, inDated);
            rvEmployee.setAdapter(companyVisitorAdapter);
        }
    }

    /**
     * 已过期的访客
     *
     * @param guests
     */
    @Override
    public void getVisitorOutDatedSuccess(List<Guest> guests) {
        outDated = guests;
        // Second step of the chain: store the expired list, then request the current visitors.
        mPresenter.getVisitorIndated(email);
    }

    @Override
    public void getError(String status) {
        refresh.finishRefresh();
        // The status text from the presenter is parsed back to an int to look up the message shown
        // in the toast.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(status)));
    }

}
