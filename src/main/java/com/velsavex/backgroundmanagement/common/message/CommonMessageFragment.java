/*
 * Shows a paged list of notices for the user and group held in SpUtil, loaded through
 * CommonMessagePresenter ten items at a time. Each reload (onStart, pull-to-refresh, and after
 * marking all read) resets to page 1, clears messageBeanList and requests that page. Scrolling to
 * the bottom asks for the next page after a one-second delay until the page count derived from
 * total is reached. Replies come back through getSuccess or getMessageFail, which end the refresh
 * or load-more state and fill the adapter. Tapping an item marks it read when unread and opens a
 * screen chosen by its notice type; the read button marks the whole group read.
 */
package com.velsavex.backgroundmanagement.common.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.CommunityMessageAdapter;
import com.velsavex.backgroundmanagement.bean.MessageBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPFragment;
import com.velsavex.backgroundmanagement.common.login.maintenance.MaintenanceFeeActivity;
import com.velsavex.backgroundmanagement.community.CommunityMainActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 通知
 */
public class CommonMessageFragment extends BaseMVPFragment<CommonMessagePresenter> implements CommonMesageContract.View, OnRefreshListener {

    private SmartRefreshLayout srl_message;
    private RecyclerView rv_message;
    private CommunityMessageAdapter communityMessageAdapter;
    /**
     * One-based number of the last requested page; it is raised before each load-more request and
     * lowered again by getMessageFail when that request fails.
     */
    private int pageno = 1;
    private TextView tv_hasread;
    /**
     * Gathers every loaded notice across pages; item clicks look up the tapped notice here by
     * adapter position.
     */
    private List<MessageBean> messageBeanList = new ArrayList<>();
    /**
     * Both come from the last successful reply: total sets the load-more cutoff and unread decides
     * whether the read button sends a request.
     */
    private int total,unread = 0;

    @Override
    public void onStart() {
        super.onStart();

        // Restarts from page 1 with an emptied list every time the fragment starts, so returning
        // to it always reloads the first page.
        pageno=1;
        if(messageBeanList.size() != 0) messageBeanList.clear();
        mPresenter.getMessage(SpUtil.getString(getActivity(),    SharepreferenceString.USER,""),
                SpUtil.getString(getActivity(),SharepreferenceString.GROUPID,""),
                String.valueOf(pageno));
    }

    @Override
    protected void initView() {
        // Views are looked up through the hosting activity, so this works only once the fragment
        // layout is part of the activity window.
        srl_message=getActivity().findViewById(R.id.srl_message);
        rv_message=getActivity().findViewById(R.id.rv_message);
        tv_hasread = getActivity().findViewById(R.id.tv_hasread);
    }

    private void initAdapter() {
        communityMessageAdapter = new CommunityMessageAdapter(R.layout.community_item_message, messageBeanList);
        communityMessageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rv_message.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pages hold ten items and the division drops the remainder: with total
                        // 25, total/10 is 2, so pages 2 and 3 are requested and loading ends once
                        // pageno reaches 3.
                        if(pageno > total/10){
                            communityMessageAdapter.loadMoreEnd();
                        }else {
                            // The page number is raised before the request goes out;
                            // getMessageFail lowers it again if the request fails.
                            mPresenter.getMessage(SpUtil.getString(getActivity(),
                                    SharepreferenceString.USER,""),SpUtil.getString(getActivity(),
                                    SharepreferenceString.GROUPID,""),String.valueOf(++pageno));
                        }
                    }
                },1000);
            }
        }, rv_message);
        rv_message.setAdapter(communityMessageAdapter);
        communityMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty list ignores taps instead of failing on get(position).
                if(messageBeanList.size() == 0) return;
                if(!messageBeanList.get(position).isIsread()) {
                    // The request goes out only for an unread notice and leaves the local isread
                    // flag unchanged; the new state appears after the next reload.
                    mPresenter.update(messageBeanList.get(position).getId(),SpUtil.getString(getActivity(),SharepreferenceString.GROUPID,""));
                }
                // Type 6 opens the maintenance fee screen with no extras; every other type passes
                // the whole bean under "content", which needs MessageBean to be Serializable or
                // the cast throws.
                if(messageBeanList.get(position).getNotice_type() == 6){
                    startActivity(new Intent(getActivity(), MaintenanceFeeActivity.class));
                }else{
                    Intent intent = new Intent(getActivity(),CommonMessageDetaillActivity.class);
                    intent.putExtra("content", (Serializable) messageBeanList.get(position));
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    public static CommonMessageFragment newInstance(String from) {
        CommonMessageFragment commonMessageFragment = new CommonMessageFragment();
        Bundle bundle = new Bundle();
        // The caller's value is kept in the fragment arguments under the key "from".
        bundle.putString("from", from);
        commonMessageFragment.setArguments(bundle);
        return commonMessageFragment;
    }

    @Override
    protected void initData() {
        rv_message.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 添加Android自带的分割线
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL);
        // Replaces the default divider drawable with the app's own.
        divider.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.rv_divider));
        rv_message.addItemDecoration(divider);
        initAdapter();
        srl_message.setOnRefreshListener(this);
        tv_hasread.setOnClickListener(view -> {
            // When the last reply reported no unread notices, only a toast is shown and no request
            // is sent.
            if(unread == 0) {
                ToastUtils.show("暂无可读消息");
                return;
            }
            mPresenter.read(SpUtil.getString(getActivity(),SharepreferenceString.GROUPID,""));
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.community_fragment_message;
    }

    @Override
    public void getMessageFail(String error) {
        srl_message.finishRefresh();
        srl_message.finishLoadMore();
        // Only a failed load-more (page above 1) rolls back the page and marks load-more failed so
        // the same page can be retried; a failed first page leaves pageno at 1.
        if (pageno > 1) {
            pageno--;
            communityMessageAdapter.loadMoreFail();
        }
        ToastUtils.show("获取平台信息失败");
    }

    @Override
    public void getSuccess(List<MessageBean> messageBeanRefreshList, int total,int unread) {
        this.total = total;
        this.unread = unread;
        messageBeanList.addAll(messageBeanRefreshList);
        // The first page, or a reply with total 0, replaces the adapter data and sets the no-data
        // view; later pages are appended instead.
        if (pageno == 1||total ==0) {
            srl_message.finishRefresh();
            communityMessageAdapter.setNewData(messageBeanRefreshList);
            // getActivity() is null once the fragment is detached, which can happen before a reply
            // arrives; the empty view is then skipped.
            if(getActivity()!=null){
                View empryView = LayoutInflater.from(getActivity()).inflate(R.layout.nodata,null);
                communityMessageAdapter.setEmptyView(empryView);
            }
        }else {
            srl_message.finishLoadMore();
            communityMessageAdapter.addData(messageBeanRefreshList);
        }

        // Clears the loading state so the next scroll to the bottom can request another page.
        communityMessageAdapter.loadMoreComplete();
    }

    @Override
    public void readFail(String error) {

    }

    @Override
    public void readSuccess() {
        srl_message.finishRefresh();
        ToastUtils.show("全部已读设置成功");
        // Reloads page 1 so the notices show their updated read state.
        pageno = 1;
        if(messageBeanList.size() != 0) messageBeanList.clear();
        mPresenter.getMessage(SpUtil.getString(getActivity(),SharepreferenceString.USER,""),
                SpUtil.getString(getActivity(),SharepreferenceString.GROUPID,""),
                String.valueOf(pageno));
        try {
            // The cast succeeds only when the host is CommunityMainActivity; under any other host
            // the exception is swallowed and getUnreadNotice is not called.
            CommunityMainActivity activity = (CommunityMainActivity) getActivity();
            activity.getUnreadNotice();
        }catch (Exception e) {}
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new CommonMessagePresenter();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
            // Same reset as onStart: page 1, emptied list, fresh request.
            pageno = 1;
            if(messageBeanList.size() != 0) messageBeanList.clear();
            mPresenter.getMessage(SpUtil.getString(getActivity(),SharepreferenceString.USER,""),
                    SpUtil.getString(getActivity(),SharepreferenceString.GROUPID,""),
                    String.valueOf(pageno));
    }
}
