/*
 * Lists a community's residents in a paged, pull-to-refresh list, with search, edit and member
 * screens, and a long-press menu for card, permission and delete actions. getInfo posts a page
 * query carrying the stored email, page number, page size 10 and the search name. Its callback
 * hands the parsed ProprietorBean to updateRecognition, which recomputes the page count and either
 * replaces or appends adapter rows. mPage and TOTAL_PAGE_COUNTER are shared by refresh, resume,
 * the search box and the adapter's load-more callback, each of which resets or advances mPage
 * before calling getInfo. Deletes go through deleteEmployee and end in deleteSuccess or
 * deleteFailed, and both of those start a fresh first-page load.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.ProprietorBean;
import com.velsavex.backgroundmanagement.community.bean.ProprietorDataBean;
import com.velsavex.backgroundmanagement.community.bean.ProprietorDeleteBean;
import com.velsavex.backgroundmanagement.community.funtion.child.audit.qr.QrActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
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

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered in initView as the refresh listener, so a pull gesture or an autoRefresh call on
 * srl_employee lands in onRefresh.
 */
public class ProprietorActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.iv_propritor_settings)
    ImageView iv_propritor_settings;
    /**
     * Search box. Typing updates search_info through textWatcher, and the keyboard search action
     * queries with that value. Refresh, resume and load-more read the box's text directly.
     */
    @BindView(R.id.et_proprietor_search_name)
    EditText etSearchName;

    private RecyclerView rv_employee;
    private SmartRefreshLayout srl_employee;
    /**
     * Number of pages the server reports for the current query, recomputed on every successful
     * response in updateRecognition; load-more stops once mPage reaches it.
     */
    private int TOTAL_PAGE_COUNTER;
    /**
     * Page currently shown or being loaded, starting at 1. Refresh, resume and search reset it to
     * 1, load-more increments it, and a failed load-more rolls it back.
     */
    private int mPage;
    /**
     * Request body reused for every delete; created on the first confirmed delete and filled again
     * each time after.
     */
    private ProprietorDeleteBean deleteEmployeeBean;
    /**
     * Handles of the HTTP calls, kept so onDestroy can dispose them; each new request replaces the
     * stored handle.
     */
    private Disposable mDeleteProprietorDisposable;
    private Disposable mGetProprietorDisposable;
    /**
     * Loading dialog shown while a delete runs; deleteSuccess and deleteFailed dismiss it.
     */
    private LoadingPopupView mLoadingPopup;
    /**
     * Long-press menu for rows whose usertype is not "5". onSelect maps index 0 to
     * PersonalOpenDoorPermissionActivity, 1 to EditCardActivity and 2 to the delete confirmation,
     * so reordering these entries changes what each choice does.
     */
    private String[] longClickStrings = new String[]{"权限", "通行门禁卡", "删除"};
    /**
     * Two-entry menu for usertype "5" rows: index 0 opens ChildrenEditCardActivity and index 1
     * asks to delete. This is why the onSelect cases test the usertype again.
     */
    private String[] longClickStringsChildren = new String[]{"通行门禁卡", "删除"};
    /**
     * Last non-empty text typed in the search box, sent by the keyboard search action; reset to an
     * empty string when the box is cleared.
     */
    private String search_info = "";
    private int mDeleteTotal;
    private EmployeeAdapter mAdapter;

    @BindView(R.id.iv_qr)
    ImageView ivQr;

    /**
     * Attached in initView. Only afterTextChanged changes state; the other two callbacks just
     * print the text.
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
            // Non-empty text is only stored, not queried; a search runs when the keyboard search
            // action fires. Clearing the box, by contrast, reloads page 1 at once with an empty
            // name, which makes getInfo add the usertypes filter and request the full list.
            if (s.length() != 0) {
                search_info = s.toString();
            } else {
                search_info = "";
                getInfo(mPage = 1, search_info
                );
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_propritor;
    }

    /**
     * Sets up the list with a vertical layout, a divider drawn from rv_divider and the load-more
     * adapter, then wires the search box and the refresh listener.
     */
    @Override
    protected void initView() {
        rv_employee = findViewById(R.id.rv_employee);
        srl_employee = findViewById(R.id.srl_employee);
        rv_employee.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.rv_divider));
        rv_employee.addItemDecoration(divider);
        initAdapter();
        // Tapping the search box also opens SearchProprietorActivity, alongside the in-place
        // search handled by textWatcher and the editor action below.
        etSearchName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProprietorActivity.this, SearchProprietorActivity.class));
            }
        });

        etSearchName.addTextChangedListener(textWatcher);
        srl_employee.setOnRefreshListener(this);
        // Only IME_ACTION_SEARCH is consumed; returning false for other actions leaves them to the
        // default handling.
        etSearchName.
                setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // search_info holds whatever afterTextChanged last stored, empty
                            // until the text has changed at least once.
                            getInfo(mPage = 1, search_info
                            );
                            return true;
                        }
                        return false;
                    }
                });
    }

    @Override
    protected void initData() {
        // autoRefresh shows the refresh header and calls onRefresh through the listener set in
        // initView, which loads page 1.
        srl_employee.autoRefresh();

        // The add button is hidden when either the ISDG or the IS_RENTAL preference is true; both
        // default to false when absent.
        if (SpUtil.getBoolean(getApplication(), SharepreferenceString.ISDG, false) ||
                SpUtil.getBoolean(getApplication(), SharepreferenceString.IS_RENTAL, false)) {
            tv_add.setVisibility(View.GONE);
        }

        if (SpUtil.getBoolean(getApplication(), SharepreferenceString.IS_RENTAL, false)
                || SpUtil.getBoolean(getApplication(), SharepreferenceString.ISDG, false)
                || !SpUtil.getBoolean(getApplication(), SharepreferenceString.ISDG, false)) {
            iv_propritor_settings.setVisibility(View.VISIBLE);
        }

        // The QR button, which opens QrActivity, is made visible only when the IS_RENTAL
        // preference is true.
        if (SpUtil.getBoolean(getApplication(), SharepreferenceString.IS_RENTAL, false)) {
            ivQr.setVisibility(View.VISIBLE);
        }
    }


    /**
     * ButterKnife routes clicks on the four bound views here; each case only finishes the screen
     * or starts another activity.
     */
    @OnClick({R.id.iv_back, R.id.tv_add, R.id.iv_propritor_settings,R.id.iv_qr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(ProprietorActivity.this, ProprietorActivityAdd.class));
                break;
            case R.id.iv_propritor_settings:
                startActivity(new Intent(ProprietorActivity.this, PeopleOpenDoorPermissionActivity.class));
                break;
            case R.id.iv_qr:
                startActivity(new Intent(this, QrActivity.class));
                break;

        }
    }


    /**
     * Creates the adapter and hooks load-more to rv_employee; the adapter fires
     * onLoadMoreRequested when the list is scrolled to its end.
     */
    private void initAdapter() {
        mAdapter = new EmployeeAdapter();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check runs one second after the request, so mPage and TOTAL_PAGE_COUNTER are
                // read as they stand then, including any refresh that landed in between.
                rv_employee.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: total 23 with page size 10 gives TOTAL_PAGE_COUNTER 3. At mPage
                        // 3, loadMoreEnd shows the end footer and no request is sent; at mPage 2,
                        // page 3 is requested.
                        if (mPage >= TOTAL_PAGE_COUNTER) {
                            mAdapter.loadMoreEnd();
                        } else {
                            // mPage is advanced before the request, and getInfo's onError steps it
                            // back if this page fails. The search text is read untrimmed here,
                            // unlike in onResume and onRefresh.
                            getInfo(++mPage,
                                    etSearchName.getText().toString());
                        }
                    }
                }, 1000);
            }
        }, rv_employee);
        rv_employee.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen comes back to the front, so the list is fetched
        // again on each return from another screen.
        mPage = 1;
        getInfo(mPage,
                etSearchName.getText().toString().trim());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh always restarts at page 1 with the trimmed search text. When the
        // response carries pageno 1, updateRecognition replaces the rows instead of appending.
        mPage = 1;
        getInfo(mPage,
                etSearchName.getText().toString().trim());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Posts the filled delete bean as JSON with the stored token in a Bearer header. position is
     * the adapter row captured when the user confirmed, and it is passed on to deleteSuccess so
     * that row can be removed locally.
     */
    public void deleteEmployee(Context context, ProprietorDeleteBean deleteEmployeeBean, int position) {

        // The popup is kept in mLoadingPopup so that the callbacks can dismiss it.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(ProprietorActivity.this).asLoading("正在删除").show();
        MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
        // The disposable is stored so onDestroy can cancel the request if the screen closes first.
        mDeleteProprietorDisposable = EasyHttp.post("/facex/api/v2/district/deleteDistrictPerson")
                .headers("Authorization", "Bearer " + SpUtil.getString(context, "token", ""))
                .addInterceptor(tokenInterceptor)//携带token
                .upJson(JsonUtils.toJson(deleteEmployeeBean))
                .execute(new SimpleCallBack<String>() {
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

    /**
     * Runs on a successful delete. It starts a refresh, which reloads page 1 through onRefresh,
     * then drops the row at position from the adapter so the row disappears before the reload
     * returns.
     */
    public void deleteSuccess(int position) {
        srl_employee.autoRefresh();
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("删除成功");
        mAdapter.remove(position);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Runs when the delete request fails. The list is still refreshed from page 1 and the loading
     * popup is closed, but only a failure toast is shown and no row is removed.
     */
    public void deleteFailed(ApiException e) {
        srl_employee.autoRefresh();
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("删除失败");

    }

    /**
     * Builds the page query and posts it, with name deciding the filter. Example: with name "",
     * the body carries email, pageno, pagesize 10, a usertypes array of codes 2, 15, 3, 4, 6 and 5
     * (the same codes convert labels) and name "". With a non-empty name, the usertypes array is
     * left out. The response goes to updateRecognition; errors are handled in place.
     */
    public void getInfo(final int pageno, String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The stored account email is sent, with a single space when none is stored.
            jsonObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, " "));
            jsonObject.put("pageno", pageno);
            // Page size is fixed at 10 here; updateRecognition counts pages with the size echoed
            // back in the response, not with this value.
            jsonObject.put("pagesize", 10);
            if (name.length() == 0) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(0, "2");
                jsonArray.put(1, "15");
                jsonArray.put(2, "3");
                jsonArray.put(3, "4");
                jsonArray.put(4, "6");
                jsonArray.put(5, "5");
                jsonObject.put("usertypes", jsonArray);
            }
            // name is always sent, even when empty.
            jsonObject.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
        mGetProprietorDisposable = EasyHttp.post("facex/api/v2/district/queryDistrictPersonByPage")
                .addInterceptor(tokenInterceptor)
                .headers("Authorization", "Bearer " + SpUtil.getString(ProprietorActivity.this, "token", ""))
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure, the error message is shown, the refresh header and the
                        // load-more footer are stopped in their failed states, and the page
                        // counter may be rolled back.
                        com.blankj.utilcode.util.ToastUtils.showShort(e.getMessage());
                        srl_employee.finishRefresh(false);
                        mAdapter.loadMoreFail();
                        // Rolling back only when mPage still equals the failed page keeps a
                        // refresh that has since reset mPage to 1 from being overwritten. Example:
                        // page 3 fails while mPage is 3, so mPage becomes 2 and the next load-more
                        // asks for page 3 again. Failures on page 1 leave mPage at 1.
                        if (pageno > 1 && mPage == pageno) {
                            mPage = pageno - 1;
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The raw string is parsed into ProprietorBean and passed straight to
                        // updateRecognition.
                        ProprietorBean proprietorBean = JsonUtils.fromJson(s, ProprietorBean.class);
                        updateRecognition(proprietorBean);


                    }
                });


    }


    /**
     * Recomputes TOTAL_PAGE_COUNTER from total and pagesize in the response, then puts the rows
     * into the adapter. Page 1, or any response with total 0, replaces the list and installs the
     * nodata empty view; every other page is appended.
     */
    public void updateRecognition(ProprietorBean queryRecognitionPageBean) {
        //更新数据
        int total = queryRecognitionPageBean.getTotal();
        int pageSize;
        if (queryRecognitionPageBean.getPagesize() != 0) {
            pageSize = queryRecognitionPageBean.getPagesize();
        } else {
            pageSize = 1;
        }
        // Ceiling division with a floor of one page. Examples with pageSize 10: total 5 or 0 gives
        // 1 page, total 20 gives 2, and total 23 gives 23 / 10 + 1 = 3.
        if (pageSize > total) {
            TOTAL_PAGE_COUNTER = 1;
        } else if (total % pageSize == 0) {
            TOTAL_PAGE_COUNTER = total / pageSize;
        } else {
            TOTAL_PAGE_COUNTER = total / pageSize + 1;
        }

        // Page 1 comes from a refresh, a resume or a new search, so the old rows are replaced
        // rather than appended to; the empty view only appears when the new data is empty.
        if (queryRecognitionPageBean.getPageno() == 1) {
            srl_employee.finishRefresh();
            System.out.println("setNewData");
            mAdapter.setNewData(queryRecognitionPageBean.getData());
            View empty = getLayoutInflater().inflate(R.layout.nodata, null);
            mAdapter.setEmptyView(empty);
        } else {
            // A later page reporting total 0 is handled like a first page, clearing the list and
            // showing the empty view.
            if (queryRecognitionPageBean.getTotal() == 0) {
                srl_employee.finishRefresh();
                System.out.println("setNewData");
                mAdapter.setNewData(queryRecognitionPageBean.getData());
                View empty = getLayoutInflater().inflate(R.layout.nodata, null);
                mAdapter.setEmptyView(empty);
            } else {
                // finishLoadMore closes the refresh layout's own footer; the adapter's footer is
                // closed by loadMoreComplete below.
                srl_employee.finishLoadMore();
                System.out.println("addData");
                mAdapter.addData(queryRecognitionPageBean.getData());

            }
        }
        // Called on every success so the adapter accepts the next load-more request. The end state
        // is set instead by the load-more callback once mPage reaches TOTAL_PAGE_COUNTER.
        mAdapter.loadMoreComplete();

    }

    /**
     * Disposes the stored list and delete requests so their callbacks do not touch views after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGetProprietorDisposable != null) {
            mGetProprietorDisposable.dispose();
        }
        if (mDeleteProprietorDisposable != null) {
            mDeleteProprietorDisposable.dispose();
        }
    }

    /**
     * Binds each ProprietorDataBean to community_item_proprietor. It is an inner class because its
     * click handlers start activities and call deleteEmployee on the enclosing screen.
     */
    public class EmployeeAdapter extends BaseQuickAdapter<ProprietorDataBean, BaseViewHolder> {


        RequestOptions mRequestOptions;

        private EmployeeAdapter() {
            super(R.layout.community_item_proprietor);
            // One circle-crop option object is built here and reused for every avatar load.
            mRequestOptions = RequestOptions.circleCropTransform();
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
            // The count badge is hidden first because rows are recycled; without this step, a row
            // of another type would keep the badge set for the previous item bound to that view.
            helper.setVisible(R.id.ly_tenement_count, false);
            // usertype selects the label and the badge colour. Codes 2 and 15, and any unknown
            // code, show the relatives count when it is non-zero, and the unknown case is styled
            // like 2. A null usertype throws here, since switching on a String calls hashCode.
            switch (item.getUsertype()) {
                case "2":
                    helper.setText(R.id.tv_type, "业主");
                    if (item.getRelatives_count() != 0) {
                        helper.setVisible(R.id.ly_tenement_count, true);
                        helper.setText(R.id.tv_tenement_count, String.valueOf(item.getRelatives_count()));
                    }
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.border_shape_3d73dd);
                    break;
                case "3":
                    helper.setText(R.id.tv_type, "家人");
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.border_shape_f89e43);
                    break;
                case "4":
                    helper.setText(R.id.tv_type, "朋友");
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.border_shape_222222);
                    break;
                case "5":
                    helper.setText(R.id.tv_type, "无手机");
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.border_shape_green);
                    break;
                case "6":
                    helper.setText(R.id.tv_type, "租客");
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.border_shape_222222);
                    break;
                case "15":
                    helper.setText(R.id.tv_type, "租户");
                    if (item.getRelatives_count() != 0) {
                        helper.setVisible(R.id.ly_tenement_count, true);
                        helper.setText(R.id.tv_tenement_count, String.valueOf(item.getRelatives_count()));
                    }
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.border_shape_222222);
                    break;
                default:
                    helper.setText(R.id.tv_type, "业主");
                    if (item.getRelatives_count() != 0) {
                        helper.setVisible(R.id.ly_tenement_count, true);
                        helper.setText(R.id.tv_tenement_count, String.valueOf(item.getRelatives_count()));
                    }
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.border_shape_3d73dd);
                    break;
            }

            // Tapping a row opens ProprietorActivityEdit with the bound item under the key
            // "employee".
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProprietorActivity.this, ProprietorActivityEdit.class);
                    intent.putExtra("employee", item);
                    startActivity(intent);
                }
            });

            // Tapping the count badge opens MemberActivity with the item under the key
            // "properietor"; the badge is only visible for rows whose relatives count was
            // non-zero.
            helper.getView(R.id.ly_tenement_count).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(ProprietorActivity.this, MemberActivity.class);
                    intent.putExtra("properietor", item);
                    startActivity(intent);
                }
            });


            // The IS_RENTAL preference is read each time a row is bound, and it picks which
            // long-press listener is attached.
            if (!SpUtil.getBoolean(getApplication(), SharepreferenceString.IS_RENTAL, false)) {
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The menu is anchored to the pressed row. Usertype "5" rows get the
                        // two-entry list and all others the three-entry list, so the same index
                        // means different actions depending on the type.
                        new XPopup.Builder(ProprietorActivity.this)
                                .atView(v)
                                .asAttachList(item.getUsertype().equals("5")
                                                ? longClickStringsChildren : longClickStrings, new int[]{},
                                        new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                // The default case ignores any index outside the
                                                // menu.
                                                switch (position) {
                                                    default:

                                                        break;
                                                    // Index 0 is the first entry of whichever list was
                                                    // shown: usertype 5 goes to ChildrenEditCardActivity
                                                    // and the rest go to
                                                    // PersonalOpenDoorPermissionActivity, both with the
                                                    // item as "person".
                                                    case 0:
                                                        if (item.getUsertype().equals("5")) {
                                                            startActivity(new Intent(ProprietorActivity.this,
                                                                    ChildrenEditCardActivity.class)
                                                                    .putExtra("person", item));
                                                        } else {
                                                            startActivity(new Intent(ProprietorActivity.this,
                                                                    PersonalOpenDoorPermissionActivity.class)
                                                                    .putExtra("person", item));
                                                        }
                                                        break;
                                                    // Index 1 is delete in the two-entry list and the
                                                    // card screen in the three-entry list.
                                                    case 1:
                                                        if (item.getUsertype().equals("5")) {
                                                            new XPopup.Builder(ProprietorActivity.this)
                                                                    .asConfirm("提示", "是否要删除该住户人员", new
                                                                            OnConfirmListener() {
                                                                                @Override
                                                                                public void onConfirm() {
                                                                                    // The shared bean is created on first use; its
                                                                                    // email, phone, id and usertype are set again on
                                                                                    // every delete.
                                                                                    if (deleteEmployeeBean == null) {
                                                                                        deleteEmployeeBean = new ProprietorDeleteBean();
                                                                                    }

                                                                                    deleteEmployeeBean.setEmail(SpUtil.getString(ProprietorActivity.this,
                                                                                            "email", ""));
                                                                                    deleteEmployeeBean.setPhone(item.getPhone());
                                                                                    deleteEmployeeBean.setId(item.getId());
                                                                                    deleteEmployeeBean.setUsertype("2");

                                                                                    // getAdapterPosition is read at confirm time, not
                                                                                    // bind time, so the index reflects inserts or
                                                                                    // removals made since the row was bound.
                                                                                    deleteEmployee(ProprietorActivity.this,
                                                                                            deleteEmployeeBean, helper.getAdapterPosition());


                                                                                }
                                                                            })
                                                                    .show();
                                                        } else {
                                                            startActivity(new Intent(ProprietorActivity.this,
                                                                    EditCardActivity.class)
                                                                    .putExtra("person", item));
                                                        }

                                                        break;
                                                    // Index 2 exists only in the three-entry list, so
                                                    // only rows whose usertype is not "5" reach this
                                                    // delete.
                                                    case 2:
                                                        new XPopup.Builder(ProprietorActivity.this)
                                                                .asConfirm("提示", "是否要删除该住户人员", new
                                                                        OnConfirmListener() {
                                                                            @Override
                                                                            public void onConfirm() {
                                                                                if (deleteEmployeeBean == null) {
                                                                                    deleteEmployeeBean = new ProprietorDeleteBean();
                                                                                }

                                                                                deleteEmployeeBean.setEmail(SpUtil.getString(ProprietorActivity.this,
                                                                                        "email", ""));
                                                                                deleteEmployeeBean.setPhone(item.getPhone());
                                                                                deleteEmployeeBean.setId(item.getId());
                                                                                deleteEmployeeBean.setUsertype("2");

                                                                                deleteEmployee(ProprietorActivity.this,
                                                                                        deleteEmployeeBean, helper.getAdapterPosition());


                                                                            }
                                                                        })
                                                                .show();
                                                        break;
                                                }
                                            }
                                        })
                                .show();
                        // Returning true consumes the long press, so the row's click listener does
                        // not also fire.
                        return true;
                    }
                });
            } else {
                // Attached when IS_RENTAL is true; it builds the same menu, with the same actions
                // per index, as the listener above.
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new XPopup.Builder(ProprietorActivity.this)
                                .atView(v)
                                .asAttachList(item.getUsertype().equals("5")
                                                ? longClickStringsChildren : longClickStrings, new int[]{},
                                        new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                switch (position) {
                                                    default:

                                                        break;
                                                    case 0:
                                                        if (item.getUsertype().equals("5")) {
                                                            startActivity(new Intent(ProprietorActivity.this,
                                                                    ChildrenEditCardActivity.class)
                                                                    .putExtra("person", item));
                                                        } else {
                                                            startActivity(new Intent(ProprietorActivity.this,
                                                                    PersonalOpenDoorPermissionActivity.class)
                                                                    .putExtra("person", item));
                                                        }
                                                        break;
                                                    case 1:
                                                        if (item.getUsertype().equals("5")) {
                                                            new XPopup.Builder(ProprietorActivity.this)
                                                                    .asConfirm("提示", "是否要删除该住户人员", new
                                                                            OnConfirmListener() {
                                                                                @Override
                                                                                public void onConfirm() {
                                                                                    if (deleteEmployeeBean == null) {
                                                                                        deleteEmployeeBean = new ProprietorDeleteBean();
                                                                                    }

                                                                                    deleteEmployeeBean.setEmail(SpUtil.getString(ProprietorActivity.this,
                                                                                            "email", ""));
                                                                                    deleteEmployeeBean.setPhone(item.getPhone());
                                                                                    deleteEmployeeBean.setId(item.getId());
                                                                                    deleteEmployeeBean.setUsertype("2");

                                                                                    deleteEmployee(ProprietorActivity.this,
                                                                                            deleteEmployeeBean, helper.getAdapterPosition());


                                                                                }
                                                                            })
                                                                    .show();
                                                        } else {
                                                            startActivity(new Intent(ProprietorActivity.this,
                                                                    EditCardActivity.class)
                                                                    .putExtra("person", item));
                                                        }

                                                        break;
                                                    case 2:
                                                        new XPopup.Builder(ProprietorActivity.this)
                                                                .asConfirm("提示", "是否要删除该住户人员", new
                                                                        OnConfirmListener() {
                                                                            @Override
                                                                            public void onConfirm() {
                                                                                if (deleteEmployeeBean == null) {
                                                                                    deleteEmployeeBean = new ProprietorDeleteBean();
                                                                                }

                                                                                deleteEmployeeBean.setEmail(SpUtil.getString(ProprietorActivity.this,
                                                                                        "email", ""));
                                                                                deleteEmployeeBean.setPhone(item.getPhone());
                                                                                deleteEmployeeBean.setId(item.getId());
                                                                                deleteEmployeeBean.setUsertype("2");

                                                                                deleteEmployee(ProprietorActivity.this,
                                                                                        deleteEmployeeBean, helper.getAdapterPosition());


                                                                            }
                                                                        })
                                                                .show();
                                                        break;
                                                }
                                            }
                                        })
                                .show();
                        return true;
                    }
                });
            }
        }


        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * 点击EditText以外的区域隐藏软键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press of a gesture is checked, so drags and releases never hide the
        // keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            //判断当前点击位置是否不在EditText位置使其失去焦点，从而可以隐藏键盘
            boolean isShouldHide = isShouldHideInput(v, ev);
            Log.v("hideInputResult", "zzz-->>" + isShouldHide);
            if (isShouldHide) {
                // isShouldHide is true only for a non-null EditText, so v is non-null here.
                v.clearFocus();
                //隐藏键盘时，使键盘收回
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (v != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager
                            .HIDE_NOT_ALWAYS);
                }
            }
        }
        // The event is always passed on, so a tap that hides the keyboard still reaches the view
        // under it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 当前位置是否为EditText,是的话返回false，不是返回true
     *
     * @param v 当前位置的view
     * @param event 滑动事件
     * @return
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Any focused view that is not an EditText, or no focused view at all, yields false and
        // leaves the keyboard alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取当前控件的位置——左上，存包数组leftTop（长度为2，第一个参数为该控件左侧距离屏幕左侧的距离，第二个参数为该控件上侧距离屏幕顶侧的距离），
            v.getLocationInWindow(leftTop);
            //当前控件的左侧数据
            int left = leftTop[0];
            int top = leftTop[1];
            //获取当前控件的高度，以确定控件下侧距离屏幕定侧的距离
            int bottom = top + v.getHeight();
            //获取当前控件的宽度，以确定控件右侧距离屏幕左侧的距离
            int right = left + v.getWidth();
            Log.v("leftTop[]", "zz--left:" + left + "--top:" + top + "--bottom:" + bottom + "--right:" + right);
            // Bounds are compared strictly, so a touch exactly on an edge counts as outside.
            // Example: left 40 and width 200 give right 240; rawX 100 is inside, and rawX 240 is
            // outside.
            Log.v("event", "zz--getX():" + event.getRawX() + "--getY():" + event.getRawY());
            //判断点击的事件是否在EditText的范围以内
            if ((event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom)) {
                //点击范围在当前控件中，返回false表示不希望隐藏键盘
                return false;
            } else {
                //点击范围不在当前控件中，返回true表示希望隐藏键盘
                return true;
            }
        }
        //点击范围不需要隐藏键盘的view中时
        return false;
    }
}
