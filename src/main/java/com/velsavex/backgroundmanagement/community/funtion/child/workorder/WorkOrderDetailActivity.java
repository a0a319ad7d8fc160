/*
 * Shows one work order's details. initData reads the WorkOrder passed in the intent under
 * "work_order" and requests its details by ID, sending the stored email and a bearer token. The
 * reply fills the status header, the problem text, two picture strips and the dispatch history.
 * The three adapters built in initView wrap the same list fields that the network callback later
 * appends to, so they must exist before the reply arrives. Tapping a picture opens a PopGoodPic
 * for the list it came from, and the copy button puts the displayed order number on the clipboard.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.workorder;

import com.velsavex.backgroundmanagement.App;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.WorkOrder;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.community.bean.WorkOrderDealInfo;
import com.velsavex.backgroundmanagement.community.bean.WorkOrderPic;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkOrderDetailActivity extends BaseActivity {
    @BindView(R.id.ll_deal_order)
    LinearLayout ll_deal_order;
    @BindView(R.id.tv_repair_time)
    TextView tv_repair_time;
    @BindView(R.id.tv_deal_content)
    TextView tv_deal_content;

    @BindView(R.id.rc_deal_pic)
    RecyclerView rc_deal_pic;
    @BindView(R.id.rc_dispatch_order)
    RecyclerView rc_dispatch_order;
    @BindView(R.id.ll_order)
    LinearLayout ll_order;
    @BindView(R.id.tv_order_time_submit)
    TextView tv_order_time_submit;
    @BindView(R.id.tv_expert_time)
    TextView tv_expert_time;
    @BindView(R.id.tv_problem)
    TextView tv_problem;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.rc_problem_pic)
    RecyclerView rc_problem_pic;
    @BindView(R.id.tv_expert_time_title)
    TextView tv_expert_time_title;
    @BindView(R.id.tv_work_order_status_top)
    TextView tv_work_order_status_top;
    @BindView(R.id.tv_work_order_status_top_detail)
    TextView tv_work_order_status_top_detail;
    /**
     * Holds the picture popup that is currently open; its dismiss listener sets this back to null.
     */
    private PopGoodPic popGoodPic;
    private WorkOrder workOrder;
    /**
     * The adapters keep references to these three lists, so the lists are filled in place and
     * never reassigned; a new list would leave an adapter showing the old one.
     */
    List<WorkOrderPic> workOrderPicList = new ArrayList<>();
    List<WorkOrderPic> recev_OrderPicList = new ArrayList<>();
    List<WorkOrderDealInfo> workOrderDealInfoList = new ArrayList<>();
    private OrderDispatchAdapter orderDispatchAdapter;
    private PicAdapter picAdapter;
    private PicAdapter picDealAdapter;

    @Override
    protected void initView() {
        initDispatchAdapter();
        initPicAdater();
    }

    /**
     * Builds two horizontal strips that share one item layout. Each click handler passes its own
     * list, so the popup pages through the strip that was tapped. Child clicks come only from
     * iv_work_order_pic, which PicAdapter.convert registers.
     */
    private void initPicAdater() {
        picAdapter = new PicAdapter(R.layout.community_item_work_order_pic_item, workOrderPicList);
        rc_problem_pic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rc_problem_pic.setAdapter(picAdapter);
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showPopGoodPic(workOrderPicList, position);
            }
        });

        picDealAdapter = new PicAdapter(R.layout.community_item_work_order_pic_item, recev_OrderPicList);
        rc_deal_pic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rc_deal_pic.setAdapter(picDealAdapter);
        picDealAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showPopGoodPic(recev_OrderPicList, position);
            }
        });
    }

    /**
     * Vertical list with one row per deal_info entry; it stays empty until the reply adds rows.
     */
    private void initDispatchAdapter() {
        orderDispatchAdapter = new OrderDispatchAdapter(R.layout.community_item_work_order_dispatch_item, workOrderDealInfoList);
        rc_dispatch_order.setLayoutManager(new LinearLayoutManager(this));
        rc_dispatch_order.setAdapter(orderDispatchAdapter);

    }

    @Override
    protected void initData() {
        // getOrderDetail reads workOrder.ID at once, so the starting intent has to carry a
        // WorkOrder under "work_order".
        workOrder = (WorkOrder) getIntent().getSerializableExtra("work_order");
        getOrderDetail();
    }

    private void getOrderDetail() {
        // The GET path ends with the order ID. The email query value falls back to an empty string
        // when none is stored, and the token is read from UserInfo when the request is sent.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v2/district/work/show/" + workOrder.ID)
                .params("email", SpUtil.getString(this, SharepreferenceString.EMAIL, ""))
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Any exception raised while parsing ends the handler at that point; lists
                        // and views already changed keep that state.
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            // Only status "0" is treated as success; any other value shows the
                            // reply's "message" in a toast.
                            if ("0".equals(status)) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                JSONObject work_info = data.optJSONObject("work_info");
                                // The header and text fields are filled from work_info before the
                                // picture and dispatch lists are built.
                                showProblem(work_info);
                                JSONArray send_pics = data.optJSONArray("send_pics");
                                if (send_pics != null && send_pics.length() > 0) {
                                    for (int i = 0; i < send_pics.length(); i++) {
                                        WorkOrderPic workOrderPic = new WorkOrderPic();
                                        JSONObject jsonObject1 = send_pics.getJSONObject(i);
                                        workOrderPic.ID = jsonObject1.optInt("ID");
                                        workOrderPic.picurl = jsonObject1.optString("picurl");
                                        workOrderPicList.add(workOrderPic);
                                    }
                                }
                                // A missing or empty send_pics array leaves the list at size 0,
                                // which hides the problem strip.
                                if (workOrderPicList.size() == 0) {
                                    rc_problem_pic.setVisibility(View.GONE);
                                }else{
                                    rc_problem_pic.setVisibility(View.VISIBLE);

                                }

                                JSONArray recv_pics = data.optJSONArray("recv_pics");
                                if (recv_pics != null && recv_pics.length() > 0) {
                                    for (int i = 0; i < recv_pics.length(); i++) {
                                        WorkOrderPic workOrderRecePic = new WorkOrderPic();
                                        JSONObject jsonObject1 = recv_pics.getJSONObject(i);
                                        workOrderRecePic.ID = jsonObject1.optInt("ID");
                                        workOrderRecePic.picurl = jsonObject1.optString("picurl");
                                        recev_OrderPicList.add(workOrderRecePic);
                                    }
                                }
                                // Same rule for the handling strip: it is hidden when recv_pics
                                // adds nothing.
                                if (recev_OrderPicList.size() == 0) {
                                    rc_deal_pic.setVisibility(View.GONE);
                                }else{
                                    rc_deal_pic.setVisibility(View.VISIBLE);
                                }

                                // Fields missing from an entry fall back to optInt's 0 or
                                // optString's empty string. The dispatch adapter is refreshed only
                                // when at least one entry was added.
                                JSONArray deal_info = data.optJSONArray("deal_info");
                                if (deal_info != null && deal_info.length() > 0) {
                                    for (int i = 0; i < deal_info.length(); i++) {
                                        WorkOrderDealInfo workOrderDealInfo = new WorkOrderDealInfo();
                                        JSONObject jsonObject1 = deal_info.getJSONObject(i);
                                        workOrderDealInfo.ID = jsonObject1.optInt("ID");
                                        workOrderDealInfo.workid = jsonObject1.optInt("workid");
                                        workOrderDealInfo.dealer = jsonObject1.optInt("dealer");
                                        workOrderDealInfo.dealtime = jsonObject1.optString("dealtime");
                                        workOrderDealInfo.phone = jsonObject1.optString("phone");
                                        workOrderDealInfo.name = jsonObject1.optString("name");
                                        workOrderDealInfo.status = jsonObject1.optInt("status");
                                        workOrderDealInfoList.add(workOrderDealInfo);
                                    }
                                    orderDispatchAdapter.notifyDataSetChanged();
                                }
                                // Both picture adapters are refreshed on every successful reply,
                                // even when their lists are empty.
                                picAdapter.notifyDataSetChanged();
                                picDealAdapter.notifyDataSetChanged();
                            } else {
                                String message = jsonObject.optString("message");
                                ToastUtils.show(message);
                            }


                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Fills the header and text fields from work_info and picks the status texts and the
     * visibility of the handling section.
     */
    public void showProblem(JSONObject data) {
        tv_order_time_submit.setText(data.optString("starttime"));
        // With no expecttime, both the expected-time value and its title are hidden.
        if (TextUtils.isEmpty(data.optString("expecttime"))) {
            tv_expert_time.setVisibility(View.GONE);
            tv_expert_time_title.setVisibility(View.GONE);
        } else {
            try {
                String expecttime = data.optString("expecttime");
                // Builds a one-hour window label. If characters 11 and 12 are "09", getHour
                // returns 9, hour becomes 10, and the label is the first 16 characters followed by
                // "-10:00". "23" gives "-24:00".
                String time = getTime(expecttime);
                int hour = getHour(expecttime) + 1;
                String expectHour = "";
                // Pads a single-digit hour to two digits, so hour 7 becomes "07".
                if (hour >= 10) {
                    expectHour = hour + "";
                } else {
                    expectHour = "0" + hour;
                }
                tv_expert_time.setText(time + "-" + expectHour + ":00");
                tv_expert_time_title.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                tv_expert_time.setVisibility(View.GONE);
                tv_expert_time_title.setVisibility(View.GONE);

            }
        }
        tv_problem.setText(data.optString("content"));
        tv_order_no.setText(data.optString("work_uuid"));
        tv_repair_time.setText(data.optString("endtime"));
        tv_deal_content.setText((data.optString("deal_content")));
        // A missing status reads as 0 and takes the else branch. Status 3 shows the handling
        // section with its own texts. Status 1 and every other value hide that section and share
        // the detail text but get different headlines.
        int status = data.optInt("status");
        if (status == 3) {
            ll_deal_order.setVisibility(View.VISIBLE);
            tv_work_order_status_top.setText("已完成");
            tv_work_order_status_top_detail.setText("感谢您对工作的支持");
        } else {
            ll_deal_order.setVisibility(View.GONE);
            if (status == 1) {
                tv_work_order_status_top.setText("待处理");
                tv_work_order_status_top_detail.setText("您的报修单正在处理中");
            } else {
                tv_work_order_status_top.setText("跟进中");
                tv_work_order_status_top_detail.setText("您的报修单正在处理中");
            }
        }
    }

    /**
     * Needs at least 16 characters; a shorter string throws StringIndexOutOfBoundsException, which
     * showProblem catches.
     */
    private String getTime(String expecttime) {
        return expecttime.substring(0, 16);
    }

    /**
     * Parses the two characters at index 11 and 12. It throws NumberFormatException for non-digits
     * and StringIndexOutOfBoundsException for strings shorter than 13 characters; showProblem
     * catches both.
     */
    private int getHour(String expecttime) {
        String substring = expecttime.substring(11, 13);
        return Integer.valueOf(substring);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_order_detail;
    }

    class OrderDispatchAdapter extends BaseQuickAdapter<WorkOrderDealInfo, BaseViewHolder> {

        public OrderDispatchAdapter(int layoutResId, List<WorkOrderDealInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WorkOrderDealInfo item) {
            // Shows the dealer's name with the phone number passed through StringUtils.hidePhone
            // in parentheses.
            helper.setText(R.id.tv_dispatch_people, item.name + "(" + StringUtils.hidePhone(item.phone) + ")");
            helper.setText(R.id.tv_dispatch_time, item.dealtime);
            // Status 1 gets one label; every other status value, 0 included, gets the other.
            if (item.status == 1) {
                helper.setText(R.id.tv_dispatch_status, "已派单");
            } else {
                helper.setText(R.id.tv_dispatch_status, "已转单");
            }
        }
    }

    class PicAdapter extends BaseQuickAdapter<WorkOrderPic, BaseViewHolder> {

        public PicAdapter(int layoutResId, List<WorkOrderPic> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WorkOrderPic item) {
            // Glide is given the activity, so image loads are tied to the activity's lifecycle.
            ImageView imageView = helper.getView(R.id.iv_work_order_pic);
            Glide.with(WorkOrderDetailActivity.this)
                    .load(item.picurl)
                    .into(imageView);
            // This registration is what makes the adapters' OnItemChildClickListener fire for a
            // tap on the image.
            helper.addOnClickListener(R.id.iv_work_order_pic);
        }
    }
    @OnClick({R.id.iv_back, R.id.tv_copy})
    public void onClick(View view) {
        // Only the two ids bound in the binding class reach this method.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_copy:
                // Copies whatever text the order-number view shows at that moment, which is empty
                // until the reply has filled it.
                copy(tv_order_no.getText().toString());
                break;
        }
    }

    /**
     * Puts the text on the system clipboard as plain text labelled "playerId", then shows a
     * confirmation toast.
     */
    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("playerId", content));
        ToastUtils.show("复制成功");
    }

    private void showPopGoodPic(List<WorkOrderPic> workOrderPicList, int position) {
        // A new popup is built on every tap, starting at the tapped position in the given list.
        popGoodPic = new PopGoodPic(WorkOrderDetailActivity.this, workOrderPicList, position);
        popGoodPic.setOutsideTouchable(true);
        popGoodPic.setTouchable(true);
        // The popup gets a background drawable alongside setOutsideTouchable(true), so a touch
        // outside it can dismiss it.
        popGoodPic.setBackgroundDrawable(new BitmapDrawable());

        // Shows the popup anchored to ll_order_detail at the bottom, with no offset.
        popGoodPic.showAtLocation((View) findViewById(R.id.ll_order_detail), Gravity.BOTTOM, 0, 0);

        // Clears the field on dismiss so no reference to the closed popup is kept.
        popGoodPic.setOnDismissListener(() -> popGoodPic = null);
    }
}
