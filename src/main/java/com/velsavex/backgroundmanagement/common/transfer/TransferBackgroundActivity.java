/*
 * Moves the current group to another account in two server steps on the same endpoint. Submitting
 * the typed account first posts with check_account true, and only a "0" status opens a password
 * dialog. Confirming that dialog posts again with the password and check_account false. A "0"
 * status then closes the dialog, opens TransferBackgroundResultActivity and finishes this screen.
 * Both requests share the mLoadingPopup field, which each request replaces and onDestroy
 * dismisses.
 */
package com.velsavex.backgroundmanagement.common.transfer;

import com.velsavex.backgroundmanagement.App;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferBackgroundActivity extends BaseActivity {
    @BindView(R.id.et_transfer_account)
    EditText et_transfer_account;
    /**
     * Holds the loading popup of the latest request. It is reassigned on every call and dismissed
     * in both callbacks.
     */
    LoadingPopupView mLoadingPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_background;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.tv_submit, R.id.iv_back})
    public void onViewClick(View view) {
        // Submit reads the account field exactly as typed, with no trimming.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                String account = et_transfer_account.getText().toString();
                isAccountExits(account);
                break;
        }
    }


    private void isAccountExits(String account) {
        // An empty account stops here with a toast, before any popup or request is created.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show("请输入转移的账号");
            return;
        }
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在加载").show();
        String url = App.BASE_URL + "/facex/api/v1/account/transfer_group/remove";
        JSONObject params = new JSONObject();
        try {
            params.put("groupid", UserInfo.groupId);
            params.put("root_account_id", UserInfo.root_account_id);
            params.put("account", account);
            // check_account true marks the first step. No password is sent yet.
            params.put("check_account", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post(url).headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(params.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The popup is closed before parsing, so it goes away even if the body is not
                    // valid JSON.
                    mLoadingPopup.dismiss();
                    JSONObject jsonObject = new JSONObject(response.body());
                    String status = jsonObject.optString("status");
                    if ("0".equals(status)) {
                        // Only a success status moves on. The account string is passed along so
                        // the second request names the same account.
                        showPasswordDialog(account);
                    } else {
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network or HTTP failure shows a generic toast and leaves the form as it was.
                ToastUtils.show("服务器开小差");
                mLoadingPopup.dismiss();
            }
        });
    }

    private void showPasswordDialog(String account) {
        //创建对话框
        AlertDialog.Builder dialog = new AlertDialog.Builder(TransferBackgroundActivity.this);
        View view = View.inflate(TransferBackgroundActivity.this, R.layout.dialog_bind_card, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView confirm = view.findViewById(R.id.txt_confirm_bind_card);
        confirm.setTextColor(Color.parseColor("#007AFF"));
        TextView cancel = view.findViewById(R.id.txt_cancel_bind_card);
        EditText passwordEdit = view.findViewById(R.id.et_remark);
        tv_title.setText("请输入帐号密码完成校验");
        passwordEdit.setHint("帐号密码");
        confirm.setText("确定转移");
        dialog.setView(view);
        AlertDialog inDialog = dialog.show();
        inDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The dialog is not cancelable, so a back press or an outside tap cannot close it; only
        // the two buttons do.
        inDialog.setCancelable(false);
        confirm.setOnClickListener(v -> {
            String password = passwordEdit.getText().toString();
            // An empty password keeps the dialog open and sends nothing.
            if (TextUtils.isEmpty(password)) {
                ToastUtils.show("请输入密码");
                return;
            }
            verifyPassword(account, password, inDialog);
        });

        cancel.setOnClickListener(v -> inDialog.dismiss());
    }

    private void verifyPassword(String account, String password, AlertDialog dialog) {
        //验证帐户密码
        String url = App.BASE_URL + "/facex/api/v1/account/transfer_group/remove";
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在加载").show();
        JSONObject params = new JSONObject();
        try {
            params.put("groupid", UserInfo.groupId);
            params.put("root_account_id", UserInfo.root_account_id);
            params.put("account", account);
            params.put("password", password);
            // This second call, with the password and check_account false, is the one whose
            // success leads to the result screen.
            params.put("check_account", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post(url).headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(params.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String status = jsonObject.optString("status");
                    mLoadingPopup.dismiss();
                    // On failure the password dialog stays open, so the user can retry with
                    // another password.
                    if ("0".equals(status)) {
                        dialog.dismiss();
                        goToTransferResult();
                    } else {
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.show("服务器开小差");
                mLoadingPopup.dismiss();
            }
        });
    }

    private void goToTransferResult() {
        Intent intent = new Intent(this, TransferBackgroundResultActivity.class);
        startActivity(intent);
        // Finishing means that back from the result screen does not return to this form.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a popup that is still showing if the screen is destroyed while a request is
        // pending.
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
    }
}
