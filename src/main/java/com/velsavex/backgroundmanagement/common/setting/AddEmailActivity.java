/*
 * Adds an email address to the account. sendCode sends a verification code to the typed address
 * and starts a countdown on tvCode. addEmail then posts the code, the new email and the phone from
 * the launching intent. On success it toasts and finishes; on failure it turns a numeric status
 * into a message through StringUtils. initData must run first, because it sets codeCount and
 * phone.
 */
package com.velsavex.backgroundmanagement.common.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.EditTimeCount;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class AddEmailActivity extends BaseActivity {
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_newemail)
    EditText etNewemail;
    private String code;
    private EditTimeCount codeCount;
    private Intent phoneIntent;
    private String email, phone;
    private Disposable addDisposable, codeDisposable;
    private MyTokenInterceptor mti = new MyTokenInterceptor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Counts down 60000 ms in steps of 1000 ms, which gives 60 ticks on tvCode.
        codeCount = new EditTimeCount(60000, 1000, tvCode);
        phoneIntent = getIntent();
        // phone is null if the extra is absent; org.json's put with a null value removes the key,
        // so the request would then carry no "phone".
        phone = phoneIntent.getStringExtra("phone");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addemail;
    }

    @OnClick({
            R.id.iv_back,
            R.id.tv_comfirm,
            R.id.tv_code
    })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                addEmail();
                break;
            case R.id.tv_code:
                sendCode();
                break;
        }
    }

    public void addEmail() {
        email = etNewemail.getText().toString();
        code = etCode.getText().toString();
        // Checks email first, then code, and stops at the first empty one, so only one message
        // shows.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show("输入的新邮箱不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("输入的验证码不能为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "email");
            jsonObject.put("code", code);
            jsonObject.put("phone", phone);
            jsonObject.put("new_email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the token held in UserInfo.token as a Bearer header, together with the
        // interceptor.
        addDisposable = EasyHttp.post("/facex/api/v3/raccount/addphoneoremail")
                .headers("Authorization", "Bearer " + UserInfo.token).addInterceptor(mti)
                .upJson(jsonObject.toString()).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // The status string from getErrorStatus goes to addFail, which parses it as a
                // number.
                String errorStatus = StringUtils.getErrorStatus(e);
                addFail(errorStatus);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when "status" is missing, so such a response takes the
                    // success path.
                    int status = jsonObject.optInt("status");
                    if (status == 0) {
                        addSuccess();
                    } else {
                        // A nonzero status is turned into text here and parsed back into a number
                        // in addFail.
                        addFail(String.valueOf(status));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addFail(String errorStatus) {
        // errorStatus must be a decimal integer string, because Integer.valueOf throws on anything
        // else.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorStatus)));
    }
    private void addSuccess() {
        ToastUtils.show("添加邮箱成功");
        finish();
    }

    public void sendCode() {
        email = etNewemail.getText().toString();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show("输入的邮箱不能为空");
            return;
        }
        // The countdown starts before the request, so it runs on even if sending the code fails.
        codeCount.start();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The email goes as a query parameter with no Authorization header.
        codeDisposable = EasyHttp.get("/facex/api/v1/account/sendauthcode").params("email", email).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show("发送验证码失败");
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString also returns a numeric JSON status as text, so both forms parse
                    // here.
                    int status = Integer.valueOf(jsonObject.getString("status"));
                    if (status == 0) {
                        ToastUtils.show("发送验证码成功");
                    } else {
                        ToastUtils.show("发送验证码失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
