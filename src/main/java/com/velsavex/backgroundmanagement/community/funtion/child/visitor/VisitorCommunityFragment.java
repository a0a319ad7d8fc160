/*
 * Lists community visitors in a pull-to-refresh RecyclerView, ten per page, and lets a long press
 * delete one. A pull or onResume triggers onRefresh, which calls getGuest for page 1. The
 * adapter's load-more listener calls getGuest for the next page until mPage reaches
 * TOTAL_PAGE_COUNTER. getGuest posts a JSON query whose filters depend on the type argument and,
 * in search mode, on search_info, and updateGuest either replaces or appends the returned rows.
 * Searches arrive through setSearch_info, which sets isSearch and schedules a refresh through the
 * handler, while deleteGuest posts one visitor's phone and removes its row on success.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.visitor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseFragment;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.DeleteVisitorBean;
import com.velsavex.backgroundmanagement.community.bean.VisitorBean;
import com.velsavex.backgroundmanagement.community.bean.VisitorDataBean;
import com.velsavex.backgroundmanagement.community.bean.VisitorGetDataBean;
import com.velsavex.backgroundmanagement.util.JsonUtils;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VisitorCommunityFragment extends BaseFragment implements OnRefreshListener {

    private final String TAG = VisitorCommunityFragment.class.getSimpleName();
    MyTokenInterceptor mti = new MyTokenInterceptor();

    @BindView(R.id.srl_employee)
    SmartRefreshLayout srl_employee;
    @BindView(R.id.rv_employee)
    RecyclerView rv_employee;
    /**
     * Last page requested; reset to 1 by onRefresh, incremented before each load-more request and
     * stepped back when a later-page request fails.
     */
    private int mPage;
    /**
     * Page count computed by updateGuest from each response; load-more stops once mPage reaches
     * it.
     */
    private int TOTAL_PAGE_COUNTER;
    private Disposable mGuestDisposable;
    private Disposable mDeleteGuestDisposable;
    EmployeeAdapter mAdapter;
    private LoadingPopupView mLoadingPopup;
    private DeleteVisitorBean deleteDeptBean;
    /**
     * Once set by beginToSearch it stays true, so every later getGuest sends search_info as the
     * name filter.
     */
    boolean isSearch = false;
    private String search_info;
    /**
     * Read from the arguments: 0 and 1 query non-machine visitors for owners or property
     * respectively, and any other value queries machine visitors; it also picks the row layout and
     * the interviewee text.
     */
    private int type;
    private SimpleDateFormat sdf;
    private SimpleDateFormat sdf2;

    /**
     * Stores type in the arguments bundle so it survives re-creation; initData reads it back.
     */
    public static VisitorCommunityFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        VisitorCommunityFragment fragment = new VisitorCommunityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_fragment_visitor;
    }

    @Override
    protected void initView() {
        rv_employee.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rv_divider));
        rv_employee.addItemDecoration(itemDecoration);
        initAdapter();
        //下拉刷新
        srl_employee.setOnRefreshListener(this);
    }

    private void initAdapter() {
        // Type 2 uses the machine row layout; every other value uses the non-machine layout.
        if (type == 2) {
            mAdapter = new EmployeeAdapter(R.layout.community_item_visitor_machine);
        } else {
            mAdapter = new EmployeeAdapter(R.layout.community_item_visitor_not_machine);
        }
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting with a 1 ms delay runs the page check on a later pass of the main loop
                // rather than inside the adapter's load-more callback.
                rv_employee.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with TOTAL_PAGE_COUNTER 3, mPage 2 becomes 3 and page 3 is
                        // requested; the next trigger finds 3 >= 3 and ends loading.
                        if (mPage >= TOTAL_PAGE_COUNTER) {
                            mAdapter.loadMoreEnd();
                        } else {
                            getGuest(getContext(), ++mPage, null, false);
                        }
                    }
                }, 1);
            }
        }, rv_employee);
        rv_employee.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // Without arguments type stays 0, the owner query.
            type = getArguments().getInt("type");
        }
    }

    public void setSearch_info(String info) {
        search_info = info;
        beginToSearch();
    }


    /**
     * Each call queues its own message, so the list reloads 800 ms after the search text is set.
     */
    public void beginToSearch() {
        isSearch = true;
        handler.sendEmptyMessageDelayed(0, 800);
    }

    /**
     * Non-empty search text triggers a pull refresh, which goes through onRefresh and getGuest;
     * empty text clears the list and shows the no-search-results view instead of querying.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (!TextUtils.isEmpty(search_info)) {
                srl_employee.autoRefresh();
            } else {
                mAdapter.setNewData(null);
                View emptyView = getLayoutInflater().inflate(R.layout.no_search_data_2, null);
                mAdapter.setEmptyView(emptyView);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1; the null check covers a call before the views are bound.
        if (srl_employee != null)
            srl_employee.autoRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing the pending query stops its callbacks from reaching the views after the
        // fragment is stopped.
        if (mGuestDisposable != null)
            mGuestDisposable.dispose();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging so later load-more requests continue from page 2.
        mPage = 1;
        getGuest(getContext(), 1, null, true);
    }

    public void getGuest(Context context, int page, String filter, Boolean isSearch) {
        Gson gson = new Gson();
        VisitorGetDataBean dataBody = new VisitorGetDataBean();
        dataBody.setEmail(SpUtil.getString(context, "email", ""));
        if (type == 0) {
            dataBody.setInterviewee_type("owner");
            dataBody.setVisitormachine("0");
        } else if (type == 1) {
            dataBody.setInterviewee_type("property");
            dataBody.setVisitormachine("0");
        } else {
            dataBody.setVisitormachine("1");
        }
        dataBody.setPageno(page);
        dataBody.setPagesize(10);
        dataBody.setUsertype("1");
        // In search mode the name filter carries search_info.
        if (this.isSearch) {
            dataBody.setName(search_info);
        }
        // An empty search never reaches the server: the refresh spinner is stopped and the current
        // list is left as it is.
        if (this.isSearch && TextUtils.isEmpty(search_info)) {
            if (srl_employee != null) {
                srl_employee.finishRefresh();
            }
            return;
        }
        String jsonObject = gson.toJson(dataBody);
        // The returned Disposable is kept so onStop can cancel this request.
        mGuestDisposable = EasyHttp.post("/facex/api/v2/district/queryDistrictPersonByPage")
                .upJson(jsonObject)
                .headers("Authorization", "Bearer " + SpUtil.getString(context, "token", ""))
                .addInterceptor(mti)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i(TAG, "小区版本的访客管理请求失败" + e.getMessage());
                        ToastUtils.show("请求失败");
                        if (srl_employee != null) {
                            srl_employee.finishRefresh();
                            srl_employee.finishLoadMore();
                        }
                        // Rolls back the ++mPage done before a load-more request, so the next
                        // attempt asks for the same page again; page 1 needs no rollback because
                        // onRefresh resets it.
                        if (page > 1) {
                            mPage--;
                        }
                        // Switches the adapter's load-more footer to its failed state.
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.i(TAG, "小区版本的访客管理请求成功");
                        VisitorBean visitorBean = JsonUtils.fromJson(s, VisitorBean.class);
                        updateGuest(visitorBean);
                    }
                });
    }

    public void updateGuest(VisitorBean info) {
        // Integer division plus one: total 25 with page size 10 gives 25 / 10 + 1 = 3 pages; a
        // missing page size divides by 1.
        TOTAL_PAGE_COUNTER = Integer.parseInt(info.getTotal()) / (info.getPagesize() != null ? Integer.parseInt(info.getPagesize()) : 1) + 1;
        // Page 1 replaces the list and installs the no-data view shown when it is empty.
        if (info.getPageno() == 1) {
            srl_employee.finishRefresh();
            System.out.println("setNewData");
            mAdapter.setNewData(info.getData());
            View emptyView = getLayoutInflater().inflate(R.layout.nodata, null);
            mAdapter.setEmptyView(emptyView);
        } else {
            // A later page with total "0" also replaces the list rather than appending.
            if (info.getTotal().equals("0")) {
                srl_employee.finishRefresh();
                System.out.println("setNewData");
                mAdapter.setNewData(info.getData());
                View emptyView = getLayoutInflater().inflate(R.layout.nodata, null);
                mAdapter.setEmptyView(emptyView);
            } else {
                srl_employee.finishLoadMore();
                System.out.println("addData");
                mAdapter.addData(info.getData());
            }
        }
        // Ends the load-more state after every branch so the adapter can trigger the next page.
        mAdapter.loadMoreComplete();
    }

    /**
     * Sends the visitor to remove as JSON; position is passed through to deleteSuccess so the
     * matching row can be removed.
     */
    public void deleteGuest(Context context, DeleteVisitorBean dataBody, int position) {
        mDeleteGuestDisposable = EasyHttp.post("/facex/api/v2/district/deleteDistrictPerson")
                .headers("Authorization", "Bearer " + SpUtil.getString(context, "token", ""))
                .addInterceptor(mti)
                .upJson(JsonUtils.toJson(dataBody))
                .execute((new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        deleteFailed(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        deleteSuccess(position);
                    }
                }));
    }

    /**
     * Dismisses the loading popup shown by the confirm dialog and removes the row at position from
     * the adapter.
     */
    public void deleteSuccess(int position) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("删除成功");
        mAdapter.remove(position);
    }

    /**
     * Only closes the loading popup and reports the failure; the list is not changed.
     */
    public void deleteFailed(ApiException e) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("删除失败");
    }

    /**
     * Binds one VisitorDataBean per row and attaches the long-press delete menu; it reads the
     * fragment's type, date formats and delete state.
     */
    public class EmployeeAdapter extends BaseQuickAdapter<VisitorDataBean, BaseViewHolder> {
        RequestOptions mRequestOptions = RequestOptions.circleCropTransform();

        private EmployeeAdapter(int index) {
            super(index);
        }


        @Override
        protected void convert(BaseViewHolder helper, VisitorDataBean item) {
            // Formats are created on the first bound row and shared through the fragment fields.
            if (sdf == null) {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
            if (sdf2 == null) {
                sdf2 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            }
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_phone = helper.getView(R.id.tv_phone);
            TextView tv_visit_man = helper.getView(R.id.tv_visit_man);
            TextView tv_is_outdate = helper.getView(R.id.tv_is_outdate);
            TextView tv_register_time = helper.getView(R.id.tv_register_time);
            TextView tv_visitor_id_card = helper.getView(R.id.tv_visitor_id_card);
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_phone, item.getPhone());
            if (item.getCardid() != null) {
                helper.setText(R.id.tv_visitor_id_card, item.getCardid());
            }
            // Type 0 shows unit, room and interviewee name; other types show interviewee name and
            // phone.
            if (type == 0) {
                helper.setText(R.id.tv_visit_man, "被访人：" + item.getUnitid() + item.getRoomname() + " " + item.getIntervieweename());
            } else {
                helper.setText(R.id.tv_visit_man, "被访人：" + item.getIntervieweename() + "(" + item.getIntervieweephone() + ")");
            }
            ImageView ivheader = helper.getView(R.id.iv_img_base);
            Glide.with(mContext)
                    .load(item.getPicurl())
                    .apply(mRequestOptions)
                    .into(ivheader);
            try {
                String start_time = item.getStarttime();
                String end_time = item.getEndtime();
                Date parseStartTime = sdf.parse(start_time);
                Date parseEndTime = sdf.parse(end_time);
                long currentTimeL = (new Date()).getTime();
                System.out.println(parseEndTime.getTime());
                System.out.println(currentTimeL);

                // Whole hours until the end time, truncated toward zero: an end 30 minutes ahead
                // gives 1800000 / 3600000 = 0, which shows the expired status, as does any past
                // end time.
                long time = (parseEndTime.getTime() - currentTimeL) / 3600000;
                System.out.println(time);
                if (time > 0) {
                    tv_is_outdate.setText("      可访问");
                    helper.setBackgroundRes(R.id.tv_is_outdate, R.mipmap.bg_visitor_status_accessible);
                    helper.setTextColor(R.id.tv_is_outdate, getContext().getResources().getColor(R.color.white));
                } else {
                    tv_is_outdate.setText("      已过期");
                    helper.setBackgroundRes(R.id.tv_is_outdate, R.mipmap.bg_visitor_status_unaccessible);
                    helper.setTextColor(R.id.tv_is_outdate, getContext().getResources().getColor(R.color.white));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Submit time is reformatted from yyyy-MM-dd HH:mm:ss to yyyy.MM.dd HH:mm, dropping
            // seconds; a null or unparsable value shows an empty string.
            Date res = null;
            try {
                if (item.getSubmittime() != null) {
                    res = sdf.parse(item.getSubmittime());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            helper.setText(R.id.tv_register_time, res != null ? sdf2.format(res) : "");
            // A long press opens a one-item menu anchored at the row; choosing it asks for
            // confirmation before deleting.
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View anchorView) {
                    String[] mString = new String[]{"删除"};
                    XPopup.Builder builder = new XPopup.Builder(getContext()).atView(anchorView);
                    BasePopupView popupView = builder.asAttachList(mString, new int[]{}, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            new XPopup.Builder(getContext()).
                                    asConfirm("提示", "是否要删除该访客人员", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // The loading popup is kept in mLoadingPopup so
                                            // deleteSuccess or deleteFailed can dismiss it.
                                            mLoadingPopup = (LoadingPopupView) (new XPopup.Builder(getContext()).asLoading("正在删除").show());
                                            // One DeleteVisitorBean is reused for every delete,
                                            // with email, phone and user type overwritten each
                                            // time.
                                            if (deleteDeptBean == null) {
                                                deleteDeptBean = new DeleteVisitorBean();
                                            }
                                            deleteDeptBean.setEmail(SpUtil.getString(getContext(), "email", ""));
                                            deleteDeptBean.setPhone(item.getPhone());
                                            deleteDeptBean.setUsertype("1");
                                            // getAdapterPosition is read at confirm time, so the
                                            // position reflects rows removed since this view was
                                            // bound.
                                            deleteGuest(getContext(), deleteDeptBean, helper.getAdapterPosition());
                                        }
                                    }).show();
                        }
                    });
                    popupView.show();
                    return true;
                }
            });

        }
    }
}
