/*
 * Account settings screen. It shows the masked phone and e-mail, opens add or edit screens for
 * each, opens the general settings and password reset screens, and flags pending transfer events.
 * For root accounts (SUBID 0), onCreate fetches the phone and e-mail and stores them in fields
 * that OnClick later uses to choose between the add and edit screens; sub-accounts see the stored
 * user name and no phone row. onResume checks the transfer list again each time the screen comes
 * back to the front. An EventBus subscriber closes the screen when a logout event arrives.
 */
package com.velsavex.backgroundmanagement.common.setting;

import com.velsavex.backgroundmanagement.App;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.LogoutEvent;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.transfer.DealTransferEventActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSettingActivity extends BaseActivity {

    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rv_email)
    RelativeLayout rvEmail;
    @BindView(R.id.tv_platform_setting_phone)
    TextView tvPhone;
    @BindView(R.id.rv_phone)
    RelativeLayout rvPhone;
    private Disposable disposable;
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    /**
     * Holds the stored user name; it is sent as the query parameter for getInfo and shown directly
     * for sub-accounts.
     */
    private String name = "";
    private static final int GET_INFO = 100;
    /**
     * phone and email start empty, so until getInfo succeeds, and always for sub-accounts, tapping
     * either row opens the Add screen.
     */
    private String phone = "";
    private String email = "";
    private LoadingPopupView mLoadingPopup;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_deal_status)
    TextView tv_deal_status;

    @BindView(R.id.rl_deal_transfer)
    RelativeLayout rl_deal_transfer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platformsetting;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the root account (sub id 0) handles transfer events
        int mSubId = SpUtil.getInt(this, SharepreferenceString.SUBID, 0);
        if (mSubId == 0) {
            rl_deal_transfer.setVisibility(View.VISIBLE);
            // Runs on every resume, so the badge updates after returning from
            // DealTransferEventActivity.
            getTransferEvent();
        } else {
            rl_deal_transfer.setVisibility(View.GONE);
        }

    }

    /**
     * Asks for page 1 with one item, because only the "total" count in the response is used.
     */
    private void getTransferEvent() {
        OkGo.<String>get(App.BASE_URL + "/facex/api/v1/account/transfer_group/list")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("transfer_root_account_id", UserInfo.root_account_id)
                .params("pageno", 1)
                .params("pagesize", 1)
                .params("email", SpUtil.getString(this, SharepreferenceString.EMAIL, ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            // optString turns a numeric status of 0 into "0", so both numeric and
                            // string forms match. Any other status leaves the badge as it was.
                            if ("0".equals(status)) {
                                // For example, a total of 3 shows the badge and a total of 0 hides
                                // it.
                                if (jsonObject.optJSONObject("data").optInt("total") > 0) {
                                    tv_deal_status.setVisibility(View.VISIBLE);
                                } else {
                                    tv_deal_status.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so a logout event posted while this
        // screen is anywhere in the back stack still finishes it.
        EventBus.getDefault().register(this);
        name = SpUtil.getString(getApplication(), SharepreferenceString.USER, "");
        // A root account loads its details from the server. A sub-account relabels the name row,
        // puts the stored name in the e-mail row and hides the phone row.
        if (SpUtil.getInt(getApplicationContext(), SharepreferenceString.SUBID, 0) == 0) {
            getInfo(name);
        } else {
            tv_user_name.setText("用户名");
            tvEmail.setText(name);
            rvPhone.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {


    }

    @OnClick({R.id.rv_email, R.id.iv_back, R.id.rv_setting, R.id.rv_phone, R.id.ly_reset, R.id.rl_deal_transfer})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rv_email:
                Intent emailIntent = new Intent();
                // Without an e-mail, the add screen gets the phone number; otherwise the edit
                // screen gets the current e-mail.
                if (email.equals("")) {
                    emailIntent.putExtra("phone", phone);
                    emailIntent.setClass(this, AddEmailActivity.class);
                    startActivity(emailIntent);
                } else {
                    emailIntent.putExtra("email", email);
                    emailIntent.setClass(this, EditEmailActivity.class);
                    startActivity(emailIntent);
                }
                break;
            case R.id.rl_deal_transfer:
                startActivity(new Intent(this, DealTransferEventActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rv_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rv_phone:
                Intent phoneIntent = new Intent();
                // No phone opens the add screen with the e-mail; otherwise the edit screen gets the phone.
                if (phone.equals("")) {
                    phoneIntent.putExtra("email", email);
                    phoneIntent.setClass(this, AddPhoneActivity.class);
                    startActivity(phoneIntent);
                } else {
                    phoneIntent.putExtra("phone", phone);
                    phoneIntent.setClass(this, EditPhoneActivity.class);
                    startActivity(phoneIntent);
                }

                break;
            case R.id.ly_reset:
                Intent resetIntent = new Intent(this, ResetPasswordActivity.class);
                // Passes type 2 as an int extra for ResetPasswordActivity to read.
                resetIntent.putExtra("type", 2);
                startActivity(resetIntent);
                break;
        }
    }

    /**
     * Only a status of 0 updates phone and email and the display; other statuses are ignored
     * without a message. A missing "status" throws JSONException, which is only logged.
     */
    public void getInfo(String name) {

        disposable = EasyHttp.get("/facex/api/v3/raccount/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://api.example/facex/setPlatform")
                .addInterceptor(tokenInterceptor)
                .params("name", name).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        String status = StringUtils.getErrorStatus(e);
                        getError(status);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject resultJson = new JSONObject(s);
                            // The status text is parsed to an integer, so both "0" and 0 pass the
                            // check.
                            Integer status = Integer.valueOf(resultJson.getString("status"));
                            if (status == 0) {
                                JSONObject dataJson = resultJson.getJSONObject("data");
                                phone = dataJson.optString("phone");
                                email = dataJson.optString("email");
                                getSuccess(phone, email);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // Shows the bound phone and e-mail with their middle parts masked
    private void getSuccess(String phone, String email) {
        // The view fields can be null once the binding's unbind has cleared them, and the response
        // may arrive after that.
        if (tvPhone != null) {
            if (!phone.equals("") && phone.length() == 11) {
                // Keeps the first three and last four digits of an 11-digit number; for example
                // 13812345678 becomes 138****5678. Numbers of any other length count as not bound.
                String hide = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                tvPhone.setText(hide);
            } else {
                tvPhone.setText("未绑定");
                tvPhone.setTextColor(getResources().getColor(R.color.red));

            }
        }
        if (tvEmail != null) {
            if (!email.equals("") && email.length() > 3 && email.contains("@")) {
                String name = email.substring(0, email.indexOf("@"));
                String hide_email = email.substring(0, 3) + "******" + email.substring(name.length() + 1, email.length());
                tvEmail.setText(hide_email);
            } else {
                tvEmail.setText("未绑定");
                tvEmail.setTextColor(getResources().getColor(R.color.red));

            }
        }
    }

    public void getError(String status) {
        // Same mapping as EditPhoneActivity.editFail: the status text is parsed to an int and the
        // matching message from StringUtils is toasted.
        int errorCode = Integer.valueOf(status);
        int msg = StringUtils.getErrorString(errorCode);
        ToastUtils.show(msg);
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread. Only the message "logout",
     * which EditPhoneActivity.editSuccess posts, closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(LogoutEvent event) {
        if (event.getMessage().equals("logout")) {
            finish();
        }
    }


}
