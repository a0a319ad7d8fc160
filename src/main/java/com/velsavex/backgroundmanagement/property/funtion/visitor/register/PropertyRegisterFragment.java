/*
 * Shows the property's visitor registration list with paging, pull-to-refresh and a name search,
 * and lets the user turn the visitor audit switch on or off. fetchData resets the list and calls
 * checkAudit, which reads the server's switch state and loads page 1 with getAudit when it is on.
 * The switch's click handler flips it locally and sends the new state through updateCheck, which
 * reloads page 1 on success while the switch is on. getAudit replies flow into
 * updatePropertyVisitor, which replaces or appends rows depending on pageno. The load-more
 * listener and the search watcher advance or reset pageno. propertyVisitorBeans is re-pointed at
 * the adapter's rows so item clicks index the shown list.
 */
package com.velsavex.backgroundmanagement.property.funtion.visitor.register;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.bitvale.switcher.SwitcherX;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.PropertyVisitorRegisterAdapter;
import com.velsavex.backgroundmanagement.bean.PropertyVisitorBean;
import com.velsavex.backgroundmanagement.common.base.BaseFragment;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.property.funtion.visitor.register.audit.PropertyHasAuditActivity;
import com.velsavex.backgroundmanagement.property.funtion.visitor.register.audit.PropertyWaitAuditActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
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

public class PropertyRegisterFragment extends BaseFragment implements OnRefreshListener {

    private SwitcherX sw_audit;
    private SmartRefreshLayout refresh;
    private RecyclerView rv_aduit;
    /**
     * Page last requested. Searches, refreshes and switch changes reset it to 1, load more
     * increments it, and a failed request steps it back.
     */
    private int pageno;
    /**
     * data.total from the latest list reply; load more compares it with pageno to decide when to
     * stop.
     */
    private int total;
    private EditText etSearch;
    private LinearLayout layoutDefault;
    /**
     * The server's audit switch state from the last successful checkAudit.
     */
    private boolean check;

    private PropertyVisitorBean propertyVisitorBean;

    private static String TAG = "PropertyRegisterFragment";
    private String groupid;
    /**
     * Name filter sent with every list request; it is empty while the search box is empty.
     */
    private String searchInfo = "";
    private MyTokenInterceptor mti = new MyTokenInterceptor();

    private PropertyVisitorRegisterAdapter propertyVisitorRegisterAdapter;

    /**
     * Starts as the list handed to the adapter. getAudit swaps in a new list for each reply, and
     * updatePropertyVisitor points the field back at the adapter's data.
     */
    private List<PropertyVisitorBean> propertyVisitorBeans = new ArrayList<>();
    private Disposable getAuditDisposable;
    private Disposable checkAuditDisposable;
    private Disposable updateDisposable;

    @Override
    protected void initView() {
        sw_audit = getActivity().findViewById(R.id.sw_audit);
        refresh = getActivity().findViewById(R.id.refresh);
        rv_aduit = getActivity().findViewById(R.id.rv_aduit);
        // The visitor tab beside this one has the same ids, so these two come from this page.
        layoutDefault = getView().findViewById(R.id.layout_default);
        etSearch = getView().findViewById( R.id.et_search);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.property_fragment_register;
    }

    @Override
    protected void initData() {
        // initAdapter runs before the refresh listener and the search watcher are attached,
        // because both can trigger getAudit, whose callbacks use the adapter.
        rv_aduit.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.rv_divider));
        rv_aduit.addItemDecoration(dividerItemDecoration);
        initAdapter();

        refresh.setOnRefreshListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The nested if/else is the whole body of this unbraced if, so typing does nothing
                // while the switch is off. Each search starts again from page 1.
                if (sw_audit.isChecked())

                    if (s.length() != 0) {
                        // Typed text becomes the name filter, hides the default layout and reloads
                        // from page 1. Clearing the box reloads page 1 unfiltered and shows the
                        // default layout again.
                        searchInfo = String.valueOf(s);
                        layoutDefault.setVisibility(View.GONE);
                        pageno = 1;
                        getAudit(String.valueOf(pageno), searchInfo);
                    } else {
                        searchInfo = "";
                        pageno = 1;
                        getAudit(String.valueOf(pageno), searchInfo);
                        layoutDefault.setVisibility(View.VISIBLE);
                    }

            }
        });

    }

    @Override
    public void fetchData() {
        // Clearing this list empties the screen only while the field points at the adapter's data,
        // which updatePropertyVisitor restores after each reply.
        if (propertyVisitorBeans.size() != 0) {
            propertyVisitorBeans.clear();
            propertyVisitorRegisterAdapter.notifyDataSetChanged();
        }
        // If the box held text, clearing it fires the search watcher, which reloads page 1
        // unfiltered when the switch is on.
        etSearch.getText().clear();
        // The group id is read again from preferences each time this page is fetched.
        this.groupid = SpUtil.getString(getActivity(), SharepreferenceString.GROUPID, "");
        // checkAudit decides from the server's switch state whether the list is loaded.
        checkAudit();
    }

    @OnClick({R.id.sw_audit})
    public void OnClick(View view) {
    switch (view.getId()){
        case R.id.sw_audit:
            // Rows are dropped before the switch changes, whichever way it goes.
            if (propertyVisitorBeans != null && propertyVisitorBeans.size() != 0) {
                propertyVisitorBeans.clear();
            }
            // The handler flips the switch itself. Turning it off disables pull refresh and shows
            // the emptied list; turning it on re-enables refresh. Both branches then send the new
            // state with updateCheck, which reloads page 1 only when the server accepts it and the
            // switch is on.
            if (sw_audit.isChecked()) {
                sw_audit.setChecked(false, true);
                refresh.setEnableRefresh(false);
                propertyVisitorRegisterAdapter.setNewData(propertyVisitorBeans);
                updateCheck();
            } else {
                refresh.setEnableRefresh(true);
                sw_audit.setChecked(true, true);
                updateCheck();
            }
            break;
        default:
            break;
    }
    }

    private void updatePropertyVisitor(List<PropertyVisitorBean> propertyVisitorBeans) {
        // Page 1 or an empty result replaces all rows and sets the no-data empty view. Later pages
        // append: e.g. pageno 3 with total 25 adds the last 5 rows to the 20 already shown.
        if (pageno == 1 || total == 0) {
            refresh.finishRefresh();
            propertyVisitorRegisterAdapter.setNewData(propertyVisitorBeans);
            if (getActivity() != null) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.nodata, null);
                propertyVisitorRegisterAdapter.setEmptyView(view);
            }
        } else {
            refresh.finishLoadMore();
            propertyVisitorRegisterAdapter.addData(propertyVisitorBeans);
        }
        // Re-pointing the field at the adapter's data keeps item-click positions and later clears
        // in step with the rows on screen.
        this.propertyVisitorBeans = propertyVisitorRegisterAdapter.getData();

        // Ends the load-more state in both branches.
        propertyVisitorRegisterAdapter.loadMoreComplete();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull refresh reloads only while the switch is on, starting from page 1 with the current
        // filter.
        if (sw_audit.isChecked()) {
            pageno = 1;
            if (propertyVisitorBeans.size() != 0) {
                propertyVisitorBeans.clear();
                propertyVisitorRegisterAdapter.notifyDataSetChanged();
            }
            getAudit(String.valueOf(pageno), searchInfo);
        }
    }


    private void initAdapter() {
        propertyVisitorRegisterAdapter = new PropertyVisitorRegisterAdapter(R.layout.property_item_register, propertyVisitorBeans);
        propertyVisitorRegisterAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each load-more request runs after a 1000 ms delay.
                rv_aduit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pages hold ten rows, so total / 10 uses integer division. With total 25
                        // that gives 2: after page 1 it loads page 2, after page 2 it loads page 3
                        // (rows 21–25), and at pageno 3 it calls loadMoreEnd.
                        if (pageno > (total / 10)) {
                            propertyVisitorRegisterAdapter.loadMoreEnd();
                        } else {
                            pageno++;
                            getAudit(String.valueOf(pageno), searchInfo);


                        }
                    }
                }, 1000);
            }
        }, rv_aduit);
        rv_aduit.setAdapter(propertyVisitorRegisterAdapter);

        propertyVisitorRegisterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes propertyVisitorBeans, which mirrors the adapter's rows after
                // each reply; an empty list returns early.
                if (propertyVisitorBeans.size() == 0) return;
                // audit_status "0" opens PropertyWaitAuditActivity, and any other value opens
                // PropertyHasAuditActivity. Both receive the whole bean under the extra
                // "property".
                if (propertyVisitorBeans.get(position).getAudit_status().equals("0")) {
                    Intent intent = new Intent(getActivity(), PropertyWaitAuditActivity.class);
                    intent.putExtra("property", (Serializable) propertyVisitorBeans.get(position));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PropertyHasAuditActivity.class);
                    intent.putExtra("property", (Serializable) propertyVisitorBeans.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    public void checkAudit() {
        // Reads the audit switch for the stored group id. A top-level status of 0 marks success,
        // and data.status holds the switch itself.
        checkAuditDisposable = EasyHttp.get("/facex/api/v1/property/visitor/audit_on")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("group_id", SpUtil.getString(getActivity(), SharepreferenceString.GROUPID, ""))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed read leaves both the switch and the list unchanged.
                        ToastUtils.show("获取审核状态失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int tag = jsonObject.getInt("status");
                            if (tag == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                check = data.getBoolean("status");

                                // When the switch is on, this enables pull refresh, sets the
                                // switch, empties any rows and loads page 1 with the current
                                // filter. When it is off, only refresh and the switch are turned
                                // off, so any existing rows stay.
                                if (check) {
                                    refresh.setEnableRefresh(true);
                                    sw_audit.setChecked(true, true);
                                    if (propertyVisitorBeans.size() != 0) {
                                        propertyVisitorBeans.clear();
                                        propertyVisitorRegisterAdapter.notifyDataSetChanged();
                                    }
                                    pageno = 1;
                                    getAudit(String.valueOf(pageno), searchInfo);
                                } else {
                                    refresh.setEnableRefresh(false);
                                    sw_audit.setChecked(false, true);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void updateCheck() {
        // The body carries the switch state as OnClick has just set it, so the server receives the
        // new value.
        JSONObject object = new JSONObject();
        try {
            object.put("group_id", SpUtil.getString(getActivity(), SharepreferenceString.GROUPID, ""));
            object.put("status", sw_audit.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        updateDisposable = EasyHttp.put("/facex/api/v1/property/visitor/audit_on")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure only a toast shows, and the switch keeps its flipped state on
                        // screen.
                        ToastUtils.show("设置失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.show("设置成功");
                                // Re-applies the switch state, and while it is on, reloads page 1
                                // with the current filter.
                                if (sw_audit.isChecked()) {
                                    refresh.setEnableRefresh(true);
                                    sw_audit.setChecked(true, true);
                                    pageno = 1;
                                    getAudit(String.valueOf(pageno), searchInfo);
                                } else {
                                    refresh.setEnableRefresh(false);
                                    sw_audit.setChecked(false, true);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void getAudit(String pagenoInfo, String searchInfo) {
        // audit_status is empty, so visitors of every status are requested, ten per page, filtered
        // by name and the stored property group id.
        getAuditDisposable = EasyHttp.get("/facex/api/v1/property/visitor/all")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("group_id", "")
                .params("name", searchInfo)
                .params("audit_status", "")
                .params("pageno", pagenoInfo)
                .params("pagesize", "10")
                .params("name_or_phone", "")
                .params("property_group_id", SpUtil.getString(getActivity(), SharepreferenceString.GROUPID, ""))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("获取访客信息失败");
                        // Stepping pageno back lets the next load more retry the same page; page 1
                        // stays at 1.
                        if (pageno > 1) {
                            pageno--;
                        }
                        // Both the refresh and load-more states are stopped so the list is not
                        // left waiting on a failed call.
                        refresh.finishRefresh();
                        propertyVisitorRegisterAdapter.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            // A non-zero status skips all of this, so rows and the refresh and
                            // load-more states stay as they were.
                            if (jsonObject.getInt("status") == 0) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                // total is saved before the rows are parsed; load more uses it in
                                // its stop check.
                                total = object.getInt("total");
                                // A fresh list per response; setNewData takes it for page 1, and
                                // updatePropertyVisitor points the field back at the adapter's list.
                                propertyVisitorBeans = new ArrayList<>();
                                // A total of 0 skips reading infos, and the empty list reaches
                                // updatePropertyVisitor's replace branch, which shows the no-data
                                // view.
                                if (total != 0) {
                                    JSONArray jsonArray = object.getJSONArray("infos");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject infoObject = jsonArray.getJSONObject(i);
                                        propertyVisitorBean = new PropertyVisitorBean();
                                        // Each key is read with getString, so a row missing any of
                                        // them throws JSONException and the catch below drops the
                                        // whole page.
                                        propertyVisitorBean.setId(infoObject.getString("id"));
                                        propertyVisitorBean.setName(infoObject.getString("name"));
                                        propertyVisitorBean.setPhone(infoObject.getString("phone"));
                                        propertyVisitorBean.setPic_url(infoObject.getString("pic_url"));
                                        propertyVisitorBean.setCard_id(infoObject.getString("card_id"));
                                        propertyVisitorBean.setCompany_name(infoObject.getString("company_name"));
                                        propertyVisitorBean.setReason(infoObject.getString("reason"));
                                        propertyVisitorBean.setStarttime(infoObject.getString("starttime"));
                                        propertyVisitorBean.setAudit_status(infoObject.getString("audit_status"));
                                        propertyVisitorBean.setAudit_time(infoObject.getString("audit_time"));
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

}
