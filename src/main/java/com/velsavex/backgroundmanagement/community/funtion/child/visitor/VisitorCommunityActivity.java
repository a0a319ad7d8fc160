/*
 * Shows the community's visitors in a pull-to-refresh list that pages in more rows as the user
 * scrolls, and lets the user delete a visitor with a long press. Pull-to-refresh asks the
 * presenter for page 1, and load-more asks for the following pages. The presenter answers through
 * updateGuest or updateGuestFailed, which replace or append rows and recompute the page count.
 * mPage and TOTAL_PAGE_COUNTER are shared by the load-more listener and these callbacks. A long
 * press leads through a menu and a confirm dialog to a delete request that carries the row's
 * adapter position; deleteSuccess removes that row and deleteFailed leaves the list as it is.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.visitor;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.DeleteVisitorBean;
import com.velsavex.backgroundmanagement.community.bean.VisitorBean;
import com.velsavex.backgroundmanagement.community.bean.VisitorDataBean;
import com.velsavex.backgroundmanagement.community.funtion.child.recognition.SeachcActivity;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VisitorCommunityActivity extends BaseMVPActivity<VisitorCommunityPresenter>
        implements VisitorCommunityContract.View, OnRefreshListener {
    /**
     * Last page number requested: set to 1 on refresh, raised by load-more and lowered again when
     * that request fails.
     */
    private int mPage;
    /**
     * Number of pages, recomputed from every successful response; while it is still 0, any
     * load-more ends at once because mPage is never below it.
     */
    private int TOTAL_PAGE_COUNTER = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_visitor;
    }

    @BindView(R.id.iv_back)
    ImageView iv_back;
    private TextView tv_search;
    private SimpleDateFormat sdf;
    private SimpleDateFormat sdf2;
    /**
     * One request object reused for every deletion; it is created on first use and its fields are
     * overwritten each time.
     */
    private DeleteVisitorBean deleteDeptBean;
    private RecyclerView rv_employee;
    private SmartRefreshLayout srl_employee;
    private EmployeeAdapter mAdapter;
    private Disposable mDeleteProprietorDisposable;
    private LoadingPopupView mLoadingPopup;
    private int mDeleteTotal;
    MyTokenInterceptor mti = new MyTokenInterceptor();

    /**
     * ButterKnife wires this handler through the generated binding class: back closes the screen
     * and search opens SeachcActivity.
     */
    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                startActivity(new Intent(this, SeachcActivity.class));
                break;
        }
    }

    @Override
    protected void initView() {
        // These views are looked up by hand; only iv_back is a ButterKnife field.
        srl_employee = findViewById(R.id.srl_employee);
        rv_employee = findViewById(R.id.rv_employee);
        tv_search = findViewById(R.id.tv_search);
        rv_employee.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.rv_divider));
        rv_employee.addItemDecoration(dividerItemDecoration);
        // Must run after rv_employee is assigned, because the load-more listener is attached to
        // that RecyclerView and its callback posts work onto it.
        initAdapter();
        srl_employee.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // autoRefresh fires onRefresh, so the first load takes the same path as a pull-to-refresh.
        srl_employee.autoRefresh();
    }

    private void initAdapter() {
        mAdapter = new EmployeeAdapter();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting the check onto the RecyclerView's queue runs it after the adapter's
                // load-more callback returns, not inside it.
                rv_employee.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // mPage is incremented before the request is sent; a failed request
                        // steps it back in updateGuestFailed.
                        if (mPage >= TOTAL_PAGE_COUNTER) {
                            //数据全部加载完毕
                            mAdapter.loadMoreEnd();
                        } else {
                            //请求下一页数据
                            mPresenter.getGuest(VisitorCommunityActivity.this, ++mPage, null, false);
                        }

                    }
                }, 1);
            }
        }, rv_employee);
        rv_employee.setAdapter(mAdapter);
    }

    /**
     * The argument is ignored; a VisitorCommunityPresenter is created only when none exists yet.
     */
    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        if (mPresenter == null) {
            mPresenter = new VisitorCommunityPresenter();
        }
    }

    /**
     * 更新界面
     */
    @Override
    public void updateGuest(VisitorBean bean) {
        // Integer division plus one: a total of 25 with a page size of 10 gives 2 + 1 = 3 pages.
        // With no page size the divisor is 1, so a total of 25 gives 26. A total or page size that
        // is not numeric throws NumberFormatException.
        TOTAL_PAGE_COUNTER = Integer.parseInt(bean.getTotal()) / (bean.getPagesize() != null ?
                Integer.parseInt(bean.getPagesize()) : 1) + 1;

        // Page 1 comes from a refresh, so it replaces the list, ends the pull animation and sets
        // the no-data view shown when the list is empty.
        if (bean.getPageno() == 1) {
            srl_employee.finishRefresh();
            System.out.println("setNewData");
            mAdapter.setNewData(bean.getData());
            View view = getLayoutInflater().inflate(R.layout.nodata, null);

            mAdapter.setEmptyView(view);

        } else {
            // A later page that reports a total of "0" is handled like page 1 and replaces the
            // list.
            if (bean.getTotal().equals("0")) {
                srl_employee.finishRefresh();
                System.out.println("setNewData");
                mAdapter.setNewData(bean.getData());
                View view = getLayoutInflater().inflate(R.layout.nodata, null);
                mAdapter.setEmptyView(view);

            } else {
                // Otherwise the page is appended below the existing rows.
                srl_employee.finishLoadMore();
                System.out.println("addData");
                mAdapter.addData(bean.getData());
            }
        }
        // Runs on every success so the adapter can fire load-more again; loading is only marked
        // finished by loadMoreEnd in the listener.
        mAdapter.loadMoreComplete();
    }


    @Override
    public void updateGuestFailed(ApiException e) {
        // Both are ended because the failed request may have come from either a refresh or a
        // load-more.
        srl_employee.finishRefresh();
        srl_employee.finishLoadMore();
        // When page 1 fails, mPage stays at 1 and the adapter is not told that load-more failed.
        if (mPage > 1) {
            // The failed page is requested again by the next load-more.
            mPage--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before the request so the next load-more asks for page 2.
        mPage = 1;
        // Refresh passes true for the presenter's isShowLoading; load-more passes false.
        mPresenter.getGuest(this, 1, null, true);
    }

    /**
     * 删除访客回调
     */
    @Override
    public void deleteSuccess(int pos) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("删除成功");
        // Removes the row locally without reloading; pos is the adapter position that was passed
        // to deleteGuest.
        mAdapter.remove(pos);
    }

    @Override
    public void deleteFailed(ApiException e) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        // The list is left unchanged; only the loading popup is closed and a message is shown.
        ToastUtils.show("删除失败");

    }

    /**
     * Binds each VisitorDataBean to a community_item_visitor row: name, phone, person visited with
     * unit, round avatar, access status and registration date.
     */
    public class EmployeeAdapter extends BaseQuickAdapter<VisitorDataBean, BaseViewHolder> {
        /**
         * Crops avatars to a circle.
         */
        RequestOptions mRequestOptions = RequestOptions.circleCropTransform();

        private EmployeeAdapter() {
            super(R.layout.community_item_visitor);
        }

        @Override
        protected void convert(BaseViewHolder helper, VisitorDataBean item) {
            // The formatters are created on first bind and kept in activity fields. sdf parses the
            // server's timestamps and sdf2 formats the registration date.
            if (sdf == null)
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (sdf2 == null)
                sdf2 = new SimpleDateFormat("yyyy.MM.dd");

            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_phone = helper.getView(R.id.tv_phone);
            TextView tv_visit_man = helper.getView(R.id.tv_visit_man);
            TextView tv_is_outdate = helper.getView(R.id.tv_is_outdate);
            TextView tv_register_time = helper.getView(R.id.tv_register_time);
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_phone, item.getPhone());
            helper.setText(R.id.tv_visit_man, "被访人：" + item.getIntervieweename() + "(" + item.getUnitid() + ")");
            ImageView iv_img_base = helper.getView(R.id.iv_img_base);
            Glide.with(mContext).load(item.getPicurl()).apply(mRequestOptions).into(iv_img_base);

            String starttime = item.getStarttime();
            String endtime = item.getEndtime();
            try {
                Date startdate = sdf.parse(starttime);
                Date enddate = sdf.parse(endtime);
                long nowTime = new Date().getTime();
                System.out.println(enddate.getTime());
                System.out.println(nowTime);
                // Whole hours left before the end time, cut toward zero. An end 90 minutes away
                // gives 1 and the row shows as accessible; 30 minutes away gives 0 and anything
                // already past gives a negative number, and both show as expired.
                long hour = (enddate.getTime() - nowTime) / (60 * 60 * 1000);
                System.out.println(hour);
                if (hour > 0) {
                    tv_is_outdate.setText("可访问");
                    helper.setBackgroundRes(R.id.tv_is_outdate, R.drawable.border_shape_3d73dd_visitor);
                    helper.setTextColor(R.id.tv_is_outdate, getResources().getColor(R.color.white));
                } else {
                    tv_is_outdate.setText("已过期");
                    helper.setBackgroundRes(R.id.tv_is_outdate, R.drawable.border_shape_f5f5f5);
                    helper.setTextColor(R.id.tv_is_outdate, getResources().getColor(R.color.gray5));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date date = null;
            try {

                date = sdf.parse(item.getSubmittime());

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If the submit time does not parse, the registration text is left as the recycled
            // view had it.
            if (date != null) {
                helper.setText(R.id.tv_register_time, sdf2.format(date));
            }


            // A new listener is set on each bind, so it always holds the item currently shown in
            // this row.
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new XPopup.Builder(VisitorCommunityActivity.this)
                            .atView(v)
                            .asAttachList(new String[]{"删除"}, new int[]{}, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    new XPopup.Builder(VisitorCommunityActivity.this)
                                            .asConfirm("提示", "是否要删除该访客人员", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {

                                                    mLoadingPopup = (LoadingPopupView) new XPopup.Builder(VisitorCommunityActivity.this)
                                                            .asLoading("正在删除");
                                                    mLoadingPopup.show();
                                                    if (deleteDeptBean == null)
                                                        deleteDeptBean = new DeleteVisitorBean();
                                                    // The email is read from shared preferences under
                                                    // "email", with "" when it is missing.
                                                    deleteDeptBean.setEmail(SpUtil.getString(VisitorCommunityActivity.this, "email", ""));
                                                    deleteDeptBean.setPhone(item.getPhone());
                                                    deleteDeptBean.setUsertype("1");
                                                    // The position is read when the user confirms, not
                                                    // when the row was bound, so it matches the row's
                                                    // place at that moment.
                                                    mPresenter.deleteGuest(VisitorCommunityActivity.this, deleteDeptBean, helper.getAdapterPosition());

                                                }
                                            }).show();
                                }
                            })
                            .show();
                    // Returning true consumes the long press so no ordinary click follows it.
                    return true;
                }
            });

        }

        /**
         * Only hands off to the base adapter.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }


    }
}
