/*
 * Phone registration screen, built on the same pattern as the email screen. The send-code link
 * requires the agreement checkbox and a trimmed input that passes StringUtils.isMobile. The number
 * is then checked against the account-exist endpoint, and if it is not registered,
 * RegisterPresenter.sendPhoneCode is called. sendPhoneSucess then opens CodeVerifyActivity with
 * the number as "user", and sendError does the same for error code 133. Other links switch to
 * email registration, close this screen or open ServerActivity.
 */
package com.velsavex.backgroundmanagement.common.login.register;

import com.velsavex.backgroundmanagement.App;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.server.ServerActivity;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册-手机页面
 */
public class RegisterPhoneActivity extends BaseMVPActivity<RegisterPresenter>
        implements RegisterContract.View {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_clear_name)
    ImageView ivClearName;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;

    private Disposable codeDisposable;
    /**
     * Set to the trimmed input on each send-code tap; read later by sendError and by the
     * exist-check callback.
     */
    private String user;
    @BindView(R.id.tv_switch_email)
    TextView tvSwitchEmail;
    @BindView(R.id.tv_send_verify_code)
    TextView tvSendVerifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // i2 counts inserted characters, so the error text hides only when something is
                // typed or pasted, never on a deletion alone.
                if (i2 != 0) {
                    tvError.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    ivClearName.setVisibility(View.VISIBLE);
                } else {
                    // An empty field hides the clear icon but keeps its space.
                    ivClearName.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_phone;
    }

    @Override
    public void sendEmailSuccess(String mail) {
    }

    @Override
    public void sendError(String codestr) {
        // codestr must parse as a decimal integer; Integer.valueOf throws NumberFormatException
        // otherwise.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(codestr)));
        if (Integer.valueOf(codestr) == 133) {
            Intent intent = new Intent(this, CodeVerifyActivity.class);
            // Uses the stored input, since the callback carries only the error code.
            intent.putExtra("user", user);
            startActivity(intent);
        }
    }

    @Override
    public void vertifyFail(String errcode) {
    }

    @Override
    public void vertifySuccess() {
    }

    @Override
    public void sendPhoneSucess(String phone) {
        // The number the presenter reports becomes the "user" extra, where CodeVerifyActivity's
        // isMobile check selects the phone route.
        Intent intent = new Intent(this, CodeVerifyActivity.class);
        intent.putExtra("user", phone);
        startActivity(intent);
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is ignored and a new RegisterPresenter is always created.
        mPresenter = new RegisterPresenter();
    }

    @OnClick({ R.id.iv_clear_name, R.id.tv_switch_email, R.id.tv_send_verify_code,
            R.id.tv_login, R.id.tv_law,R.id.tv_server})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_name:
                etName.getText().clear();
                break;
            case R.id.tv_switch_email:
                // Opening the email screen and finishing this one swaps the two pages rather than
                // stacking them.
                startActivity(new Intent(this, RegisterEmailActivity.class));
                finish();
                break;
            case R.id.tv_send_verify_code:
                if (!cb_agree.isChecked()){
                    ToastUtils.show("请先同意协议");
                    return;
                }
                user = etName.getText().toString().trim();
                if (StringUtils.isMobile(user)) {
                    isPhoneOrEmailExist(user);

                } else {
                    tvError.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_login:
                // Unlike the email screen, login is reached just by finishing, which returns to
                // the activity beneath this one.
                finish();
                break;
            case R.id.tv_law:
                startActivity(new Intent(this,ServerActivity.class));
                break;
            case R.id.tv_server:
                // Same ServerActivity as tv_law, but with type 1.
                Intent intent=new Intent(this,ServerActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
        }
    }

    /**
     * 检验当前的手机号或者邮箱是否已经被注册.
     * @param user 要检测的手机号.
     */
    private void isPhoneOrEmailExist(final String user) {
        // The request body is {"name": user}, posted as JSON to the account-exist endpoint under
        // App.BASE_URL.
        JSONObject params = new JSONObject();
        try {
            params.put("name", user);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(App.BASE_URL + "/facex/api/v3/raccount/exist")
                .upJson(params.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("TAG", "is exits -> " + response.body());
                        try {

                            // A body that cannot be parsed throws inside this try and is caught
                            // with nothing shown.
                            JSONObject jsonObject = new JSONObject(response.body());
                            String code = jsonObject.optString("status");
                            String result=jsonObject.optString("message");

                            // Only status "0" with data not equal to "true" sends a code; "true"
                            // means the number is taken, and only a toast is shown.
                            if ( "0".equals(code) ) {
                                if ("true".equals(jsonObject.optString("data"))){
                                    ToastUtils.show("该用户已注册");
                                }else {
                                    // Reads the activity field, not the parameter; the two match
                                    // unless another tap changed user while the request was in
                                    // flight.
                                    mPresenter.sendPhoneCode(RegisterPhoneActivity.this.user);
                                }
                            }  else  {
                                // Any other status shows the server's message text.
                                ToastUtils.show(result);
                            }


                        } catch (Exception e) { }
                    }
                });
    }

}
