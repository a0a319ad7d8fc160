/*
 * Screen where the user types the verification code for the account (a mobile number or an email)
 * passed in the "user" extra. When the sixth character is typed, it asks RegisterPresenter to
 * verify the code. StringUtils.isMobile chooses the phone route or the email route. On success it
 * opens PasswordActivity with the account, the code and type 1. Tapping the countdown view
 * requests a new code and moves the view through its loading, counting and normal states.
 */
package com.velsavex.backgroundmanagement.common.login.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.irvingryan.VerifyCodeView;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.login.password.PasswordActivity;
import com.velsavex.backgroundmanagement.common.view.Countdown;
import com.velsavex.backgroundmanagement.util.StringUtils;

/**
 * 验证码输入界面
 */
public class CodeVerifyActivity extends BaseMVPActivity<RegisterPresenter>
        implements RegisterContract.View {
    @BindView(R.id.countdown)
    Countdown countdown;
    @BindView(R.id.et_code)
    VerifyCodeView etCode;
    private String user;
    private String code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // The listener fires on every change but sends a verify request only when the length is
        // exactly 6. It reads user when it fires, so initData must have stored the extra by then.
        etCode.setListener(new VerifyCodeView.OnTextChangListener() {
            @Override
            public void afterTextChanged(final String text) {
                if (text.length() == 6 ){
                    // Kept so vertifySuccess can forward the verified code to the password screen.
                    code=text;
                    if (StringUtils.isMobile(user)){
                        mPresenter.vertifyPhoneCode(user,text);
                    }else {
                        mPresenter.vertifyEmailCode(user,text);
                    }

                }

            }
        });
    }

    @Override
    protected void initData() {
        user = getIntent().getStringExtra("user");
    }

    @OnClick({R.id.iv_back, R.id.countdown})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.countdown:
                if (StringUtils.isMobile(user)) mPresenter.sendPhoneCode(user); else mPresenter.sendEmailCode(user);
                countdown.setLoading("正在发送", "#D1D1D1");
                // Timeline: the loading text shows at once, counting from 60 starts after 1000 ms,
                // and after a further 60 * 1000 = 60000 ms the view returns to normal, 61 s after
                // the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // unbind sets countdown to null, so a delayed runnable that runs after the
                        // bindings are cleared stops here.
                        if (countdown == null) return;
                        countdown.setStart(60, "后重新获取", "#D1D1D1");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (countdown != null) countdown.setNormal("重新获取",
                                        Color.parseColor("#326AFF"));
                            }
                        }, 60 * 1000);
                    }
                }, 1000);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void vertifyFail(String errcode) {
        // errcode must be a decimal integer string; Integer.valueOf throws NumberFormatException
        // otherwise.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errcode)));
    }

    @Override
    public void vertifySuccess() {

        Intent intent=new Intent(this, PasswordActivity.class);
        intent.putExtra("name",user);
        intent.putExtra("code",code);
        intent.putExtra("type",1);
        startActivity(intent);
        // Finishing takes this screen off the back stack after the password screen is started.
        finish();
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is ignored and a fresh RegisterPresenter is always created.
        mPresenter=new RegisterPresenter();
    }

    /**
     * The results of a resend triggered from the countdown are not reported on this screen.
     */
    @Override
    public void sendEmailSuccess(String mail)
    {

    }

    @Override
    public void sendError(String codestr) {

    }

    @Override
    public void sendPhoneSucess(String phone) {

    }

}
