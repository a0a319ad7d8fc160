/*
 * Searches property staff by name against a paged server endpoint and lists them with
 * pull-to-refresh and load-more. Typing stores the text in search_info and, after a 1500 ms pause,
 * the Handler starts a refresh; the refresh requests page 1 through getProperty, and each
 * load-more requests the next page until total is covered. Replies are parsed into
 * ProprietorDataBean rows held in the shared mProprietorDataBean list, which backs the adapter. A
 * long press opens a menu to edit the card, set door permissions or delete the person.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.property;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.PropertyAdapter;
import com.velsavex.backgroundmanagement.adapter.SpaceDecoration;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.ProprietorDataBean;
import com.velsavex.backgroundmanagement.community.funtion.child.proprietor.OpenDoorPermissionActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.proprietor.PropertyEditCardActivity;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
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

public class SearchPropertyActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.et_property_search_name)
    EditText etSearch;
    @BindView(R.id.iv_clear_content)
    ImageView iv_clear_content;
    @BindView(R.id.srl_employee)
    SmartRefreshLayout srl_employee;
    @BindView(R.id.rv_employee)
    RecyclerView rv_employee;
    private SmartRefreshLayout mRefreshLayout;
    private PropertyAdapter mPropertyAdapter;
    /**
     * Held so onPause can dispose of an in-flight delete request.
     */
    private Disposable mDeleteEmployeeDisposable;
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private List<ProprietorDataBean> mProprietorDataBean = new ArrayList<>();
    /**
     * Holds the latest list request; onPause disposes of it so no callback touches the views
     * afterwards.
     */
    private Disposable mEmployeeDisposable;
    /**
     * Last page requested, 1-based; onRefresh resets it, load-more raises it, and a failed request
     * rolls it back.
     */
    private int page = 1;
    /**
     * Item count reported by the last list reply; load-more uses it to decide when the last page
     * is reached.
     */
    private int total = 0;
    /**
     * Current search text. It is null after clearing, which TextUtils.isEmpty treats the same as
     * "".
     */
    private String search_info = "";
    /**
     * Debounces searching: message 0 is queued after input settles and handled on the main thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                // Non-empty text triggers a refresh, which reaches onRefresh and loads page 1;
                // otherwise the list is emptied and the placeholder view is shown again.
                if (!TextUtils.isEmpty(search_info)){
                    srl_employee.autoRefresh();
                }else {
                    mPropertyAdapter.setNewData(null);
                    View mView = getLayoutInflater().inflate(R.layout.no_search_data_2, null);
                    mPropertyAdapter.setEmptyView(mView);
                }
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_property;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on srl_employee already being bound when super.onCreate returns.
        srl_employee.setOnRefreshListener(this);
    }

    @Override
    protected void initView() {
        // The adapter must exist before the watcher is added, because the Handler it schedules
        // calls mPropertyAdapter.
        initAdapter();
        etSearch.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initData() {

    }


    private void initAdapter() {
        rv_employee.setLayoutManager(new LinearLayoutManager(this));
        SpaceDecoration mSpaceDecoration = new SpaceDecoration(1);
        rv_employee.addItemDecoration(mSpaceDecoration);
        // The adapter shares the mProprietorDataBean list instance, so adding to or clearing that
        // list changes what it shows once it is notified.
        mPropertyAdapter = new PropertyAdapter(R.layout.community_item_property, mProprietorDataBean);
        rv_employee.setAdapter(mPropertyAdapter);
        mPropertyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Runs the page check on a later pass of the main loop instead of inside the
                // adapter callback.
                rv_employee.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pages of 10, the last one partial. For example, with total 23,
                        // loading ends once page reaches 3.
                        if (TextUtils.isEmpty(search_info) || page >= (total + 9) / 10) {
                            mPropertyAdapter.loadMoreEnd();
                        } else {
                            // Advance page before the request; getProperty's error paths set it
                            // back to pageNo - 1 so that the same page is tried again.
                            page++;
                            getProperty(page, search_info);
                        }

                    }
                }, 1);
            }
        }, rv_employee);
        // Any child click on a row opens the edit screen, passing the row's bean as
        // "proprietorDataBean"; the cast only succeeds if ProprietorDataBean implements
        // Serializable.
        mPropertyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent mIntent = new Intent(SearchPropertyActivity.this, EditPropertyActivity.class);
                mIntent.putExtra("proprietorDataBean",
                        (Serializable) mProprietorDataBean.get(position));
                startActivity(mIntent);
            }
        });

        mPropertyAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Captured before the menu opens, so deletion still targets this bean even if the
                // list changes while the menus are visible.
                final ProprietorDataBean person = mProprietorDataBean.get(position);
                String[] itemList = new String[]{"通行门禁卡", "权限", "删除"};
                new XPopup.Builder(SearchPropertyActivity.this)
                        .atView(view)
                        .asAttachList(itemList, new int[]{}, new OnSelectListener() {
                            @Override
                            public void onSelect(int i, String text) {
                                // Menu indices follow itemList: 0 opens PropertyEditCardActivity,
                                // 1 opens OpenDoorPermissionActivity, 2 asks for confirmation and
                                // then deletes; both screens receive the bean as "proprietor".
                                if (i == 1) {
                                    startActivity(
                                            new Intent(SearchPropertyActivity.this, OpenDoorPermissionActivity.class)
                                                    .putExtra("proprietor", (Serializable) mProprietorDataBean.get(position)));
                                }else if (i ==2){
                                    new XPopup.Builder(SearchPropertyActivity.this)
                                            .asConfirm("提示", "是否要删除该物业人员", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    // The person is the one captured at long-press time,
                                                    // and deleteEmployee removes that person once the
                                                    // server confirms.
                                                    deleteEmployee(person, position);
                                                }
                                            })
                                            .show();
                                }else if (i == 0){
                                    startActivity(new Intent(SearchPropertyActivity.this, PropertyEditCardActivity.class).putExtra("proprietor",
                                            (Serializable) mProprietorDataBean.get(position)));

                                }
                            }
                        })
                        .show();
                // Returning true marks the long press as handled.
                return true;
            }
        });
        // Placeholder shown while the list is empty before any successful search;
        // getPropertySuccess swaps in a different layout.
        View mView = getLayoutInflater().inflate(R.layout.no_search_data_2, null);
        mPropertyAdapter.setEmptyView(mView);
    }


    /**
     * Requests one page of 10 people whose name matches s; page 1 replaces the list and later
     * pages append to it. Failures leave the list unchanged and undo the page counter.
     */
    public void getProperty(int pageNo, String s) {
        JSONObject mJSONObject = new JSONObject();
        try {
            // The account email and token both come from shared preferences, and blank strings are
            // sent when they are missing.
            mJSONObject.put("email", SpUtil.getString(getApplication(), "email", ""));
            mJSONObject.put("pagesize", 10);
            mJSONObject.put("pageno", pageNo);
            mJSONObject.put("usertype", "7");
            mJSONObject.put("name",s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The Authorization header is "Bearer " followed by the stored token, and the mti
        // interceptor is attached to this request.
        mEmployeeDisposable = EasyHttp.post("facex/api/v2/district/queryDistrictPersonByPage")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + SpUtil.getString(this, "token", ""))
                .upJson(mJSONObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        srl_employee.finishRefresh();
                        srl_employee.finishLoadMore();
                        mPropertyAdapter.loadMoreFail();
                        // Example: if loading page 3 fails, page goes back to 2, so the next
                        // load-more asks for page 3 again. A failed page 1 leaves page at 1.
                        if (pageNo > 1) {
                            page = pageNo - 1;
                        }
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject mJSONObject = new JSONObject(s);
                            int status = mJSONObject.getInt("status");
                            // total is read before status is checked, so it is updated even on a
                            // non-zero status; a missing status or total key goes to the catch,
                            // which only prints the trace.
                            total = mJSONObject.getInt("total");
                            if (status == 0) {
                                // A first-page reply replaces the current rows instead of adding
                                // to them; the cleared list is filled again in getPropertySuccess.
                                if (pageNo == 1) {
                                    mProprietorDataBean.clear();
                                }
                                JSONArray mData = mJSONObject.getJSONArray("data");
                                List<ProprietorDataBean> mProprietorDataBeans = new ArrayList<>();
                                if (mData != null) {
                                    for (int i = 0; i < mData.length(); i++) {
                                        JSONObject mJSONObject1 = mData.getJSONObject(i);
                                        ProprietorDataBean mProprietorDataBean = new ProprietorDataBean();
                                        mProprietorDataBean.setName(mJSONObject1.getString("name"));
                                        mProprietorDataBean.setGroupid(mJSONObject1.getString("groupid"));
                                        mProprietorDataBean.setPersonid(mJSONObject1.getString("personid"));
                                        mProprietorDataBean.setPhone(mJSONObject1.getString("phone"));
                                        mProprietorDataBean.setPicurl(mJSONObject1.getString("picurl"));
                                        mProprietorDataBean.setUsertype(mJSONObject1.getString("usertype"));
                                        mProprietorDataBean.setId(mJSONObject1.getString("id"));
                                        // The seven fields above are required, and a missing one
                                        // throws into the catch so the whole page is dropped.
                                        // These optional fields default to "", 0 or false.
                                        mProprietorDataBean.setProperty_num(mJSONObject1.optString("property_num", ""));
                                        mProprietorDataBean.setTitle(mJSONObject1.optString("title", ""));
                                        mProprietorDataBean.setUniq_id(mJSONObject1.optInt("uniq_id"));
                                        mProprietorDataBean.setInvite_permission(mJSONObject1.optString("invite_permission"));//权限
                                        mProprietorDataBean.setFree_opendoor(mJSONObject1.optBoolean("free_opendoor"));
                                        mProprietorDataBean.setOpendoor_end_time(mJSONObject1.optString("opendoor_end_time"));//结束时间
                                        mProprietorDataBeans.add(mProprietorDataBean);
                                    }
                                }
                                getPropertySuccess(mProprietorDataBeans);
                            } else {
                                // A non-zero status stops the refresh spinner, marks load-more as
                                // failed and rolls back page, as onError does.
                                srl_employee.finishRefresh();
                                mPropertyAdapter.loadMoreFail();
                                if (pageNo > 1) {
                                    page = pageNo - 1;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Finishes the refresh, marks load-more complete and appends the parsed rows to the shared
     * list. The adapter is then pointed at that same list again.
     */
    private void getPropertySuccess(List<ProprietorDataBean> mProprietorDataBeans) {
        srl_employee.finishRefresh();
        mPropertyAdapter.loadMoreComplete();
        mProprietorDataBean.addAll(mProprietorDataBeans);
        mPropertyAdapter.setNewData(mProprietorDataBean);
        // From now on an empty result shows no_search_data rather than the initial
        // no_search_data_2 placeholder.
        View myView = LayoutInflater.from(this).inflate(R.layout.no_search_data, null);
        mPropertyAdapter.setEmptyView(myView);
    }


    @OnClick({R.id.iv_clear_content, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_content:
                // setText("") runs afterTextChanged at once, which hides the clear icon and
                // removes any pending message 0. The message queued afterwards takes the empty
                // branch in the Handler 500 ms later and clears the list.
                etSearch.setText("");
                search_info = null;
                mHandler.sendEmptyMessageDelayed(0,500);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disposing ends both requests, so their callbacks cannot update the views after the
        // screen is paused.
        if (mDeleteEmployeeDisposable != null) {
            mDeleteEmployeeDisposable.dispose();
        }
        if (mEmployeeDisposable != null) {
            mEmployeeDisposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending search messages are dropped before the Handler is released, so none reaches the
        // adapter after destruction.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * Deletes one person by email, phone, user type and id. Only status 0 removes that person's
     * row.
     */
    public void deleteEmployee(ProprietorDataBean mProprietorDataBean, int position) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("email", SpUtil.getString(getApplication(), "email", ""));
            mJSONObject.put("phone", mProprietorDataBean.getPhone());
            mJSONObject.put("usertype", mProprietorDataBean.getUsertype());
            mJSONObject.put("id", mProprietorDataBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent with the same token header and interceptor as the list request. A non-zero status
        // leaves the list unchanged and shows no message.
        mDeleteEmployeeDisposable = EasyHttp.post("/facex/api/v2/district/deleteDistrictPerson")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + SpUtil.getString(this, "token", ""))
                .upJson(mJSONObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        com.hjq.toast.ToastUtils.show("删除失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject mJSONObject = new JSONObject(s);
                            int status = mJSONObject.getInt("status");
                            if (status == 0) {
                                com.hjq.toast.ToastUtils.show("删除成功");
                                // Removes by equality with the captured bean, using its equals.
                                // Index shifts since the long press do not change which row is
                                // removed.
                                SearchPropertyActivity.this.mProprietorDataBean.remove(mProprietorDataBean);
                                mPropertyAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull or autoRefresh always restarts at page 1 with the current search text;
        // getProperty then clears the old rows on success.
        page = 1;
        getProperty(1, search_info);
    }

    /**
     * The first two callbacks only print the text to standard output; afterTextChanged drives the
     * search.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            System.out.println("输入文本前" + s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            System.out.println("输入文本中" + s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each keystroke cancels the pending message and schedules a new one, so the search
            // runs only 1500 ms after the last change. For example, typing "ab" quickly gives one
            // search for "ab".
            if (s.length() != 0) {
                iv_clear_content.setVisibility(View.VISIBLE);
                search_info = s.toString();
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 1500);
            } else {
                iv_clear_content.setVisibility(View.GONE);
                // Emptying the field cancels the pending search without clearing the list. The
                // clear icon, in contrast, also schedules the empty-list message.
                search_info = null;
                mHandler.removeMessages(0);
            }
        }
    };
}
