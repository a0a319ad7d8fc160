/*
 * Searches a paged list of recognition records by name. Each record shows a name, two
 * circle-cropped images, a time and a department in a pull-to-refresh list with load-more. The
 * keyboard search action, clearing the field and pull-to-refresh all restart at page 1 through
 * getRecognition, while load-more asks for the next page until mPage reaches TOTAL_PAGE_COUNTER.
 * Each response is parsed in updateRecognition, which replaces the list for page 1 and appends
 * otherwise, so mPage and TOTAL_PAGE_COUNTER are the state these paths share. A touch outside a
 * focused EditText hides the soft keyboard.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.recognition;

import android.content.Context;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.SpaceDecoration;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.EmployeeBean;
import com.velsavex.backgroundmanagement.community.bean.EmployeeDataBean;
import com.velsavex.backgroundmanagement.util.JsonUtils;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

public class SeachcActivity extends BaseActivity implements OnRefreshListener {


    @BindView(R.id.et_search_name)
    EditText etSearchName;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private Disposable mRecognitionDisposable;
    /**
     * Page count taken from the last response in updateRecognition; load-more stops once mPage
     * reaches it.
     */
    private int TOTAL_PAGE_COUNTER;
    /**
     * Last page requested. Search, clearing and refresh reset it to 1, load-more increments it,
     * and onError steps it back when a later page fails.
     */
    private int mPage;
    private RecyclerView rv_employee;
    private SmartRefreshLayout srl_employee;
    private int mDeleteTotal;
    private EmployeeAdapter mAdapter;
    /**
     * Text typed so far, kept by the text watcher and sent as the name filter when the keyboard
     * search action fires.
     */
    private String search_info = "";



    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_seach;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        rv_employee = findViewById(R.id.rv_employee);
        srl_employee = findViewById(R.id.srl_employee);
        rv_employee.setLayoutManager(new LinearLayoutManager(this));
        SpaceDecoration itemDecoration = new SpaceDecoration(10);
        rv_employee.addItemDecoration(itemDecoration);
        initAdapter();
        etSearchName.addTextChangedListener(textWatcher);
        srl_employee.setOnRefreshListener(this);
        etSearchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The assignment resets the shared page to 1 and passes that value, so a new
                    // search always starts from the first page.
                    getRecognition(SeachcActivity.this, mPage=1, null, search_info, null);


                    // Returning true consumes the search action so the editor does not handle it
                    // further.
                    return true;
                }
                return false;
            }
        });
    }

    TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(
                CharSequence s, int start, int count, int after) {
            System.out.println("输入文本前" + s.toString());
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            System.out.println("输入文本中" + s.toString());
        }

        // Non-empty text is only stored and the request waits for the search key, while emptying
        // the field reloads page 1 at once with an empty name.
        public void afterTextChanged(Editable s) {
            if (s.length() != 0) {
                search_info = s.toString();
            } else {
                search_info = "";
                getRecognition(SeachcActivity.this, mPage = 1, null, search_info, null);
            }
        }
    };

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    private void initAdapter() {
        mAdapter = new EmployeeAdapter();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Runs the page check on the list's message queue after 1 ms instead of inside the
                // adapter callback.
                rv_employee.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With TOTAL_PAGE_COUNTER 3 and mPage 3 the adapter is told no more data
                        // exists; with mPage 2 the pre-increment requests page 3 using the trimmed
                        // field text.
                        if (mPage >= TOTAL_PAGE_COUNTER) {
                            mAdapter.loadMoreEnd();
                        } else {
                            getRecognition(SeachcActivity.this, ++mPage, null, etSearchName.getText().toString().trim(), null);
                        }
                    }
                }, 1);
            }
        }, rv_employee);
        rv_employee.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        mPage = 1;
        getRecognition(this, mPage, null, etSearchName.getText().toString().trim(), null);
    }

    public class EmployeeAdapter extends BaseQuickAdapter<EmployeeDataBean, BaseViewHolder> {
        /**
         * One transform shared by both image loads, so every photo is drawn circle-cropped.
         */
        RequestOptions mRequestOptions = RequestOptions.circleCropTransform();

        private EmployeeAdapter() {
            super(R.layout.community_item_recognition);
        }

        @Override
        protected void convert(BaseViewHolder holder, EmployeeDataBean employeeDataBean) {
            holder.setText(R.id.tv_name, employeeDataBean.getName());
            ImageView iv_img_base = holder.getView(R.id.iv_img_base);
            // The base image and the live capture come from the record's two URLs and go into
            // separate views.
            Glide.with(mContext).load(employeeDataBean.getBaseurl()).apply(mRequestOptions).into(iv_img_base);

            ImageView iv_img_live = holder.getView(R.id.iv_img_live);
            Glide.with(mContext).load(employeeDataBean.getCamurl()).apply(mRequestOptions).into(iv_img_live);

            holder.setText(R.id.tv_time, employeeDataBean.getTimestamp());
            holder.setText(R.id.tv_addr, employeeDataBean.getDepartment());


        }

        @Override
        public void onBindViewHolder(BaseViewHolder helper, int position) {
            super.onBindViewHolder(helper, position);

        }

    }

    /**
     * 请求网络，回调数据。
     */
    public void getRecognition(Context mContext, int mPage, String strTime, final String name, final String cardNo) {
        // Each call overwrites mRecognitionDisposable, so onDestroy can cancel only the latest
        // request. The token and email come from stored preferences, defaulting to empty strings,
        // and the page goes out as a string parameter.
        MyTokenInterceptor interceptor = new MyTokenInterceptor();
        mRecognitionDisposable = EasyHttp
                .get("/facex/api/v1/facerec/?namepageno=1&pagesize=10")
                .headers("Authorization", "Bearer " + SpUtil.getString(mContext, "token", ""))
                .addInterceptor(interceptor)
                .params("email", SpUtil.getString(mContext, "email", "")).params("pageno", "" + mPage).params("name", name)
                .execute(new SimpleCallBack<String>() {


                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.getMessage());
                        // mPage here is the parameter, the page that failed. A failed first page
                        // only ends the refresh spinner, while a failed later page moves the
                        // activity's counter back one so the next load-more asks for the same page
                        // again.
                        if (mPage == 1) {
                            srl_employee.finishRefresh();
                        } else {
                            SeachcActivity.this.mPage = mPage - 1;
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {

                        EmployeeBean employeeBean = JsonUtils.fromJson(s, EmployeeBean.class);
                        updateRecognition(employeeBean);


                    }
                });

    }

    /**
     * 填充网络数据
     *
     * @param employeeBean
     */
    public void updateRecognition(EmployeeBean employeeBean) {
        //总页数
        TOTAL_PAGE_COUNTER = Integer.parseInt(employeeBean.getTotal()) / (employeeBean.getPagesize() != null ? Integer.parseInt(employeeBean.getPagesize()) : 1) + 1;


        // The page count above is integer division plus one: a total of 25 with page size 10 gives
        // 25/10+1 = 3. A missing page size divides by 1, and a non-numeric total makes parseInt
        // throw. Page 1 replaces the list and installs the no-data view shown when it is empty.
        if (employeeBean.getPageno() == 1) {

            srl_employee.finishRefresh();
            System.out.println("setNewData");
            mAdapter.setNewData(employeeBean.getData());
            View inflate = getLayoutInflater().inflate(R.layout.nodata, null);
            mAdapter.setEmptyView(inflate);
        } else {
            // A later page whose total is "0" is handled like a first page, replacing the list
            // instead of appending.
            if (employeeBean.getTotal().equals("0")) {
                srl_employee.finishRefresh();
                System.out.println("setNewData");
                mAdapter.setNewData(employeeBean.getData());
                View inflate = getLayoutInflater().inflate(R.layout.nodata, null);
                mAdapter.setEmptyView(inflate);
            } else {
                // Otherwise the rows are appended after those already shown and the load-more
                // footer is closed.
                srl_employee.finishLoadMore();
                System.out.println("addData");
                mAdapter.addData(employeeBean.getData());
            }

        }
        // Runs on every response so the adapter leaves its loading state and can fire the next
        // load-more.
        mAdapter.loadMoreComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until a request has started; disposing stops the pending callback from reaching
        // views of a destroyed activity.
        if (mRecognitionDisposable != null) {
            mRecognitionDisposable.dispose();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) // 把操作放在用户点击的时候
        {
            View v = getCurrentFocus();      // 得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            // True only when an EditText has focus and the touch falls outside its bounds.
            boolean hideInputResult = isShouldHideInput(v, ev);
            Log.v("hideInputResult", "zzz-->>" + hideInputResult);
            if (hideInputResult) {
                v.clearFocus();        // 隐藏"软"键盘,实际还是输入法管理器这个对象的功劳
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (v != null && imm.isActive())
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The comparisons are strict, so a touch exactly on the field's border counts as outside and
     * hides the keyboard.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // 判断得到的焦点控件是否包含EditText
        if ((v != null) && (v instanceof EditText)) {
            // 判断焦点位置坐标
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            // Bounds are the view's window position plus its size; a field at left 20 with width
            // 300 spans 20 to 320 horizontally.
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            Log.v("leftTop[]", "zz--left:" + left + "--top:" + top + "--bottom:" + bottom + "--right:" + right);
            Log.v("event", "zz--getX():" + event.getRawX() + "--getY():" + event.getRawY());
            if ((event.getRawX() > left) && (event.getRawX() < right)
                    && (event.getRawY() > top) && (event.getRawY() < bottom)) {
                // 点击位置如果是EditText的区域，忽略它，不收起键盘。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }
}
