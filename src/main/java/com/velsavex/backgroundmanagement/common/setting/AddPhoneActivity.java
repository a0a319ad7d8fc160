/*
 * Screen for adding a phone number to an account, where the account's email arrives in the intent
 * extra "email". A tap on the code button checks the typed number, starts a 60-second countdown on
 * that button and posts the number to an SMS endpoint. A tap on confirm checks the number and the
 * code, then posts both with the email to a shared add-phone-or-email endpoint, using the bearer
 * token from UserInfo. The reply goes to addSuccess, which shows a toast and closes the screen, or
 * to addFail, which turns the numeric status into a message through StringUtils.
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
 * 设置-添加手机号码
 */
public class AddPhoneActivity extends BaseActivity
{
    @BindView(R.id.et_newphone)
    EditText etNewphone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * Attached only to the add request; the SMS request is sent without it.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();  //拦截器
    private Disposable addPhoneDisposable;  //添加手机的网络连接
    private Disposable codeDisposable;      //验证码的网络连接
    private String phone;   //手机号
    private String code;    //验证码
    private Intent phoneIntent;
    private String email;   //邮箱名
    private EditTimeCount codeCount;  //验证码倒计时的类

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView()
    {
        // 60000 ms total with 1000 ms ticks gives sixty one-second ticks, driven on tvCode.
        codeCount = new EditTimeCount(60000, 1000, tvCode);
        phoneIntent = getIntent();
        // Read once when the view is set up and reused for every add attempt.
        email = phoneIntent.getStringExtra("email");
    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_addphone;
    }

    /**
     * The binding class forwards clicks from all three ids to this method.
     */
    @OnClick({R.id.iv_back, R.id.tv_code, R.id.tv_comfirm})
    public void OnClick(View view)
    {
        switch(view.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_code:
                sendPhoneCode();    //发送验证码
                break;
            case R.id.tv_comfirm:
                addPhone(); //确认添加手机
                break;
        }
    }

    /**
     * 添加手机
     */
    public void addPhone()
    {
        // Both fields are read fresh on each tap. The phone is checked before the code, so a tap
        // shows at most one toast and sends no request if either field is empty.
        phone = etNewphone.getText().toString();
        code = etCode.getText().toString();
        if (TextUtils.isEmpty(phone))
        {
            ToastUtils.show("\u8f93\u5165\u7684\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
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
            // "type" set to "phone" tells the shared endpoint which contact is being added;
            // "email" identifies the account.
            params.put("type", "phone");
            params.put("code", code);
            params.put("email", email);
            params.put("new_phone", phone);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // The request is asynchronous, and its Disposable is kept in addPhoneDisposable.
        addPhoneDisposable = EasyHttp.post("/facex/api/v3/raccount/addphoneoremail")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(params.toString())
                .execute(new SimpleCallBack<String>()
                {
                    @Override
                    public void onError(ApiException e)
                    {
                        // Transport and HTTP errors are turned into a status string and shown the
                        // same way as statuses returned by the server.
                        String status = StringUtils.getErrorStatus(e);
                        addFail(status);
                    }

                    @Override
                    public void onSuccess(String s)
                    {
                        try
                        {
                            JSONObject object = new JSONObject(s);
                            // optInt gives 0 for a missing or non-numeric "status", so such a
                            // reply also counts as success. Any other value goes to addFail.
                            if (object.optInt("status") == 0)
                            {
                                addSuccess();
                            }
                            else
                            {
                                addFail(String.valueOf(object.optInt("status")));
                            }
                        }
                        catch (JSONException e)
                        {
                            // A body that is not valid JSON is only logged, so no toast appears
                            // and the screen stays open.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 服务器返回添加失败后的解析
     */
    private void addFail(String status)
    {
        // The status is a decimal string, for example "3" becomes 3. getErrorString returns an
        // int, which ToastUtils.show treats as a string resource id.
        int statusCode = Integer.valueOf(status);
        int errorStatus = StringUtils.getErrorString(statusCode);
        ToastUtils.show(errorStatus);
    }

    /**
     * 服务器返回添加成功后的解析
     */
    private void addSuccess()
    {
        ToastUtils.show("\u6dfb\u52a0\u624b\u673a\u6210\u529f");
        // Closing the screen returns the user to the previous one once the number is added.
        finish();
    }

    /**
     * 发送验证码
     */
    public void sendPhoneCode()
    {
        // Stored in the field phone, which addPhone later overwrites from the same view.
        phone = etNewphone.getText().toString();
        if (TextUtils.isEmpty(phone))
        {
            ToastUtils.show("\u8f93\u5165\u7684\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        // The countdown starts before the request is sent, so it runs for the full 60 seconds
        // whatever the reply.
        codeCount.start();
        JSONObject params = new JSONObject();
        try
        {
            params.put("phone", phone);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Carries the bearer header but not the interceptor that the add request uses.
        codeDisposable = EasyHttp.post("/facex/api/v1/account/sms/send").headers("Authorization", "Bearer " + UserInfo.token).upJson(params.toString())
                .execute(new SimpleCallBack<String>()
                {
                    @Override
                    public void onError(ApiException e)
                    {
                        ToastUtils.show("\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25");
                    }

                    @Override
                    public void onSuccess(String s)
                    {
                        try
                        {
                            JSONObject object = new JSONObject(s);
                            // The status is read as a string and parsed: 0 gives the success
                            // toast, and any other number gives the failure toast.
                            int status=Integer.valueOf(object.getString("status")) ;
                            if (status== 0)
                            {
                                ToastUtils.show("\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f");
                            }
                            else
                            {
                                ToastUtils.show("\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25");
                            }
                        }
                        catch (JSONException e)
                        {
                            // A body that is not JSON, or has no "status" key, lands here and is
                            // only logged.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
