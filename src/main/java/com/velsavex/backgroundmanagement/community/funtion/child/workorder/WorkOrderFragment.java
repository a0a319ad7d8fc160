/*
 * Shows one status-filtered, paged list of work orders in a pull-to-refresh swipe list, and sends
 * each row to the detail, end or dispatch screens. The status value reaches the fragment through
 * newInstance and initData. Each onResume triggers autoRefresh, whose onRefresh resets mPage to 1
 * and calls getWorkOrderList. That request fetches one page of 10 rows; its callback clears
 * workOrderList on page 1, appends the parsed rows and notifies the adapter, which renders from
 * that same list. Load-more raises mPage and repeats the request until the server's Total is
 * covered, and onError steps the page back.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.workorder;

import com.velsavex.backgroundmanagement.App;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.WorkOrder;
import com.velsavex.backgroundmanagement.common.base.BaseFragment;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.statics.UserType;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkOrderFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.rc_word_order)
    SwipeMenuRecyclerView rc_word_order;
    @BindView(R.id.srl_work_order)
    SmartRefreshLayout srl_work_order;
    /**
     * Shared backing list: the adapter holds this same instance, so rows change by editing this
     * list and then calling notifyDataSetChanged. Click handlers index into it by row position.
     */
    private List<WorkOrder> workOrderList=new ArrayList<>();
    private WorkOrderAdapter adapter;
    /**
     * Status filter sent as the status query parameter; it stays 0 if the fragment has no
     * arguments.
     */
    private int type;
    private LoadingPopupView mLoadingPopup;
    /**
     * 1-based page number sent as pageno. onRefresh resets it, load-more advances it, and a failed
     * load-more steps it back.
     */
    private int mPage = 1;
    /**
     * Holds the server's Total. The load-more check compares it with mPage * 10, so it acts as a
     * total row count rather than a page count.
     */
    private int TOTAL_PAGE_COUNTER;
    private int count;
    /**
     * Puts the status filter into the arguments Bundle, where initData reads it back under the
     * same "type" key.
     */
    public static WorkOrderFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        WorkOrderFragment fragment = new WorkOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_order;
    }

    @Override
    protected void initView() {
        rc_word_order.setLayoutManager(new LinearLayoutManager(getContext()));
        initAdapter();
        // Both a pull gesture and the autoRefresh in onResume end up in onRefresh.
        srl_work_order.setOnRefreshListener(this);
    }

    private void initAdapter() {
        adapter=new WorkOrderAdapter(R.layout.community_item_work_order_swipe,workOrderList);
        rc_word_order.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The child-click position indexes workOrderList directly, and the chosen
                // WorkOrder travels to the detail screen as the "work_order" extra.
                startActivity(new Intent(getActivity(),WorkOrderDetailActivity.class).putExtra("work_order",workOrderList.get(position)));
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The paging decision runs as a task posted 1 ms later, not inside the listener
                // callback itself.
                rc_word_order.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Paging stops once the pages of 10 loaded so far cover Total. For
                        // example, Total 45 loads 5 pages.
                        if (mPage * 10 >= TOTAL_PAGE_COUNTER) {
                            adapter.loadMoreEnd();
                        } else {
                            mPage++;
                            getWorkOrderList();
                        }
                    }
                }, 1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (srl_work_order!=null){
            // Reloads from page 1 each time the fragment resumes, for example after returning from
            // the end or dispatch screens, so changed orders are shown.
            srl_work_order.autoRefresh();
        }
    }

    @Override
    protected void initData() {
        if (getArguments()!=null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPage=1;
        getWorkOrderList();
    }
    private void getWorkOrderList() {
        // pagesize must stay equal to the 10 used in the load-more check, or paging would stop too
        // early or too late.
        GetRequest getRequest = OkGo.<String>get(App.BASE_URL + "/facex/api/v2/district/work/list")
                .params("groupid", UserInfo.groupId)
                .params("email",SpUtil.getString(getContext(), SharepreferenceString.EMAIL,""))
                .params("status",type)
                .params("pageno", mPage)
                .params("pagesize", 10)
                ;
        getRequest.headers("Authorization","Bearer "+UserInfo.token).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Page 1 replaces the list. This happens before the status check, so a page-1
                    // reply with a nonzero status leaves the list empty.
                    if(mPage==1) {
                        workOrderList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // The null check covers a reply that arrives while the bound view field is
                    // null.
                    if (srl_work_order!=null) {
                        srl_work_order.finishRefresh();
                    }
                    JSONObject jsonObject = new JSONObject(response.body());
                    String status = jsonObject.optString("status");
                    if ("0".equals(status)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        TOTAL_PAGE_COUNTER=data.optInt("Total");
                        count=data.optInt("Count");
                        JSONArray work_orders = data.optJSONArray("WorkInfos");
                        // A missing or empty WorkInfos array adds no rows but still completes the
                        // load-more below.
                        if (work_orders != null&&work_orders.length()>0) {
                            JSONObject temp;
                            for (int i = 0; i < work_orders.length(); i++) {
                                temp = work_orders.getJSONObject(i);
                                // Fields are copied one by one with opt getters, so a missing key
                                // becomes 0 or an empty string instead of throwing.
                                WorkOrder workOrder=new WorkOrder();
                                workOrder.ID=temp.optInt("ID");
                                workOrder.CreatedAt=temp.optString("CreatedAt");
                                workOrder.UpdateAt=temp.optString("UpdatedAt");
                                workOrder.DeletedAt=temp.optString("DeletedAt");
                                workOrder.groupid=temp.optString("groupid");
                                workOrder.userid=temp.optInt("userid");
                                workOrder.UnitID=temp.optString("UnitID");
                                workOrder.RoomId=temp.optInt("RoomId");
                                workOrder.starttime=temp.optString("starttime");
                                workOrder.endtime=temp.optString("endtime");
                                workOrder.content=temp.optString("content");
                                workOrder.deal_content=temp.optString("deal_content");
                                workOrder.status=temp.optInt("status");
                                workOrder.work_uuid=temp.optString("work_uuid");
                                workOrder.room=temp.optString("room");
                                workOrder.name=temp.optString("name");
                                workOrder.usertype=temp.optString("usertype");
                                workOrder.phone=temp.optString("phone");
                                workOrder.dealer_name=temp.optString("dealer_name");
                                workOrderList.add(workOrder);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Marks this page as done, so the adapter can ask for the next one when
                        // the list is scrolled to its end.
                        adapter.loadMoreComplete();
                    }else{
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                }catch (Exception e){

                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (srl_work_order!=null) {
                    srl_work_order.finishRefresh();
                }
                // The failed page is requested again by the next load-more.
                if (mPage > 1) {
                    mPage--;
                    adapter.loadMoreFail();
                }
            }

        });

    }

    /**
     * Binds each WorkOrder to a swipe row. As an inner class, its click handlers use the
     * fragment's rc_word_order, workOrderList and startActivity.
     */
    public class WorkOrderAdapter extends BaseQuickAdapter<WorkOrder, BaseViewHolder>{
        public WorkOrderAdapter(int layoutResId, List<WorkOrder> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, WorkOrder item) {
            holder.setText(R.id.tv_room_name, item.room);
            holder.setText(R.id.tv_owner, item.name+"("+ UserType.getRoleText(item.usertype)+")");
            holder.setText(R.id.tv_work_order_status, getStatus(item.status));
            // Only status 3 is grey; 1, 2 and any other value get the blue color.
            if (item.status!=3){
                holder.setTextColor(R.id.tv_work_order_status, Color.parseColor("#326AFF"));
            }else {
                holder.setTextColor(R.id.tv_work_order_status, Color.parseColor("#999999"));

            }
            TextView tv_end_work_order=holder.getView(R.id.tv_end_work_order);
            // getAdapterPosition is read at click time, so the index follows the row's current
            // place in workOrderList rather than its place when the row was bound.
            tv_end_work_order.setOnClickListener(v -> {
                rc_word_order.reset();
                Intent intent=new Intent(getContext(),WorkOrderEndActivity.class);
                intent.putExtra("work_order",workOrderList.get(holder.getAdapterPosition()));
                startActivity(intent);
            });

            TextView tv_transform_work_order = holder.getView(R.id.tv_transform_work_order);
            tv_transform_work_order.setOnClickListener(view -> {
                rc_word_order.reset();
                Intent intent1=new Intent(getContext(),WorkOrderDispatchActivity.class);
                intent1.putExtra("work_order",workOrderList.get(holder.getAdapterPosition()));
                // The transform and dispatch buttons open the same screen and differ only in
                // dispatch_type: 1 here and 0 for the dispatch button below.
                intent1.putExtra("dispatch_type",1);
                startActivity(intent1);
            });

            TextView tv_dispatch_work_order=holder.getView(R.id.tv_dispatch_work_order);
            tv_dispatch_work_order.setOnClickListener(view -> {
                rc_word_order.reset();
                Intent intent1=new Intent(getContext(),WorkOrderDispatchActivity.class);
                intent1.putExtra("work_order",workOrderList.get(holder.getAdapterPosition()));
                intent1.putExtra("dispatch_type",0);
                startActivity(intent1);
            });
            // Which actions are offered depends on the order's status
            if (item.status==1){
                tv_transform_work_order.setVisibility(View.GONE);
                tv_dispatch_work_order.setVisibility(View.VISIBLE);
                tv_end_work_order.setVisibility(View.VISIBLE);
            }else if (item.status==2){
                tv_transform_work_order.setVisibility(View.VISIBLE);
                tv_dispatch_work_order.setVisibility(View.GONE);
                tv_end_work_order.setVisibility(View.VISIBLE);
            }else if (item.status==3){
                tv_transform_work_order.setVisibility(View.GONE);
                tv_dispatch_work_order.setVisibility(View.GONE);
                tv_end_work_order.setVisibility(View.GONE);
            }

            holder.setText(R.id.tv_work_order_time, item.starttime);
            // A tap on the row outside the swipe buttons opens the detail screen, just as the
            // child-click listener does.
            holder.itemView.setOnClickListener(view -> {
                Intent intent1=new Intent(getContext(),WorkOrderDetailActivity.class);
                intent1.putExtra("work_order",workOrderList.get(holder.getAdapterPosition()));
                startActivity(intent1);
            });
        }
        /**
         * Maps status 1, 2 and 3 to their display labels; any other value gives an empty string.
         */
        private String getStatus(int type){
          if (type==1){
              return "待处理";
          }else if (type==2){
              return "跟进中";
          }else if (type==3){
              return "已完成";
          }
          return "";
        }
    }
}
