/*
 * Screen for replacing an account's email address. initData puts the current address from the
 * intent extra "email" into a disabled field and creates a 60-second countdown on the code button.
 * The code button checks the new address, starts the countdown and requests a code for it with a
 * GET. The confirm button checks all three fields and posts type "email", the code and both
 * addresses to the same add-phone-or-email endpoint used for phones, with a bearer token and an
 * interceptor. Status 0 leads to editSuccess, which shows a toast and closes the screen; any other
 * status leads to editFail.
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

/**
 * 设置-修改邮箱号
 */
public class EditEmailActivity extends BaseActivity
{
    @BindView(R.id.et_oldemail)
    EditText etOldemail;
    @BindView(R.id.et_newemail)
    EditText etNewemail;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;

    private MyTokenInterceptor mti = new MyTokenInterceptor();  //拦截器
    /**
     * The new address typed by the user, overwritten by each sendCode or editEmail call.
     */
    private String email;   //新邮箱
    private String oldemail;    //旧邮箱
    private Intent emailIntent;
    private EditTimeCount codeCount;    //发送验证码倒计时的类
    private String code;    //接受的验证码
    private Disposable editEmailDisposable; //修改邮箱地址网络连接
    private Disposable sendCodeDisposable;  //发送验证码网络连接

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView()
    {

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void initData()
    {
        // 60000 ms with 1000 ms ticks gives sixty one-second ticks shown on tvCode.
        codeCount = new EditTimeCount(60000, 1000, tvCode);
        emailIntent = getIntent();
        oldemail = emailIntent.getStringExtra("email");
        etOldemail.setText(oldemail);
        // The field is disabled so the old address cannot be edited, but editEmail still reads it
        // back from this field.
        etOldemail.setEnabled(false);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_editemail;
    }

    /**
     * This handler is named onClick, and the binding class calls target.onClick for all three ids.
     */
    @OnClick({R.id.iv_back, R.id.tv_code, R.id.tv_comfirm})
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.tv_comfirm:
                editEmail();
                break;
        }
    }

    /**
     * 修改邮箱
     */
    public void editEmail()
    {
        // The old address comes from the disabled field, so it is empty only if the intent extra
        // was missing or empty.
        oldemail = etOldemail.getText().toString();
        email = etNewemail.getText().toString();
        code = etCode.getText().toString();
        // Checks run in the order old address, new address, code; the first empty one shows a
        // toast and stops before any request.
        if (TextUtils.isEmpty(oldemail))
        {
            ToastUtils.show("\u8f93\u5165\u7684\u65e7\u90ae\u7bb1\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        if (TextUtils.isEmpty(email))
        {
            ToastUtils.show("\u8f93\u5165\u7684\u65b0\u90ae\u7bb1\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        if (TextUtils.isEmpty(code))
        {
            ToastUtils.show("\u8f93\u5165\u7684\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        JSONObject params = new JSONObject();
        try
        {
            // "email" carries the current address, which names the account, and "new_email"
            // carries its replacement.
            params.put("type", "email");
            params.put("code", code);
            params.put("email", oldemail);
            params.put("new_email", email);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        editEmailDisposable = EasyHttp.post("/facex/api/v3/raccount/addphoneoremail")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(params.toString())
                .execute(new SimpleCallBack<String>()
                {
                    @Override
                    public void onError(ApiException e)
                    {
                        // Transport and HTTP failures are turned into a status string and go
                        // through the same path as statuses returned by the server.
                        String status = StringUtils.getErrorStatus(e);
                        editFail(status);
                    }

                    @Override
                    public void onSuccess(String s)
                    {
                        try
                        {
                            JSONObject object = new JSONObject(s);
                            // optInt returns 0 when "status" is missing or not numeric, so that
                            // also reaches editSuccess. Any other value goes to editFail.
                            if (object.optInt("status") == 0)
                            {
                                editSuccess();
                            }
                            else
                            {
                                editFail(String.valueOf(object.optInt("status")));
                            }
                        }
                        catch (JSONException e)
                        {
                            // A reply that is not valid JSON is only logged, so no toast appears
                            // and the screen stays open.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 服务器返回修改失败后的解析
     */
    private void editFail(String status)
    {
        // This local int named code hides the field that holds the typed verification code; only
        // the status is parsed here.
        int code = Integer.valueOf(status);
        int errorStatus = StringUtils.getErrorString(code);
        ToastUtils.show(errorStatus);
    }

    /**
     * 服务器返回修改成功后的解析
     */
    private void editSuccess()
    {
        ToastUtils.show("\u4fee\u6539\u90ae\u7bb1\u6210\u529f");
        finish();
    }

    /**
     * 发送验证码
     */
    public void sendCode()
    {
        // The code is requested for the new address, the one being verified, and the old address
        // is not sent.
        email = etNewemail.getText().toString();
        if (TextUtils.isEmpty(email))
        {
            ToastUtils.show("\u8f93\u5165\u7684\u90ae\u7bb1\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        // The countdown starts before the request, so the button stays counting down even when
        // sending fails.
        codeCount.start();
        JSONObject params = new JSONObject();
        try
        {
            params.put("email", email);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Sent as a GET with the address as a query parameter and without the Authorization
        // header.
        sendCodeDisposable = EasyHttp.get("/facex/api/v1/account/sendauthcode")
                .params("email", email)
                .execute(new SimpleCallBack<String>()
                {
                    @Override
                    public void onError(ApiException e)
                    {
                        ToastUtils.show("\u53d1\u9001\u9a8c\u8bc1\u7801\u5931\u8d25");
                    }

                    @Override
                    public void onSuccess(String s)
                    {
                        try
                        {
                            JSONObject object = new JSONObject(s);
                            // 0 gives the success toast, and any other number gives the failure
                            // toast.
                            int status=Integer.valueOf(object.getString("status")) ;
                            if (status== 0)
                            {
                                ToastUtils.show("\u53d1\u9001\u9a8c\u8bc1\u7801\u6210\u529f");
                            }
                            else
                            {
                                ToastUtils.show("\u53d1\u9001\u9a8c\u8bc1\u7801\u5931\u8d25");
                            }
                        }
                        catch (JSONException e)
                        {
                            // Reached when the body is not JSON or has no "status" key; the error
                            // is only logged.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
