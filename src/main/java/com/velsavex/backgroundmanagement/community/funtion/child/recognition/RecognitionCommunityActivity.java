/*
 * Shows a paged list of recognition records with pull-to-refresh and load-more. initView sets up
 * the list and starts a device-list request. Its result, kept in deviceBean, later turns each
 * record's serial number into a device name. initData then triggers a refresh, which asks the
 * presenter for page 1. The presenter calls back updateRecognition or updateRecognitionFailed,
 * which replace or append adapter rows and track mPage against TOTAL_PAGE_COUNTER. Load-more asks
 * for the next page until that count is reached, and onDestroy disposes the device request.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.recognition;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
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
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.DeviceBean;
import com.velsavex.backgroundmanagement.community.bean.DeviceDataBean;
import com.velsavex.backgroundmanagement.community.bean.EmployeeBean;
import com.velsavex.backgroundmanagement.community.bean.EmployeeDataBean;
import com.velsavex.backgroundmanagement.util.JsonUtils;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function：人员记录
 */
public class RecognitionCommunityActivity extends BaseMVPActivity<RecognitionCommunityPresenter>
        implements RecognitionCommunityContract.View, OnRefreshListener {
    private RecyclerView rv_employee;
    private SmartRefreshLayout srl_employee;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_search)
    TextView tv_search;

    private EmployeeAdapter mAdapter;
    private EmployeeBean mEmployeeBean;
    /**
     * Page last requested: set to 1 by onRefresh, pre-incremented by load-more and stepped back
     * after a failed later page.
     */
    private int mPage;
    /**
     * Page count worked out in updateRecognition; load-more stops once mPage reaches it.
     */
    private int TOTAL_PAGE_COUNTER;
    private int mDeleteTotal;
    /**
     * Handle of the device-list request, disposed in onDestroy so its callback does not run after
     * the activity is gone.
     */
    private Disposable mDeviceDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_recognition;
    }

    @Override
    protected void initView() {
        rv_employee = findViewById(R.id.rv_employee);
        srl_employee = findViewById(R.id.srl_employee);
        rv_employee.setLayoutManager(new LinearLayoutManager(this));
        SpaceDecoration spaceDecoration = new SpaceDecoration(10);
        rv_employee.addItemDecoration(spaceDecoration);
        initAdapter();
        srl_employee.setOnRefreshListener(this);
        // Runs alongside the recognition requests, so rows bound before the device list arrives
        // take the fallback address in convert.
        getDevice(this);
    }

    /**
     * Device list from getDevice; stays null until a response with a non-zero total arrives, and
     * stays null after a failed request.
     */
    DeviceBean deviceBean;

    /**
     * Fetches the device list for the stored email, with the stored token as a bearer header; only
     * findDeviceName reads the parsed result.
     */
    public void getDevice(Context context) {
        MyTokenInterceptor myTokenInterceptor = new MyTokenInterceptor();
        mDeviceDisposable = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + SpUtil.getString(context, "token", ""))
                .addInterceptor(myTokenInterceptor)
                .params("email", SpUtil.getString(context, "email", ""))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.d("TAG", "DeviceActivity --> " + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A total of 0 leaves deviceBean unchanged, so name lookups keep
                            // falling back.
                            int total = jsonObject.getInt("total");
                            if (total != 0) {
                                deviceBean = JsonUtils.fromJson(result, DeviceBean.class);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Linear search of the device list by serial number. It returns null when nothing matches and
     * throws if deviceBean is still null; convert's catch block handles both cases.
     */
    private DeviceDataBean findDeviceName(String id) {
        for (DeviceDataBean deviceDataBean: deviceBean.getData()) {
            if (deviceDataBean.getSerialnum().equals(id)) {
                return deviceDataBean;
            }
        }

        return null;
    }

    @Override
    protected void initData() {
        // autoRefresh fires onRefresh, which loads page 1.
        srl_employee.autoRefresh();
    }

    private void initAdapter() {
        mAdapter = new EmployeeAdapter();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Runs the page check on a later main-thread pass instead of inside the adapter's
                // callback.
                rv_employee.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // ++mPage advances before the call, so the request carries the new page
                        // number. Example: with TOTAL_PAGE_COUNTER 3, pages 2 and 3 are requested,
                        // and once mPage is 3 the list is marked finished.
                        if (mPage >= TOTAL_PAGE_COUNTER) {
                            //数据全部加载完毕
                            mAdapter.loadMoreEnd();
                        } else {
                            //获取更多数据
                            mPresenter.getRecognition(RecognitionCommunityActivity.this, ++mPage, null, null, null);
                        }
                    }
                }, 1);
            }
        }, rv_employee);
        rv_employee.setAdapter(mAdapter);
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The passed presenter is not used; a new one is created only when none exists yet.
        if (mPresenter == null) {
            mPresenter = new RecognitionCommunityPresenter();
        }
    }

    @Override
    public void updateRecognition(EmployeeBean employeeBean) {
        mEmployeeBean = employeeBean;
        // Integer division of total by page size, plus one; with no page size the divisor is 1.
        // Example: total "25" and pagesize "10" give 25/10+1 = 3. Both values arrive as strings,
        // so a non-numeric total throws NumberFormatException here.
        TOTAL_PAGE_COUNTER = Integer.parseInt(employeeBean.getTotal()) / (employeeBean.getPagesize() != null ? Integer.parseInt(employeeBean.getPagesize()) : 1) + 1;
        // Page 1 replaces the rows and ends the refresh animation; later pages append and end
        // load-more.
        if (employeeBean.getPageno() == 1) {
            //彻底刷新
            srl_employee.finishRefresh();
            //new Data
            mAdapter.setNewData(employeeBean.getData());
            // The nodata layout shows whenever the replaced list has no rows.
            View inflate = getLayoutInflater().inflate(R.layout.nodata, null);
            mAdapter.setEmptyView(inflate);
        } else if (employeeBean.getTotal().equals("0")) {
            //彻底刷新
            srl_employee.finishRefresh();
            //new Data
            mAdapter.setNewData(employeeBean.getData());
            // Reached when a later page reports a total of "0": the rows are replaced as on a
            // fresh load, so stale rows are cleared.
            View inflate = getLayoutInflater().inflate(R.layout.nodata, null);
            mAdapter.setEmptyView(inflate);


        } else {
            //添加数据
            srl_employee.finishLoadMore();
            // Adds the page's rows after the existing ones.
            mAdapter.addData(employeeBean.getData());
        }
        // Runs on every branch so the adapter's load-more footer leaves its loading state.
        mAdapter.loadMoreComplete();
    }

    @Override
    public void updateRecognitionFailed() {
        // Both finish calls run because the failed request may have been either a refresh or a
        // load-more.
        srl_employee.finishRefresh();
        srl_employee.finishLoadMore();
        // A failed page 1 leaves mPage at 1, so the next pull-to-refresh retries it.
        if (mPage > 1) {
            // The failed page is requested again by the next load-more.
            mPage--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets paging before requesting page 1; the null arguments leave page size and time
        // range unset.
        mPage = 1;
        mPresenter.getRecognition(this, 1, null, null, null);
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // Opens SeachcActivity with no extras.
                Intent intent = new Intent(this, SeachcActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Binds each record row: a circle-cropped base photo, a second image chosen by usertype, the
     * timestamp, and a device address.
     */
    public class EmployeeAdapter extends BaseQuickAdapter<EmployeeDataBean, BaseViewHolder> {

        /**
         * One circle-crop option set, shared by every row's photo loads.
         */
        RequestOptions mRequestOptions = RequestOptions.circleCropTransform();

        private EmployeeAdapter() {
            super(R.layout.community_item_recognition);
        }

        @Override
        protected void convert(BaseViewHolder helper, EmployeeDataBean item) {
            helper.setText(R.id.tv_name, item.getName());
            ImageView iv_img_base = helper.getView(R.id.iv_img_base);
            Glide.with(mContext).load(item.getBaseurl()).apply(mRequestOptions).into(iv_img_base);

            ImageView iv_img_live = helper.getView(R.id.iv_img_live);
            // Usertypes "11", "27" and "31" show fixed icons in place of a capture photo; any
            // other type loads camurl, circle-cropped.
            if (item.getUsertype().equalsIgnoreCase("11")) {//刷卡
                Glide.with(mContext).load(R.mipmap.icon_reconigtion_ic_card).placeholder(R.drawable.icon_head).into(iv_img_live);
            } else if (item.getUsertype().equalsIgnoreCase("27")) {//二维码
                Glide.with(mContext).load(R.mipmap.icon_reconigtion_qr_code).placeholder(R.drawable.icon_head).into(iv_img_live);
            } else if (item.getUsertype().equalsIgnoreCase("31")) {//一键开门
                Glide.with(mContext).load(R.mipmap.icon_reconigtion_one_key_open).placeholder(R.drawable.icon_head).into(iv_img_live);
            } else {
                Glide.with(mContext).load(item.getCamurl()).apply(mRequestOptions).into(iv_img_live);
            }
            helper.setText(R.id.tv_time, item.getTimestamp());
            try {
                // The preferred address is the device name looked up by serial number.
                helper.setText(R.id.tv_addr, findDeviceName(item.getSerialnum()).getName());
            } catch (Exception e) {
                // Reports a handled exception to Bugly, then shows device_name when present, else
                // floor.
                CrashReport.postCatchedException(new Exception("识别记录设备名出错"));
                if (mEmployeeBean != null && item.getDevice_name()!=null) {
                    helper.setText(R.id.tv_addr, item.getDevice_name());
                } else {
                    helper.setText(R.id.tv_addr, item.getFloor());
                }
            }

        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the device request if it is still running.
        if (mDeviceDisposable != null) {
            mDeviceDisposable.dispose();
        }
    }
}
