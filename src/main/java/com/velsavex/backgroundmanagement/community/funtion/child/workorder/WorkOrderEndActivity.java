/*
 * Collects a reason and ends the work order passed in the intent by posting it to the finish
 * endpoint. initView attaches a watcher that keeps a length counter next to the input, and
 * initData reads the order. onClick sends the end button to endWorkOrder, which rejects empty
 * input, posts the group id, order id, reason and stored email, and closes the screen when the
 * response status is "0".
 */
package com.velsavex.backgroundmanagement.community.funtion.child.workorder;

import com.velsavex.backgroundmanagement.App;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.WorkOrder;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkOrderEndActivity extends BaseActivity {
    @BindView(R.id.et_end_work_order_content)
    EditText et_end_work_order_content;
    @BindView(R.id.tv_text_remain)
    TextView tv_text_remain;
    WorkOrder order;

    @Override
    protected void initView() {
        et_end_work_order_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is rewritten after every edit as the current length over a fixed
                // 100; for example, typing 37 characters shows "37/100".
                tv_text_remain.setText(s.length() + "/100");
            }
        });
    }

    @Override
    protected void initData() {
        order = (WorkOrder) getIntent().getSerializableExtra("work_order");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_order_end;
    }

    @OnClick({R.id.iv_back, R.id.tv_end_work_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_end_work_order:
                endWorkOrder();
                break;
        }
    }

    private void endWorkOrder() {
        String content = et_end_work_order_content.getText().toString();
        // An empty reason stops here with a prompt. Text made only of spaces has non-zero length
        // and passes this check.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入理由");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The group id and token come from static UserInfo fields, while the email is read
            // from shared preferences, falling back to an empty string.
            jsonObject.put("groupid", UserInfo.groupId);
            jsonObject.put("work_id", order.ID);
            jsonObject.put("deal_content", content);
            jsonObject.put("email", SpUtil.getString(this, SharepreferenceString.EMAIL, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> request = OkGo.<String>post(App.BASE_URL + "/facex/api/v2/district/work/finish")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString());
        // Only a status of "0" counts as success and closes the screen. Any other status shows the
        // server's message and keeps the typed reason for another attempt.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if ("0".equals(jsonObject.optString("status"))) {
                        ToastUtils.show("结束成功");
                        WorkOrderEndActivity.this.finish();
                    } else {
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                } catch (Exception e) {

                }
            }
        });
    }
}
