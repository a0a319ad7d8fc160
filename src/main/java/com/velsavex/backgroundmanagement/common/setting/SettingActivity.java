/*
 * Settings screen that handles back, opening the about page, and a logout flow confirmed through a
 * custom dialog. Confirming logout posts a LogoutEvent, removes the stored user, password and
 * login flag, opens LoginActivity and finishes. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy. Its empty subscriber method gives EventBus.register the @Subscribe
 * method it requires.
 */
package com.velsavex.backgroundmanagement.common.setting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.OnClick;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.LogoutEvent;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {


    /**
     * Not read anywhere in this class.
     */
    private static String TAG = "SettingActivity";
    private LogoutEvent logoutEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Click ids are wired by SettingActivity_ViewBinding. A view whose id has no case below falls
     * through the switch without any action.
     */
    @OnClick({R.id.ly_loginout, R.id.iv_back, R.id.ly_about, R.id.ly_opinion, R.id.ly_question})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ly_loginout:
                dialogShow();
                break;
            case R.id.iv_back:
                finish();
                break;

            case R.id.ly_about:
                startActivity(new Intent(this,AboutActivity.class));
                break;
        }
    }


    /**
     * Builds the confirm dialog from a custom layout and sets the window background to transparent
     * so only the layout's own drawing shows. Both buttons dismiss the dialog first.
     */
    public void dialogShow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dailog_confrim, null);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_comfirm);
        tvConfirm.setTextColor(Color.BLACK);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText("是否确定退出？退出将无法看到对应的数据及通知。");

        builder.setView(view);
        AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvCancel.setOnClickListener(view1 -> {
            dialog.dismiss();
        });

        // Same logout steps as ResetPasswordActivity.resetSuccess: event first, then the stored
        // credentials are removed, then the login screen opens.
        tvConfirm.setOnClickListener(view1 -> {
            dialog.dismiss();
            logoutEvent = new LogoutEvent();
            logoutEvent.setMessage("logout");
            EventBus.getDefault().post(logoutEvent);
            SpUtil.remove(getApplication(), SharepreferenceString.USER);
            SpUtil.remove(getApplication(), SharepreferenceString.PASSWORD);
            SpUtil.remove(getApplication(), SharepreferenceString.ISLOGIN);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
    }

    /**
     * Runs on the main thread and also receives the LogoutEvent this screen posts itself, with no
     * effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(LogoutEvent logoutEvent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the registration made in onCreate, so EventBus no longer keeps a
        // reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
