/*
 * Shows a pending request to transfer the account's group and lets the user withdraw it. The
 * transfer comes either from the serializable "transfer_result" intent extra read in initData or,
 * when that is absent, from a GET request made in onResume. Both paths store it in the event field
 * and render it through showTransferEvent. The cancel button opens a confirmation dialog only once
 * event is set, and confirming posts the event's ID to the cancel endpoint, closing the screen on
 * success. Both requests share the mLoadingPopup field and the token from UserInfo.
 */
package com.velsavex.backgroundmanagement.common.transfer;

import com.velsavex.backgroundmanagement.App;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.TransferEvent;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferBackgroundResultActivity extends BaseActivity {

    
    @BindView(R.id.tv_transfer_account)
    TextView tv_transfer_account;
    @BindView(R.id.tv_apply_transfer_date)
    TextView tv_apply_transfer_date;
    /**
     * Null until the transfer arrives from the intent or the server; the cancel flow and the
     * refetch check in onResume both depend on it.
     */
    private TransferEvent event;
    LoadingPopupView mLoadingPopup;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_background_resutl;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The extra is optional; without it the fields stay blank until onResume fetches the
        // record.
        event = (TransferEvent) getIntent().getSerializableExtra("transfer_result");
        if (event !=null) {
            showTransferEvent(event);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs only while no transfer is held, so resuming after a successful load or an
        // intent-supplied record sends no request.
        if(event == null){
            getCurrentTransferResult();
        }

    }

    /**
     * Requests the current transfer for UserInfo.groupId and fills event from the response's data
     * object.
     */
    private void getCurrentTransferResult() {
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("正在加载")
                .show();

        OkGo.<String>get(App.BASE_URL + "/facex/api/v1/account/transfer_group/info")
                .headers("Authorization","Bearer "+ UserInfo.token)
                .params("groupid", UserInfo.groupId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            // The popup is closed before the status check, so it goes away on both
                            // the success and the message branch.
                            mLoadingPopup.dismiss();
                            // A status of "0" marks success; any other value shows the server's
                            // message instead.
                            if("0".equals(status)) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                event = new TransferEvent();
                                event.ID = data.optInt("ID");
                                event.account = data.optString("account");
                                event.CreatedAt = data.optString("CreatedAt");
                                showTransferEvent(event);
                            }else {
                                ToastUtils.show(jsonObject.optString("message"));

                            }
                        } catch (Exception e) {
                            
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mLoadingPopup.dismiss();
                    }
                });
    }

    /**
     * CreatedAt must be non-null because the replace calls run on it directly. Only a literal
     * +08:00 suffix is stripped, so a timestamp with any other offset keeps it in the shown text.
     */
    private void showTransferEvent(TransferEvent e) {
        // Turn the ISO timestamp into "date time" and drop the +08:00 offset
        String CreatedTime = e.CreatedAt.replaceAll("T"," ").replaceAll("\\+08:00","");
        tv_apply_transfer_date.setText(CreatedTime);
        tv_transfer_account.setText(e.account);
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel})
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                // Cancel is ignored until a transfer is loaded, because the confirmation needs
                // event.ID.
                if(event != null){
                    dialogShow();
                }
                break;
        }
    }

    /**
     * The dialog uses the views in the dailog_confrim layout as its cancel and confirm controls
     * instead of the AlertDialog's own buttons.
     */
    public void dialogShow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = View.inflate(this, R.layout.dailog_confrim, null);
        final TextView cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        final TextView confrim =  (TextView) inflate.findViewById(R.id.tv_comfirm);
        confrim.setTextColor(Color.parseColor("#007AFF"));

        TextView tv_Message =  (TextView) inflate.findViewById(R.id.tv_message);
        tv_Message.setText("确定要撤销此转移要求吗？");
        
        builder.setView(inflate);
        AlertDialog dialog = builder.show();
        // The transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Reads event at click time; the dialog is only opened while event is non-null.
                deny(event.ID);
            }
        });


    }

    /**
     * Posts a JSON body with the transfer id and the stored email (an empty string when none is
     * saved), reusing the shared loading popup field.
     */
    private void deny(int id) {
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("正在加载")
                .show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("email", SpUtil.getString(this, SharepreferenceString.EMAIL,""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(App.BASE_URL + "/facex/api/v1/account/transfer_group/cancel")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            // Success dismisses the popup and closes the screen; any other status
                            // keeps the screen open and shows the server's message.
                            if ("0".equals(status)) {
                                ToastUtils.show("撤销成功");
                                mLoadingPopup.dismiss();
                                finish();
                            } else {
                                mLoadingPopup.dismiss();
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network or HTTP failures dismiss the popup and show a fixed failure
                        // toast rather than a server message.
                        super.onError(response);
                        mLoadingPopup.dismiss();
                        ToastUtils.show("撤销失败");
                    }
                });
    }

}
