/*
 * Shows a paged list of visitors whose audit_status is 2, filtered by the name typed in the search
 * field, and lets a row be deleted after a confirm dialog. Opening the screen, pull-to-refresh,
 * every edit of the search text and load more all go through getAudit, which parses the JSON reply
 * into beans and hands them to updatePropertyVisitor. That method either replaces or appends the
 * adapter's rows, then points propertyVisitorBeans back at the adapter's list. The fields pageno,
 * total and searchInfo are shared by all these paths and decide which page is asked for and
 * whether more exist. initView must run before initData, since initData uses the views it looks
 * up.
 */
package com.velsavex.backgroundmanagement.property.funtion.visitor.register;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.PropertyVisitorInfoAdapter;
import com.velsavex.backgroundmanagement.bean.PropertyVisitorBean;
import com.velsavex.backgroundmanagement.common.base.BaseFragment;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tubb.smrv.SwipeMenuRecyclerView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyVisitorFragment extends BaseFragment implements OnRefreshListener {
    private static String TAG = "PropertyVisitorFragment";

    private SmartRefreshLayout sl_property;
    private SwipeMenuRecyclerView rv_info;
    private LinearLayout layoutDefault;
    private EditText etSearch;
    private PropertyVisitorInfoAdapter propertyVisitorRegisterAdapter;

    private String groupid;
    /**
     * Name sent as the name parameter of each list request; afterTextChanged keeps it equal to the
     * search field's text.
     */
    private String searchInfo = "";
    private Disposable getAuditDisposable;
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Page last requested, counting from 1. Load more raises it before its request and onError
     * lowers it again. Refresh, search edits and fetchData reset it to 1.
     */
    private int pageno = 1;
    /**
     * Row count reported by the last successful reply; load more compares pageno against it to
     * decide whether to ask for another page.
     */
    private int total;
    private PropertyVisitorBean propertyVisitorBean;
    /**
     * Starts as the list handed to the adapter, and after each update it is the adapter's list
     * again, so positions used by dialogShow match the rows on screen.
     */
    private List<PropertyVisitorBean> propertyVisitorBeans = new ArrayList<>();
    private Disposable deleteDiposable;

    @Override
    protected void initView() {
        // These lookups go through the activity's view tree, so they find the ids only once the
        // fragment's layout is part of it.
        sl_property = getActivity().findViewById(R.id.sl_property);
        sl_property.setOnRefreshListener(this);
        rv_info = getActivity().findViewById(R.id.rv_info);
        layoutDefault = getActivity().findViewById(R.id.layout_default);
        etSearch = getActivity().findViewById(R.id.et_search);
    }

    @Override
    protected void initData() {
        rv_info.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.rv_divider));
        rv_info.addItemDecoration(decoration);
        // The adapter has to exist before any request can answer, because both callbacks in
        // getAudit use it.
        initAdapter();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a request for page 1. An empty field drops the name
                // filter and shows the default layout again.
                pageno = 1;
                if (s.length() != 0) {
                    searchInfo = String.valueOf(s);
                    layoutDefault.setVisibility(View.GONE);
                    getAudit(String.valueOf(pageno), searchInfo);
                } else {
                    searchInfo = "";
                    getAudit(String.valueOf(pageno), searchInfo);
                    layoutDefault.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void fetchData() {
        // Clears the rows on screen at once, so old rows do not stay visible while page 1 loads.
        if (propertyVisitorBeans.size() != 0) {
            propertyVisitorBeans.clear();
            propertyVisitorRegisterAdapter.notifyDataSetChanged();
        }
        pageno = 1;
        // If the field held text, clearing it fires afterTextChanged, which sends the page-1
        // request; otherwise it is sent below.
        boolean hadText = etSearch.length() != 0;
        etSearch.getText().clear();
        groupid = SpUtil.getString(getActivity(), SharepreferenceString.GROUPID, "");
        if (!hadText) {
            getAudit("1", searchInfo);
        }
    }


    public void getAudit(String page, String searchInfo) {
        // Asks for one page of 10 visitors with audit_status 2, filtered by name and by the group
        // id stored in shared preferences. The page argument is sent as given, but
        // updatePropertyVisitor reads pageno to choose between replace and append, so callers set
        // pageno to the same page first.
        getAuditDisposable = EasyHttp.get("/facex/api/v1/property/visitor/all")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("group_id", "")
                .params("name", searchInfo)
                .params("audit_status", "2")
                .params("name_or_phone", "")
                .params("pageno", page)
                .params("pagesize", "10")
                .params("property_group_id", SpUtil.getString(getActivity(), SharepreferenceString.GROUPID, ""))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("获取访客信息失败");
                        // Takes back the increment made by load more, so the next attempt asks for
                        // the same page again. Page 1 stays at 1.
                        if (pageno > 1) {
                            pageno--;
                        }
                        // Both the refresh header and the load-more footer are stopped, since the
                        // failed call may have come from either one.
                        sl_property.finishRefresh();
                        propertyVisitorRegisterAdapter.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            // With any non-zero status the reply is ignored and no rows change.
                            if (status == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                total = data.getInt("total");
                                // The field briefly holds only this response's rows; once shown it
                                // is the adapter's list again, which deletion indexes into.
                                propertyVisitorBeans = new ArrayList<>();
                                // When total is 0 the infos array is not read, so an empty list is
                                // passed on and updatePropertyVisitor replaces the rows with it.
                                if (total != 0) {
                                    JSONArray infos = data.getJSONArray("infos");
                                    for (int i = 0; i < infos.length(); i++) {
                                        JSONObject dataInfo = infos.getJSONObject(i);
                                        propertyVisitorBean = new PropertyVisitorBean();
                                        propertyVisitorBean.setId(dataInfo.getString("id"));
                                        propertyVisitorBean.setName(dataInfo.getString("name"));
                                        propertyVisitorBean.setPhone(dataInfo.getString("phone"));
                                        propertyVisitorBean.setPic_url(dataInfo.getString("pic_url"));
                                        propertyVisitorBean.setCard_id(dataInfo.getString("card_id"));
                                        propertyVisitorBean.setCompany_name(dataInfo.getString("company_name"));
                                        propertyVisitorBean.setReason(dataInfo.getString("reason"));
                                        propertyVisitorBean.setStarttime(dataInfo.getString("starttime"));
                                        propertyVisitorBean.setAudit_status(dataInfo.getString("audit_status"));
                                        propertyVisitorBean.setAudit_time(dataInfo.getString("audit_time"));
                                        // optBoolean reads a missing overdue field as false. Each
                                        // getString above throws JSONException on a missing key,
                                        // and that drops the whole page.
                                        propertyVisitorBean.setOverdue(dataInfo.optBoolean("overdue"));
                                        propertyVisitorBeans.add(propertyVisitorBean);
                                    }
                                }
                                updatePropertyVisitor(propertyVisitorBeans);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Page 1 or an empty result replaces the adapter's data and sets the nodata layout as its
     * empty view. Any later page is appended. For example, pageno 3 with total 25 appends, while
     * pageno 1 replaces.
     */
    private void updatePropertyVisitor(List<PropertyVisitorBean> propertyVisitorBeans) {
        if (pageno == 1 || total == 0) {
            sl_property.finishRefresh();
            propertyVisitorRegisterAdapter.setNewData(propertyVisitorBeans);
            // getActivity() is null once the fragment is detached, and inflating needs a context,
            // so the empty view is not set then.
            if (getActivity() != null) {
                View layout_default = LayoutInflater.from(getActivity()).inflate(R.layout.nodata, null);
                propertyVisitorRegisterAdapter.setEmptyView(layout_default);
            }
        } else {
            sl_property.finishLoadMore();
            propertyVisitorRegisterAdapter.addData(propertyVisitorBeans);
        }
        // Points the field back at the adapter's current list, so dialogShow positions and
        // deleteSuccess removal act on the rows actually shown.
        this.propertyVisitorBeans = propertyVisitorRegisterAdapter.getData();
        // Lets the adapter request load more again after this page.
        propertyVisitorRegisterAdapter.loadMoreComplete();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // searchInfo is kept, so a refresh reloads page 1 with the current name filter.
        pageno = 1;
        if (propertyVisitorBeans.size() != 0) {
            propertyVisitorBeans.clear();
            propertyVisitorRegisterAdapter.notifyDataSetChanged();
        }
        getAudit(String.valueOf(pageno), searchInfo);
    }

    private void initAdapter() {
        // The adapter starts out holding the same list object as the field.
        propertyVisitorRegisterAdapter = new PropertyVisitorInfoAdapter(R.layout.property_item_visitor_swipe, propertyVisitorBeans);
        propertyVisitorRegisterAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page check and request run one second after the adapter asks for more.
                rv_info.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // total / 10 is integer division. With total 25, pageno 1 and 2 request
                        // pages 2 and 3, and at pageno 3 loading ends because 3 > 2. With total
                        // 20, pageno 2 is not above 2, so page 3 is still requested.
                        if (pageno > total / 10) {
                            propertyVisitorRegisterAdapter.loadMoreEnd();
                        } else {
                            // ++pageno raises the field before sending, so onError can lower it
                            // again and updatePropertyVisitor sees a page above 1 and appends.
                            getAudit(String.valueOf(++pageno), searchInfo);
                        }
                    }
                }, 1000);
            }
        }, rv_info);
        rv_info.setAdapter(propertyVisitorRegisterAdapter);
        propertyVisitorRegisterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on a row's child view opens the delete dialog for that row.
                dialogShow(position);
            }
        });
        propertyVisitorRegisterAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long clicks open the same delete dialog.
                dialogShow(position);
                return false;
            }
        });
    }

    /**
     * bean is the row shown when the dialog opened. It is removed only after the server answers
     * with status 0.
     */
    public void deleteVisirot(PropertyVisitorBean bean) {
        // On a failed request only a toast is shown and the row stays in the list.
        deleteDiposable = EasyHttp.delete("/facex/api/v1/property/visitor")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("id", bean.getId())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("删除失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            // With a non-zero status the row stays in the list.
                            if (status == 0) {
                                deleteSuccess(bean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Removes the row with the deleted visitor's id, wherever the list now has it, and hands the
     * list back to the adapter, which redraws from it.
     */
    private void deleteSuccess(PropertyVisitorBean bean) {
        ToastUtils.show("删除成功");
        rv_info.reset();
        // Matching by id rather than by position still finds the row if a refresh or load more
        // changed the list while the request was out. If the row is no longer there, nothing is
        // removed.
        for (int k = 0; k < propertyVisitorBeans.size(); k++) {
            if (propertyVisitorBeans.get(k).getId().equals(bean.getId())) {
                propertyVisitorBeans.remove(k);
                break;
            }
        }
        propertyVisitorRegisterAdapter.setNewData(propertyVisitorBeans);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.property_fragment_visitor;
    }
    public void dialogShow(int i) {
        // The row is captured now, so confirming deletes the visitor that was shown even if the
        // list changes before the click.
        final PropertyVisitorBean bean = propertyVisitorBeans.get(i);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = View.inflate(getActivity(), R.layout.dialog_delete, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.btn_confirm);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText("是否要删除");
        builder.setView(view);

        // builder.show() creates and shows the dialog in one step. The returned dialog is the one
        // both buttons dismiss.
        final AlertDialog dialog = builder.show();
        //取消弹出框后面的空隙
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tv_cancel.setOnClickListener((view1) -> {
            //关闭弹出框
            dialog.dismiss();
        });

        tv_confirm.setOnClickListener((view1) -> {
            //关闭弹出框
            dialog.dismiss();
            // The dialog closes before the request is sent and does not wait for the answer.
            deleteVisirot(bean);
        });
    }
}
