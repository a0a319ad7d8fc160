/*
 * Shows the notices for the stored email as a paged list of ten per request and lets the user
 * open, add or delete them. onResume and pull-to-refresh both cancel any pending load, clear
 * mNoticeQueryBean, reset page to 1 and call getNotice. The adapter's load-more callback compares
 * page with total and then either fetches the next page or ends loading. mNoticeQueryBean backs
 * the adapter: getNoticeSuccess appends to it, and the delete path removes a row and reloads from
 * page 1. A failed later page rolls page back so that the next load-more retries it.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.notice;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.NoticeAdapter;
import com.velsavex.backgroundmanagement.adapter.SpaceDecoration;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.NoticeQueryBean;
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

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity implements OnRefreshListener {

    private RecyclerView rv_notice;
    private SmartRefreshLayout sl_notice;
    private NoticeAdapter mNoticeAdapter;
    private List<NoticeQueryBean> mNoticeQueryBean = new ArrayList<>();
    /**
     * Rows per page; this must match the pagesize sent in getNotice, because the load-more check
     * divides total by it.
     */
    private static int LOADING_COUNT = 10;
    /**
     * total is the server's count from the latest reply, and page is the last page requested,
     * shared by the reload paths, load-more and the failure rollback.
     */
    private int total = 0, page = 1;
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private LoadingPopupView mLoadingPopup;
    /**
     * Holds the pending list request so that a new load or onDestroy can cancel it.
     */
    private Disposable mEmployeeDisposable;
    private Disposable mDeleteEmployeeDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_notice;
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_add_notice, R.id.iv_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_add_notice) {
            startActivity(new Intent(this, AddNoticeActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including back from AddNoticeActivity, so a new
        // notice shows up; it relies on mNoticeAdapter already existing from initView.
        if (mEmployeeDisposable != null) {
            mEmployeeDisposable.dispose();
        }
        mNoticeQueryBean.clear();
        mNoticeAdapter.notifyDataSetChanged();
        page = 1;
        getNotice(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both pending requests so that neither callback touches the list or the popup
        // after the screen is gone.
        if (mEmployeeDisposable != null) {
            mEmployeeDisposable.dispose();
        }
        if (mDeleteEmployeeDisposable != null) {
            mDeleteEmployeeDisposable.dispose();
        }
    }

    @Override
    protected void initView() {
        rv_notice = findViewById(R.id.rv_notice);
        sl_notice = findViewById(R.id.sl_notice);
        initAdapter();
        sl_notice.setOnRefreshListener(this);
    }


    private void initAdapter() {
        rv_notice.setLayoutManager(new LinearLayoutManager(this));
        SpaceDecoration itemDecoration = new SpaceDecoration(1);
        rv_notice.addItemDecoration(itemDecoration);
        mNoticeAdapter = new NoticeAdapter(R.layout.community_item_notice, mNoticeQueryBean);
        mNoticeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check runs from a posted runnable rather than inside the adapter callback
                // itself.
                rv_notice.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With total 25, 25 / 10 is 2: after page 1 it requests page 2, then page
                        // 3, and once page is 3 it calls loadMoreEnd.
                        if (page > (total / LOADING_COUNT)) {
                            mNoticeAdapter.loadMoreEnd();
                        } else {
                            page = page + 1;
                            getNotice(page);
                        }

                    }
                }, 1L);
            }
        }, rv_notice);
        rv_notice.setAdapter(mNoticeAdapter);
        mNoticeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
                // The cast needs NoticeQueryBean to be Serializable; the detail screen receives
                // the bean under the key noticeBean.
                intent.putExtra("noticeBean", (Serializable) mNoticeQueryBean.get(position));
                startActivity(intent);
            }
        });
        mNoticeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {

            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is captured here instead of the position, because the list may be
                // refreshed while the popups are open.
                final NoticeQueryBean notice = mNoticeQueryBean.get(position);
                new XPopup.Builder(NoticeActivity.this).atView(view)
                        .asAttachList(new String[]{"删除"},
                                new int[]{}, new OnSelectListener() {
                                    // The menu has a single entry, so index and text are not
                                    // checked.
                                    @Override
                                    public void onSelect(int index, String text) {
                                        new XPopup.Builder(NoticeActivity.this)
                                                .asConfirm("提示", "是否要删除该公告", new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // The notice is looked up again at confirm time; -1
                                                        // means it is no longer in the list, and no request
                                                        // is sent.
                                                        int row = mNoticeQueryBean.indexOf(notice);
                                                        if (row >= 0) deleteNotice(row);
                                                    }
                                                }).show();

                                    }
                                })
                        .show();
                // Returning true consumes the long press, so the child click listener does not
                // also open the detail screen.
                return true;
            }
        });
        // The adapter shows this view whenever mNoticeQueryBean is empty, such as after a reload
        // clears it or when total is zero.
        View noDataView = getLayoutInflater().inflate(R.layout.nodata, null);
        mNoticeAdapter.setEmptyView(noDataView);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mEmployeeDisposable != null) {
            mEmployeeDisposable.dispose();
        }
        mNoticeQueryBean.clear();
        mNoticeAdapter.notifyDataSetChanged();
        page = 1;
        getNotice(page);
    }

    /**
     * The parameter hides the page field, so the callbacks report the page this request asked for
     * even if the field changes meanwhile.
     */
    public void getNotice(int page) {
        JSONObject object = new JSONObject();
        try {
            object.put("email", SpUtil.getString(getApplication(), "email", ""));
            object.put("pageno", String.valueOf(page));
            object.put("pagesize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mEmployeeDisposable = EasyHttp.post("facex/api/v1/copconfig/notice/querynotice")
                .headers("Authorization", "Bearer " + SpUtil.getString(NoticeActivity.this, "token", ""))
                .addInterceptor(mti)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getNoticeFail(page);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            int code = object.getInt("status");
                            // total is stored before status is checked; a reply that lacks status
                            // or total throws and goes to getNoticeFail.
                            total = object.getInt("total");
                            int count = object.getInt("total");
                            if (code == 0) { //获取成功
                                List<NoticeQueryBean> mList = new ArrayList<>();
                                // A zero total skips reading data, so an empty result still
                                // reaches getNoticeSuccess and ends the refresh.
                                if (count != 0) {
                                    JSONArray data = object.getJSONArray("data");
                                    if (data != null) {
                                        for (int i = 0; i < data.length(); i++) {
                                            NoticeQueryBean mResultsBean = new NoticeQueryBean();
                                            JSONObject obj = data.getJSONObject(i);
                                            // getString throws on a missing id, content, date,
                                            // type or title, which fails the whole page; status is
                                            // read with optString and may be absent.
                                            mResultsBean.setId(obj.getString("id"));
                                            mResultsBean.setContent(obj.getString("content"));
                                            mResultsBean.setDate(obj.getString("date"));
                                            mResultsBean.setStatus(obj.optString("status"));
                                            mResultsBean.setType(obj.getString("type"));
                                            mResultsBean.setTitle(obj.getString("title"));
                                            mList.add(mResultsBean);
                                        }
                                    }
                                }
                                getNoticeSuccess(mList);
                            } else {
                                getNoticeFail(page);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getNoticeFail(page);
                        }

                    }
                });
    }

    private void getNoticeSuccess(List<NoticeQueryBean> list) {
        // Appends the new page to the shared list and hands that same list back to the adapter, so
        // all loaded rows are redrawn.
        sl_notice.finishRefresh();
        mNoticeQueryBean.addAll(list);
        mNoticeAdapter.setNewData(mNoticeQueryBean);
    }

    private void getNoticeFail(int failedPage) {
        sl_notice.finishRefresh();
        ToastUtils.show("获取失败");
        // Only later pages roll back: a failed page 3 sets page to 2, so the next load-more asks
        // for page 3 again, while a failed page 1 just ends the refresh with a toast.
        if (failedPage > 1) {
            page = failedPage - 1;
            mNoticeAdapter.loadMoreFail();
        }
    }


    /**
     * The id is taken from the row at position when the request is built, and that notice is the
     * one removed on success.
     */
    public void deleteNotice(int position) {
        final NoticeQueryBean notice = mNoticeQueryBean.get(position);
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("正在删除")
                .show();
        JSONObject object = new JSONObject();
        try {
            object.put("email", SpUtil.getString(getApplication(), "email", ""));
            object.put("id", notice.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends a DELETE with email and id in a JSON body plus the stored bearer token; a non-zero
        // status or an unparsable reply only closes the popup.
        mDeleteEmployeeDisposable = EasyHttp.delete("/facex/api/v1/copconfig/notice/")
                .headers("Authorization", "Bearer " + SpUtil.getString(getApplication(), "token", ""))
                .addInterceptor(mti)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        ToastUtils.show("删除失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        try {
                            JSONObject object = new JSONObject(s);
                            int code = object.getInt("status");
                            if (code == 0) {
                                // The row is removed locally, then the list reloads from page 1
                                // so paging and total match the server.
                                mNoticeQueryBean.remove(notice);
                                mNoticeAdapter.notifyDataSetChanged();
                                onRefresh(sl_notice);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
