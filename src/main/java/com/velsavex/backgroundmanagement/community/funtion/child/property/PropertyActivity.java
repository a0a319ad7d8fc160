/*
 * Lists a district's property staff in pages of ten, with a name search, pull-to-refresh,
 * load-more, and a long-press menu to edit door cards, change door permissions or delete a person.
 * getProperty posts one page request and appends the parsed beans to mProprietorDataBean, the one
 * list that PropertyAdapter displays. The fields page and total are shared with the load-more
 * listener and decide whether another page exists. onResume, onRefresh and clearing the search box
 * each empty the list and restart from page 1, and onPause disposes any pending list or delete
 * request.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.property;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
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

/**
 * 说明: 物业人员
 */

public class PropertyActivity extends BaseActivity implements OnRefreshListener {

    /**
     * Bound through ButterKnife.bind in onCreate; the list and refresh views are looked up
     * separately with findViewById in initView.
     */
    @BindView(R.id.et_property_search_name)
    EditText etSearch;

    private RecyclerView rv_employee;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The one backing list shared with PropertyAdapter; every load, clear and removal edits it in
     * place and then notifies the adapter.
     */
    private List<ProprietorDataBean> mProprietorDataBean = new ArrayList<>();
    private Disposable mDeleteEmployeeDisposable;

    private Disposable mEmployeeDisposable;
    private PropertyAdapter mPropertyAdapter;
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * 1-based number of the last requested page; the load-more listener raises it and a failed
     * later page lowers it again.
     */
    private int page = 1;
    /**
     * Total record count from the last reply that parsed, used to work out the last page.
     */
    private int total = 0;
    /**
     * Current name filter, sent as the name field of every list request.
     */
    private String search_info = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_property;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disposing both requests keeps their callbacks from touching the list once the screen is
        // paused; onResume reloads from page 1 in any case.
        if (mDeleteEmployeeDisposable != null) {
            mDeleteEmployeeDisposable.dispose();
        }
        if(mEmployeeDisposable!=null){
            mEmployeeDisposable.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs mPropertyAdapter to exist already, which initAdapter sets up; the list is
        // refetched on every return so changes made in the screens opened from here are shown.
        mProprietorDataBean.clear();
        mPropertyAdapter.notifyDataSetChanged();
        page = 1;
        getProperty(page,search_info);
    }

    @OnClick({R.id.iv_back, R.id.tv_add_property})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_property:
                startActivity(new Intent(this, AddPropertyActivity.class));
                break;
        }
    }


    @Override
    protected void initView() {
        rv_employee = findViewById(R.id.rv_employee);
        mRefreshLayout = findViewById(R.id.srl_employee);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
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
                // Every edit empties the list. Non-empty text only stores the filter, which the
                // search key then applies, while clearing the box reloads page 1 unfiltered at
                // once.
                mProprietorDataBean.clear();
                mPropertyAdapter.notifyDataSetChanged();
                if (s.length()!=0){
                    search_info = String.valueOf(s);
                }else {
                    search_info = "";
                    getProperty(page = 1,search_info);
                }

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key reloads from page 1 with the filter that afterTextChanged last
                // stored; returning false leaves other actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    getProperty(page = 1,search_info);

                    return true;
                }
                return false;
            }
        });

        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the field also opens SearchPropertyActivity on top of this screen.
                startActivity(new Intent(PropertyActivity.this, SearchPropertyActivity.class));
            }
        });
    }

    private void initAdapter() {
        rv_employee.setLayoutManager(new LinearLayoutManager(this));
        SpaceDecoration mDecoration = new SpaceDecoration(1);
        rv_employee.addItemDecoration(mDecoration);
        mPropertyAdapter = new PropertyAdapter(R.layout.community_item_property, mProprietorDataBean);
        rv_employee.setAdapter(mPropertyAdapter);
        mPropertyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The one-millisecond post moves the page check out of the adapter's callback onto
                // a later pass of the main thread queue.
                rv_employee.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // (total + 9) / 10 is total divided by the page size of 10, rounded up:
                        // total 25 gives 3, so load-more ends once page reaches 3, and total 0
                        // gives 0, so it ends at once.
                        if (page>= (total + 9) / 10) {
                            //数据全部加载完毕
                            mPropertyAdapter.loadMoreEnd();
                        } else {
                            // Advances the page before the request; a failure steps it back.
                            getProperty(++page,search_info);
                        }
                    }
                }, 1);
            }
        },rv_employee);

        mPropertyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(PropertyActivity.this, EditPropertyActivity.class);
                // ProprietorDataBean must implement Serializable or this cast throws; the edit
                // screen receives the bean under the key proprietorDataBean.
                intent.putExtra("proprietorDataBean", (Serializable) mProprietorDataBean.get(position));
                startActivity(intent);
            }
        });

        mPropertyAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Captured when the menu opens so the delete confirmation sends the person that
                // was long-pressed.
                final ProprietorDataBean person = mProprietorDataBean.get(position);
                new XPopup.Builder(PropertyActivity.this)
                        .atView(view)
                        .asAttachList(new String[]{"通行门禁卡", "权限", "删除"},
                                new int[]{},

                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int which, String text) {
                                        // which is the index into the menu labels: 0 opens the
                                        // door card screen, 1 the permission screen, and 2 asks
                                        // for confirmation before deleting.
                                        if (which == 1) {
                                            startActivity(new Intent(PropertyActivity.this, OpenDoorPermissionActivity.class).putExtra("proprietor",(Serializable) mProprietorDataBean.get(position)));
                                        } else if (which == 2) {
                                            new XPopup.Builder(PropertyActivity.this).asConfirm("提示", "是否要删除该物业人员", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    //确认删除
                                                    deleteEmployee(person, position);
                                                }
                                            }).show();

                                        } else if (which == 0) {
                                            startActivity(new Intent(PropertyActivity.this, PropertyEditCardActivity.class).putExtra("proprietor",(Serializable) mProprietorDataBean.get(position)));
                                        }
                                    }
                                })
                        .show();
                // Returning true consumes the long press.
                return true;
            }
        });

        // Shown by the adapter in place of rows while the list is empty.
        View  view = LayoutInflater.from(PropertyActivity.this).inflate(R.layout.nodata,null);
        mPropertyAdapter.setEmptyView(view);
    }


    /**
     * pageno is 1-based and name is the filter; success appends the parsed rows through
     * getPropertySuccess, while failure stops the refresh spinners and shows the error message.
     */
    public void getProperty(int pageno,String name) {
        //获取物业人员列表
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", SpUtil.getString(getApplication(), "email", ""));
            // Must match the divisor of 10 in the load-more check, or the last page is worked out
            // wrongly.
            jsonObject.put("pagesize", 10);
            jsonObject.put("pageno", pageno);
            jsonObject.put("usertype", "7");
            jsonObject.put("name",name);
        } catch (JSONException e) {
            // A JSONException here only prints its trace, and the request is still sent with the
            // fields already put.
            e.printStackTrace();
        }
        //获取物业人员
        mEmployeeDisposable = EasyHttp.post("facex/api/v2/district/queryDistrictPersonByPage")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + SpUtil.getString(this, "token", ""))
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Only later pages roll back: a failing page 3 sets page back to 2, so the
                        // next load-more asks for page 3 again; a failed first page leaves page at
                        // 1.
                        if (pageno > 1) {
                            page--;
                            mPropertyAdapter.loadMoreFail();
                        }
                        //请求出错
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int status = jsonObject.getInt("status");
                            // total is read before status is checked, so a reply without it throws
                            // and goes to onError even when status is 0.
                            total = jsonObject.getInt("total");
                            if (status == 0) {
                                // Page 1 replaces whatever the list holds instead of appending to
                                // it.
                                if (pageno==1){
                                    mProprietorDataBean.clear();
                                }
                                JSONArray array = jsonObject.getJSONArray("data");
                                List<ProprietorDataBean> list = new ArrayList<>();
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject mDate = array.getJSONObject(i);
                                        ProprietorDataBean proprietorDataBean = new ProprietorDataBean();
                                        // name, groupid, personid, phone, picurl, usertype and id
                                        // are required: getString throws if any is missing, which
                                        // fails the whole page; the remaining fields fall back to
                                        // defaults.
                                        proprietorDataBean.setName(mDate.getString("name"));
                                        proprietorDataBean.setGroupid(mDate.getString("groupid"));
                                        proprietorDataBean.setPersonid(mDate.getString("personid"));
                                        proprietorDataBean.setPhone(mDate.getString("phone"));
                                        proprietorDataBean.setPicurl(mDate.getString("picurl"));
                                        proprietorDataBean.setUsertype(mDate.getString("usertype"));
                                        proprietorDataBean.setId(mDate.getString("id"));
                                        proprietorDataBean.setProperty_num(mDate.optString("property_num", ""));
                                        proprietorDataBean.setTitle(mDate.optString("title", ""));
                                        proprietorDataBean.setUniq_id(mDate.optInt("uniq_id"));
                                        proprietorDataBean.setInvite_permission(mDate.optString("invite_permission"));
                                        proprietorDataBean.setFree_opendoor(mDate.optBoolean("free_opendoor"));
                                        proprietorDataBean.setOpendoor_end_time(mDate.optString("opendoor_end_time"));
                                        list.add(proprietorDataBean);
                                    }
                                }
                                // Reached only for status 0; any other status, or an unparsable
                                // reply, goes to onError.
                                getPropertySuccess(list);
                            } else {
                                // A non-zero status goes to onError with the server message and
                                // the status as code, so it gets the same spinner cleanup and page
                                // rollback as a network error.
                                onError(new ApiException(jsonObject.optString("message"), status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onError(ApiException.handleException(e));
                        }
                    }
                });
    }

    private void getPropertySuccess(List<ProprietorDataBean> list) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mProprietorDataBean.addAll(list);
        // The adapter is handed the same list instance it already holds, after the new rows were
        // appended to it.
        mPropertyAdapter.setNewData(mProprietorDataBean);
    }


    /**
     * Sends the account email with the person's phone, usertype and id. The row leaves the list
     * only on a reply with status 0; any other status or an unparsable reply changes nothing and
     * shows no message.
     */
    public void deleteEmployee(ProprietorDataBean data, int position) {
        //删除物业人员
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", SpUtil.getString(getApplication(), "email", ""));
            jsonObject.put("phone", data.getPhone());
            jsonObject.put("usertype", data.getUsertype());
            jsonObject.put("id", data.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mDeleteEmployeeDisposable = EasyHttp.post("/facex/api/v2/district/deleteDistrictPerson")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + SpUtil.getString(this, "token", ""))
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        //请求出错
                        com.hjq.toast.ToastUtils.show("删除失败");
                    }

                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                com.hjq.toast.ToastUtils.show("删除成功");
                                // Removes the deleted person itself, so a list changed since the
                                // menu opened loses no other row.
                                mProprietorDataBean.remove(data);
                                mPropertyAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh does the same reset as onResume; the spinner is stopped in
        // getPropertySuccess or in onError.
        mProprietorDataBean.clear();
        mPropertyAdapter.notifyDataSetChanged();
        page = 1;
        getProperty(page,search_info);
    }
}
