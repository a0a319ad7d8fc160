/*
 * Shows a paged, pull-to-refresh list of school visitors loaded from the backend, with a debounced
 * name search and long-press deletion. The "type" argument picks the row layout, the list
 * endpoint, the creation field and its date format. A refresh resets mPage to 1 and replaces the
 * adapter data. Load-more raises mPage until it reaches TOTAL_PAGE_COUNTER, which each response
 * recomputes, and appends the new rows. A delete runs through a menu, a confirmation and a loading
 * popup held in mLoadingPopup; the result dismisses that popup, and on success the row is removed
 * by its adapter position.
 */
package com.velsavex.backgroundmanagement.school.funtion.visitor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.velsavex.backgroundmanagement.community.bean.SchoolVisitor;
import com.velsavex.backgroundmanagement.community.bean.SchoolVisitorBean;
import com.velsavex.backgroundmanagement.community.bean.VisitorGetDataBean;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.JsonUtils;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh listener, so a manual pull and every autoRefresh call both end up in
 * onRefresh.
 */
public class VisitorSchoolFragment extends BaseFragment implements OnRefreshListener {


    private final String TAG=VisitorSchoolFragment.class.getSimpleName();
    @BindView(R.id.srl_employee)
    SmartRefreshLayout srl_employee;
    @BindView(R.id.rv_employee)
    RecyclerView rv_employee;

    /**
     * Page count recomputed in updateGuest from the latest response; load-more stops asking for
     * pages once mPage reaches it.
     */
    private int TOTAL_PAGE_COUNTER;
    EmployeeAdapter mAdapter;
    /**
     * Current page: onRefresh resets it to 1, load-more raises it before requesting, and a failed
     * load-more lowers it again.
     */
    private int mPage;
    MyTokenInterceptor mti=new MyTokenInterceptor();

    /**
     * Handle of the running list request, kept so onStop can dispose it.
     */
    private Disposable mGuestDisposable;
    private Disposable mDeleteGuestDisposable;
    private DeleteVisitorBean deleteDeptBean;
    /**
     * Loading popup shown while a delete runs; deleteSuccess and deleteFailed both dismiss it.
     */
    private LoadingPopupView mLoadingPopup;
    /**
     * Copied from the arguments in initData. Value 1 selects the machine endpoint, the date-only
     * creation field and the ID card line; any other value uses the general endpoint.
     */
    private int type;

    /**
     * Created on the first bind and then reused, so its pattern comes from the type seen at that
     * first bind.
     */
    private SimpleDateFormat sdf;
    private SimpleDateFormat sdf2;
    /**
     * Passes type through the arguments Bundle, which Android keeps when it re-creates the
     * fragment; initData and initAdapter read it back.
     */
    public static VisitorSchoolFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type",type);
        VisitorSchoolFragment fragment = new VisitorSchoolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        rv_employee.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rv_divider));
        rv_employee.addItemDecoration(divider);
        initAdapter();
        srl_employee.setOnRefreshListener(this);




    }
    private String search_info;
    private boolean isSearch=false;
    /**
     * Stores the query and schedules a debounced search instead of requesting at once.
     */
    public void setSearch_info(String search_info) {
        this.search_info = search_info;

        beginToSearch();
    }

    /**
     * 用户停止输入800毫秒后，就开始搜索
     */
    public void beginToSearch(){
        isSearch=true;
        // Each call replaces any queued message. isSearch stays true once set, so every later list
        // request carries the name filter.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 800);
    }
    /**
     * Runs 800 ms after the last beginToSearch call. A non-empty query triggers a refresh that
     * sends it as the name filter. An empty query clears the list and shows the no-search-result
     * view without sending a request.
     */
    private Handler handler = new Handler() {

        @Override

        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            if(!TextUtils.isEmpty(search_info)){
                srl_employee.autoRefresh();
            }else{
                mAdapter.setNewData(null);
                View view = getLayoutInflater().inflate(R.layout.no_search_data_2, null);
                mAdapter.setEmptyView(view);

            }

        }

    };

    /**
     * Binds one visitor per row; the fields it reads and the date pattern depend on the fragment's
     * type.
     */
    public class EmployeeAdapter extends BaseQuickAdapter<SchoolVisitor, BaseViewHolder> {
        //创建 RequestOptions
        RequestOptions mRequestOptions = RequestOptions.circleCropTransform();

        private EmployeeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, SchoolVisitor item) {
            // Type 1 creation dates are date-only, while other types include seconds; both are
            // displayed as year.month.day hour:minute.
            if(type==1){
                if(sdf==null){
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                }
                if(sdf2==null){
                    sdf2=new SimpleDateFormat("yyyy.MM.dd HH:mm");
                }

            }else{
                if(sdf==null){
                    sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                }
                if(sdf2==null){
                    sdf2=new SimpleDateFormat("yyyy.MM.dd HH:mm");
                }
            }
            TextView tvIsOutdate = helper.getView(R.id.tv_is_outdate);
            TextView tvRegisterTime = helper.getView(R.id.tv_register_time);
            TextView tvVisitorIdCard = helper.getView(R.id.tv_visitor_id_card);



            helper.setText(R.id.tv_name, item.getName());
            // Default visitee line; for type 1 it is overwritten below with the interviewee name
            // and phone.
            helper.setText(R.id.tv_visit_man, "被访人：" +item.getInviter() +  "("+item.getInterviewee_phone()+ ")");
            helper.setText(R.id.tv_phone, item.getPhone());


            ImageView ivImgBase = helper.getView(R.id.iv_img_base);
            Glide.with(mContext).load(item.getPic_url()).apply(mRequestOptions).into(ivImgBase);
            // The ID card line is made visible only for type 1.
            if(type==1){
                tvVisitorIdCard.setText(item.getCard_id());
                tvVisitorIdCard.setVisibility(View.VISIBLE);

            }


            try {
                Date date = null;
                String dateStr = null;
                if(type==1){
                    dateStr = item.getCreated_data();
                    date = sdf.parse(dateStr);
                    helper.setText(R.id.tv_visit_man, "被访人："  + item.getIntervieweename() + "(" + item.getIntervieweephone()   + ")");
                    // When both interviewee fields are empty, only the label is shown.
                    if(TextUtils.isEmpty(item.getIntervieweename())&&TextUtils.isEmpty(item.getIntervieweephone())){
                        helper.setText(R.id.tv_visit_man, "被访人："  );
                    }
                    tvRegisterTime.setText(sdf2.format(date));

                }else {
                    dateStr = item.getCreated_at();
                    date = sdf.parse(dateStr);
                    tvRegisterTime.setText(sdf2.format(date));
                }
                // Counts whole days since creation, because the long division drops the fraction.
                // A record created 30 hours ago gives 1 and shows as expired, while 23 hours gives
                // 0 and shows as accessible. For type 1 the date parses to midnight, so the row
                // stays accessible for 24 hours after that midnight.
                long date1 =sdf.parse(dateStr).getTime();
                long now = System.currentTimeMillis();
                double day = (now - date1) / (1000*3600*24);
                if(day<1){
                    tvIsOutdate.setText("      可访问" );
                    helper.setBackgroundRes(R.id.tv_is_outdate,R.mipmap.bg_visitor_status_accessible);
                    helper.setTextColor(R.id.tv_is_outdate,getContext().getResources().getColor(R.color.white));
                }else{
                    tvIsOutdate.setText("      已过期" );
                    helper.setBackgroundRes(R.id.tv_is_outdate,R.mipmap.bg_visitor_status_unaccessible);
                    helper.setTextColor(R.id.tv_is_outdate,getContext().getResources().getColor(R.color.white));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A long press opens a one-item menu and then a confirmation. Confirming shows the
            // loading popup and sends the delete with the row's adapter position at that moment.
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new XPopup.Builder(getContext())
                            .atView(v)
                            .asAttachList(new String[] {"删除"}, new int[] {},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            new XPopup.Builder(getContext())
                                                    .asConfirm("提示", "是否要删除该访客人员", new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(getContext())
                                                                    .asLoading("正在删除")
                                                                    .show();

                                                            deleteVisitor(UserInfo.groupId,String.valueOf(item.getId()),helper.getAdapterPosition());
                                                        }
                                                    })  .show();
                                        }
                                    })
                            .show();
                    return true;
                }
            });




        }


        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * The row layout depends on the type argument, read here since initData runs after this.
     */
    private void initAdapter() {
        if(getArguments()!=null&&getArguments().getInt("type")==1){
            mAdapter = new EmployeeAdapter(R.layout.community_item_visitor_machine);
        }else{
            mAdapter = new EmployeeAdapter(R.layout.community_item_visitor_not_machine);
        }

        // Load-more is posted to the RecyclerView with a 1 ms delay. If TOTAL_PAGE_COUNTER is 3
        // and mPage is 3, it ends loading; if mPage is 2, it requests page 3.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rv_employee.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPage >= TOTAL_PAGE_COUNTER) {
                            mAdapter.loadMoreEnd();
                        } else {
                            getGuest(getContext(), ++mPage,null, false);
                        }
                    }

                }, 1);

            }

        }, rv_employee);

        rv_employee.setAdapter(mAdapter);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_fragment_visitor;
    }

    @Override
    protected void initData() {
        if(getArguments()!=null){
            type=getArguments().getInt("type");
        }
    }

    /**
     * Every resume reruns the page 1 refresh, so returning to the screen reloads the list; the
     * null check skips this when the views are not bound.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (srl_employee != null) {
            srl_employee.autoRefresh();
        }
    }


    @Override
    public void onStop() {
        // Only the list request is disposed; a delete that is already sent still completes.
        super.onStop();
        if (mGuestDisposable != null) {
            mGuestDisposable.dispose();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Context context = getContext();
        mPage = 1;
        getGuest(context, 1,null, true);
    }

    // 获取页面
    public void getGuest(Context context, int page, String search, Boolean refresh) {
        Gson gson = new Gson();
        VisitorGetDataBean requestBean = new VisitorGetDataBean();
        requestBean.setEmail(SpUtil.getString(context,"email",""));
        if(type==0){
            requestBean.setInterviewee_type("owner");
            requestBean.setVisitormachine("0");
        } else if(type==1){
            requestBean.setInterviewee_type("property");
            requestBean.setVisitormachine("0");
        }else{
            requestBean.setVisitormachine("1");
        }
        requestBean.setPageno(page);
        requestBean.setPagesize(10);
        requestBean.setUsertype("1");
        gson.toJson(requestBean);

        GetRequest getRequest;
        // Type 1 calls the machine visitor endpoint with a fixed usertype query, and every other
        // type calls the general visitor endpoint. Both send the group id, the page number and the
        // page size, plus the name once search mode is on.
        if(type==1){
            getRequest = EasyHttp
                    .get("/facex/api/v1/school/backStage/visitor/machine?usertype=25")
                    .headers("Authorization", "Bearer "+UserInfo.token)
                    .addInterceptor(mti)
                    .params("group_id", UserInfo.groupId)
                    .params("pageno", String.valueOf(page))
                    .params("pagesize", "10");
            if(isSearch){
                getRequest.params("name",search_info);
            }

        }else{
            getRequest= EasyHttp
                    .get("/facex/api/v1/school/backStage/visitor")
                    .headers("Authorization", "Bearer "+UserInfo.token)
                    .addInterceptor(mti)
                    .params("group_id", UserInfo.groupId)
                    .params("pageno", String.valueOf(page))
                    .params("pagesize", "10");
            if(isSearch){
                getRequest.params("name",search_info);
            }
        }
        // In search mode an empty query sends nothing, and the refresh spinner is stopped so it
        // does not keep spinning.
        if(isSearch&&TextUtils.isEmpty(search_info)){
            if(srl_employee!=null){
                srl_employee.finishRefresh();
            }
            return;
        }




        // Stored so that onStop can dispose it.
        mGuestDisposable=  getRequest.execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i(TAG, "学校版本的访客管理请求失败"+e.getMessage());
                        ToastUtils.show("请求失败");
                        if (srl_employee != null) {
                            srl_employee.finishRefresh();
                            srl_employee.finishLoadMore();
                        }
                        // A failed load-more undoes its page increment, so the next attempt asks
                        // for the same page again.
                        if (page > 1) {
                            mPage--;
                        }
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.i(TAG, "小区版本的访客管理请求成功");
                        SchoolVisitorBean result = JsonUtils.fromJson(s, SchoolVisitorBean.class);

                        updateGuest(result);
                    }
                });

    }

    // 刷新页面
    public void updateGuest(SchoolVisitorBean result) {
        // Page count is total / pagesize + 1, using 1 when pagesize is absent. A total of 25 with
        // pagesize "10" gives 2 + 1 = 3 pages. Pagesize and pageno arrive as strings and are
        // parsed, and a non-numeric value throws.
        TOTAL_PAGE_COUNTER = result.getData().getTotal() / (result.getData().getPagesize() != null ? Integer.parseInt(result.getData().getPagesize()) : 1) + 1;

        // Page 1 replaces the list and finishes the refresh. Later pages append and finish
        // load-more, unless total is 0, which is handled like a first page.
        if ((Integer.parseInt(result.getData().getPageno()) == 1)) {
            srl_employee.finishRefresh();
            System.out.println("setNewData");
            mAdapter.setNewData(result.getData().getVisitor_infos());
            View view = getLayoutInflater().inflate(R.layout.nodata, null);
            mAdapter.setEmptyView(view);
        } else {
            if (result.getData().getTotal() == 0) {
                srl_employee.finishRefresh();
                System.out.println("setNewData");
                mAdapter.setNewData(result.getData().getVisitor_infos());
                View view = getLayoutInflater().inflate(R.layout.nodata, null);
                mAdapter.setEmptyView(view);
            } else {
                srl_employee.finishLoadMore();
                System.out.println("addData");
                mAdapter.addData(result.getData().getVisitor_infos());
            }
        }
        // Clears the adapter's loading state so that reaching the end of the list can request
        // again.
        mAdapter.loadMoreComplete();
    }
    /**
     * Sends a DELETE whose JSON body holds the numeric visitor id and the group id; position is
     * the adapter row to remove on success.
     */
    public void deleteVisitor(String groupId,String visitorId, int position){
        JSONObject object = new JSONObject();


        try {
            object.put("id", Integer.valueOf(visitorId));
            object.put("group_id",groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EasyHttp.delete("/facex/api/v1/school/backStage/visitor")
                .headers("Authorization", "Bearer "+ UserInfo.token)
                .addInterceptor(mti)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            // Status 0 removes the row; any other status reports the failure.
                            if(status==0){
                                deleteSuccess(position);
                            } else {
                                deleteFailed(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            deleteFailed(null);
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        deleteFailed(e);
                    }
                });
    }



    /**
     * 当删除成功
     */
    public void deleteSuccess(int position) {
        if (mLoadingPopup != null)
            mLoadingPopup.dismiss();
        ToastUtils.show("删除成功");
        // Removes the row at the position captured when the delete was confirmed.
        mAdapter.remove(position);

    }

    /**
     * 当删除失败
     * @param e
     */
    public void deleteFailed(ApiException e) {

        // The exception is not inspected; every failure gets the same dismissal and toast.
        if (mLoadingPopup != null)
            mLoadingPopup.dismiss();

        ToastUtils.show("删除失败");


    }
}
