/*
 * Shows a paged list of property-fee orders for one unit and room, which arrive as a
 * LifePaymentDetail extra, and lets staff mark an order as paid offline. initData reads the extra
 * and fetches page 1. Pull-to-refresh resets pageNo to 1 and fetches again, while the adapter's
 * load-more callback raises pageNo until it passes total / 20. Each response turns PropertyOrders
 * into LifePaymentBill objects in the shared lifePaymentBillList that the adapter shows, and the
 * list is cleared first on page 1. Tapping an item child opens a confirm dialog whose confirm
 * button posts the offline payment and, on success, starts a refresh.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment;

import com.velsavex.backgroundmanagement.App;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.LifePaymentBillAdapter;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.community.bean.LifePaymentBill;
import com.velsavex.backgroundmanagement.community.bean.LifePaymentDetail;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifePaymentBillActivity extends BaseActivity {

    @BindView(R.id.rc_life_payment_bill)
    RecyclerView rc_life_payment_bill;

    @BindView(R.id.tv_bill_room_name)
    TextView tv_bill_room_name;

    @BindView(R.id.srl_payment_bill)
    SmartRefreshLayout srl_payment_bill;

    /**
     * The adapter is built on this same instance, which is changed in place and then followed by
     * notifyDataSetChanged, so replacing the list would leave the adapter showing the old one.
     */
    List<LifePaymentBill> lifePaymentBillList = new ArrayList<>();
    LifePaymentBillAdapter adapter;

    /**
     * The unit and room the bills belong to, set in initData and sent again as the filter on every
     * later page or refresh request.
     */
    private LifePaymentDetail lifePaymentDetail;
    /**
     * The order count from the last successful response, read only to decide when load-more stops.
     */
    private int total;

    /**
     * A 1-based page number sent as pageno. It is reset to 1 on refresh, raised before each
     * load-more request and stepped back when that request fails.
     */
    int pageNo = 1;

    @Override
    protected void initView() {
        adapter = new LifePaymentBillAdapter(R.layout.item_payment_bill, lifePaymentBillList);
        rc_life_payment_bill.setLayoutManager(new LinearLayoutManager(this));
        rc_life_payment_bill.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes lifePaymentBillList directly, because the adapter was
                // created over that same list.
                LifePaymentBill bill = lifePaymentBillList.get(position);
                int id = bill.ID;
                offLineDialogShow(id);
            }
        });

        // Pull-up paging is handled by the adapter's load-more listener below, so the refresh
        // layout only handles pull-down.
        srl_payment_bill.setEnableLoadMore(false);
        srl_payment_bill.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlLayout) {
                pageNo = 1;
                getLifePaymentBill(lifePaymentDetail);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check is posted to the RecyclerView's queue, so it runs after the callback
                // that asked for more data rather than inside it.
                rc_life_payment_bill.post(new Runnable() {
                    @Override
                    public void run() {
                        // This uses integer division. With total 45, total / 20 is 2, so pages 2
                        // and 3 are requested from pageNo 1 and 2, and at pageNo 3 loadMoreEnd is
                        // called instead.
                        if(pageNo > total / 20){
                            adapter.loadMoreEnd();
                        }else{
                            pageNo++;
                            getLifePaymentBill(lifePaymentDetail);
                        }
                    }
                });

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_bill;
    }

    @Override
    protected void initData() {
        // The extra must be present, because both the fetch and the title read its fields.
        lifePaymentDetail = (LifePaymentDetail) getIntent().getSerializableExtra("lifePaymentDetail");
        getLifePaymentBill(lifePaymentDetail);
        // The title joins unit_id and room_name directly, with nothing between them.
        tv_bill_room_name.setText(lifePaymentDetail.unit_id+lifePaymentDetail.room_name);
    }

    @OnClick(R.id.iv_back)
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Fetches one page of orders for the given unit and room at the current pageNo and merges the
     * result into lifePaymentBillList, based on whether pageNo is 1.
     */
    private void getLifePaymentBill(LifePaymentDetail lifePaymentDetail){
        String url = App.BASE_URL + "/facex/api/v3/propertyservice/order";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID,""));
            jsonObject.put("unit_id",lifePaymentDetail.unit_id);
            jsonObject.put("room_name",lifePaymentDetail.room_name);
            jsonObject.put("pageno",pageNo);
            jsonObject.put("pagesize",30);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is authorized with the bearer token held in UserInfo.token.
        OkGo.<String>post(url)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("TAG", "getLifePaymentBill -> " + response.body());
                        // The refresh animation stops on any successful HTTP response, before the
                        // status field is checked.
                        srl_payment_bill.finishRefresh();

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String msg = jsonObject.optString("message");
                            // A status of "0" means success. Any other status only toasts the
                            // server message and leaves the list as it was.
                            if ("0".equals(status)) {
                                JSONObject data = jsonObject.optJSONObject("data");

                                // optInt gives 0 when Total is absent, and then load-more ends on
                                // the next request.
                                total = data.optInt("Total");
                                JSONArray propertyOrders = data.optJSONArray("PropertyOrders");

                                // Only page 1 clears the list, so a refresh replaces the rows and
                                // later pages append to them.
                                if(pageNo == 1){
                                    lifePaymentBillList.clear();
                                }

                                if (propertyOrders !=null && propertyOrders.length() > 0){

                                    for (int i = 0; i < propertyOrders.length(); i++) {
                                        JSONObject propertyOrder = propertyOrders.getJSONObject(i);
                                        LifePaymentBill bill = new LifePaymentBill();
                                        bill.ID = propertyOrder.optInt("ID");
                                        bill.CreatedAt = propertyOrder.optString("CreatedAt");
                                        bill.UpdatedAt = propertyOrder.optString("UpdatedAt");
                                        bill.payment_id = propertyOrder.optInt("payment_id");
                                        bill.group_id = propertyOrder.optString("group_id");
                                        bill.person_id = propertyOrder.optString("person_id");
                                        bill.unit_id = propertyOrder.optString("unit_id");
                                        bill.room_id = propertyOrder.optInt("room_id");
                                        bill.room_name = propertyOrder.optString("room_name");
                                        bill.price = propertyOrder.optString("price");
                                        bill.pay_price = propertyOrder.optString("pay_price");
                                        bill.unpay_price = propertyOrder.optString("unpay_price");
                                        bill.name = propertyOrder.optString("name");
                                        bill.user_type = propertyOrder.optString("user_type");
                                        bill.area = propertyOrder.optString("area");
                                        bill.generate_time = propertyOrder.optString("generate_time");
                                        lifePaymentBillList.add(bill);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                // loadMoreComplete lets the adapter fire the load-more callback
                                // again when the user reaches the end.
                                adapter.loadMoreComplete();
                            } else {
                                ToastUtils.show(msg);
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        srl_payment_bill.finishRefresh();
                        // A failed page is requested again on retry, so pageNo steps back.
                        if (pageNo > 1) {
                            // Page 1 is never stepped back, because a refresh always asks for page
                            // 1 again.
                            pageNo--;
                        }
                        // loadMoreFail puts the adapter's footer into its failed state, so a later
                        // load-more asks again for the page that failed.
                        adapter.loadMoreFail();
                        ToastUtils.show("网络请求失败");
                    }
                });
    }

    /**
     * Posts the order id with the stored email to the offline-pay endpoint. On status "0" it
     * toasts success and calls autoRefresh, which runs the refresh listener and reloads from page
     * 1 so the changed order appears.
     */
    private void payOffline(int id){
        String url = App.BASE_URL + "/facex/api/v3/propertyservice/order/pay/offline";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL,""));
            jsonObject.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post(url)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("TAG", "getLifePaymentBill -> " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String msg = jsonObject.optString("message");
                            if ("0".equals(status)) {
                                    ToastUtils.show("缴费成功");

                                    srl_payment_bill.autoRefresh();
                            } else {
                                ToastUtils.show(msg);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Builds a confirm dialog from the dailog_confrim layout. setCancelable(false) stops back
     * presses and outside taps, so the dialog closes only through its two buttons. Confirm starts
     * payOffline for the order id and dismisses at once, without waiting for the response.
     */
    public void offLineDialogShow(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dailog_confrim, null);
        TextView tv_comfirm = view.findViewById(R.id.tv_comfirm);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_comfirm.setText("确定");
        tv_message.setText("确定当月已缴费吗？确定后将改变为已缴费状态");
        builder.setView(view);
        AlertDialog mAlertDialog = builder.show();
        // The transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAlertDialog.setCancelable(false);
        tv_comfirm.setOnClickListener(view1 -> {
            payOffline(id);
            mAlertDialog.dismiss();
        });
        tv_cancel.setOnClickListener(view1 -> {
            mAlertDialog.dismiss();
        });

    }
}
