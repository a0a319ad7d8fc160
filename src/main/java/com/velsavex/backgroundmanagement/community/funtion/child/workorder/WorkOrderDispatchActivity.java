/*
 * Lets the user pick a person from a list fetched from the server, then transfers or dispatches
 * the work order passed in the launching intent. initData reads the intent's dispatch_type and
 * work_order extras. onClick sends taps to back, to queryProperty or to the save action.
 * queryProperty stores the returned list in data and opens the popup through showProperty, where a
 * pick sets proprietorDataBean. Both transferOrder and dispatchWorkOrder need that pick before
 * they post the order id, the stored email and the person's uniq_id, and a status of "0" closes
 * the screen.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.workorder;

import com.velsavex.backgroundmanagement.App;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.WorkOrder;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChoosePropertyStringPopup;
import com.velsavex.backgroundmanagement.community.bean.ProprietorBean;
import com.velsavex.backgroundmanagement.community.bean.ProprietorDataBean;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.JsonUtils;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkOrderDispatchActivity extends BaseActivity {
    @BindView(R.id.tv_property_name)
    TextView tv_property_name;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * The person picked in the popup. It stays null until an item is chosen, and both save paths
     * stop with a prompt while it is null.
     */
    private ProprietorDataBean proprietorDataBean;
    /**
     * The list from the latest query response. showProperty hands this list to the popup and the
     * item callback indexes into it, so a tap at position p selects data.get(p).
     */
    private List<ProprietorDataBean> data = new ArrayList<>();
    private WorkOrder order;
    int type; //1 转单，其他 派单

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // A missing extra gives -1, so only an explicit 1 selects transfer. Every other value, the
        // default included, shows the dispatch title and later dispatches.
        type = getIntent().getIntExtra("dispatch_type", -1);
        if (type==1) {
            tv_title.setText("转单");
        } else {
            tv_title.setText("派单");
        }
        // This order supplies the id for both save requests and the dealer_name shown by the
        // popup.
        order = (WorkOrder) getIntent().getSerializableExtra("work_order");
        Log.d("TAG", "order "+order.toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_order_dispatch;
    }


    @OnClick({R.id.iv_back, R.id.tv_dispatch_save, R.id.ll_choose_property})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_choose_property:
                queryProperty();
                break;
            case R.id.tv_dispatch_save:
                // type picks the endpoint here as well: 1 posts to the transfer path and anything
                // else to the dispatch path.
                if (type==1) {
                    transferOrder();
                } else {
                    dispatchWorkOrder();
                }
                break;
        }
    }

    private void transferOrder() {
        if (proprietorDataBean == null) {
            ToastUtils.show("请选择跟进人");
            return;
        }
        // The body holds the order id, the email kept in shared preferences (an empty string if
        // none is saved) and the chosen person's uniq_id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", order.ID);
            jsonObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
            jsonObject.put("property_id", proprietorDataBean.getUniq_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> request = OkGo.<String>post(App.BASE_URL + "/facex/api/v2/district/work/transfer")
                .upJson(jsonObject.toString())
                .headers("Authorization", "Bearer " + UserInfo.token);
        // The request runs asynchronously. On success, only a body whose status is the string "0"
        // closes the screen; any other status shows the server's message and leaves the screen
        // open for another try.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if ("0".equals(jsonObject.optString("status"))) {
                        ToastUtils.show("转单成功");
                        WorkOrderDispatchActivity.this.finish();
                    } else {
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Same checks and body as transferOrder; only the endpoint and the success toast differ.
     */
    public void dispatchWorkOrder() {
        if (proprietorDataBean == null) {
            ToastUtils.show("请选择跟进人");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", order.ID);
            jsonObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
            jsonObject.put("property_id", proprietorDataBean.getUniq_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> request = OkGo.<String>post(App.BASE_URL + "/facex/api/v2/district/work/dispatch")
                .upJson(jsonObject.toString())
                .headers("Authorization", "Bearer " + UserInfo.token);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if ("0".equals(jsonObject.optString("status"))) {
                        ToastUtils.show("派单成功");
                        WorkOrderDispatchActivity.this.finish();
                    } else {
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Each call requests page 1 with a page size of 20 for usertype "7", so repeated taps re-fetch
     * that same first page.
     */
    public void queryProperty() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
            jsonObject.put("pageno", 1);
            jsonObject.put("pagesize", 20);
            jsonObject.put("usertype", "7");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> request = OkGo.<String>post(App.BASE_URL + "/facex/api/v2/district/queryDistrictPersonByPage")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The list is cleared before parsing, so a response with a non-"0" status leaves
                // data empty rather than holding the previous result.
                data.clear();
                ProprietorBean bean = JsonUtils.fromJson(response.body(), ProprietorBean.class);

                if ("0".equals(bean.getStatus())) {
                    // The parsed list replaces the field before showProperty runs, so the popup
                    // reads the new entries.
                    data = bean.getData();
                    showProperty();
                } else {
                    ToastUtils.show(bean.getMessage());
                }

            }
        });
    }

    /**
     * Builds the popup from data and the order's dealer_name. The item listener copies the picked
     * entry into proprietorDataBean and shows its name, which is what lets the save action
     * proceed.
     */
    private void showProperty() {
        new XPopup.Builder(WorkOrderDispatchActivity.this)
                .asCustom(new ChoosePropertyStringPopup(this, data, order.dealer_name, new ChoosePropertyStringPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        proprietorDataBean = data.get(position);
                        tv_property_name.setText(proprietorDataBean.getName());
                    }

                    @Override
                    public void onDismiss() {
                    }
                })).show();
    }
}
