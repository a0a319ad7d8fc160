/*
 * Collects a serial number, password, name and in/out direction for a new access device and posts
 * them as JSON to the company device config endpoint. The serial field is typed by hand or filled
 * in onActivityResult, either from the shared UserInfo.serialnum or from the ZXing scan result.
 * The direction comes from a two-entry popup, and the door icon rotates out while the popup opens
 * and back when it closes. addDevice validates the form, shows a loading popup and sends the
 * request, whose callback ends in addSuccess or addFailed; both dismiss that popup.
 */
package com.velsavex.backgroundmanagement.company.funtion.entrance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.zxing.CustomCaptureActivity;
import com.velsavex.backgroundmanagement.community.bean.BaseResult2;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCompanyDeviceActivity extends BaseActivity {

    @BindView(R.id.et_device_serialnum)
    EditText et_device_serialnum;
    @BindView(R.id.et_device_password)
    EditText et_device_password;
    @BindView(R.id.et_device_name)
    EditText et_device_name;
    @BindView(R.id.tv_permission)
    TextView tvPermission;
    @BindView(R.id.iv_door)
    ImageView ivDoor;

    @BindView(R.id.iv_hide)
    ImageView ivHide;
    /**
     * Replaced with a new animation each time the permission popup opens or closes; only the
     * latest one is held.
     */
    private RotateAnimation rotate;

    /**
     * Created in addDevice just before the request is sent; addSuccess and addFailed dismiss it,
     * so they depend on addDevice having run first.
     */
    private LoadingPopupView mLoadingPopup;


    /**
     * Starts true; each tap on iv_hide flips it and swaps the password field's transformation, so
     * the first tap masks the text.
     */
    private boolean isHide = true;

    /**
     * Trimmed snapshots of the form inputs, overwritten on every addDevice call.
     */
    private String serialnum;
    private String password;
    private String name;
    private String permission;
    /**
     * Derived from permission in addDevice: "enter" for the entry option, "out" for any other
     * text.
     */
    private String access_ban;

    /**
     * Handle of the pending add request; onDestroy disposes it so a request still running is
     * cancelled when the screen closes.
     */
    private Disposable mEditEmployeeDisposable;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Connects the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_device_add;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEditEmployeeDisposable != null) {
            mEditEmployeeDisposable.dispose();
        }
    }

    /**
     * Rebuilt on every ll_permision tap; the popup's item callback indexes into it, so position 0
     * is the exit option and position 1 the entry option.
     */
    private List<String> permissionList;


    @OnClick({R.id.iv_back, R.id.iv_qr, R.id.tv_employee_submit, R.id.ll_permision, R.id.iv_hide})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_hide:
                // With isHide true this branch masks the password with
                // PasswordTransformationMethod and shows the hide icon; the else branch shows
                // plain text and the display icon.
                if (isHide) {
                    ivHide.setImageResource(R.drawable.icon_hide);
                    et_device_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isHide = false;
                } else {
                    ivHide.setImageResource(R.drawable.icon_dispaly);
                    et_device_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isHide = true;

                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_qr:
                // Starts the ZXing scan with the custom capture screen; its result returns through
                // onActivityResult.
                IntentIntegrator intentIntegrator2 = new IntentIntegrator(this);
                intentIntegrator2.setCaptureActivity(CustomCaptureActivity.class);
                intentIntegrator2.initiateScan();
                break;
            case R.id.tv_employee_submit:
                addDevice();
                break;
            case R.id.ll_permision:
                permissionList = new ArrayList<>();
                permissionList.add("出门");
                permissionList.add("进门");

                // Turns the door icon from 0 to -180 degrees around its center in 200 ms and keeps
                // the end pose; onDismiss plays the reverse so the icon returns to 0.
                rotate = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator linearInterpolator2 = new LinearInterpolator();
                rotate.setInterpolator(linearInterpolator2);
                rotate.setDuration(200);//设置动画持续周期
                rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
                ivDoor.setAnimation(rotate);
                ivDoor.startAnimation(rotate);

                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(this, permissionList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Shows the chosen label in black; addDevice later reads this text
                                // back to choose access_ban.
                                String content = permissionList.get(position);
                                tvPermission.setTextColor(Color.parseColor("#000000"));
                                tvPermission.setText(content);
                            }

                            @Override
                            public void onDismiss() {
                                System.out.println("onDismiss");

                                rotate = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                LinearInterpolator linearInterpolator = new LinearInterpolator();
                                rotate.setInterpolator(linearInterpolator);
                                rotate.setDuration(200);//设置动画持续周期
                                rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
                                ivDoor.setAnimation(rotate);
                                ivDoor.startAnimation(rotate);
                            }
                        }))
                        .show();
                break;
            default:
                break;
        }
    }

    //    检测扫描结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-empty UserInfo.serialnum wins over the scan intent, and it is cleared after use so
        // later results are not filled from it again.
        if (!UserInfo.serialnum.isEmpty()) {
            // When StringUtils.isHTMl accepts the value and it contains '=', only the text after
            // the first '=' is kept: for "x?sn=AB=C" the header is "x?sn" and the field gets
            // "AB=C".
            if (StringUtils.isHTMl(UserInfo.serialnum) && UserInfo.serialnum.contains("=")) {

                String header = UserInfo.serialnum.substring(0, UserInfo.serialnum.indexOf("="));
                String finale = UserInfo.serialnum.substring(header.length() + 1, UserInfo.serialnum.length());
                Log.i("test", "onActivityResult: " + finale);
                UserInfo.serialnum = "";
                et_device_serialnum.setText(finale);
            } else {
                et_device_serialnum.setText(UserInfo.serialnum);
                UserInfo.serialnum = "";
            }
        } else {
            // parseActivityResult returns null for results that do not belong to the ZXing scan;
            // those are passed to the superclass.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                // Null contents means the scan ended without a code, which is reported as a
                // cancel.
                if (result.getContents() == null) {
                    ToastUtils.show("取消扫描");
                } else if (StringUtils.isHTMl(result.getContents()) && result.getContents().contains("=")) {
                    String header = result.getContents().substring(0, result.getContents().indexOf("="));
                    String finale = result.getContents().substring(header.length() + 1, result.getContents().length());
                    Log.i("test", "onActivityResult: " + finale);
                    et_device_serialnum.setText(finale);
                } else {
                    et_device_serialnum.setText(result.getContents());
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Dismisses the loading popup, closes the screen and shows a success toast.
     */
    public void addSuccess() {
        mLoadingPopup.dismiss();
        finish();
        ToastUtils.show("添加成功");
    }

    public void addFailed(String errorCode) {
        mLoadingPopup.dismiss();
        // Two error codes get their own messages, a duplicate device name and an unknown serial
        // number; any other code goes through StringUtils.getErrorString. errorCode must be
        // numeric text for Integer.valueOf.
        if (Integer.valueOf(errorCode) == 120202) {
            ToastUtils.show("设备名字重复");
        } else if (Integer.valueOf(errorCode) == 100442) {
            ToastUtils.show("该序列码不存在");
        } else {
            ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorCode)));
        }
    }


    /**
     * One interceptor instance, added to every add request sent from this screen.
     */
    MyTokenInterceptor mti = new MyTokenInterceptor();

    /**
     * Reads and trims the four inputs and stops at the first empty one with a prompt, checking in
     * order: serial number, password, name, direction.
     */
    public void addDevice() {
        serialnum = et_device_serialnum.getText().toString().trim();
        password = et_device_password.getText().toString().trim();
        name = et_device_name.getText().toString().trim();
        permission = tvPermission.getText().toString().trim();
        if (TextUtils.isEmpty(serialnum)) {
            ToastUtils.show("请输入门禁序列号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入门禁名称");
        } else if (TextUtils.isEmpty(permission)) {
            ToastUtils.show("请选择出入类型");

        } else {
            if (permission.equals("进门")) {
                access_ban = "enter";
            } else {
                access_ban = "out";
            }

            // Shown before the request starts; both callbacks dismiss it.
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(AddCompanyDeviceActivity.this)
                    .asLoading("正在添加")
                    .show();

            // Body holds the stored account email, the form values and a fixed scope of "all"; a
            // JSONException is only printed, and the request is still sent with the keys added so
            // far.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("email",
                        SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
                jsonObject.put("name", name);
                jsonObject.put("serialnum", serialnum);
                jsonObject.put("access_ban", access_ban);
                jsonObject.put("passwd", password);
                jsonObject.put("scope", "all");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // POSTs the JSON with a Bearer token read from shared preferences; the proxy reads the
            // reply as BaseResult2<String>, and errors pass through StringUtils.getErrorStatus
            // into addFailed.
            mEditEmployeeDisposable = EasyHttp.post("/facex/api/v1/copconfig/device/")
                    .headers("Authorization", "Bearer " + SpUtil.getString(getApplication(), "token", ""))
                    .addInterceptor(mti)
                    .upJson(jsonObject.toString())
                    .execute(new CallBackProxy<BaseResult2<String>, String>(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            addFailed(StringUtils.getErrorStatus(e));
                        }

                        @Override
                        public void onSuccess(String str) {
                            addSuccess();
                        }
                    }) {
                    });
        }
    }

}
