/*
 * Lists a school group's offices ten per page in a swipe-menu list with pull-to-refresh and
 * load-more, and opens the add and edit screens. Each resume triggers a refresh, whose listener
 * empties the shown list, resets pageno to 1 and calls getOffice; load-more advances pageno and
 * fetches the next page. getOffice parses each response into getofficeBeanList, and
 * getOfficeSuccess appends that to officeBeanList, the list the adapter shows, while getFail steps
 * pageno back. A delete from a row's swipe button or a long press goes through dialogShow to
 * deleteOfiice, and a successful delete reloads from page 1.
 */
package com.velsavex.backgroundmanagement.school.funtion.office;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.OfficeBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.school.funtion.office.deal.AddOfficeActivity;
import com.velsavex.backgroundmanagement.school.funtion.office.deal.EditOfficeActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;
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

public class OfficeActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.school_activity_office;
    }
    
    private SmartRefreshLayout refresh;
    private SwipeMenuRecyclerView sl_office;
    private OfficeAdapter mOfficeAdapter;

    private MyTokenInterceptor mti = new MyTokenInterceptor();

    private OfficeBean officeBean;
    /**
     * One-based number of the last page requested; load-more raises it before fetching, getFail
     * lowers it when a later page fails, and refresh or delete sets it back to 1.
     */
    private int pageno = 1;
    /**
     * Count of all offices reported by the last successful response, not the size of one page;
     * load-more compares pageno against it.
     */
    private int total;
    /**
     * Holds only the items parsed from the most recent response, before they are appended to
     * officeBeanList.
     */
    private List<OfficeBean> getofficeBeanList = new ArrayList<>();
    /**
     * The list handed to the adapter, so every row index in the click handlers and in deleteOfiice
     * refers to this list; refresh and delete clear it, each successful page appends to it.
     */
    private List<OfficeBean> officeBeanList = new ArrayList<>();
    private LoadingPopupView mLoadingPopup;
    @Override
    protected void onResume() {
        super.onResume();

        // autoRefresh runs the refresh listener set in setRefresher, so the list reloads from page
        // 1 every time the screen comes back, including after returning from the add or edit
        // screens.
        refresh.autoRefresh();

    }
    private Disposable getOfficeDisposable;

    private Disposable deleteOfficeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the click handler for iv_back and tv_add to OnClick below.
        ButterKnife.bind(this);
    }
    @Override
    protected void initView() {
        sl_office = (SwipeMenuRecyclerView) findViewById(R.id.sl_office);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
    }

    @Override
    protected void initData() {
        setRefresher();
    }

    @OnClick({R.id.iv_back, R.id.tv_add})
    public void OnClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_add) {
            Intent intent = new Intent(OfficeActivity.this, AddOfficeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Wires both gestures: refresh restarts at page 1, load-more requests the following page
     * unless the known total has been reached.
     */
    private void setRefresher() {
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);//启用刷新
        BallPulseFooter ballPulseFooter =
                new BallPulseFooter(OfficeActivity.this);
        ballPulseFooter.setSpinnerStyle(SpinnerStyle.Translate);
        refresh.setRefreshFooter(ballPulseFooter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Emptying the shown list first makes the reload replace the rows instead of
                // appending page 1 after the old ones.
                if (officeBeanList.size() != 0) {
                    officeBeanList.clear();
                    if (mOfficeAdapter != null) {
                        mOfficeAdapter.notifyDataSetChanged();
                    }
                }
                pageno = 1;
                getOffice(1);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Integer division counts full pages: with total 25 and pageno 2, 25 / 10 is 2, so
                // 2 > 2 is false and page 3 is fetched; at pageno 3 the test is true and loading
                // stops with a toast.
                if (pageno > total / 10) {
                    ToastUtils.show("没有更多信息");
                    refresh.finishLoadMore(2000);
                } else {
                    if (getofficeBeanList.size() != 0) {
                        getofficeBeanList.clear();
                    }
                    // pageno is advanced before the request; if that page fails, getFail steps it
                    // back so the same page is requested again.
                    pageno++;
                    getOffice(pageno);
                }
            }
        });
    }

    /**
     * Requests one page of ten offices for the group id stored in preferences, sending the login
     * token as a bearer header; a parsed page goes to getOfficeSuccess, an HTTP or status error to
     * getFail.
     */
    public void getOffice(int pageNo) {
        getOfficeDisposable = EasyHttp.get("/facex/api/v1/school/offices")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""))
                .params("pagesize", "10")
                .params("pageno", String.valueOf(pageNo))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A response with any other status is reported through getFail.
                            if (jsonObject.optInt("status", -1) == 0) {
                                // This local shadows the field; getOfficeSuccess stores it there
                                // for the load-more check.
                                int total = jsonObject.optInt("total", 0);
                                JSONArray results = jsonObject.optJSONObject("data").optJSONArray("results");
                                // A new list per response, so getOfficeSuccess appends only this
                                // page's items.
                                getofficeBeanList = new ArrayList<>();
                                if (results != null) {

                                    for (int i = 0; i < results.length(); i++) {
                                        // Each item needs id, name and teacher_count; getInt and
                                        // getString throw JSONException when one is missing, and
                                        // the catch below only prints the stack trace.
                                        JSONObject officeItem = results.getJSONObject(i);
                                        officeBean = new OfficeBean();
                                        officeBean.setId(officeItem.getInt("id"));
                                        officeBean.setName(officeItem.getString("name"));
                                        officeBean.setTeacher_count(officeItem.getInt("teacher_count"));
                                        getofficeBeanList.add(officeBean);

                                    }
                                }
                                getOfficeSuccess(total);
                            } else {
                                getFail(String.valueOf(jsonObject.optInt("status", -1)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Serves both refresh and load-more, so it ends both indicators. The adapter is built once over
     * the accumulated list and notified for later pages.
     */
    private void getOfficeSuccess(int total) {
        // The argument is a delay in milliseconds before each indicator closes.
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        this.total = total;
        officeBeanList.addAll(getofficeBeanList);
        if (mOfficeAdapter == null) {
            mOfficeAdapter = new OfficeAdapter(R.layout.school_item_office_swipe, officeBeanList);
            sl_office.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            sl_office.setAdapter(mOfficeAdapter);
            // The adapter shows this view whenever officeBeanList is empty, for example when the
            // group has no offices.
            View emptyView = LayoutInflater.from(this).inflate(R.layout.nodata, null);
            mOfficeAdapter.setEmptyView(emptyView);
        } else {
            mOfficeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared failure path for page loads: ends both indicators, restores the page number and shows
     * the message mapped from the status.
     */
    private void getFail(String status) {
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        if (pageno > 1) {
            // The page that failed is requested again by the next load-more.
            pageno--;
        }
        // status must parse as an integer; from onSuccess it is the server status, or -1 when the
        // field is absent.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(status)));
    }

    /**
     * Binds each office's name and teacher count into the swipe row and attaches delete,
     * long-press delete and tap-to-edit handlers, reading officeBeanList of the enclosing activity
     * to find the tapped item.
     */
    public class OfficeAdapter extends BaseQuickAdapter<OfficeBean, BaseViewHolder> {
        public OfficeAdapter(int layoutResId, @Nullable List<OfficeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OfficeBean item) {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_count, String.valueOf(item.getTeacher_count()));

            TextView deleteText = helper.getView(R.id.btDelete);
            SwipeHorizontalMenuLayout superSwipeRefreshLayout = helper.getView(R.id.sml);


            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (officeBeanList.size() != 0) { //加载完数据
                        // The position is read when the click happens, not when the row was bound,
                        // so it matches the row's current place in officeBeanList.
                        dialogShow(helper.getAdapterPosition());
                    }
                }
            });

            //长按item删除
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (officeBeanList.size() != 0) { //加载完数据
                        dialogShow(helper.getAdapterPosition());
                    }
                    // Returning true consumes the long press, so the click listener below does not
                    // fire for the same touch.
                    return true;
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (officeBeanList.size() != 0) { //加载完数据
                        Intent intent = new Intent(OfficeActivity.this, EditOfficeActivity.class);
                        // The item is cast to Serializable to travel in the Intent under the key
                        // officeBean for the edit screen.
                        intent.putExtra("officeBean", (Serializable) officeBeanList.get(helper.getAdapterPosition()));
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

    }


    /**
     * Shows a loading popup, then sends a DELETE for the office at the given index in
     * officeBeanList with the group id as a JSON body; deleteSuccess or deleteFail closes the
     * popup.
     */
    public void deleteOfiice(int officePostion) {
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("正在删除科室");
        mLoadingPopup.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        deleteOfficeDisposable = EasyHttp.delete(" /facex/api/v1/school/office/" + officeBeanList.get(officePostion).getId())
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        deleteFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject response = new JSONObject(s);
                            // optInt without a default gives 0 when status is absent or not
                            // numeric, so such a response takes the success path.
                            if (response.optInt("status") == 0) {
                                deleteSuccess();
                            } else {
                                deleteFail(String.valueOf(response.optInt("status")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Instead of removing one row, the whole list is cleared and page 1 fetched again, so paging
     * and total start over; the adapter is notified when that page arrives.
     */
    private void deleteSuccess() {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("删除成功");
        if (officeBeanList.size() != 0) {
            officeBeanList.clear();
        }
        pageno = 1;
        getOffice(1);
    }

    private void deleteFail(String status) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("删除失败");
    }

    /**
     * Shows a custom confirmation dialog; confirm closes it and deletes the office at
     * officePostion, cancel only closes it.
     */
    public void dialogShow(int officePostion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(OfficeActivity.this);
        View inflate = View.inflate(OfficeActivity.this, R.layout.dialog_delete, null);
        TextView btn_cancel = inflate.findViewById(R.id.btn_cancel);
        TextView btn_confirm = inflate.findViewById(R.id.btn_confirm);

        //设置删除和取消
        builder.setView(inflate);
        final AlertDialog dialog = builder.show();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_cancel.setOnClickListener((v) -> {
            dialog.dismiss();
        });
        btn_confirm.setOnClickListener((v) -> {
            dialog.dismiss();
            deleteOfiice(officePostion);
        });
    }

}
