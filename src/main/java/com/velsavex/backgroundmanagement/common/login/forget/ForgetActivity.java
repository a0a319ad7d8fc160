/*
 * Runs the password-recovery screen, where the user enters a phone number or email, requests a
 * code, and confirms it before moving on to PasswordActivity. A send click checks the input
 * locally, then asks the server through OkGo whether the account exists, and only then starts the
 * countdown and asks the presenter to send the code. A confirm click checks the input again and
 * hands the user and code to the presenter. The presenter's callbacks (vertifySuccess,
 * vertifyFail, sendSucess, sendFail) update the screen, reading the user and code fields that the
 * click handler last stored.
 */
package com.velsavex.backgroundmanagement.common.login.forget;

import com.velsavex.backgroundmanagement.App;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.login.password.PasswordActivity;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.velsavex.backgroundmanagement.util.TimeCount;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function： 忘记密码页面
 */
public class ForgetActivity extends BaseMVPActivity<ForgetPresenter> implements ForgetContract.View{

    private static String TAG = "ForgetActivity";

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_sendCode)
    TextView tvSendCode;
    @BindView(R.id.tv_phone_error)
    TextView tvPhoneError;
    @BindView(R.id.tv_code_error)
    TextView tvCodeError;
    @BindView(R.id.iv_clear_name)
    ImageView ivClearName;

    /**
     * Countdown given the send-code label and the name field; it is created in initView and
     * started only after the account-exists check succeeds.
     */
    private TimeCount codeCount;
    /**
     * Trimmed input from the last send or confirm click, read later by the existence callback and
     * by vertifySuccess.
     */
    private String user;
    /**
     * Trimmed code from the last confirm click, forwarded to PasswordActivity on success.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpasswork;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new ForgetPresenter();
    }


    @Override
    protected void initView() {

        // Total of 60*1000 ms with a tick every 1000 ms, i.e. 60 one-second steps.
        codeCount = new TimeCount(60*1000,1000,tvSendCode,etName);

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted. Typing or pasting hides both
                // error labels and empties the code, so a code is not paired with an edited
                // address. Pure deletions (count 0) leave them untouched.
                if(count != 0){
                    tvPhoneError.setVisibility(View.GONE);
                    tvCodeError.setVisibility(View.GONE);
                    etCode.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field has text; INVISIBLE keeps its layout
                // space.
                if(s.toString().length() > 0){
                    ivClearName.setVisibility(View.VISIBLE);
                }else {
                    ivClearName.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * One handler for five views, dispatched by id.
     */
    @OnClick({R.id.iv_back, R.id.tv_sendCode,R.id.tv_login,R.id.iv_clear_name,R.id.tv_comfirm})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // Back and tv_login both open LoginActivity and finish this screen.
            case R.id.iv_back:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_sendCode:
                user = etName.getText().toString().trim();
                // The request goes out only if the trimmed text passes isEmail or isMobile;
                // otherwise the phone error label appears and nothing is sent.
                if(StringUtils.isEmail(user) || StringUtils.isMobile(user)){
                    isPhoneOrEmailExist(user);
                }else {
                    tvPhoneError.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_clear_name:
                etName.getText().clear();
                break;
            case R.id.tv_login:
                Intent intent2 = new Intent(this, LoginActivity.class);
                startActivity(intent2);
                finish();
                break;
            case R.id.tv_comfirm:
                user = etName.getText().toString().trim();
                code = etCode.getText().toString().trim();
                // Checks run in order: the address first, then a non-empty code. For example, a
                // valid phone with a blank code shows the code error and makes no network call.
                if(StringUtils.isEmail(user) || StringUtils.isMobile(user)){
                    if(code.isEmpty()){
                        tvCodeError.setVisibility(View.VISIBLE);
                    }else {
                        mPresenter.vertifyCode(user,code);
                    }
                }else {
                    tvPhoneError.setVisibility(View.VISIBLE);
                }
                break;
        }
    }



    @Override
    public void vertifyFail(String msg) {
        // msg is not shown; any verification failure just reveals the code error label.
        tvCodeError.setVisibility(View.VISIBLE);
    }

    @Override
    public void vertifySuccess() {

        Intent intent = new Intent(ForgetActivity.this, PasswordActivity.class);
        // PasswordActivity receives the stored user and code under the extras "name" and "code".
        intent.putExtra("name",user);
        intent.putExtra("code",code);
        startActivity(intent);
        finish();
    }

    @Override
    public void sendSucess() {
        ToastUtils.show("验证码发送成功");
    }

    @Override
    public void sendFail(String msg) {
        // msg is parsed with Integer.valueOf as a numeric status, and the toast shows the text
        // getErrorString maps it to.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(msg)));
    }



    /**
     * @function:判断手机号或者邮箱是否存在
     */
    private void isPhoneOrEmailExist(String userMsg) {

        JSONObject object = new JSONObject();
        try {
            // Request body is {"name": userMsg}.
            object.put("name", userMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Account-exists endpoint, resolved against App.BASE_URL.
        String url = App.BASE_URL + "/facex/api/v3/raccount/exist";
        OkGo.<String>post(url).upJson(object.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String isExit = response.body();
                Log.d("TAG", "is exits -> " + isExit);
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String status = jsonObject.optString("status");
                    String message = jsonObject.optString("message");
                    // optString returns "" for a missing key, so a reply without "status" takes
                    // the else branch and toasts the message. Example:
                    // {"status":"0","data":"true"} starts the countdown and sends the code;
                    // {"status":"0","data":"false"} toasts that the user is not registered.
                    if ("0".equals(status)) {
                        String result = jsonObject.optString("data");
                        if ("true".equals(result)) {
                            // The countdown starts once the account is confirmed, before the
                            // presenter's send result arrives.
                            codeCount.start();
                            // Uses the field user, which holds the same value the click handler
                            // passed in as userMsg.
                            mPresenter.sendCode(user);
                        } else {
                            ToastUtils.show("该用户还未注册");
                        }
                    } else {
                        ToastUtils.show(message);
                    }
                } catch (Exception e) {

                }
            }
        });
    }
}
