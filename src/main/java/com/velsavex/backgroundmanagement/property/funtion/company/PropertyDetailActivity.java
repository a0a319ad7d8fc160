/*
 * Shows a paged, searchable list of the employees of one company group, fetched from the user API
 * by GET. onStart reads the stored email and the group id from the launching intent, then loads
 * page 1. Typing in the search box, pull-to-refresh and the adapter's load-more callback all call
 * getEmployee, sharing the pageno and searchInfo fields. Each response is parsed into
 * CompanyEmployee objects and passed to getCompanyInfoSuccess, which replaces the list on page 1
 * and appends later pages; getError steps pageno back after a failed later page. The total from
 * the last response decides when load-more stops.
 */
package com.velsavex.backgroundmanagement.property.funtion.company;

import android.content.Intent;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.PropertyEmployeeAdapter;
import com.velsavex.backgroundmanagement.bean.CompanyEmployee;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyDetailActivity extends BaseActivity implements OnRefreshListener{

    private MyTokenInterceptor myTokenInterceptor= new MyTokenInterceptor();
    private String email;
    private String company_groupid;
    /**
     * Record count from the last successful response; at 10 records per page it bounds how far
     * load-more goes.
     */
    private int total;
    /**
     * Page being requested: start, search and refresh reset it to 1, only the load-more callback
     * raises it, and getError lowers it after a failed later page.
     */
    private int pageno =1;
    /**
     * Current search text, sent as the username parameter; an empty string means no filter.
     */
    private String searchInfo = "";

    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;
    @BindView(R.id.et_search)
    EditText etSearch;
    private RecyclerView rv_employee;
    private SmartRefreshLayout refresh;
    private Intent infoIntent;
    private Disposable getInfo;

    private PropertyEmployeeAdapter companyEmployeeAdapter;
    private CompanyEmployee companyEmployee;
    /**
     * Null until the first successful response, after which each response assigns a fresh list;
     * the null checks before clearing rely on this.
     */
    private List<CompanyEmployee> companyEmployees;

    @Override
    protected void onStart() {
        // Runs on every start, including a return from another screen. Each run rereads the email
        // and group id and reloads the list from page 1.
        super.onStart();
        pageno = 1;
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL,"");
        infoIntent = getIntent();
        // The group id comes only from the launching intent and is sent with every request as
        // company_groupid.
        company_groupid = infoIntent.getStringExtra("company_groupid");
        getEmployee(email,searchInfo,String.valueOf(pageno));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.property_activity_company_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the layoutDefault and etSearch fields and the back-arrow click handler; the list
        // and the refresh layout are looked up separately in initView.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        rv_employee = findViewById(R.id.rv_employee);
        refresh = findViewById(R.id.refresh);
        // The activity itself handles pull-to-refresh through onRefresh.
        refresh.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        rv_employee.setLayoutManager(new LinearLayoutManager(PropertyDetailActivity.this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(PropertyDetailActivity.this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(PropertyDetailActivity.this,R.drawable.rv_divider));
        rv_employee.addItemDecoration(dividerItemDecoration);
        // The adapter must exist before the search watcher below is added, because its callback
        // notifies the adapter.
        initAdapter();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every text change starts a new search at page 1, so a later load-more continues
                // through the filtered results.
                pageno = 1;
                // Clears the old rows at once so that stale results are not shown while the new
                // request runs.
                if(companyEmployees!=null && companyEmployees.size()!=0){
                    companyEmployees.clear();
                    companyEmployeeAdapter.notifyDataSetChanged();
                }
                // Non-empty text hides the default panel and filters by that text; an emptied box
                // reloads the unfiltered list and shows the panel again. Typing "ab" fires twice,
                // sending one request for "a" and then one for "ab".
                if(editable.length()!=0){
                    searchInfo = String.valueOf(editable);
                    layoutDefault.setVisibility(View.GONE);
                    getEmployee(email,searchInfo,String.valueOf(pageno));
                }else {
                    searchInfo = "";
                    getEmployee(email,searchInfo,String.valueOf(pageno));
                    layoutDefault.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Requests one page of 10 users filtered by email, username and group id, with auditstatus 6
     * and usertype 0 fixed. The token goes in a Bearer Authorization header and the shared
     * interceptor is attached. The returned disposable is stored in getInfo, and each call
     * overwrites it.
     */
    public void getEmployee(String emailWord,String username,String pageNumber){
        getInfo = EasyHttp.get("/facex/api/v1/user/")
                .headers("Authorization","Bearer "+ UserInfo.token)
                .addInterceptor(myTokenInterceptor)
                .params("email",emailWord)
                .params("username",username)
                .params("pageno",pageNumber)
                .params("pagesize","10")
                .params("auditstatus","6")
                .params("usertype","0")
                .params("company_groupid",company_groupid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failure is turned into a status text and passed to getError, which
                        // stops the refresh animation and undoes a load-more page step.
                        String error = StringUtils.getErrorStatus(e);
                        getError(error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing status or data-format error throws JSONException, which
                            // the catch below only prints, leaving the list as it was.
                            String status = jsonObject.getString("status");
                            // optInt yields 0 when total is missing, and with 0 the next load-more
                            // check (1 > 0/10) ends paging after page 1.
                            int total = jsonObject.optInt("total");
                            // Only status 0 updates the list; any other status is ignored here.
                            if (Integer.valueOf(status)==0){
                                companyEmployees = new ArrayList<>();
                                // optJSONArray returns null when data is missing or is not an
                                // array; the loop is then skipped and an empty list is passed on.
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray!=null){
                                    // Each object is copied field by field with optString, so an
                                    // absent key becomes an empty string; the department key fills
                                    // the apartment property.
                                    for (int i = 0; i <jsonArray.length() ; i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        companyEmployee = new CompanyEmployee();
                                        companyEmployee.setName(object.optString("name"));
                                        companyEmployee.setPhoneNum(object.optString("phoneNum"));
                                        companyEmployee.setImgurl(object.optString("imgurl"));
                                        companyEmployee.setApartment(object.optString("department"));
                                        companyEmployee.setPersonid(object.optString("personid"));
                                        companyEmployee.setTitle(object.optString("title"));
                                        companyEmployee.setEndtime(object.optString("endtime"));
                                        companyEmployee.setSmson(object.optString("smson"));
                                        companyEmployee.setGroupid(object.optString("groupid"));
                                        companyEmployee.setUsertype(object.optString("usertype"));
                                        companyEmployees.add(companyEmployee);
                                    }
                                }
                                getCompanyInfoSuccess(companyEmployees,total);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Stores total for the load-more check and ends the pull-to-refresh animation.
     */
    private void getCompanyInfoSuccess(List<CompanyEmployee> companyEmployees, int total) {
        this.total = total;
        refresh.finishRefresh();
        // Page 1 or an empty result replaces the adapter's data and sets the no-data view shown
        // for an empty list; a later page is appended and the load-more footer is closed.
        if (pageno==1 || total==0){
            companyEmployeeAdapter.setNewData(companyEmployees);
            View rootview  = LayoutInflater.from(PropertyDetailActivity.this).inflate(R.layout.nodata,null);
            companyEmployeeAdapter.setEmptyView(rootview);
        }else {
            refresh.finishLoadMore();
            companyEmployeeAdapter.addData(companyEmployees);
        }
        // Resets the adapter's load-more state so it can fire again when the user scrolls to the
        // end.
        companyEmployeeAdapter.loadMoreComplete();
    }

    private void getError(String error) {
        refresh.finishRefresh();
        // Only a failed later page is rolled back: pageno returns to the last loaded page so the
        // next load-more asks for the same page again, and the adapter shows its load-more failure
        // state.
        if (pageno > 1) {
            pageno--;
            companyEmployeeAdapter.loadMoreFail();
        }
    }

    private void initAdapter() {
        // Created with companyEmployees, which is still null at this point; each page-1 response
        // later replaces the adapter's data through setNewData.
        companyEmployeeAdapter = new PropertyEmployeeAdapter(R.layout.property_item_employee_swipe,companyEmployees);
        companyEmployeeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After a one-second delay, compares pageno with total/10 using integer division.
                // With total 25 the limit is 2: at pageno 2 the check fails and page 3 is
                // requested, and at pageno 3 the list ends.
                rv_employee.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pageno>total/10) {
                            companyEmployeeAdapter.loadMoreEnd();
                        } else {
                            getEmployee(email,searchInfo,String.valueOf(++pageno));
                        }
                    }
                },1000);
            }
        },rv_employee);
        rv_employee.setAdapter(companyEmployeeAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the shown rows and restarts paging at page 1, keeping the current search text.
        if (companyEmployees!=null && companyEmployees.size()!=0){
            companyEmployees.clear();
            companyEmployeeAdapter.notifyDataSetChanged();
        }
        pageno = 1;
        getEmployee(email,searchInfo,String.valueOf(pageno));
    }
}
