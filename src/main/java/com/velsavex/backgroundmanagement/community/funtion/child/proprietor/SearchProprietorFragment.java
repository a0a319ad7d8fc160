/*
 * Shows a searchable, paged list of people records and lets the user open, reassign cards for, or
 * delete an entry. Text handed to setSearch_info is debounced through the handler, which then
 * starts a pull-to-refresh; onRefresh asks getInfo for page 1, and the adapter's load-more
 * listener asks for later pages. getInfo posts the query, filed under name, room or card remark
 * according to type, and passes the parsed reply to updateRecognition, which sets the page count
 * and replaces or extends the rows. A long press on a row opens a menu whose delete entry runs
 * deleteEmployee, after which the list is reloaded. mPage, TOTAL_PAGE_COUNTER and search_info are
 * shared by all of these paths.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseFragment;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.ProprietorBean;
import com.velsavex.backgroundmanagement.community.bean.ProprietorDataBean;
import com.velsavex.backgroundmanagement.community.bean.ProprietorDeleteBean;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.JsonUtils;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProprietorFragment extends BaseFragment implements OnRefreshListener {
    private final String TAG = SearchProprietorFragment.class.getSimpleName();

    @BindView(R.id.rv_employee)
    RecyclerView rv_employee;

    @BindView(R.id.srl_employee)
    SmartRefreshLayout srl_employee;
    /**
     * Set once in onCreate from the arguments; it chooses the request field in getInfo and whether
     * rows show the card line.
     */
    int type; //0姓名 1房间号 2门禁卡
    private int mDeleteTotal;
    /**
     * Page most recently requested: reset to 1 by onRefresh, raised by load-more, and stepped back
     * when a load-more fails.
     */
    private int mPage;
    private EmployeeAdapter mAdapter;
    /**
     * Any message runs the search, though only what 0 is ever sent. search_info is read when the
     * message runs, not when it is queued, so the latest text wins.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!TextUtils.isEmpty(search_info)) {
                srl_employee.autoRefresh();
            } else {
                // A cleared query shows no_search_data_2, while a query with no matches shows
                // no_search_data from updateRecognition, so the two cases look different.
                mAdapter.setNewData(null);
                View search_no_memory = getLayoutInflater().inflate(R.layout.no_search_data_2, null);
                mAdapter.setEmptyView(search_no_memory);
            }
        }
    };
    /**
     * Latest query text; load-more reuses it and card rows display it.
     */
    private String search_info;
    /**
     * One bean is reused across deletes; every field the request needs is overwritten before each
     * call.
     */
    private ProprietorDeleteBean deleteEmployeeBean;
    private LoadingPopupView mLoadingPopup;


    /**
     * Stores type in the arguments, which onCreate reads, so the value survives the fragment being
     * recreated.
     */
    public static SearchProprietorFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SearchProprietorFragment searchProprietorFragment = new SearchProprietorFragment();
        searchProprietorFragment.setArguments(args);
        return searchProprietorFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment expects to be built with
        // arguments, as newInstance does; a missing key gives 0, the name search.
        type = getArguments().getInt("type", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_proprietor;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        rv_employee.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rv_divider));
        rv_employee.addItemDecoration(divider);
        initAdapter();
        // The refresh listener is attached after initAdapter, because every reply that onRefresh
        // starts writes into mAdapter.
        srl_employee.setOnRefreshListener(this);
    }

    /**
     * Only stores the text and schedules the debounced search; nothing is sent immediately.
     */
    public void setSearch_info(String info) {
        search_info = info;
        beginToSearch();
    }

    public void beginToSearch() {
        // Each call replaces any queued message with one 800 ms out, so typing can settle before
        // the query runs.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 800);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume " + type);
    }

    /**
     * Load-more waits 1000 ms, then fetches the next page or ends paging. mPage is incremented
     * before the request and stepped back if that request fails. TOTAL_PAGE_COUNTER is 0
     * until the first reply, so a load-more before then ends paging.
     */
    private void initAdapter() {
        mAdapter = new EmployeeAdapter();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rv_employee.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPage >= TOTAL_PAGE_COUNTER) {
                            mAdapter.loadMoreEnd();
                        } else {
                            // Pre-increment: with mPage at 1 this requests page 2 and leaves mPage
                            // at 2.
                            getInfo(++mPage, search_info);
                        }
                    }
                }, 1000);
            }
        }, rv_employee);
        rv_employee.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, whatever page load-more had reached.
        mPage = 1;
        getInfo(1, search_info);
    }

    /**
     * Handle of the latest list request; getInfo and onDestroy dispose it.
     */
    private Disposable disposable;
    /**
     * Written only by updateRecognition and compared with mPage by the load-more listener.
     */
    private int TOTAL_PAGE_COUNTER;// 总页数

    /**
     * Builds the query body, cancels any earlier list request, and posts the new one; the reply
     * goes to updateRecognition, or to onError, which undoes the page step.
     */
    public void getInfo(int pageNum, String search_info) {
        // An empty query returns before the earlier request is disposed, so that request can still
        // complete.
        if (TextUtils.isEmpty(search_info))
            return;
        // Disposing the previous request, including a pending load-more, keeps an older reply from
        // landing on top of a newer query.
        if (disposable != null) {
            disposable.dispose();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // If no email is stored, a single space is sent in its place.
            jsonObject.put("email", SpUtil.getString(getContext(), SharepreferenceString.EMAIL, " "));
            jsonObject.put("pageno", pageNum);
            // The request always asks for 10 rows, but updateRecognition uses the page size the
            // server echoes back.
            jsonObject.put("pagesize", 10);
            // Codes of the user types to include; the adapter's switch labels "15", "5", "3", "4"
            // and "6" separately, and "2" falls into its default branch.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(0, "2");
            jsonArray.put(1, "15");
            jsonArray.put(2, "3");
            jsonArray.put(3, "4");
            jsonArray.put(4, "6");
            jsonArray.put(5, "5");
            jsonObject.put("usertypes", jsonArray);
            // Only one search field is sent: 0 puts the text in name, 1 in room.
            if (type == 0) {
                jsonObject.put("name", search_info);
            } else if (type == 1) {
                jsonObject.put("room", search_info);
            } else {
                jsonObject.put("bind_card", true);
                jsonObject.put("remark", search_info);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyTokenInterceptor myTokenInterceptor = new MyTokenInterceptor();
        // The bearer token comes from preferences; an empty stored token sends "Bearer " alone.
        disposable = EasyHttp.post("facex/api/v2/district/queryDistrictPersonByPage")
                .addInterceptor(myTokenInterceptor)
                .headers("Authorization", "Bearer " + SpUtil.getString(getContext(), "token", "")).upJson(jsonObject.toString()).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // The list keeps its current rows. The spinner stops, a failed load-more
                        // can be retried, and the message is shown.
                        srl_employee.finishRefresh();
                        // When page 1 fails, mPage is left at 1, and no load-more state needs
                        // resetting.
                        if (pageNum > 1) {
                            mPage = pageNum - 1;
                            mAdapter.loadMoreFail();
                        }
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        // finishRefresh is called for load-more replies as well; updateRecognition
                        // ends the load-more state itself.
                        srl_employee.finishRefresh();
                        ProprietorBean proprietorBean = JsonUtils.fromJson(s, ProprietorBean.class);
                        updateRecognition(proprietorBean);
                    }
                });
    }

    /**
     * Derives the page count from the reply, then merges its rows.
     * 23 rows at 10 per page gives 23 / 10 = 2 remainder 3, so 3 pages, while 20 rows gives 2. A
     * page size of 0 is treated as 1 so the division never sees zero. A page size above the total,
     * including a total of 0, yields 1 page.
     */
    public void updateRecognition(ProprietorBean proprietorBean) {
        // The total row count across all pages drives the page math below.
        int total_count = proprietorBean.getTotal();
        int pageSize;
        if (proprietorBean.getPagesize() != 0) {
            pageSize = proprietorBean.getPagesize();
        } else {
            pageSize = 1;
        }
        if (pageSize > total_count) {
            TOTAL_PAGE_COUNTER = 1;
        } else {
            if (total_count % pageSize == 0) {
                TOTAL_PAGE_COUNTER = total_count / pageSize;
            } else {
                TOTAL_PAGE_COUNTER = total_count / pageSize + 1;
            }
        }

        // A page-1 reply replaces the rows outright, so a new query never mixes with the old
        // results.
        if (proprietorBean.getPageno() == 1) {
            srl_employee.finishRefresh();
            System.out.println("setNewData");
            mAdapter.setNewData(proprietorBean.getData());
            View search_no_memory = getLayoutInflater().inflate(R.layout.no_search_data, null);
            mAdapter.setEmptyView(search_no_memory);
        } else {
            // A later page reporting zero rows is handled like a fresh result: the list is
            // replaced, usually with an empty one, and the empty view shows.
            if (proprietorBean.getTotal() == 0) {
                srl_employee.finishRefresh();
                System.out.println("setNewData");
                mAdapter.setNewData(proprietorBean.getData());
                View search_no_memory = getLayoutInflater().inflate(R.layout.no_search_data, null);
                mAdapter.setEmptyView(search_no_memory);
            } else {
                // Otherwise the page is appended and the load-more footer is reset so the next
                // page can be requested.
                srl_employee.finishLoadMore();
                mAdapter.loadMoreComplete();
                mAdapter.addData(proprietorBean.getData());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a loading popup, posts the bean as JSON, and sends the result to deleteFailed or
     * deleteSuccess, each of which dismisses the popup.
     */
    public void deleteEmployee(Context context, ProprietorDeleteBean deleteEmployeeBean, int position) {
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(getContext()).asLoading("正在删除").show();
        MyTokenInterceptor myTokenInterceptor = new MyTokenInterceptor();
        // Each call overwrites this handle, so onDestroy can dispose only the latest delete.
        mDeleteProprietorDisposable = EasyHttp.post("/facex/api/v2/district/deleteDistrictPerson")
                .headers("Authorization", "Bearer " + SpUtil.getString(context, "token", ""))
                .addInterceptor(myTokenInterceptor)
                .upJson(JsonUtils.toJson(deleteEmployeeBean)).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        deleteFailed(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        deleteSuccess(position);
                    }
                });
    }

    private Disposable mDeleteProprietorDisposable;

    /**
     * The list is reloaded even on failure, so it matches the server whichever way the delete
     * went.
     */
    public void deleteFailed(ApiException e) {
        srl_employee.autoRefresh();
        if (mLoadingPopup != null)
            mLoadingPopup.dismiss();
        com.hjq.toast.ToastUtils.show("删除失败");
    }

    public void deleteSuccess(int position) {
        // autoRefresh starts a page-1 reload whose reply replaces the whole list; the remove below
        // gives immediate feedback until that reply arrives.
        srl_employee.autoRefresh();
        if (mLoadingPopup != null)
            mLoadingPopup.dismiss();
        com.hjq.toast.ToastUtils.show("删除成功");
        // position is the adapter position read when the delete was confirmed, not when the row
        // was bound.
        mAdapter.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending debounce messages are removed before the handler is dropped, so no queued search
        // runs on the destroyed view.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Disposing both requests keeps their callbacks from touching views that are already gone.
        if (disposable != null)
            disposable.dispose();
        if (mDeleteProprietorDisposable != null)
            mDeleteProprietorDisposable.dispose();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause " + type);
    }

    /**
     * Inner class, so each bind reads the fragment's current type and search_info.
     */
    public class EmployeeAdapter extends BaseQuickAdapter<ProprietorDataBean, BaseViewHolder> {
        RequestOptions mRequestOptions;

        private EmployeeAdapter() {
            super(R.layout.community_item_proprietor);
            // One circle-crop option set is built here and reused for every row image.
            mRequestOptions = RequestOptions.circleCropTransform();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder helper, int position) {
            super.onBindViewHolder(helper, position);

        }

        @Override
        protected void convert(BaseViewHolder helper, ProprietorDataBean item) {
            helper.setText(R.id.tv_name, item.getName());
            ImageView imageView = helper.getView(R.id.iv_img_base);
            Glide.with(mContext)
                    .load(item.getPicurl())
                    .apply(mRequestOptions)
                    .into(imageView);
            helper.setText(R.id.tv_addr, item.getUnitid());
            helper.setText(R.id.tv_room, item.getRoomname());
            helper.setText(R.id.tv_phone, item.getPhone());
            // Rows are recycled, so the count badge is hidden on every bind and shown again only
            // when the branch below needs it.
            helper.setVisible(R.id.ly_tenement_count, false);
            // In card search the card line shows the query text, not a value taken from the row.
            if (type == 2) {
                helper.setVisible(R.id.ll_entrance_card, true);
                helper.setText(R.id.tv_entrance_card, "门禁卡:  " + search_info);
            } else {
                helper.setVisible(R.id.ll_entrance_card, false);
            }
            // A String switch calls hashCode on the value, so a null usertype would throw
            // NullPointerException.
            switch (item.getUsertype()) {
                case "15":
                    helper.setText(R.id.tv_type, "租户");
                    if (item.getRelatives_count() != 0) {
                        helper.setVisible(R.id.ly_tenement_count, true);
                        helper.setText(R.id.tv_tenement_count, String.valueOf(item.getRelatives_count()));
                    }
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.border_shape_222222);
                    break;
                case "5":
                    helper.setText(R.id.tv_type, "无手机");
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.border_shape_green);
                    break;
                case "3":
                    helper.setText(R.id.tv_type, "家人");
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.border_shape_f89e43);
                    break;
                case "4":
                    helper.setText(R.id.tv_type, "朋友");
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.border_shape_222222);
                    break;
                case "6":
                    helper.setText(R.id.tv_type, "租客");
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.border_shape_222222);
                    break;
                // Reached for "2" and for any code not listed above; like "15", it shows the count
                // badge when relatives exist.
                default:
                    helper.setText(R.id.tv_type, "业主");
                    if (item.getRelatives_count() != 0) {
                        helper.setVisible(R.id.ly_tenement_count, true);
                        helper.setText(R.id.tv_tenement_count, String.valueOf(item.getRelatives_count()));
                    }
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.border_shape_3d73dd);
                    break;
            }
            // Listeners are set on every bind, replacing those of the row's previous item, so a
            // click always opens the item now shown.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ProprietorActivityEdit.class);
                    intent.putExtra("employee", item);
                    startActivity(intent);
                }
            });
            // This listener is set even while the badge is hidden; it can only be tapped when a
            // nonzero count made it visible.
            helper.getView(R.id.ly_tenement_count).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MemberActivity.class);
                    intent.putExtra("properietor", item);
                    startActivity(intent);
                }
            });
            // The menu depends on the stored flag: unset gives two entries, set adds a permission
            // entry in front, which shifts every index below.
            if (!SpUtil.getBoolean(getContext(), SharepreferenceString.IS_RENTAL, false)) {
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new XPopup.Builder(getContext())
                                .atView(v)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                                .asAttachList(new String[]{"通行门禁卡", "删除"},
                                        new int[]{},
                                        (position1, text) -> {
                                            // Index 0 is card editing and 1 is delete; these must
                                            // match the order of the labels array above.
                                            switch (position1) {
                                                case 0:
                                                    startActivity(new Intent(getContext(), EditCardActivity.class).putExtra("person", item));
                                                    break;
                                                case 1:
                                                    new XPopup.Builder(getContext()).asConfirm("提示", "是否要删除该住户人员", new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            // The bean is created lazily once and then refilled
                                                            // for each delete.
                                                            if (deleteEmployeeBean == null)
                                                                deleteEmployeeBean = new ProprietorDeleteBean();
                                                            deleteEmployeeBean.setEmail(SpUtil.getString(getContext(), "email", ""));
                                                            deleteEmployeeBean.setPhone(item.getPhone());
                                                            deleteEmployeeBean.setId(item.getId());
                                                            // Usertype "2" is sent for every delete, whatever
                                                            // the row's own usertype is.
                                                            deleteEmployeeBean.setUsertype("2");
                                                            // getAdapterPosition is read when the delete is
                                                            // confirmed, so it reflects any rows that moved
                                                            // after binding.
                                                            deleteEmployee(getContext(), deleteEmployeeBean, helper.getAdapterPosition());
                                                        }
                                                    }).show();
                                                    break;
                                            }
                                        })
                                .show();
                        // Returning true consumes the long press, so the row's click listener does
                        // not also open the edit screen.
                        return true;
                    }
                });
            } else {
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new XPopup.Builder(getContext())
                                .atView(v)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                                .asAttachList(new String[]{"权限","通行门禁卡", "删除"},
                                        new int[]{},
                                        (position1, text) -> {
                                            // With the permission entry first, card editing moves
                                            // to 1 and delete to 2.
                                            switch (position1) {
                                                case 0:
                                                    startActivity(new Intent(getContext(), PersonalOpenDoorPermissionActivity.class).putExtra("person", item));
                                                    break;
                                                case 1:
                                                    startActivity(new Intent(getContext(), EditCardActivity.class).putExtra("person", item));
                                                    break;
                                                case 2:
                                                    new XPopup.Builder(getContext()).asConfirm("提示", "是否要删除该住户人员", new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            if (deleteEmployeeBean == null)
                                                                deleteEmployeeBean = new ProprietorDeleteBean();
                                                            deleteEmployeeBean.setEmail(SpUtil.getString(getContext(), "email", ""));
                                                            deleteEmployeeBean.setPhone(item.getPhone());
                                                            deleteEmployeeBean.setId(item.getId());
                                                            deleteEmployeeBean.setUsertype("2");
                                                            deleteEmployee(getContext(), deleteEmployeeBean, helper.getAdapterPosition());
                                                        }
                                                    }).show();
                                                    break;
                                            }
                                        })
                                .show();
                        return true;
                    }
                });
            }

        }


    }
}
