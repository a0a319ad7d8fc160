/*
 * A screen with one switch that reads and saves a group-level on/off setting for work orders at
 * the work/set endpoint. initData sends a GET with groupid and sets the switch from the boolean
 * data field. The save button posts groupid and the switch state as open, and closes the screen
 * after a successful reply. Until the GET reply arrives the switch shows its layout default, and
 * saving sends whatever the switch shows at that moment.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.workorder;

import com.velsavex.backgroundmanagement.App;

import android.view.View;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkOrderSettingActivity extends BaseActivity {

    @BindView(R.id.switcher_work_order_status)
    Switch switcher_work_order_status;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_order_settings;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        getWorkOrderSettings();
    }
    private void getWorkOrderSettings(){
        GetRequest getRequest = OkGo.<String>get(App.BASE_URL + "/facex/api/v2/district/work/set");
        getRequest.headers("Authorization","Bearer "+UserInfo.token)
                .params("groupid", UserInfo.groupId)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject=new JSONObject(response.body());
                    String status = jsonObject.optString("status");
                    if ("0".equals(status)) {
                        // optBoolean gives false when data is missing or cannot be read as a
                        // boolean, so in that case the switch shows off.
                        switcher_work_order_status.setChecked(jsonObject.optBoolean("data"));
                    } else {
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                }catch (Exception e){

                }
            }
        });
    }
    @OnClick({R.id.iv_back,R.id.tv_work_order_save})
    public void onClick(View view){
        // Handles only the two ids wired up in the binding class; back closes the screen without
        // saving.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_work_order_save:
                setWorkOrder();
                break;
                default:
                    break;
        }
    }
    private void setWorkOrder(){
        JSONObject jsonObject=new JSONObject();
        try {
            // If put throws, the error is only logged, and the request still goes out with
            // whatever fields were already added.
            jsonObject.put("groupid", UserInfo.groupId);
            jsonObject.put("open",switcher_work_order_status.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> postRequest = OkGo.<String>post(App.BASE_URL + "/facex/api/v2/district/work/set");
        postRequest.headers("Authorization","Bearer "+UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject=new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            // On success the screen shows a confirmation toast and closes. On
                            // failure it stays open and shows the server's message.
                            if ("0".equals(status)) {
                                ToastUtils.show("保存完成");
                                finish();
                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                        }catch (Exception e){

                        }
                    }
                });
    }
}
